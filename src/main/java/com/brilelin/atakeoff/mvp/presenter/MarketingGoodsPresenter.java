/*
 * Loads one page of marketing goods for the view's current page and spreads the reply over the
 * view: banner ads, total page count and the goods list. The page number goes in the p parameter
 * of a POST through Model. On failure the view gets onLoadFail and a toast. When Model reports the
 * request finished, onFinish completes the adapter's loading and stops the refresh indicator. Each
 * step touches the view only while it is attached.
 */
package com.brilelin.atakeoff.mvp.presenter;

import com.brilelin.atakeoff.data.entity.MarketingFragmentEntity;
import com.brilelin.atakeoff.mvp.callback.MvpCallBack;
import com.brilelin.atakeoff.mvp.contract.MarketingGoodsContract;
import com.brilelin.atakeoff.mvp.model.Model;

import java.util.HashMap;
import java.util.List;

public class MarketingGoodsPresenter extends MarketingGoodsContract.MarketingGoodsPresenter {
    @Override
    public void getData() {
        checkViewAttached();
        HashMap<String, String> map = new HashMap<>(16);
        // The page number is sent as a decimal string; for example, page 3 becomes "3".
        map.put("p", "" + getView().getCurrPage());
        Model.getInstance().postMarketingGoodsData(getView().getAct(), map, new MvpCallBack<MarketingFragmentEntity.DataBean>() {
            @Override
            public void onSuccess(MarketingFragmentEntity.DataBean data) {
                if (isViewAttached()) {
                    MarketingFragmentEntity.DataBean.TopAdvListBean top_adv_list = data.getTop_adv_list();
                    if (top_adv_list != null) {
                        List<MarketingFragmentEntity.DataBean.TopAdvListBean.AdvListBean> advList = top_adv_list.getAdv_list();
                        // An absent or empty ad list leaves the current banner as it is rather
                        // than clearing it.
                        if (advList != null && advList.size() > 0) {
                            getView().setBanner(advList);
                        }
                    }
                    MarketingFragmentEntity.DataBean.PagingBean paging = data.getPaging();
                    // A missing paging object leaves the previously set total page count in place.
                    if (paging != null)
                        getView().setTotalPage(paging.getTotalPages());
                    List<MarketingFragmentEntity.DataBean.ListBean> goods = data.getList();

                    // onResult is not called for a missing list; an empty one still reaches it.
                    if (goods!=null)
                        getView().onResult(goods);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (isViewAttached()) {
                    getView().onLoadFail();
                    getView().showToast(msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isViewAttached()) {
                    getView().setAdapterComplete();
                    getView().setRefresh(false);
                }
            }
        });
    }
}

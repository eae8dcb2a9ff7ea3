/*
 * Pairs a paged goods list screen with its presenter. The view supplies the current page number.
 * It receives goods through onResult, banner ads and the total page count, and is told when a
 * request fails and when it ends, to complete loading and stop refreshing.
 */
package com.brilelin.atakeoff.mvp.contract;

import com.brilelin.atakeoff.data.entity.MarketingFragmentEntity;
import com.brilelin.atakeoff.mvp.base.BasePresenter;
import com.brilelin.atakeoff.mvp.base.BaseView;

import java.util.List;

public interface MarketingGoodsContract {
    interface MarketingGoodsView extends BaseView<List<MarketingFragmentEntity.DataBean.ListBean>> {
        int getCurrPage();
        void setBanner(List<MarketingFragmentEntity.DataBean.TopAdvListBean.AdvListBean> list);
        void setTotalPage(int totalPage);
        /**
         * Called when a request fails, before setAdapterComplete.
         */
        void onLoadFail();
        void setAdapterComplete();
        void setRefresh(boolean isRefresh);
    }

    public abstract class MarketingGoodsPresenter extends BasePresenter<MarketingGoodsView> {

        public abstract void getData();

    }
}

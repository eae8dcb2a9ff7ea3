/*
 * Drives the bank-account screen: it loads the bound accounts into the view and unbinds the chosen
 * ones with the pay password, both through Model. Each call requires an attached view and shows
 * progress first. Callbacks touch the view only while it is still attached, so answers that arrive
 * after it is gone are dropped.
 */
package com.brilelin.atakeoff.mvp.presenter;

import com.brilelin.atakeoff.data.entity.BankListEntity;
import com.brilelin.atakeoff.mvp.callback.MvpCallBack;
import com.brilelin.atakeoff.mvp.contract.AddBankContract;
import com.brilelin.atakeoff.mvp.model.Model;

import java.util.HashMap;
import java.util.List;

public class AddBankPresenter extends AddBankContract.AddBankPresenter {
    @Override
    public void getBanks() {
        checkViewAttached();
        getView().setProgress();
        Model.getInstance().getBanks(getView().getAct(), new MvpCallBack<List<BankListEntity.DataBean.AccountListBean>>() {
            @Override
            public void onSuccess(List<BankListEntity.DataBean.AccountListBean> accountListBeanList) {
                if (isViewAttached()) {
                    getView().onResult(accountListBeanList);
                    getView().hideProgress();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (isViewAttached()) {
                    // A failed load hides the progress but shows no message.
                    getView().hideProgress();
                }
            }
        });
    }

    @Override
    public void unbindBanks() {
        checkViewAttached();
        getView().setProgress();
        final HashMap<String, String> map = new HashMap<>(16);
        // The view's id string is sent as given, so whatever format it uses for several ids passes
        // through unchanged.
        map.put("id", getView().getUnbindBankIds());
        map.put("paypwd", getView().getPayPass());
        Model.getInstance().postUnbindBanks(getView().getAct(),map, new MvpCallBack<String>() {
            @Override
            public void onSuccess(String msg) {
                if (isViewAttached()) {
                    getView().initView();
                    // Reloading through getBanks shows progress again and hides it when the new
                    // list arrives, so this path calls no hideProgress of its own.
                    getBanks();
                    getView().showToast(msg);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (isViewAttached()) {
                    getView().hideProgress();
                    getView().showToast(msg);
                }
            }
        });
    }
}

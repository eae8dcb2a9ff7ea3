package com.brilelin.atakeoff.mvp.presenter;

import com.brilelin.atakeoff.base.BaseBean;
import com.brilelin.atakeoff.mvp.callback.MvpCallBack;
import com.brilelin.atakeoff.mvp.contract.LoginContract;
import com.brilelin.atakeoff.mvp.model.Model;

public class LoginPresenter extends LoginContract.LoginPresenter {
    @Override
    public void login() {
        // Requires an attached view. The progress shown here is hidden in either callback; an
        // answer that comes after the screen has gone is dropped.
        checkViewAttached();
        getView().setProgress();
        // Field checks happen in Model. An empty field comes back through onError with code 0.
        Model.getInstance().postLogin(getView().getAct(),getView().getUserName(), getView().getPassword(), new MvpCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (isViewAttached()) {
                    getView().onResult(baseBean);
                    getView().hideProgress();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (isViewAttached()) {
                    getView().showToast(msg);
                    getView().hideProgress();
                }
            }
        });
    }
}

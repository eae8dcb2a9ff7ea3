/*
 * Pairs the login screen with its presenter. The screen supplies the user name and password and
 * receives the parsed login reply; the presenter's login call sends them.
 */
package com.brilelin.atakeoff.mvp.contract;

import com.brilelin.atakeoff.base.BaseBean;
import com.brilelin.atakeoff.mvp.base.BasePresenter;
import com.brilelin.atakeoff.mvp.base.BaseView;

public interface LoginContract {
    interface LoginView extends BaseView<BaseBean> {
        String getPassword();

        String getUserName();
    }

    public abstract class LoginPresenter extends BasePresenter<LoginView> {

        public abstract void login();

    }
}

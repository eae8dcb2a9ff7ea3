package com.brilelin.atakeoff.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseBean;
import com.brilelin.atakeoff.common.helps.EventBusManager;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.data.entity.UserEntity;
import com.brilelin.atakeoff.data.event.LoginEvent;
import com.brilelin.atakeoff.mvp.base.BaseMvpActivity;
import com.brilelin.atakeoff.mvp.contract.LoginContract;
import com.brilelin.atakeoff.mvp.presenter.LoginPresenter;
import com.brilelin.atakeoff.ui.view.ClearEditText;

/**
 * 登录. The presenter posts the phone number and password (Model.postLogin); HttpUtil has already
 * stored the session, uid and resurl of the answer by the time onResult runs, so this screen
 * only marks the member as logged in, tells the subscribers through LoginEvent(true) and closes.
 * It also leads to registration and to password recovery.
 */
public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.LoginView {

    @BindView(R.id.tv_title_bar)
    TextView tvTitle;
    @BindView(R.id.ed_login_account)
    ClearEditText etAccount;
    @BindView(R.id.ed_login_password)
    ClearEditText etPassword;

    @NonNull
    @Override
    protected LoginPresenter addPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreatedPresenter(@NonNull LoginPresenter presenter, Bundle savedInstanceState) {
        tvTitle.setText("登录");
    }

    @OnClick({R.id.tv_back, R.id.tv_login_activity_login, R.id.tv_login_register, R.id.tv_login_forget_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finishActivity();
                break;
            case R.id.tv_login_activity_login:
                getPresenter().login();
                break;
            case R.id.tv_login_register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.tv_login_forget_password:
                // FindBackPasswordActivity reads "type" with a default of 1 (the login password).
                startActivity(FindBackPasswordActivity.class);
                break;
        }
    }

    @Override
    public String getUserName() {
        return etAccount.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return etPassword.getText().toString().trim();
    }

    /**
     * Called only for an answer with code >= 1 (HttpUtil reports the others as failures).
     */
    @Override
    public void onResult(BaseBean result) {
        UserEntity.DataBean.MemberInfoBean memberInfo = MemberHelper.getMemberInfo();
        memberInfo.setLogin(true);
        MemberHelper.setMemberInfo(memberInfo);
        ToastUtils.showShort("登录成功");
        EventBusManager.getEventBust().post(new LoginEvent(true));
        finish();
    }
}

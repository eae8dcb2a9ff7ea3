/*
 * A registration screen. An image code is loaded from a URL built from the session and the current
 * time. The phone number and the typed image code then request an SMS code, which starts a
 * 60-second countdown on the button. On submit, the form is checked locally, and then two POSTs
 * run in order: the SMS code is verified first, and the account is created only inside that call's
 * success. A successful registration opens MainActivity on TAB_4 and closes this screen.
 */
package com.brilelin.atakeoff.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseActivity;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.constant.H5;
import com.brilelin.atakeoff.data.entity.UserEntity;
import com.brilelin.atakeoff.service.VerificationCodeService;
import com.brilelin.atakeoff.ui.view.ClearEditText;
import com.brilelin.atakeoff.ui.widget.TimeButton;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity{

    @BindView(R.id.tv_title_bar)
    TextView tvTitle;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ed_register_enter_account)
    ClearEditText etPhone;
    @BindView(R.id.ed_register_graph_code)
    ClearEditText etGraphCode;
    @BindView(R.id.iv_register_graph_code)
    ImageView ivGraphCode;
    @BindView(R.id.ed_register_recommend_account)
    ClearEditText etRecommendPhone;
    @BindView(R.id.ed_register_enter_password)
    ClearEditText etPassword;
    @BindView(R.id.ed_register_confirm_password)
    ClearEditText etConfirmPassword;
    @BindView(R.id.ed_register_sms_code)
    ClearEditText etSMSCode;
    @BindView(R.id.tv_register_sms_code)
    TextView tvSMSCode;
    @BindView(R.id.tv_register_activity_register)
    TextView tvRegister;
    @BindView(R.id.tv_protocol)
    TextView protocol;
    /**
     * Replaced by a new countdown on each successful SMS request. onDestroy cancels only the
     * latest one.
     */
    private TimeButton time;
    private String sessionId;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_register;
    }

    @Override
    protected void init() {
        tvTitle.setText("注册");
        // Loads an image code as soon as the screen opens, since both the SMS request and the
        // registration require one.
        getGraphCode();
        protocol.setOnClickListener(v->getProtocol());
    }

    private void getProtocol() {
        Bundle b = new Bundle();
        b.putString("url", H5.REGISTRATION_AGREEMENT);
        b.putString("title", "注册协议");
        openActivity(WebViewActivity.class, b);
    }

    @OnClick({R.id.tv_register_activity_register, R.id.tv_register_sms_code,R.id.iv_register_graph_code,R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_register_graph_code:
                // Clears the typed image code before reloading, so the input never refers to an
                // image that has been replaced.
                etGraphCode.setText("");
                getGraphCode();
                break;
            case R.id.tv_register_activity_register:
                // 注册
                doRegister();
                break;
            case R.id.tv_register_sms_code:
                // 验证码
                getVCode();
                break;
            case R.id.tv_back:
                finish();
        }
    }
    private void getGraphCode() {
        // The current time in milliseconds is appended to the URL, so every reload requests a
        // different URL and a new image code.
        ImageDisplayUtil.display(context,
                Api.API_GET_IMAGE_CODE + MemberHelper.getSession() + "/time/" + TimeUtils.getNowMills(),
                ivGraphCode,
                R.drawable.img_bg_default);
        // The logged URL leaves out the session part, so it differs from the URL that is actually
        // loaded.
        LogUtils.e("图片地址--》"+Api.API_GET_IMAGE_CODE + "/time/" + TimeUtils.getNowMills());
    }
    public void getVCode() {
        String phone = etPhone.getText().toString();
        String graph = etGraphCode.getText().toString();
        // Checks the phone format first, then requires a non-empty image code, before any request
        // is sent.
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort(R.string.hint_input_phone_number_true);
            return;
        }
        if (graph.length() == 0) {
            ToastUtils.showShort(R.string.hint_input_txt_code);
            return;
        }
        showLodingDialog();
        VerificationCodeService.getSmsCode(context,graph,phone,Api.API_SEND_SMS_CODE,new VerificationCodeService.SmsCodeServiceListener() {
            @Override
            public void onSuccess(int codeType, int userType) {
                dissmissDialog();
                //获取手机验证码成功
                etSMSCode.setText("");
                etSMSCode.setFocusable(true);
                etSMSCode.setFocusableInTouchMode(true);
                etSMSCode.requestFocus();
                // Counts down 60000 ms in 1000 ms steps on the SMS button.
                time = new TimeButton(tvSMSCode, 60000, 1000);
                time.start();

            }

            @Override
            public void onFinished(int errorCode) {

                // Error code -1 clears and reloads the image code, so a retry needs the code from
                // the new image.
                if (errorCode == -1){
                    etGraphCode.setText("");
                    getGraphCode();
                }
                dissmissDialog();
            }
        });
    }

    private void doRegister() {
        final String phone = etPhone.getText().toString();
        final String password = etPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();
        String txtCode = etGraphCode.getText().toString();
        String smsCode = etSMSCode.getText().toString();
        final String inviterPhone = etRecommendPhone.getText().toString().trim();

        // Checks run in this order and stop at the first failure. For example, a 5-character
        // password passes the empty check but fails the 6–20 length check.
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort(R.string.hint_input_phone_number_true);
            return;
        }
        if (password.length() == 0) {
            ToastUtils.showShort(R.string.hint_input_login_password);
            return;
        }
        if (txtCode.length() == 0) {
            ToastUtils.showShort("请输入图形验证码");
            return;
        }

        if (password.length() < 6 || password.length() > 20) {
            ToastUtils.showShort(R.string.hint_password_leng);
            return;
        }
        if (!password.equals(confirmPassword)) {
            ToastUtils.showShort(R.string.hint_input_password_no_same);
            return;
        }
        if (smsCode.length() == 0) {
            ToastUtils.showShort(R.string.hint_input_sms_code);
            return;
        }
        // The referrer's phone is required: an empty field fails the format check and blocks
        // registration.
        if (!RegexUtils.isMobileSimple(inviterPhone)) {
            ToastUtils.showShort("请输入推荐人手机号码");
            return;
        }

        showLodingDialog();
        HashMap<String, String> postMap = new HashMap<>(16);
        // Step one posts only the SMS code under send_param. The register request below is sent
        // only from its onSuccess.
        postMap.put("send_param", smsCode);

        HttpUtil.sendHttpPost(context, Api.API_REGISTER_CHECK_CODE, postMap, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                // Each callback returns without touching the UI when isOnPauseBefore is false.
                if (!isOnPauseBefore) {
                    return;
                }
                HashMap<String, String> postMap = new HashMap<>(16);
                postMap.put("mobile", phone);
                postMap.put("password", password);
                // tk_mobile carries the referrer phone that was trimmed and checked above.
                postMap.put("tk_mobile", inviterPhone);

                HttpUtil.sendHttpPost(context, Api.API_USER_REGISTER, postMap, new HttpCallback() {
                    @Override
                    public void onSuccess(String json) {
                        if (!isOnPauseBefore) {
                            return;
                        }
                        ToastUtils.showShort("注册成功");
                        Intent intent = new Intent(mContext, MainActivity.class);
                        // The new account lands on the main screen at TAB_4.
                        intent.putExtra("tab_index", MainActivity.TAB_4);
                        start(intent);
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (!isOnPauseBefore) {
                            return;
                        }
                        ToastUtils.showShort(msg);

                        //刷新图形验证码并清空已输入的验证码
                        getGraphCode();
                        etGraphCode.setText("");
                        etSMSCode.setText("");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isOnPauseBefore) {
                            return;
                        }
                        ToastUtils.showShort(throwable.getMessage());
                    }

                    @Override
                    public void onFinished() {
                        // The loading dialog opened before step one is closed here once the
                        // register request has finished.
                        dissmissDialog();
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                if (!isOnPauseBefore) {
                    return;
                }
                dissmissDialog();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable throwable) {
                if (!isOnPauseBefore) {
                    return;
                }
                dissmissDialog();
                ToastUtils.showShort(throwable.getMessage());
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the running countdown so it no longer updates the button after the screen is
        // destroyed.
        if (time != null){
            time.cancel();
        }
    }

    public void onRegisterSuccess(UserEntity entity) {}
}

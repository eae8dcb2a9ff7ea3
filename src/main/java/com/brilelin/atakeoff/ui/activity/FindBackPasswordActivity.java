/*
 * Runs password recovery by phone number. init loads an image captcha. The user enters that
 * captcha with a phone number to request an SMS code, and commit checks the SMS code with the
 * server before it posts the new password. Views are injected through the ButterKnife annotations,
 * and every click goes through onViewClicked. The two network steps in commit run strictly in
 * sequence: the second request starts only from the first one's success callback, and one loading
 * dialog covers both.
 */
package com.brilelin.atakeoff.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseActivity;
import com.brilelin.atakeoff.base.BaseBean;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.util.GsonUtils;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.service.VerificationCodeService;
import com.brilelin.atakeoff.ui.view.ClearEditText;
import com.brilelin.atakeoff.ui.widget.TimeButton;

import java.util.HashMap;

/**
 * 描述:找回密码
 */
public class FindBackPasswordActivity extends BaseActivity {

    @BindView(R.id.et_find_back_pass_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_find_back_pass_verify_code)
    ClearEditText etVerifyCode;
    @BindView(R.id.et_find_back_pass_set_code)
    ClearEditText etSMSCode;
    @BindView(R.id.iv_find_back_pass_verify_code)
    ImageView ivVerifyCode;
    @BindView(R.id.tv_find_back_pass_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_find_back_pass)
    ClearEditText etPass;
    @BindView(R.id.et_find_back_pass_new)
    ClearEditText etConfirmPass;
    @BindView(R.id.tv_title_bar)
    TextView tvTitle;
    private TimeButton timeButton;
    private int type = 1;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_find_back_password;
    }

    @Override
    protected void init() {
        // When the caller sets no "type" extra, the value stays at 1.
        type = getIntent().getIntExtra("type", 1);
        tvTitle.setText("找回密码");
        // Fetches the first captcha image straight away so the user can request an SMS code
        // without tapping the image first.
        getVreifyCode();
    }


    /**
     * One handler serves all four clickable views; the captcha image acts as its own refresh
     * button and calls the same getVreifyCode that init uses.
     */
    @OnClick({R.id.tv_back, R.id.iv_find_back_pass_verify_code, R.id.tv_find_back_pass_get_code,
            R.id.tv_find_back_pass_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_find_back_pass_confirm:
                commit();
                break;
            case R.id.tv_find_back_pass_get_code:
                getSMSVCode();
                break;
            case R.id.iv_find_back_pass_verify_code:
                getVreifyCode();
                break;
        }
    }

    /**
     * Validates input in a fixed order and stops at the first failure with a single toast: phone
     * format, password present, length 6 to 20 inclusive, confirmation match, then SMS code
     * present. For example, a 5-character password fails at the length check even if the
     * confirmation also differs, so the user sees the length message first.
     */
    private void commit() {
        String phone = etPhone.getText().toString().trim();
        final String smsCode = etSMSCode.getText().toString().trim();
        final String password = etPass.getText().toString().trim();
        final String confirmPassword = etConfirmPass.getText().toString().trim();
        if (!RegexUtils.isMobileExact(phone)) {
            ToastUtils.showShort(R.string.hint_input_phone_number_true);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(R.string.hint_input_register_password);
            return;
        }
        if (password.length() < 6 || password.length() > 20) {
            ToastUtils.showShort(R.string.hint_password_leng);
            return;
        }
        if (!password.equals(confirmPassword)) {
            ToastUtils.showShort("两次密码不一致");
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showShort(R.string.hint_input_sms_code);
            return;
        }
        // The outer onFail or onError dismisses the dialog; on success, the inner request's
        // onFinished dismisses it. The outer onFinished is empty so the dialog stays up between
        // the two requests.
        showLodingDialog();
        HashMap<String, String> map = new HashMap<String, String>(16);
        // Only the SMS code goes to the check call; the phone number is sent with the second
        // request.
        map.put("send_param", smsCode);
        HttpUtil.sendHttpPost(context, Api.API_CKECK_FIND_PASSWORD_CODE, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Each callback returns early when isOnPauseBefore is false, so in that case no
                // toast, second request, dialog dismissal or finish happens.
                if (!isOnPauseBefore){
                    return;
                }
                HashMap<String, String> params = new HashMap<String, String>(16);
                // The server receives the confirmation field, which the earlier equals check
                // guarantees matches the password field.
                params.put("userInfo", phone);
                params.put("password", confirmPassword);
                HttpUtil.sendHttpPost(context, Api.API_FORGET_PWD, params, new HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (!isOnPauseBefore){
                            return;
                        }
                        // Shows the message parsed into BaseBean and closes the screen once the
                        // password has been reset.
                        BaseBean dateBean = GsonUtils.jsonToBean(result, BaseBean.class);
                        ToastUtils.showShort(dateBean.getMsg());
                        finish();
                    }

                    @Override
                    public void onFail(int errorNo, String strMsg) {
                        if (!isOnPauseBefore){
                            return;
                        }
                        ToastUtils.showShort(strMsg);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        if (!isOnPauseBefore){
                            return;
                        }
                        ToastUtils.showShort(ex.getMessage());
                    }

                    @Override
                    public void onFinished() {
                        dissmissDialog();
                    }
                });
            }

            @Override
            public void onFail(int errorNo, String strMsg) {
                if (!isOnPauseBefore){
                    return;
                }
                ToastUtils.showShort(strMsg);
                dissmissDialog();
            }

            @Override
            public void onError(Throwable ex) {
                if (!isOnPauseBefore){
                    return;
                }
                dissmissDialog();
                ToastUtils.showShort(ex.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Clears any typed captcha before loading a new image, since the old text belongs to the
     * previous picture.
     */
    private void getVreifyCode() {
        etVerifyCode.setText("");
        VerificationCodeService.getShowImgCode(mContext, ivVerifyCode);
    }

    /**
     * 获取短信验证码
     */
    private void getSMSVCode() {
        String phone = etPhone.getText().toString().trim();
        String verifyCode = etVerifyCode.getText().toString().trim();
        // Uses the same phone check as commit; the image captcha must also be non-empty before the
        // SMS request goes out.
        if (!RegexUtils.isMobileExact(phone)) {
            ToastUtils.showShort(R.string.hint_input_phone_number_true);
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showShort(R.string.hint_input_txt_code);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("vertification", verifyCode);
        map.put("mobile", phone);
        // The "type" sent here is the literal "sms", unrelated to the activity's type field.
        map.put("type", "sms");
        VerificationCodeService.getSmsCode(mContext, tvGetCode, map, Api.API_FORGET_SMS_CODE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown button when one exists, so it cannot keep running after the activity
        // is destroyed.
        if (timeButton != null)
            timeButton.cancel();

    }
}

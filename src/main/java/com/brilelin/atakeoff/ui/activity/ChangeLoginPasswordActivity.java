/*
 * Lets the user change the login password after proving control of the phone number passed in the
 * launching intent. init shows the number and loads a picture code, and tapping the picture
 * reloads it. The get-code button sends the typed picture code with the number to request an SMS
 * code. Confirm checks the form locally, then posts the SMS code and both passwords to the reset
 * endpoint with type 1. Server replies are shown as toasts, and success closes the screen.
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
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.service.VerificationCodeService;
import com.brilelin.atakeoff.ui.view.ClearEditText;

import java.util.HashMap;

/**
 * 修改登录密码
 */
public class ChangeLoginPasswordActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tvTitle;
    @BindView(R.id.tv_thisPhone)
    TextView tvThisPhone;

    @BindView(R.id.et_find_back_pass_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_find_back_pass_verify_code)
    ClearEditText etVerifyCode;
    @BindView(R.id.et_find_back_pass_set_code)
    ClearEditText etSMSCode;
    @BindView(R.id.et_find_back_pass)
    ClearEditText etPass;

    @BindView(R.id.et_find_back_pass_new)
    ClearEditText etConfirmPass;
    @BindView(R.id.iv_find_back_pass_verify_code)
    ImageView ivVerifyCode;
    @BindView(R.id.tv_find_back_pass_get_code)
    TextView tvGetCode;


    /**
     * commit and send take the number from here, not from the phone input field.
     */
    private String phone;

    @Override
    protected void init() {
        tvTitle.setText("修改登录密码");

        // Appending an empty string keeps phone non-null: a missing extra becomes the text "null",
        // which passes the isEmpty check below and is displayed.
        phone = getIntent().getStringExtra("phone") + "";

        if (!TextUtils.isEmpty(phone)){
            tvThisPhone.setText(phone);
        }
        getVreifyCode();
    }

    @OnClick({R.id.tv_back, R.id.tv_find_back_pass_confirm, R.id.iv_find_back_pass_verify_code, R.id.tv_find_back_pass_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_find_back_pass_verify_code:
                getVreifyCode();
                break;
            case R.id.tv_find_back_pass_confirm:
                commit();
                break;
            case R.id.tv_find_back_pass_get_code:
                send();
                break;
        }
    }

    private String getTel() {
        return phone;
    }

    private String getImageCode() {
        return etVerifyCode.getText().toString().trim();
    }


    // 获取短信验证码
    private void send() {
        String imageCode = getImageCode();
        String tel = getTel();
        // Only the length is checked before requesting the SMS code; the full mobile-number
        // pattern is applied later in commit.
        if (tel.length() != 11) {
            ToastUtils.showShort("请输入11位手机号");
            return;
        }
        if (TextUtils.isEmpty(imageCode)) {
            ToastUtils.showShort("请输入图片验证码");
            return;
        }
        //设置一个hashmap 记得加入泛型.
        HashMap<String, String> map = new HashMap<>();
        map.put("vertification", imageCode);
        map.put("mobile", tel);
        map.put("type", "mobile");
        // tvGetCode is handed to the service together with the filled map and the bind-code
        // endpoint, and the request itself is made there.
        VerificationCodeService.getSmsCode(mContext, tvGetCode, map, Api.API_SENDBINDCODE);
    }

    private void commit() {
        String tel = getTel();
        String smscode = etSMSCode.getText().toString().trim();
        String pass = etPass.getText().toString().trim();
        String confirmPass = etConfirmPass.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure with a single toast, so the
        // user sees one problem at a time.
        if (!RegexUtils.isMobileExact(tel)) {
            ToastUtils.showShort(R.string.hint_input_phone_number_true);
            return;
        } else if (TextUtils.isEmpty(pass)) {
            ToastUtils.showShort(R.string.hint_input_register_password);
            return;
        } else if (pass.length() < 6 || pass.length() > 20) {
            ToastUtils.showShort(R.string.hint_password_leng);
            return;
        }else if (!pass.equals(confirmPass)) {
            ToastUtils.showShort("两次密码不一致");
            return;
        } else if (TextUtils.isEmpty(smscode)) {
            ToastUtils.showShort(R.string.hint_input_sms_code);
            return;
        }
        // The loading dialog opens only once every local check has passed, and onFinished closes
        // it whatever the outcome.
        showLodingDialog();
        //设置一个hashmap 记得加入泛型.
        HashMap<String, String> map = new HashMap<>(16);
        map.put("verify_code", smscode);
        map.put("new_password", pass);
        map.put("cf_password", confirmPass);
        // Type 1 selects the login password on the shared reset endpoint, while the payment screen
        // sends 2.
        map.put("type", "1");
        HttpUtil.sendHttpPost(context, Api.API_RESET_PWD, map, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // All three result callbacks act only while isOnPauseBefore is true, while
                // onFinished dismisses the dialog regardless.
                if (!isOnPauseBefore) {
                    return;
                }
                ToastUtils.showShort("修改成功");
                finish();
            }


            @Override
            public void onFail(int code, String msg) {
                if (!isOnPauseBefore) {
                    return;
                }
                ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable ex) {
                if (!isOnPauseBefore) {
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

    // 点击获取验证码
    private void getVreifyCode() {
        // Clears the previous entry because it belonged to the picture that is about to be
        // replaced.
        etVerifyCode.setText("");
        VerificationCodeService.getShowImgCode(mContext, ivVerifyCode);
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_change_login_password;
    }
}

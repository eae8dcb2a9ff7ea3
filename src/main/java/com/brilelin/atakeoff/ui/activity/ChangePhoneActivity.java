/*
 * Screen for changing the account's phone number. init shows the current number from the intent
 * extra "phone" and loads a captcha image. The user types the new number and the captcha text and
 * taps the SMS button, which hands both to VerificationCodeService; then the user enters the SMS
 * code and the account password and confirms. setNewPhone validates the input locally, posts
 * mobilephone, password and verifycode to Api.API_MODIFY_MOBILE, and closes the screen on success.
 */
package com.brilelin.atakeoff.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseActivity;
import com.brilelin.atakeoff.base.BaseBean;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.common.util.GsonUtils;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.service.VerificationCodeService;
import com.brilelin.atakeoff.ui.view.ClearEditText;

import java.util.HashMap;
import java.util.Map;

public class ChangePhoneActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_thisPhone)
    TextView tvThisPhone;
    @BindView(R.id.et_new_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_image_code)
    ClearEditText etVerifyCode;
    @BindView(R.id.et_sms_code)
    ClearEditText etSMSCode;
    @BindView(R.id.iv_image_code)
    ImageView ivVerifyCode;
    @BindView(R.id.tv_sms_code)
    TextView tvGetCode;
    @BindView(R.id.et_find_back_pass)
    ClearEditText etPass;

    @Override
    protected void init() {
        tvTitleBar.setText("修改手机号");
        // Appending "" turns a missing extra into the text "null" instead of passing null to
        // setText.
        tvThisPhone.setText(getIntent().getStringExtra("phone")+"");
        // Loads a captcha as soon as the screen opens, because getSMSVCode refuses to send a
        // request without captcha text.
        getVreifyCode();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_change_phone;
    }

    /**
     * One handler serves four ids: the binding routes each click here, and the switch picks the
     * action by view id.
     */
    @OnClick({R.id.tv_back,R.id.iv_image_code,R.id.tv_sms_code,R.id.tv_find_back_pass_confirm})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.tv_back://返回
                finish();
                break;
            case R.id.tv_find_back_pass_confirm://完成
                setNewPhone();
                break;
            case R.id.iv_image_code://刷新图片验证码
                getVreifyCode();
                break;
            case R.id.tv_sms_code:
                getSMSVCode();
                break;
        }
    }

    /**
     * 修改手机号
     */
    private void setNewPhone() {
        String phone = etPhone.getText().toString().trim();
        String smsCode = etSMSCode.getText().toString().trim();
        String password = etPass.getText().toString().trim();

        // The checks run in a fixed order and stop at the first failure with one toast: phone
        // format, password present, password length, then SMS code. The length test is inclusive,
        // so 6 or 20 characters pass and 5 or 21 are rejected. trim has already removed
        // surrounding spaces, so "  12345 " counts as 5 and is rejected.
        if (!RegexUtils.isMobileExact(phone)) {
            ToastUtils.showShort(R.string.hint_input_phone_number_true);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(R.string.hint_input_register_password);
            return;
        }
        if(password.length()<6||password.length()>20){
            ToastUtils.showShort(R.string.hint_password_leng);
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showShort(R.string.hint_input_sms_code);
            return;
        }
        // The loading dialog opened here is dismissed in onFinished, which has no isOnPauseBefore
        // check, as well as in the other callbacks.
        showLodingDialog();
        HashMap<String, String> params = new HashMap<String, String>(16);
        params.put("mobilephone", phone);
        params.put("password", password);
        params.put("verifycode", smsCode);
        HttpUtil.sendHttpPost(context, Api.API_MODIFY_MOBILE, params, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                // When isOnPauseBefore is false, the result is ignored: no toast is shown, the
                // screen stays open, and only onFinished dismisses the dialog.
                if (!isOnPauseBefore) { //特殊情况，需要处理
                    return;
                }
                // The server message is read from a BaseBean parsed from the response body and
                // shown before the screen closes.
                ToastUtils.showShort( GsonUtils.jsonToBean(json, BaseBean.class).getMsg());
                dissmissDialog();
                finish();
            }
            @Override
            public void onFail(int code, String message) {
                if (!isOnPauseBefore) { //特殊情况，需要处理
                    return;
                }
                ToastUtils.showShort(message);
                dissmissDialog();
            }

            @Override
            public void onError(Throwable e) {
                if (!isOnPauseBefore) { //特殊情况，需要处理
                    return;
                }
                ToastUtils.showShort(e.getMessage());
                dissmissDialog();
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });
    }

    /**
     * 刷新图片验证码
     */
    private void getVreifyCode() {
        // Clears the old captcha text, since it belongs to the previous image.
        etVerifyCode.setText("");
        // The session from MemberHelper and the current time in milliseconds are built into the
        // path, so each refresh requests a distinct URL.
        ImageDisplayUtil.display(context, Api.API_GET_IMAGE_CODE+ MemberHelper.getSession()+"/time/"+ TimeUtils.getNowMills(),ivVerifyCode, R.drawable.img_bg_default);
    }

    /**
     * 获取短信验证码
     */
    private void getSMSVCode(){
        String phone = etPhone.getText().toString().trim();
        String verifyCode = etVerifyCode.getText().toString().trim();
        // Needs a valid new number and non-empty captcha text. The request carries them as mobile
        // and vertification, with type fixed to mobile.
        if (!RegexUtils.isMobileExact(phone)){
            ToastUtils.showShort(R.string.hint_input_phone_number_true);
            return;
        }
        if (TextUtils.isEmpty(verifyCode)){
            ToastUtils.showShort(R.string.hint_input_txt_code);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("vertification", verifyCode);
        params.put("mobile", phone);
        params.put("type", "mobile");
        // The button view is passed together with the parameters and the endpoint, so the service
        // receives the button along with the request.
        VerificationCodeService.getSmsCode(mContext,tvGetCode,params, Api.API_SENDBIND_CODE);
    }
}

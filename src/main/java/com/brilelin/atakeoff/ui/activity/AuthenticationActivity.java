/*
 * Real-name verification screen. The confirm button reads the name and ID card number, checks
 * their lengths locally, and then POSTs them as realName and realIDCard while a loading dialog
 * shows. On success it shows a toast and closes the screen. Failures show the server message or
 * the exception message.
 */
package com.brilelin.atakeoff.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseActivity;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.ui.view.ClearEditText;

import java.util.HashMap;

/**
 * 姓名认证界面
 */
public class AuthenticationActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.et_ID)
    ClearEditText etID;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void init() {
        tvTitleBar.setText("实名认证");
    }


    @OnClick({R.id.tv_back, R.id.tv_find_back_pass_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_find_back_pass_confirm:
                String name = etName.getText().toString().trim();
                String ID = etID.getText().toString().trim();
                // Length is counted after trimming: a two-character name passes, a single
                // character is rejected.
                if (name.length() < 2) {
                    ToastUtils.showShort("姓名不能少于2位");
                    return;
                }
                // Only the length is checked: 15 or 18 characters pass, 17 is rejected, and the
                // characters themselves are not validated.
                if (ID.length() != 15 && ID.length() != 18) {
                    ToastUtils.showShort("请输入15或者18位身份证号码");
                    return;
                }
                showLodingDialog();
                HashMap<String, String> map = new HashMap<>(16);
                map.put("realName", name);
                map.put("realIDCard", ID);
                HttpUtil.sendHttpPost(context, Api.API_MODIFY_IDCARD, map, new HttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // When isOnPauseBefore is false, the result callbacks return without a
                        // toast or finish.
                        if (!isOnPauseBefore) return;
                        ToastUtils.showShort("提交成功");
                        finish();
                    }

                    @Override
                    public void onFail(int status, String message) {
                        if (!isOnPauseBefore) return;
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        if (!isOnPauseBefore) return;
                        ToastUtils.showShort(ex.getMessage());
                    }

                    @Override
                    public void onFinished() {
                        // onFinished has no isOnPauseBefore check, so the dialog is dismissed
                        // after every outcome.
                        dissmissDialog();
                    }
                });

                break;
        }
    }

}

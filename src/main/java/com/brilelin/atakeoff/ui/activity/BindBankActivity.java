/*
 * Form screen for adding a bank account. A click on tv_commit runs commit, which checks the name,
 * bank name and card number and then posts the name, bank name and card number to
 * Api.API_ADDACCOUNT through HttpUtil while a loading dialog shows. On success it shows a toast,
 * posts LoginEvent(true) on the event bus and closes; on failure or error it shows the message.
 * Every callback except onFinished does nothing when isOnPauseBefore is false, and onFinished
 * always dismisses the dialog.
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
import com.brilelin.atakeoff.common.helps.EventBusManager;
import com.brilelin.atakeoff.common.helps.WidgetHelp;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.data.event.LoginEvent;
import com.brilelin.atakeoff.ui.view.ClearEditText;

import java.util.HashMap;

public class BindBankActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView            tvHeadBar;
    @BindView(R.id.et_name)
    ClearEditText       etName;
    @BindView(R.id.et_bankName)
    ClearEditText       etBankName;
    @BindView(R.id.et_bankZhiName)
    ClearEditText       etBankZhiName;
    @BindView(R.id.et_bankCardID)
    ClearEditText       etBankCardID;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_bind_bank;
    }

    @Override
    protected void init() {
        tvHeadBar.setText("添加账户");

    }

    @OnClick({
                     R.id.tv_back, R.id.tv_commit
             })
    public void onViewClicked(View view) {
        // Ignores a rapid second tap, so one press cannot send the request twice.
        if (WidgetHelp.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_commit:
                commit();
                break;
        }
    }

    private void commit() {
        String name = etName.getText().toString();
        String bankName = etBankName.getText().toString();
        String bankZhiName = etBankZhiName.getText().toString();
        String accountNumber = etBankCardID.getText().toString();
        // Length counts characters, so a one-character name is rejected and any name of two or
        // more characters passes; the checks stop at the first failure.
        if (name.length() < 2) {
            ToastUtils.showShort("请输入姓名，最少两个汉字");
            return;
        }
        if (bankName.length() == 0) {
            ToastUtils.showShort("请输入银行名称");
            return;
        }

        if (accountNumber.length() == 0) {
            ToastUtils.showShort("请输入银行卡号");
            return;
        }

        showLodingDialog();
        // Initial capacity 16 leaves room for the three entries without resizing.
        HashMap<String, String> params = new HashMap<>(16);
        params.put("realname", name);
        params.put("branch_bank_name", bankName);
        params.put("account_number", accountNumber);
        HttpUtil.sendHttpPost(context, Api.API_ADDACCOUNT, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Returns early when isOnPauseBefore is false, so no toast, event or finish
                // happens; the dialog is still closed by onFinished.
                if (!isOnPauseBefore) {
                    return;
                }
                ToastUtils.showShort("绑定成功");
                // Posted before finish so subscribers get the event while this screen is closing.
                EventBusManager.getEventBust().post(new LoginEvent(true));
                finish();
            }

            @Override
            public void onFail(int code, String message) {
                if (!isOnPauseBefore) {
                    return;
                }
                dissmissDialog();
                ToastUtils.showShort(message);
            }

            @Override
            public void onError(Throwable error) {
                if (!isOnPauseBefore) {
                    return;
                }
                dissmissDialog();
                ToastUtils.showShort(error.getMessage());
            }

            @Override
            public void onFinished() {
                // Runs without the isOnPauseBefore check, so the loading dialog is closed even
                // when the other callbacks returned early.
                dissmissDialog();
            }
        });

    }
}

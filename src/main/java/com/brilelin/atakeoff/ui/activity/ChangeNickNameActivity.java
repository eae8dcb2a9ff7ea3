/*
 * Lets the user edit a nickname. init fills the field from the launching intent. Confirm trims the
 * text, refuses an empty value with a toast and posts it to the nickname endpoint. A success reply
 * shows a toast and closes the screen, and a failure shows the server's message.
 */
package com.brilelin.atakeoff.ui.activity;

import android.text.TextUtils;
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
 * 修改昵称
 */
public class ChangeNickNameActivity extends BaseActivity {

    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.et_name)
    ClearEditText etName;


    @Override
    protected void init() {
        tvTitleBar.setText("修改昵称");
        // Without a nickname (null) the field stays empty.
        etName.setText(getIntent().getStringExtra("nickname"));
    }


    @OnClick({R.id.tv_back, R.id.tv_find_back_pass_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_find_back_pass_confirm:
                commit();
                break;
        }
    }

    private void commit() {
        String name = etName.getText().toString().trim();
        // Whitespace-only input counts as empty because the text is trimmed first, so "   " never
        // reaches the server.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入昵称");
            return;
        }
        //设置一个hashmap 记得加入泛型.
        HashMap<String, String> map = new HashMap<>();
        map.put("nickname", name);
        // Unlike the password screens, these callbacks do not check isOnPauseBefore and act
        // whenever the reply arrives.
        HttpUtil.sendHttpPost(mContext, Api.API_MODIFY_NICKNAME, map, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showShort("修改成功");
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_change_nick_name;
    }
}

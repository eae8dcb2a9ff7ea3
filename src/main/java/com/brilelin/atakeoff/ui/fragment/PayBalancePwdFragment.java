package com.brilelin.atakeoff.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.ui.widget.PayPwdView;

/**
 * 余额支付密码: a bottom dialog that asks for the pay password. A complete password goes to the
 * callback set with setPaySuccessCallBack; the caller closes the dialog itself. One instance may
 * be shown again and again: the view, and so the input, is rebuilt empty on every show.
 */
public class PayBalancePwdFragment extends DialogFragment {

    private PayPwdView.InputCallBack paySuccessCallBack;

    public void setPaySuccessCallBack(PayPwdView.InputCallBack paySuccessCallBack) {
        this.paySuccessCallBack = paySuccessCallBack;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_balance_pwd, container, false);
        PayPwdView payPwdView = view.findViewById(R.id.pay_pwd_view);
        payPwdView.setInputCallBack(result -> {
            if (paySuccessCallBack != null) {
                paySuccessCallBack.onInputFinish(result);
            }
        });
        view.findViewById(R.id.iv_pay_pwd_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_pay_pwd_confirm).setOnClickListener(v -> payPwdView.finishInput());
        payPwdView.requestFocus();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}

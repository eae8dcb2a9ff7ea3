package com.brilelin.atakeoff.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;


/**
 * The pay-password input of PayBalancePwdFragment. Pay passwords are set with the same 6-20
 * character rule as login passwords (ChangePaymentPasswordActivity), so this is a masked field
 * of up to 20 characters rather than a fixed row of six digit cells. The input is finished with
 * the keyboard's done key or through finishInput(), which hands it to the InputCallBack.
 */
public class PayPwdView extends AppCompatEditText implements TextView.OnEditorActionListener {

    public static final int MAX_LENGTH = 20;

    private InputCallBack inputCallBack;

    public PayPwdView(Context context) {
        this(context, null);
    }

    public PayPwdView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PayPwdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setSingleLine(true);
        setOnEditorActionListener(this);
    }

    public interface InputCallBack {
        void onInputFinish(String result);
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    public String getResult() {
        return getText() == null ? "" : getText().toString();
    }

    public void finishInput() {
        if (inputCallBack != null) {
            inputCallBack.onInputFinish(getResult());
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            finishInput();
            return true;
        }
        return false;
    }
}

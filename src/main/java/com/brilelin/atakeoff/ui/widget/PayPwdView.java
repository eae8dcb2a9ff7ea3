package com.brilelin.atakeoff.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.atakeoff.R;

/**
 * The pay-password input of PayBalancePwdFragment. Pay passwords are set with the same 6-20
 * character rule as login passwords (ChangePaymentPasswordActivity), so this is a masked field
 * of up to 20 characters rather than a fixed row of six digit cells. The input is finished with
 * the keyboard's done key or through finishInput(); it reaches the InputCallBack only when it
 * holds 6 to 20 characters; otherwise a toast asks for a proper length.
 */
public class PayPwdView extends AppCompatEditText implements TextView.OnEditorActionListener {

    public static final int MIN_LENGTH = 6;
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

    public void clearResult() {
        setText("");
    }

    /**
     * @return false when the input is not 6-20 characters long; a toast says so and the callback
     * is not called.
     */
    public boolean finishInput() {
        String result = getResult();
        if (result.length() < MIN_LENGTH || result.length() > MAX_LENGTH) {
            ToastUtils.showShort(R.string.hint_password_leng);
            return false;
        }
        if (inputCallBack != null) {
            inputCallBack.onInputFinish(result);
        }
        return true;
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

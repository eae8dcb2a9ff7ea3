/*
 * Shows a bottom dialog with one text field, a close button and a confirm button. Confirm trims
 * the text and, if anything is left, passes it to the callback set with setSuccessCallBack, while
 * close dismisses the dialog. The callback lives in the fragment and so lasts across shows,
 * whereas the view is rebuilt in onCreateView each time.
 */
package com.brilelin.atakeoff.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.ui.view.ClearEditText;
import com.brilelin.atakeoff.ui.widget.PayPwdView;

/**
 * 输入米数: a bottom dialog that asks how much rice to sell. "确定" hands the typed amount to the
 * callback (PayPwdView.InputCallBack serves only as the callback type here); the caller closes
 * the dialog itself. The input starts empty on every show.
 */
public class InputMiFragment extends DialogFragment {

    /**
     * May be null, in which case confirm does nothing beyond the empty check. The field is not
     * saved with the fragment's state, so a fragment the system recreates has no callback until
     * one is set again.
     */
    private PayPwdView.InputCallBack successCallBack;

    public void setSuccessCallBack(PayPwdView.InputCallBack successCallBack) {
        this.successCallBack = successCallBack;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title. Theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_input_mi, container, false);
        ClearEditText etMi = view.findViewById(R.id.et_input_mi_num);
        view.findViewById(R.id.iv_input_mi_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_input_mi_confirm).setOnClickListener(v -> {
            // Surrounding spaces are dropped, so " 12 " becomes "12", and a field holding only
            // spaces counts as empty. The value is passed on as text, and any parsing is up to the
            // callback.
            String num = etMi.getText() == null ? "" : etMi.getText().toString().trim();
            if (TextUtils.isEmpty(num)) {
                ToastUtils.showShort("请输入米数");
                return;
            }
            if (successCallBack != null) {
                successCallBack.onInputFinish(num);
            }
        });
        // Focus goes to the input, so the keyboard requested in onStart opens on it.
        etMi.requestFocus();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Size, gravity and keyboard mode are set here because the dialog's window exists by
        // onStart. Full width with bottom gravity pins the dialog to the bottom edge.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            // Opens the soft keyboard as soon as the dialog shows, without a tap on the field.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}

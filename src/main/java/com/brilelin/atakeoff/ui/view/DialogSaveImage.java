/*
 * Bottom-aligned dialog offering a save action with confirm and cancel buttons. Confirm calls the
 * registered OnConfirmClickListener and then dismisses. Cancel, or a tap on the root layout, only
 * dismisses. A listener has to be registered through addOnConfirmClickListener before confirm is
 * tapped.
 */
package com.brilelin.atakeoff.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.brilelin.atakeoff.R;

public class DialogSaveImage extends Dialog implements View.OnClickListener {

    public OnConfirmClickListener onConfirmClickListener;

    public DialogSaveImage(@NonNull Context context) {
        super(context, R.style.DialogStyleBottom);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_save_image, null);
        inflate.findViewById(R.id.btn_confirm).setOnClickListener(this);
        inflate.findViewById(R.id.btn_cancel).setOnClickListener(this);
        inflate.findViewById(R.id.root_layout).setOnClickListener(this);
        // Window settings are applied after the click handlers are wired, and setContentView runs
        // first inside initPop, before the window animation and gravity are set.
        initPop(inflate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
            case R.id.root_layout:
                dismiss();
                break;
            case R.id.btn_confirm:
                // The callback runs before dismiss, so the listener can still use the dialog while
                // handling the save.
                onConfirmClickListener.onSaveClick();
                dismiss();
                break;
            default:
                break;
        }
    }

    private void initPop(View view) {
        setContentView(view);

        getWindow().setWindowAnimations(R.style.AnimBottom);

        getWindow().setGravity(Gravity.BOTTOM);

        setCanceledOnTouchOutside(true);
    }


    /**
     * Only one listener is kept, so a second call replaces the first.
     */
    public void addOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public interface OnConfirmClickListener {

        void onSaveClick();
    }
}

package com.brilelin.atakeoff.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brilelin.atakeoff.R;

/**
 * Guide shown after a marketing material has been saved: the material is in the album, continue
 * in WeChat to share it. "继续" reports to the listener (which opens WeChat); "取消" closes.
 */
public class MaterialShareDialog extends Dialog implements View.OnClickListener {

    private OnShareContinueListener onShareContinueListener;
    private TextView tvContent;

    public MaterialShareDialog(@NonNull Context context) {
        super(context, R.style.DialogStyleBottom);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_material_share, null);
        tvContent = inflate.findViewById(R.id.tv_material_share_content);
        inflate.findViewById(R.id.tv_material_share_cancel).setOnClickListener(this);
        inflate.findViewById(R.id.tv_material_share_continue).setOnClickListener(this);
        setContentView(inflate);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
    }

    /**
     * @param type 1 = a video was saved; anything else = images were saved
     */
    public void showDialog(int type) {
        if (type == 1) {
            tvContent.setText("视频已保存到相册，打开微信选择该视频即可分享");
        } else {
            tvContent.setText("图片已保存到相册，打开微信选择图片即可分享");
        }
        show();
    }

    public void addOnShareContinueListener(OnShareContinueListener onShareContinueListener) {
        this.onShareContinueListener = onShareContinueListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_material_share_continue:
                if (onShareContinueListener != null) {
                    onShareContinueListener.onShareContinue();
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_material_share_cancel:
            default:
                dismiss();
                break;
        }
    }

    public interface OnShareContinueListener {
        void onShareContinue();
    }
}

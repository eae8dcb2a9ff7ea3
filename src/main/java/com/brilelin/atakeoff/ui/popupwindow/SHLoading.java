/*
 * Full-screen loading dialog with the loadingDialog style, whose content is the inflated
 * sh_loading layout. Its cover layout is public so callers can reach it after construction.
 */
package com.brilelin.atakeoff.ui.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.brilelin.atakeoff.R;

public class SHLoading extends Dialog {

    private CircularProgressView progressView;
    public LinearLayout llCover;

    public SHLoading(Context context) {
        super(context, R.style.loadingDialog);
        View view = View.inflate(context, R.layout.sh_loading, null);
        llCover = view.findViewById(R.id.ll_cover);
        // 拦截遮罩层的点击
        llCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        setContentView(view);
    }
}

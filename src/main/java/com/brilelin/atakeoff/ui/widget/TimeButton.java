/*
 * Countdown that drives a TextView. Each tick disables the view and shows the remaining whole
 * seconds on a gray background, and finishing restores the prompt text, the background and
 * clickability. A null TextView makes ticks and finish do nothing, so the two-argument constructor
 * needs setTextview before start.
 */
package com.brilelin.atakeoff.ui.widget;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.widget.TextView;

import com.brilelin.atakeoff.R;

/**
 * 描述：倒计时按钮
 */

public class TimeButton extends CountDownTimer {

    TextView textview;

    public TimeButton(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public TimeButton(TextView textview, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textview = textview;
    }

    public void setTextview(TextView textview) {
        this.textview = textview;

    }
    @Override
    public void onTick(long millisUntilFinished) {
        if (textview == null) {
            return;
        }
        textview.setClickable(false);
        // Integer division truncates, so 59500 ms shows as 59s.
        textview.setText(millisUntilFinished / 1000 + "s");//设置倒计时时间
        textview.setBackgroundResource(R.drawable.selector_circular_fill_gray);
        SpannableString spannableString = new SpannableString(textview.getText().toString());//获取按钮上的文字

        textview.setText(spannableString);
    }

    @Override
    public void onFinish() {
        if (textview == null) {
            return;
        }
        textview.setText("获取验证码");
        textview.setClickable(true);
        textview.setBackgroundResource(R.drawable.shape_round_rad_solid);
        cancel();
    }
}

/*
 * Runs the launch screen. It clears the stored location values, checks the network, and requests
 * launch info while a 4-second timeout message waits on the handler. If the reply asks for a
 * splash, the timeout is swapped for a countdown that ticks once a second. When the timeout fires,
 * the countdown ends, or skip is tapped, whereTogo chooses MainActivity or WelcomeActivity and
 * closes this screen. The handler's TIMEOUT and TIMEDOWN messages and timeDownSecond are the state
 * that decides when navigation happens.
 */
package com.brilelin.atakeoff.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseActivity;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.helps.SignMarkJumpHelper;
import com.brilelin.atakeoff.common.util.GsonUtils;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.data.entity.LaunchInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动页
 */
public class StartActivity extends BaseActivity {
    private static final String TAG = "StartActivity";
    @BindView(R.id.ivStartImg_activity_start) ImageView ivStartImg;//启动图
    @BindView(R.id.tv_time_down) TextView tvTimeDown;//倒计时

    /**
     * Holds -1 until a countdown starts; it is set to 0 when the splash image opens its detail,
     * which is how onResume knows to move on when the user returns.
     */
    private int timeDownSecond = -1;
    private final int TIMEDOWN = 1001, TIMEOUT = 1002;
    private LaunchInfo.DataBean dataBean;


    @OnClick({R.id.ivStartImg_activity_start, R.id.tv_time_down})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ivStartImg_activity_start://详情
                if (dataBean == null) {
                    return;
                }

                // Setting the count to 0 and removing TIMEDOWN stops the countdown from navigating
                // while the detail screen is open.
                if (dataBean.getIsShow() == 1) {
                    String url = Constants.getWebUrl(dataBean.getDetailUrl());
                    timeDownSecond = 0;
                    handler.removeMessages(TIMEDOWN);
                    SignMarkJumpHelper.goSignMark(dataBean.getSignId(), dataBean.getMarkId(),url,"");
                }
                break;
            case R.id.tv_time_down://跳过
                whereTogo();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIMEDOWN:

                    // With a count of 3, ticks show 2, 1 and 0 one second apart, and the tick that
                    // reaches 0 calls whereTogo.
                    timeDownSecond--;
                    tvTimeDown.setText(getString(R.string.continue_page_d,timeDownSecond));
                    if (timeDownSecond <= 0) {
                        whereTogo();
                    } else {
                        handler.sendEmptyMessageDelayed(TIMEDOWN, 1000);
                    }
                    break;
                // Arrives 4 seconds after initContent unless onSuccess removed it first.
                case TIMEOUT:
                    whereTogo();
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() { }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_start;
    }

    @Override
    protected void init() {
        BarUtils.transparentStatusBar(this);
        // Stored location values are reset to empty strings on every launch.
        SPUtils.getInstance().put("longitude","");
        SPUtils.getInstance().put("latitude","");
        SPUtils.getInstance().put("addr_str","");
        SPUtils.getInstance().put("location_province","");
        SPUtils.getInstance().put("location_city","");

        netWorkStatus();
    }

    private void netWorkStatus() {
        // When offline, the dialog cannot be dismissed without a button. The positive button opens
        // system settings without requesting content, and onRestart retries after the user
        // returns. The neutral button continues to initContent anyway.
        if (!NetworkUtils.isConnected()) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.hint_not_net))
                    .setMessage(getString(R.string.setting_net));
            alertDialog.setPositiveButton(getString(R.string.dialog_positive),new DialogInterface.OnClickListener() {

                @Override public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent("android.settings.SETTINGS");
                    startActivity(intent);

                    dialogInterface.cancel();

                }
            })
                    .setNeutralButton(getString(R.string.dialog_negative),new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            initContent();
                        }
                    });
            AlertDialog alert = alertDialog.show();
            alert.setCanceledOnTouchOutside(false);
            alert.setCancelable(false);
        } else {
            initContent();
        }
    }

    public void initContent(){
        // The timeout is queued before the request so the app still moves on if no reply ever
        // arrives.
        handler.sendEmptyMessageDelayed(TIMEOUT, 4000);

        // Sends an empty parameter map; callbackRecom handles the reply.
        HashMap<String, String> params = new HashMap<>(16);
        HttpUtil.sendHttpPostCache(mActivity, Api.API_LAUNCH_INFO, params, 60, callbackRecom);
    }

    private void whereTogo() {
        // The two version codes differ on a first run or after the app version changes, and in
        // that case the welcome screen opens.
        if (SPUtils.getInstance().getInt("app_version_code") == AppUtils.getAppVersionCode()) {
            openActivityThenKill(MainActivity.class);
        } else {
            openActivityThenKill(WelcomeActivity.class);
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // Only the detail-tap path leaves dataBean set and the count at 0, so returning from that
        // detail continues to the next screen.
        if (dataBean != null && timeDownSecond == 0) {
            whereTogo();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rechecks the network 4 seconds after a restart, but only when no timeout or countdown is
        // pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only when the content was not asked for yet (the user went to the settings).
                if (!handler.hasMessages(TIMEOUT) && !handler.hasMessages(TIMEDOWN)) {
                    netWorkStatus();
                }
            }
        }, 4000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages keeps whereTogo from running after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 启动图
     */
    private HttpCallback callbackRecom = new HttpCallback() {

        @Override
        public void onSuccess(String result) {
            // The reply is ignored when the countdown view is null.
            if (tvTimeDown==null){
                return;
            }
            LogUtils.d(TAG, "onSuccess: " + result);
            LaunchInfo info = GsonUtils.jsonToBean(result, LaunchInfo.class);

            dataBean = info.getData();
            // With no splash to show, the skip text is hidden and the pending TIMEOUT still moves
            // the app on.
            if (dataBean == null || dataBean.getIsShow() != 1) {
                tvTimeDown.setVisibility(View.GONE);
            } else {
                // A count of 0 or less shows no text, yet TIMEDOWN is still sent: after one second
                // the count becomes -1 and whereTogo runs.
                timeDownSecond = info.getData().getTimeNum();
                if (timeDownSecond > 0) {//倒计时
                    tvTimeDown.setVisibility(View.VISIBLE);
                    tvTimeDown.setText(getResources().getString(R.string.continue_page_d,timeDownSecond));
                    tvTimeDown.setAlpha(0.9f);
                }
                //图片
                ImageDisplayUtil.display(context,Constants.getImageUrl(dataBean.getImgUrl()), ivStartImg);

                // Swaps the fixed timeout for the countdown so that navigation waits for the
                // server's count.
                handler.removeMessages(TIMEOUT);
                handler.sendEmptyMessageDelayed(TIMEDOWN, 1000);
            }
        }

        // A failed request does nothing here; the pending TIMEOUT still moves the app on.
        @Override
        public void onFail(int errorNo, String strMsg) {
        }

        @Override
        public void onFinished() {
        }
    };
}

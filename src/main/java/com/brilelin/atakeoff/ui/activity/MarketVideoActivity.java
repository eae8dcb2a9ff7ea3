/*
 * Plays one video with TXVodPlayer and lets the user save it for sharing. init reads the extras,
 * sets the orientation and starts playback. onPlayEvent reacts to the player's events, and the
 * lifecycle methods pause, resume and stop the player. Each of those checks for a null player,
 * because init may return before creating one. shareVideo opens the share popup, either choice
 * starts the download, and onShareContinue opens the launcher activity of package com.tencent.mm.
 */
package com.brilelin.atakeoff.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseActivity;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.util.BitmapUtils;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.ui.widget.MaterialShareDialog;
import com.brilelin.atakeoff.ui.widget.ShareWXPop;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * Plays one marketing video full screen. Extras: "videoUrl" (full URL) and "orientation" (1 =
 * portrait video, anything else = landscape), which sets the screen orientation. The cover stays
 * until the first frame is shown. Sharing works as in MarketingFragment: the video is downloaded
 * to Constants.FILE_PATH, and a dialog then leads on to WeChat.
 */
public class MarketVideoActivity extends BaseActivity implements ITXVodPlayListener, ShareWXPop.OnItemClickListener,
        MaterialShareDialog.OnShareContinueListener {

    @BindView(R.id.video_view)
    TXCloudVideoView videoView;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.rootView)
    RelativeLayout rootView;

    /**
     * Null when videoUrl is empty, because init returns before creating the player. Every later
     * use checks for null.
     */
    private TXVodPlayer vodPlayer;
    private String videoUrl;
    /**
     * Created on the first share and reused afterwards.
     */
    private ShareWXPop shareWXPop;
    /**
     * The dialog from the latest finished download. It is kept so onShareContinue and onDestroy
     * can dismiss it.
     */
    private MaterialShareDialog dialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_market_video;
    }

    @Override
    protected void init() {
        videoUrl = getIntent().getStringExtra("videoUrl");
        // A missing extra counts as 1, which gives portrait.
        int orientation = getIntent().getIntExtra("orientation", 1);
        // The orientation is set before the URL check, so even an empty URL leaves the screen in
        // the requested orientation.
        setRequestedOrientation(orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.showShort("视频地址为空!");
            return;
        }
        vodPlayer = new TXVodPlayer(this);
        vodPlayer.setPlayerView(videoView);
        vodPlayer.setVodListener(this);
        // A non-zero return means playback did not start. Only a toast is shown, and the player
        // stays set, so later lifecycle calls still reach it.
        if (vodPlayer.startPlay(videoUrl) != 0) {
            ToastUtils.showShort("视频播放失败!");
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // Only two events are acted on: the first key frame hides the cover, and a network
        // disconnect shows the failure toast. All other events are ignored.
        if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            ivCover.setVisibility(View.GONE);
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            ToastUtils.showShort("视频播放失败!");
        }
    }

    /**
     * Network status reports are received but not used.
     */
    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }

    /**
     * Stops the player before finishing, so playback does not go on while the activity closes.
     */
    public void onCloseVideo() {
        if (vodPlayer != null) {
            vodPlayer.stopPlay(true);
        }
        finish();
    }

    public void shareVideo() {
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.showShort("视频地址为空!");
            return;
        }
        // The popup is created lazily. The isShowing check keeps a second tap from showing it
        // twice.
        if (shareWXPop == null) {
            shareWXPop = new ShareWXPop(this);
            shareWXPop.setOnItemClickListener(this);
        }
        if (!shareWXPop.isShowing()) {
            shareWXPop.show(rootView);
        }
    }

    @Override
    public void onWeinxin() {
        // Both choices behave the same way: the popup closes and the video is downloaded, and
        // which choice was made is not kept.
        shareWXPop.dismiss();
        downLoadVideo();
    }

    @Override
    public void onWxmoment() {
        shareWXPop.dismiss();
        downLoadVideo();
    }

    /**
     * WeChat cannot take the video from an app, so it is saved to the album first and the user
     * picks it there.
     */
    private void downLoadVideo() {
        ToastUtils.showShort("视频正在下载!");
        showLodingDialog();
        // The file is named after the current time to the millisecond: 17 digits followed by .mp4.
        String fileName = TimeUtils.getNowString(new SimpleDateFormat("yyyyMMddHHmmssSSS")) + ".mp4";
        HttpUtil.downLoadFile(mActivity, videoUrl, Constants.FILE_PATH, fileName, new HttpCallback() {
            @Override
            public void onSuccess(String message, Object response) {
                File file = (File) response;
                ToastUtils.showShort(message + ",视频已保存至 " + file.getAbsolutePath());
                BitmapUtils.getUri(mActivity, file, true);
                // The share dialog is shown only when isOnPauseBefore is true. Otherwise the
                // download ends with the toast alone.
                if (!isOnPauseBefore) {
                    return;
                }
                // A dialog that is already on screen is left as it is, so repeated downloads do
                // not stack dialogs.
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new MaterialShareDialog(mActivity);
                    dialog.addOnShareContinueListener(MarketVideoActivity.this);
                    dialog.showDialog(1);
                }
            }

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(int code, String message) {
                // The error code and server message are dropped, and a fixed toast is shown
                // instead.
                ToastUtils.showShort("视频下载失败!");
            }

            @Override
            public void onFinished() {
                // Closes the loading dialog that downLoadVideo opened before the request.
                dissmissDialog();
            }
        });
    }

    @Override
    public void onShareContinue() {
        if (dialog != null) {
            dialog.dismiss();
        }
        try {
            // Starts the main launcher activity of package com.tencent.mm in a new task. If that
            // component is absent, startActivity throws ActivityNotFoundException, which is caught
            // below.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (vodPlayer != null) {
            vodPlayer.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (vodPlayer != null) {
            vodPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is destroyed, so no dialog window stays
        // attached to a destroyed activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (vodPlayer != null) {
            vodPlayer.stopPlay(true);
        }
        // videoView is released without a check, because it is bound from the layout even when no
        // player was created.
        videoView.onDestroy();
        super.onDestroy();
    }
}

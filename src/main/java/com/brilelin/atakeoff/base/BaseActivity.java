package com.brilelin.atakeoff.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.EventBusManager;
import com.brilelin.atakeoff.ui.popupwindow.SHLoading;

/**
 * onCreate sets the layout, the context fields and the view bindings, then runs init() and
 * setListeners() in that order. isOnPauseBefore is true from onCreate/onResume until onPause;
 * HTTP callbacks touch the screen only while it is true. EventBus registration is left to the
 * subclasses (only those with @Subscribe methods register).
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected Context mContext;
    protected Activity mActivity;
    /**
     * True while the activity is before onPause, i.e. still in front.
     */
    protected boolean isOnPauseBefore;
    private SHLoading scLoding;

    protected abstract int getLayoutID();

    protected abstract void init();

    protected void setListeners() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());
        context = this;
        mContext = this;
        mActivity = this;
        ButterKnife.bind(this);
        // Set before init(), so results served synchronously from the cache are not dropped.
        isOnPauseBefore = true;
        init();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnPauseBefore = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnPauseBefore = false;
    }

    @Override
    protected void onDestroy() {
        isOnPauseBefore = false;
        dissmissDialog();
        if (EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Shows the one lazily created loading dialog. Safe to call from any thread and while it is
     * already showing.
     */
    public void showLodingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (scLoding == null) {
                    scLoding = new SHLoading(BaseActivity.this);
                    scLoding.setCancelable(true);
                    scLoding.setCanceledOnTouchOutside(false);
                }
                if (!scLoding.isShowing()) {
                    scLoding.show();
                }
            }
        });
    }

    /**
     * Dismisses the loading dialog if it is showing; a no-op otherwise.
     */
    public void dissmissDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (scLoding != null && scLoding.isShowing()) {
                    try {
                        scLoding.dismiss();
                    } catch (Exception e) {
                        LogUtils.e(e.getMessage());
                    }
                }
            }
        });
    }

    public void start(Class<?> clazz) {
        start(new Intent(this, clazz));
    }

    public void start(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        start(intent);
    }

    /**
     * Starts the activity with the forward transition. This activity stays open.
     */
    public void start(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.anim_translate_right_to_left_enter, R.anim.anim_translate_right_to_left_exit);
    }

    public void openActivity(Class<?> clazz) {
        start(clazz);
    }

    public void openActivity(Class<?> clazz, Bundle bundle) {
        start(clazz, bundle);
    }

    /**
     * Starts the activity, then finishes this one.
     */
    public void openActivityThenKill(Class<?> clazz) {
        start(clazz);
        finish();
    }

    public void openActivityThenKill(Class<?> clazz, Bundle bundle) {
        start(clazz, bundle);
        finish();
    }

    /**
     * Closes this screen with the back transition.
     */
    public void cloes() {
        finish();
        overridePendingTransition(R.anim.anim_translate_left_to_right_enter, R.anim.anim_translate_left_to_right_exit);
    }
}

package com.brilelin.atakeoff.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.ui.popupwindow.SHLoading;

/**
 * onCreateView inflates getLayoutID(), binds the views, then runs init(), setListeners() and
 * loadData(). isOnDestroyBefore is true while the view exists (from onCreateView until
 * onDestroyView); HTTP callbacks touch the views only while it is true. EventBus registration is
 * left to the subclasses.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * True while the fragment's view exists.
     */
    protected boolean isOnDestroyBefore;
    private Unbinder unbinder;
    private SHLoading scLoding;

    protected abstract int getLayoutID();

    protected abstract void init();

    protected abstract void loadData();

    protected void setListeners() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutID(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Set before init(), so results served synchronously from the cache are not dropped.
        isOnDestroyBefore = true;
        init();
        setListeners();
        loadData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        isOnDestroyBefore = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isOnDestroyBefore = false;
        dissmissDialog();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Shows the fragment's loading dialog (one per fragment, created lazily on the host activity).
     */
    public void showLodingDialog() {
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (scLoding == null) {
                    scLoding = new SHLoading(activity);
                    scLoding.setCancelable(true);
                    scLoding.setCanceledOnTouchOutside(false);
                }
                if (!scLoding.isShowing() && !activity.isFinishing()) {
                    scLoding.show();
                }
            }
        });
    }

    /**
     * Dismisses the loading dialog if it is showing; a no-op otherwise.
     */
    public void dissmissDialog() {
        if (scLoding != null && scLoding.isShowing()) {
            try {
                scLoding.dismiss();
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }
    }

    public void start(Class<?> clazz) {
        if (getActivity() == null) {
            return;
        }
        start(new Intent(getActivity(), clazz));
    }

    public void start(Class<?> clazz, Bundle bundle) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        start(intent);
    }

    /**
     * Starts the activity from the host with the forward transition.
     */
    public void start(Intent intent) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_translate_right_to_left_enter, R.anim.anim_translate_right_to_left_exit);
    }
}

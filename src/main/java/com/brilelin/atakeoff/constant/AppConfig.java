package com.brilelin.atakeoff.constant;

import com.brilelin.atakeoff.R;

/**
 * App-wide settings.
 */
public class AppConfig {

    /**
     * Colour resource ids of the pull-to-refresh spinner (SwipeRefreshLayout.setColorSchemeResources).
     */
    public static final int[] colors = {R.color.colorPrimary, R.color.btn_red_normal, R.color.colorAccent};
}

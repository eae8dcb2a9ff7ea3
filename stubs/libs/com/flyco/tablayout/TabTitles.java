/* Plain stand-in for FlycoTabLayout (a library no registry serves here): the title views both tab strips share. */
package com.flyco.tablayout;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

final class TabTitles {

    static final int SELECT_COLOR = 0xFFF73B37;
    static final int UNSELECT_COLOR = 0xFF666666;

    private TabTitles() {
    }

    static TextView newTitle(Context context, CharSequence title) {
        TextView tv = new TextView(context);
        tv.setText(title == null ? "" : title);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }
}

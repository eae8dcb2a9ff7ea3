/*
 * Stand-in for AndroidPicker (cn.qqtheme.framework), not served by any registry here: the
 * year-month-day DatePicker, a dialog around the framework DatePicker within the set range. OK
 * reports the date as zero-padded strings ("2019", "03", "07").
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {

    /** Marker for the pick listeners. */
    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final Activity activity;
    /** Months are 1-based here, as the callers pass them. */
    private int[] rangeStart;
    private int[] rangeEnd;
    private OnDatePickListener listener;

    public DatePicker(Activity activity) {
        this.activity = activity;
    }

    public void setRangeStart(int year, int month, int day) {
        rangeStart = new int[]{year, month, day};
    }

    public void setRangeEnd(int year, int month, int day) {
        rangeEnd = new int[]{year, month, day};
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike AndroidPicker, which shows its own wheel popup, this stub puts the platform
     * DatePicker into an AlertDialog, preset to the range end when one is set and to today
     * otherwise.
     */
    public void show() {
        final android.widget.DatePicker picker = new android.widget.DatePicker(activity);
        Calendar selected = Calendar.getInstance();
        if (rangeEnd != null) {
            long end = millis(rangeEnd);
            picker.setMaxDate(end);
            selected.setTimeInMillis(end);
        }
        if (rangeStart != null) {
            picker.setMinDate(millis(rangeStart));
        }
        picker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH),
                selected.get(Calendar.DAY_OF_MONTH));
        new AlertDialog.Builder(activity)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a year-month-day listener is called back; any other kind of
                        // listener gets nothing when OK is pressed.
                        if (listener instanceof OnYearMonthDayPickListener) {
                            ((OnYearMonthDayPickListener) listener).onDatePicked(
                                    String.valueOf(picker.getYear()),
                                    String.format(Locale.US, "%02d", picker.getMonth() + 1),
                                    String.format(Locale.US, "%02d", picker.getDayOfMonth()));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static long millis(int[] ymd) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(ymd[0], ymd[1] - 1, ymd[2]);
        return c.getTimeInMillis();
    }
}

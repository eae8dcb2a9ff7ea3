/* Plain stand-in for the wheel-picker module's three-column address picker (a module no registry serves here):
 * a bottom dialog with a cancel/confirm bar over three framework NumberPickers (province, city, county) that
 * follow each other; confirm hands the picked entities (county null when there is none) to the listener. */
package com.qt.wheelpicker.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brilelin.atakeoff.data.entity.NewArea;
import com.brilelin.atakeoff.data.entity.NewCity;
import com.brilelin.atakeoff.data.entity.NewCounty;
import com.brilelin.atakeoff.data.entity.NewProvince;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewAddressPicker {

    public interface OnAddressPickListener {

        void onAddressPicked(NewProvince province, NewCity city, NewCounty county);
    }

    private final Activity activity;
    private final ArrayList<NewProvince> provinces;
    private OnAddressPickListener listener;
    private boolean hideProvince;
    private boolean hideCounty;
    private int topLineColor = 0xFFDDDDDD;
    private int submitTextColor = 0xFFFFFFFF;
    private int cancelTextColor = 0xFF333333;
    private int dividerColor = 0xFFDDDDDD;
    private int textFocusColor = 0xFF333333;
    private int textNormalColor = 0xFF999999;
    private int animationStyle;
    private float[] columnWeights = {1f, 1f, 1f};
    private int provinceIndex, cityIndex, countyIndex;

    private Dialog dialog;
    private NumberPicker provincePicker, cityPicker, countyPicker;

    public NewAddressPicker(Activity activity, ArrayList<NewProvince> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setTextColor(int focusColor, int normalColor) {
        this.textFocusColor = focusColor;
        this.textNormalColor = normalColor;
    }

    /** A window animation style for the dialog. */
    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public void setColumnWeight(float provinceWeight, float cityWeight, float countyWeight) {
        columnWeights = new float[]{provinceWeight, cityWeight, countyWeight};
    }

    /** Selects by name; a name that is empty or not found selects the first item. */
    public void setSelectedItem(String province, String city, String county) {
        provinceIndex = indexOf(provinces, province);
        cityIndex = indexOf(citiesOf(provinceIndex), city);
        countyIndex = indexOf(countiesOf(provinceIndex, cityIndex), county);
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog == null) {
            dialog = buildDialog();
        }
        // The list may have been refilled since the last show, so the columns are filled again.
        if (provinceIndex >= provinces.size()) {
            provinceIndex = 0;
        }
        fillProvinces();
        dialog.show();
    }

    private Dialog buildDialog() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(dp(12), 0, dp(12), 0);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setTextColor(cancelTextColor);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cancel.setPadding(dp(8), dp(6), dp(8), dp(6));
        bar.addView(cancel);
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1f));
        TextView submit = new TextView(activity);
        submit.setText("确定");
        submit.setTextColor(submitTextColor);
        submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        submit.setPadding(dp(14), dp(6), dp(14), dp(6));
        GradientDrawable submitBg = new GradientDrawable();
        submitBg.setColor(0xFFF73B37);
        submitBg.setCornerRadius(dp(4));
        submit.setBackground(submitBg);
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        View topLine = new View(activity);
        topLine.setBackgroundColor(topLineColor);
        root.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout columns = new LinearLayout(activity);
        columns.setPadding(0, dp(8), 0, dp(8));
        provincePicker = newColumn(columns, columnWeights[0], hideProvince, false);
        cityPicker = newColumn(columns, columnWeights[1], false, !hideProvince);
        countyPicker = newColumn(columns, columnWeights[2], hideCounty, true);
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                provinceIndex = newVal;
                cityIndex = 0;
                countyIndex = 0;
                fillCities();
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                cityIndex = newVal;
                countyIndex = 0;
                fillCounties();
            }
        });
        countyPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                countyIndex = newVal;
            }
        });

        final Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(root);
        Window window = d.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (animationStyle != 0) {
            window.setWindowAnimations(animationStyle);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                onSubmit();
            }
        });
        return d;
    }

    private NumberPicker newColumn(LinearLayout columns, float weight, boolean hidden, boolean lineBefore) {
        if (lineBefore && !hidden) {
            View line = new View(activity);
            line.setBackgroundColor(dividerColor);
            columns.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        NumberPicker picker = new NumberPicker(activity);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(textNormalColor);
        }
        // The item in the middle is the picker's own EditText; it carries the focus colour.
        for (int i = 0; i < picker.getChildCount(); i++) {
            if (picker.getChildAt(i) instanceof EditText) {
                ((EditText) picker.getChildAt(i)).setTextColor(textFocusColor);
            }
        }
        picker.setVisibility(hidden ? View.GONE : View.VISIBLE);
        columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return picker;
    }

    private void fillProvinces() {
        fillColumn(provincePicker, provinces, provinceIndex);
        List<NewCity> cities = citiesOf(provinceIndex);
        if (cityIndex >= cities.size()) {
            cityIndex = 0;
        }
        fillCities();
    }

    private void fillCities() {
        fillColumn(cityPicker, citiesOf(provinceIndex), cityIndex);
        if (countyIndex >= countiesOf(provinceIndex, cityIndex).size()) {
            countyIndex = 0;
        }
        fillCounties();
    }

    private void fillCounties() {
        fillColumn(countyPicker, countiesOf(provinceIndex, cityIndex), countyIndex);
    }

    /** An empty list shows a single blank row. */
    private static void fillColumn(NumberPicker picker, List<? extends NewArea> items, int selected) {
        String[] names = new String[Math.max(1, items.size())];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            String name = items.get(i).getAreaName();
            names[i] = name == null ? "" : name;
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(selected);
    }

    private void onSubmit() {
        if (listener == null || provinceIndex >= provinces.size()) {
            return;
        }
        List<NewCity> cities = citiesOf(provinceIndex);
        NewCity city = cityIndex < cities.size() ? cities.get(cityIndex) : null;
        List<NewCounty> counties = countiesOf(provinceIndex, cityIndex);
        NewCounty county = !hideCounty && countyIndex < counties.size() ? counties.get(countyIndex) : null;
        listener.onAddressPicked(provinces.get(provinceIndex), city, county);
    }

    private List<NewCity> citiesOf(int provinceIndex) {
        if (provinceIndex >= provinces.size() || provinces.get(provinceIndex).getCities() == null) {
            return Collections.emptyList();
        }
        return provinces.get(provinceIndex).getCities();
    }

    private List<NewCounty> countiesOf(int provinceIndex, int cityIndex) {
        List<NewCity> cities = citiesOf(provinceIndex);
        if (cityIndex >= cities.size() || cities.get(cityIndex).getCounties() == null) {
            return Collections.emptyList();
        }
        return cities.get(cityIndex).getCounties();
    }

    private static int indexOf(List<? extends NewArea> items, String name) {
        for (int i = 0; name != null && !name.isEmpty() && i < items.size(); i++) {
            if (name.equals(items.get(i).getAreaName())) {
                return i;
            }
        }
        return 0;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}

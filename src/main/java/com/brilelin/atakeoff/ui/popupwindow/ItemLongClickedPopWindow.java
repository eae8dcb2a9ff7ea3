/*
 * Builds a popup whose content layout is chosen by the type code passed to the constructor, with
 * the width and height supplied by the caller. Type 5 inflates item_longclicked_text and type 6
 * inflates item_promotion_rules_text. Any other type inflates nothing, which leaves the content
 * view null. Callers reach views inside the chosen layout through getView to fill them in or
 * attach listeners.
 */
package com.brilelin.atakeoff.ui.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.brilelin.atakeoff.R;

/**
 * ItemLongClickedPopWindow
 */
public class ItemLongClickedPopWindow extends PopupWindow {
    public static final int FAVORITES_ITEM_POPUPWINDOW = 0;
    public static final int FAVORITES_VIEW_POPUPWINDOW = 1;
    public static final int HISTORY_ITEM_POPUPWINDOW   = 3;
    public static final int HISTORY_VIEW_POPUPWINDOW   = 4;
    public static final int IMAGE_VIEW_POPUPWINDOW = 5;
    /**
     * This shares the value 6 with PROMOTION_RULES, so passing either constant selects the
     * promotion-rules layout.
     */
    public static final int ACHOR_VIEW_POPUPWINDOW = 6;
    public static final int PROMOTION_RULES = 6;
    private LayoutInflater itemLongClickedPopWindowInflater;
    private View           itemLongClickedPopWindowView;
    private int type;
    private Context context;

    public ItemLongClickedPopWindow(Context context, int type, int width, int hight) {
        super(context);
        this.context = context;
        this.type = type;
        // Must run before setContentView, because it is what assigns the view that becomes the
        // content.
        initTab();
        setWidth(width);
        setHeight(hight);
        setContentView(itemLongClickedPopWindowView);
        setOutsideTouchable(true);// 设置非PopupWindow区域可触摸
        setFocusable(true);//设置popwindow能获得焦点
    }


    private void initTab() {
        itemLongClickedPopWindowInflater = LayoutInflater.from(context);
        switch (type) {
            case IMAGE_VIEW_POPUPWINDOW:
                itemLongClickedPopWindowView = itemLongClickedPopWindowInflater.inflate(R.layout.item_longclicked_text, null);
                break;
            case PROMOTION_RULES:
                itemLongClickedPopWindowView = itemLongClickedPopWindowInflater.inflate(R.layout.item_promotion_rules_text, null);
                break;
        }

    }

    /**
     * Searches only the layout inflated for this popup's type, so the ids passed here must exist
     * in that layout.
     */
    public View getView(int id) {
        return itemLongClickedPopWindowView.findViewById(id);
    }


    public void setListener() {

    }
}

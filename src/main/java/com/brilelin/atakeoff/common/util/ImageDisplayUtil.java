package com.brilelin.atakeoff.common.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide image loading. An empty address shows the placeholder; nothing is loaded for an activity
 * that is already destroyed (late callbacks). Images are not cross-faded, so round and circle
 * ImageViews work.
 */
public class ImageDisplayUtil {

    public static void display(Context context, String url, ImageView imageView, int placeholder) {
        if (imageView == null || isGone(context)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).dontAnimate().into(imageView);
    }

    public static void display(Context context, String url, ImageView imageView) {
        if (imageView == null || isGone(context) || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }

    public static void display(Context context, Uri uri, ImageView imageView, int placeholder) {
        if (imageView == null || isGone(context)) {
            return;
        }
        if (uri == null) {
            imageView.setImageResource(placeholder);
            return;
        }
        Glide.with(context).load(uri).placeholder(placeholder).error(placeholder).dontAnimate().into(imageView);
    }

    /**
     * A bottom-tab icon from the server; the local drawable stays as placeholder and error image.
     */
    public static void bindTabImg(Context context, String url, ImageView imageView, int placeholder) {
        display(context, url, imageView, placeholder);
    }

    private static boolean isGone(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}

package com.brilelin.atakeoff.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UriUtils;
import com.brilelin.atakeoff.constant.Constants;
import com.github.yoojia.qrcode.qrcode.QRCodeEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * QR codes, view snapshots and saving images into Constants.FILE_PATH.
 */
public class BitmapUtils {

    private static final int QR_SIZE = 500;
    /**
     * Keeps file names apart when several images are saved within one millisecond.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();

    /**
     * A 500 x 500 QR code of content with logo (if any) drawn in the middle at a fifth of the
     * width; null for empty content.
     */
    public static Bitmap qrCreate(Context context, String content, Bitmap logo) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Bitmap qr = new QRCodeEncoder.Builder()
                .width(QR_SIZE)
                .height(QR_SIZE)
                .paddingPx(0)
                .marginPt(2)
                .build()
                .encode(content);
        if (qr == null || logo == null || logo.getWidth() <= 0 || logo.getHeight() <= 0) {
            return qr;
        }
        Bitmap result = qr.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        int size = result.getWidth() / 5;
        int left = (result.getWidth() - size) / 2;
        int top = (result.getHeight() - size) / 2;
        canvas.drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
        return result;
    }

    /**
     * Draws view into a new bitmap. A view that has never been laid out (inflated without parent)
     * is first measured at its own size, or the screen width when it has none, and laid out.
     * Null when the view has no size.
     */
    public static Bitmap loadBitmapFromView(View view) {
        if (view == null) {
            return null;
        }
        try {
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                int screenWidth = ScreenUtils.getScreenWidth();
                int widthSpec;
                if (lp != null && lp.width > 0) {
                    widthSpec = View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY);
                } else if (lp != null && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST);
                } else {
                    widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
                }
                int heightSpec = lp != null && lp.height > 0
                        ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(widthSpec, heightSpec);
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            }
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            return null;
        }
    }

    /**
     * Saves the bitmap as a PNG in Constants.FILE_PATH and returns a shareable Uri, or null.
     */
    public static Uri saveImagePhoto(Context context, Bitmap bitmap) {
        File file = save(bitmap);
        return file == null ? null : getUri(context, file, false);
    }

    /**
     * Like saveImagePhoto, and also adds the image to the gallery.
     */
    public static Uri saveImageSD(Context context, Bitmap bitmap) {
        File file = save(bitmap);
        return file == null ? null : getUri(context, file, true);
    }

    /**
     * A Uri other apps can read (the utilcode FileProvider, else a file Uri); when
     * notifyGallery is true the file is also handed to the media scanner.
     */
    public static Uri getUri(Context context, File file, boolean notifyGallery) {
        if (file == null) {
            return null;
        }
        if (notifyGallery && context != null) {
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
        }
        try {
            Uri uri = UriUtils.file2Uri(file);
            if (uri != null) {
                return uri;
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return Uri.fromFile(file);
    }

    private static File save(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(Constants.FILE_PATH);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + "_" + SEQ.incrementAndGet() + ".png");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file;
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}

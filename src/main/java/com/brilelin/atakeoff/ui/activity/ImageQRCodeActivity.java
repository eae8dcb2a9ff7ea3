/*
 * init reads the intent extras, shows a toast and finishes early when the image list is null or
 * empty, builds one QR bitmap that every page reuses, and sets a PagerAdapter that inflates a
 * fresh card per position. A long press stores the pressed page in longClickedPage and opens
 * DialogSaveImage. Its confirm callback onSaveClick renders that stored page to a bitmap and saves
 * it, so the save always reflects the last long-pressed card.
 */
package com.brilelin.atakeoff.ui.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseActivity;
import com.brilelin.atakeoff.common.util.BitmapUtils;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.ui.view.DialogSaveImage;
import com.brilelin.atakeoff.ui.widget.PhotoViewPager;
import com.github.yoojia.qrcode.qrcode.QRCodeEncoder;

import java.util.ArrayList;

/**
 * 带二维码的图片页: pages through the material images of one marketing row ("images", raw server
 * paths), opened at "position", each shown above the QR code of "qrCodeUrl" (the same card
 * MarketingFragment composes for sharing, include_qrcode_image). A tap closes the screen; a long
 * press offers to save the card shown as an image.
 */
public class ImageQRCodeActivity extends BaseActivity implements View.OnLongClickListener, DialogSaveImage.OnConfirmClickListener {

    private PhotoViewPager viewPager;
    /**
     * Rejected in init when null or empty before the adapter is set, so getCount and images.get in
     * the adapter work on a non-empty list.
     */
    private ArrayList<String> images;
    /**
     * Shared by every page; stays null for empty QR content, and pages then leave the QR view
     * without a bitmap.
     */
    private Bitmap qrBitmap;
    /**
     * Last long-pressed page; null until the first long press, which onSaveClick treats as a
     * failure.
     */
    private View longClickedPage;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_marketing_show_image;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void init() {
        viewPager = findViewById(R.id.viewPager);
        // Unchecked cast: a serializable extra of another type fails here with ClassCastException.
        images = (ArrayList<String>) getIntent().getSerializableExtra("images");
        // Defaults to 0 when absent; there is no bound check here, ViewPager clamps it, e.g.
        // position 5 with 3 images opens the third.
        int position = getIntent().getIntExtra("position", 0);
        if (images == null || images.size() == 0) {
            ToastUtils.showShort(R.string.loading_data_not);
            // The return is needed because finish does not stop init; without it the adapter would
            // be set on an empty list.
            finish();
            return;
        }
        // The extra goes through Constants.getImageUrl first, so the QR encodes the converted
        // address rather than the raw extra.
        qrBitmap = qrCreate(Constants.getImageUrl(getIntent().getStringExtra("qrCodeUrl")));
        viewPager.setAdapter(new ImagePageAdapter());
        viewPager.setCurrentItem(position);
    }

    /**
     * A 500×500 px QR code with no padding and a margin of 2, or null for empty content.
     */
    private Bitmap qrCreate(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Encoded once per init on the calling thread; every page reuses the result.
        return new QRCodeEncoder.Builder()
                .width(500)
                .height(500)
                .paddingPx(0)
                .marginPt(2)
                .build()
                .encode(url);
    }

    public class ImagePageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false and added below; passing true would return the
            // container instead of the page.
            View page = LayoutInflater.from(context).inflate(R.layout.include_qrcode_image, container, false);
            ImageView ivImage = page.findViewById(R.id.iv_goods_image);
            ImageView ivQrCode = page.findViewById(R.id.iv_qrCode);
            // Each image path also goes through Constants.getImageUrl, with img_bg_default as the
            // placeholder.
            ImageDisplayUtil.display(context, Constants.getImageUrl(images.get(position)), ivImage, R.drawable.img_bg_default);
            if (qrBitmap != null) {
                ivQrCode.setImageBitmap(qrBitmap);
            }
            // A tap closes the screen; a long press goes to onLongClick instead.
            page.setOnClickListener(v -> finish());
            page.setOnLongClickListener(ImageQRCodeActivity.this);
            // The page is both added to the container and returned as its key, which
            // isViewFromObject matches by identity.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object page) {
            // Pages are not recycled: a removed page is dropped and instantiateItem inflates a new
            // one.
            container.removeView((View) page);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        longClickedPage = view;
        DialogSaveImage dialog = new DialogSaveImage(mActivity);
        dialog.addOnConfirmClickListener(this);
        dialog.show();
        // Returning true consumes the press, so the tap listener's finish does not also run.
        return true;
    }

    /**
     * Saves the long-pressed card (image plus QR code), as drawn on screen, to the gallery.
     */
    @Override
    public void onSaveClick() {
        // A missing page or a failed capture leaves the Uri null, which skips saving and falls
        // through to the failure toast.
        Bitmap bitmap = longClickedPage == null ? null : BitmapUtils.loadBitmapFromView(longClickedPage);
        Uri uri = bitmap == null ? null : BitmapUtils.saveImageSD(mActivity, bitmap);
        if (uri != null) {
            // Success is judged only by a non-null Uri.
            ToastUtils.showShort("图片已保存到" + Constants.FILE_PATH);
        } else {
            ToastUtils.showShort("保存失败");
        }
    }
}

/*
 * Shows a list of image URIs from the launching intent in a swipeable pager, one zoomable
 * PhotoView per page, opened at the page index passed as "tab_index". If the list is null or
 * empty, the activity shows a toast and closes. Tapping a photo closes the screen. A long press
 * opens a save dialog, and confirming it shows a short toast and finishes.
 */
package com.brilelin.atakeoff.ui.activity;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseActivity;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.ui.view.DialogSaveImage;
import com.brilelin.atakeoff.ui.widget.PhotoViewPager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowTuoKeImageActivity extends BaseActivity implements View.OnLongClickListener, DialogSaveImage.OnConfirmClickListener {

    /**
     * Starting page; it stays 0 when the intent carries no "tab_index".
     */
    private int position = 0;
    private ArrayList<Uri> imgUriList;

    @BindView(R.id.viewPager) PhotoViewPager viewPager;

    @Override
    protected void init() {
        imgUriList = getIntent().getParcelableArrayListExtra("cover_url");
        position = getIntent().getIntExtra("tab_index", 0);
        // Returning right after finish is needed because the adapter's getCount would fail on a
        // null list.
        if (imgUriList == null || imgUriList.size() == 0){
            ToastUtils.showShort(R.string.loading_data_not);
            finish();
            return;
        }

        viewPager.setAdapter(new ImagePageAdapter());
        viewPager.setCurrentItem(position);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_show_tuo_ke_image;
    }

    /**
     * Reads the outer activity's imgUriList directly, so it relies on init having checked that the
     * list is non-null.
     */
    public class ImagePageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgUriList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new PhotoView is created for each page; pages are not reused here.
            PhotoView imageView = new PhotoView(context);

            ImageDisplayUtil.display(context, imgUriList.get(position),imageView, R.drawable.img_bg_default);
            // The page must be added to the container before it is returned, because the pager
            // only tracks the returned object.
            container.addView(imageView);

            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // Tapping the photo itself closes the whole viewer.
                    finish();
                }

                public void onOutsidePhotoTap() {

                }
            });

            // Every page shares the activity as its long-click handler.
            imageView.setOnLongClickListener(ShowTuoKeImageActivity.this);

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object image) {
            // Removes the same PhotoView that instantiateItem returned as the page object.
            container.removeView((View)image);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Plain identity works because instantiateItem returns the view itself as the key.
            return view == object;
        }
    }


    @Override
    public boolean onLongClick(View view) {
        // Opens a new dialog on each long press; the activity registers as its confirm listener
        // after showing it.
        DialogSaveImage dialog = new DialogSaveImage(mActivity);
        dialog.show();
        dialog.addOnConfirmClickListener(this);
        // Returning false reports the long click as not consumed.
        return false;
    }

    @Override
    public void onSaveClick() {
        ToastUtils.showShort("保存成功");
        finish();
    }
}

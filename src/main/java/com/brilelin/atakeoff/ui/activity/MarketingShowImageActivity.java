/*
 * Shows a list of image URIs in a swipeable pager, starts at a given page, and closes when an
 * image is tapped. init reads the URI list and the starting index from the launching intent. If
 * the list is missing or empty, it shows a toast and finishes before any adapter is set, so the
 * adapter can rely on a non-empty list. ImagePageAdapter creates one zoomable PhotoView per page
 * when the pager asks for it and removes the view when the pager discards that page.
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
import com.brilelin.atakeoff.ui.widget.PhotoViewPager;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class MarketingShowImageActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    PhotoViewPager viewPager;

    private ArrayList<Uri> imgUriList;
    private int position = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_marketing_show_image;
    }

    @Override
    protected void init() {
        // The caller must put the URIs under "cover_url" as a parcelable list and the starting
        // page under "tab_index", which defaults to 0 when absent.
        imgUriList = getIntent().getParcelableArrayListExtra("cover_url");
        position = getIntent().getIntExtra("tab_index", 0);

        if (imgUriList == null || imgUriList.size() == 0) {
            ToastUtils.showShort(R.string.loading_data_not);
            finish();
            return;
        }

        viewPager.setAdapter(new ImagePageAdapter());
        viewPager.setCurrentItem(position);
    }

    public class ImagePageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgUriList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(context);
            ImageDisplayUtil.display(context, imgUriList.get(position), photoView, R.drawable.img_bg_default);
            container.addView(photoView);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }

                public void onOutsidePhotoTap() {

                }
            });
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Identity comparison works because instantiateItem returns the PhotoView itself as the
         * page key.
         */
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }
    }
}

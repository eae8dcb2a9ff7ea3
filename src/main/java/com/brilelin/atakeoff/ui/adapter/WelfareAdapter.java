/*
 * Shows one swipeable invitation page per QR-code list entry, inflating
 * item_qrcode_kitnote_viewpager with the inviter's name and a background image. setDatas replaces
 * the backing list. Because getItemPosition returns POSITION_NONE, every notifyDataSetChanged
 * removes and rebuilds all pages. setPrimaryItem records the page on screen for getPrimaryItem. A
 * tap on a page's root is forwarded to the listener given to addViewPagerClickListener.
 */
package com.brilelin.atakeoff.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.data.entity.QRCodeEntity;
import com.brilelin.atakeoff.ui.view.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class WelfareAdapter extends PagerAdapter {
    /**
     * The click handler calls this listener directly when a page root is tapped, so it should be
     * set through addViewPagerClickListener before pages can be tapped.
     */
    public ViewPagerClickListener viewPagerClickListener;

    public interface ViewPagerClickListener {
        void onViewPagerClick();
    }

    private List<QRCodeEntity.DataBean.ListBean> dataList = new ArrayList<>();
    private View currentView;
    private Context mContext;

    public WelfareAdapter(Context context) {this.mContext = context;}

    /**
     * Both branches clear and notify, and a non-empty input is copied in. Later changes to
     * listData therefore do not reach the pager, and a null listData throws at size().
     */
    public void setDatas(List<QRCodeEntity.DataBean.ListBean> listData) {
        if (listData.size() > 0) {
            dataList.clear();
            dataList.addAll(listData);
            notifyDataSetChanged();
        } else {
            dataList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {

    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With an empty list the entity is null, and bindView leaves the inflated layout unfilled.
        QRCodeEntity.DataBean.ListBean entity = dataList.size() > 0 ? dataList.get(position) : null;
        // The layout is inflated with no parent and added with MATCH_PARENT in both directions, so
        // the pager decides its size rather than the layout's root parameters.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_qrcode_kitnote_viewpager, null);
        ViewHolder viewHolder = new ViewHolder(view);
        bindView(viewHolder, entity);
        container.addView(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    private void bindView(ViewHolder viewHolder, QRCodeEntity.DataBean.ListBean entity) {
        if (entity == null) {
            return;
        }
        viewHolder.tvNickName.setText(entity.getUserName()+"邀请你加入");
        ImageDisplayUtil.display(mContext, Constants.getImageUrl(entity.getImage()), viewHolder.ivQrCodeBg, R.drawable.img_bg_default);
        LogUtils.e("拓客背景-》"+Constants.getImageUrl(entity.getImage()));
        viewHolder.item_root.setOnClickListener(
                 view -> viewPagerClickListener.onViewPagerClick());
    }

    /**
     * ViewPager calls this ViewGroup overload. Because it is overridden, the default delegation to
     * the empty View overload above does not happen.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // object is the page view returned by instantiateItem.
        currentView = (View) object;
    }

    public View getPrimaryItem() {
        return currentView;
    }

    public void addViewPagerClickListener(ViewPagerClickListener viewPagerClickListener) {
        this.viewPagerClickListener = viewPagerClickListener;
    }


    class ViewHolder {
        @BindView(R.id.item_root)
        RelativeLayout item_root;

        @BindView(R.id.iv_qrCode_bg)
        ImageView ivQrCodeBg;
        @BindView(R.id.iv_qrCode)
        SquareImageView ivQrCode;

        @BindView(R.id.tv_nick_name)
        TextView tvNickName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Storing the holder as the view's tag lets code that holds only the page view reach
            // its bound fields.
            view.setTag(this);
        }

    }
}

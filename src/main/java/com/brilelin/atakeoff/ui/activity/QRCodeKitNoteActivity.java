/*
 * Loads a set of invitation background images plus one QR image address and a user name, and shows
 * the backgrounds in a looping banner where the neighbouring pages stay visible. Tapping a page or
 * the share button renders an off-screen card (background, QR code and "name邀请你加入") into a bitmap,
 * saves it, and caches the resulting Uri on that page's bean. The card is then opened in
 * ShowTuoKeImageActivity or sent through explicit share components. bannerList and itemPosition
 * pick the page, and both must be set before any render. When storage permission is missing, the
 * request is made, and onPermissionsGranted resumes the render with currentShareType and
 * pendingCallBack.
 */
package com.brilelin.atakeoff.ui.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.view.CBLoopViewPager;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseActivity;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.util.BitmapUtils;
import com.brilelin.atakeoff.common.util.GsonUtils;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.data.entity.QRCodeEntity;
import com.brilelin.atakeoff.ui.view.RoundedImageView;
import com.brilelin.atakeoff.ui.view.SquareImageView;
import com.brilelin.atakeoff.ui.widget.CoverModeTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 邀请二维码页面
 */
public class QRCodeKitNoteActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{
    /**
     * Filled by QRCodeKitNoteActivity_ViewBinding from these layout ids; its unbind() sets all
     * four back to null.
     */
    @BindView(R.id.tv_title_bar)
    TextView tv_title_bar;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.btn_share)
    Button btn_share;

    //分享二维码图，在此处定义，方便重复使用
    //他引用在view_qr_tuo_ke.xml布局文件下
    ImageView iv_qrCode_bg;
    /**
     * Receives the downloaded QR bitmap in checkPermissions just before the whole card view is
     * snapshotted.
     */
    SquareImageView iv_qrCode;
    TextView tv_nick_name;
    /**
     * Null until getData receives a non-empty list; startShare and checkPermissions do nothing
     * while it is null. Each bean also carries its rendered card Uri through setQrUri/getQrUri,
     * and a page whose Uri is already set skips rendering.
     */
    private List<QRCodeEntity.DataBean.ListBean> bannerList;
    /**
     * The last platform passed to checkPermissions, with the callback that waits for the
     * permission (run again by onPermissionsGranted). 1 selects the ShareImgUI target in share();
     * any other value selects the timeline target (4 is the preview).
     */
    private int currentShareType = 1;
    /**
     * Set only when permissions have to be requested, and handed back to checkPermissions by
     * onPermissionsGranted. A later request overwrites it, so only the most recent caller is
     * resumed.
     */
    private onUriCallBack pendingCallBack;

    /**
     * The card layout is inflated once in init() with no parent and is never attached to the
     * screen. Every render overwrites its image views and nickname text, then
     * BitmapUtils.loadBitmapFromView turns it into the saved image.
     */
    View view;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_qrcode_kit_note;
    }
    /**
     * Index of the page last reported by onPageSelected or tapped. Every preview and share acts on
     * bannerList.get(itemPosition); 0 means the first page.
     */
    int itemPosition = 0;//当前点击位置
    @Override
    protected void init() {
        tv_title_bar.setText("邀请二维码");
        tv_back.setOnClickListener(v -> finish());
        // The share button always passes 1, so it always uses the ShareImgUI target, for the centred page.
        btn_share.setOnClickListener(v -> {
            // Reads the centred page at tap time because itemPosition may point at a side page
            // that was tapped earlier.
            itemPosition = banner.getCurrentItem();
            startShare(1);
        });
        getData();

        //点客二维码分享样式，在此处初始化方便重复使用
        view = LayoutInflater.from(mContext).inflate(R.layout.view_qr_tuo_ke, null);
        iv_qrCode_bg = view.findViewById(R.id.iv_qrCode_bg);
        iv_qrCode = view.findViewById(R.id.iv_qrCode);

        tv_nick_name = view.findViewById(R.id.tv_nick_name);
    }

    /**
     * 获取邀请二维码列表
     */
    private void getData(){
        showLodingDialog();
        HashMap<String, String> postMap = new HashMap<>(16);
        HttpUtil.sendHttpGet(this, Api.API_GETTOKERQRCODE, postMap, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                dissmissDialog();
                // The response carries one shared QR path and one user, plus a list of background
                // images, one per page.
                QRCodeEntity entity = GsonUtils.jsonToBean(json, QRCodeEntity.class);
                if(entity.getData() != null){
                    QRCodeEntity.DataBean data = entity.getData();
                    //点客二维码地址
                    String QrImage = Constants.getImageUrl(data.getQRPath());
                    List<QRCodeEntity.DataBean.ListBean> list = data.getList();
                    QRCodeEntity.DataBean.UserBean userBean = data.getUser();
                    // Stays empty when the response has no user, so the card then reads just
                    // "邀请你加入".
                    String userName = "";
                    if(userBean != null){
                         userName = userBean.getUser_name();
                    }
                    if(list != null && list.size() > 0){
                        /*
                          getImage 获取到的是二维码背景图
                          在此处把二维码地址和用户名保存到每个bean中
                         */
                        for (int i = 0; i < list.size(); i++) {
                            QRCodeEntity.DataBean.ListBean bean = list.get(i);
                            //将二维码地址保存到bean中
                            bean.setQriImage(QrImage);
                            bean.setUserName(userName);
                            list.set(i, bean);
                        }
                        bannerList = list;
                        CBLoopViewPager viewPager = banner.getViewPager();

                        // An 80dp side padding with clipping turned off lets the previous and next
                        // pages show at both edges. The 10dp page margin keeps them apart.
                        viewPager.setPadding(ConvertUtils.dp2px(80), ConvertUtils.dp2px(5), ConvertUtils.dp2px(80), ConvertUtils.dp2px(5));
                        viewPager.setPageMargin(ConvertUtils.dp2px(10));
                        viewPager.setClipToPadding(false);
                        viewPager.setClipChildren(false);

                        // Each banner page gets its own QRAdapterView holder, bound to the bean at
                        // that position. Pages are only created here, after bannerList has been
                        // set.
                        banner.setPages(new CBViewHolderCreator<QRAdapterView>() {
                            @Override
                            public QRAdapterView createHolder() {
                                return new QRAdapterView();
                            }
                        }, list)
                                .setPageTransformer(false, new CoverModeTransformer(viewPager));
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showShort(R.string.net_fail);
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }


        });
        // Registered at once, before the response arrives, so that swipes keep itemPosition in
        // step with the page on screen.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                itemPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * A holder for one banner page. createView builds a rounded image view that stretches its
     * image to fit, and UpdateUI binds the bean's background image and a click that previews that
     * page's card.
     */
    public class QRAdapterView implements  Holder<QRCodeEntity.DataBean.ListBean>{

        private RoundedImageView imageView;
        @Override
        public View createView(Context context) {
            imageView = new RoundedImageView(context);
            imageView.setCornerRadiiDP(5, 5, 5, 5);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, QRCodeEntity.DataBean.ListBean data) {
            String url = Constants.getImageUrl(data.getImage());
            ImageDisplayUtil.display(context, url, imageView, R.drawable.img_bg_default);
            imageView.setOnClickListener(view -> {
                // A neighbouring page can be tapped too: the preview is of the tapped page.
                itemPosition = position;
                // With a cached Uri, the preview opens at once. Otherwise the card is rendered
                // first with platform 4, and the preview opens only when the callback reports
                // success.
                if(bannerList.get(itemPosition).getQrUri() == null){
                    checkPermissions(4, new onUriCallBack() {
                        @Override
                        public void onSuccess(boolean success) {
                            if(success){
                                ArrayList<Uri> uris = new ArrayList();
                                uris.add(bannerList.get(itemPosition).getQrUri());
                                Bundle b = new Bundle();
                                // The preview receives a one-element Uri list under cover_url,
                                // starting at index 0. Both branches build the same bundle.
                                b.putParcelableArrayList("cover_url", uris);
                                b.putInt("tab_index", 0);
                                ActivityUtils.startActivity(b, ShowTuoKeImageActivity.class);
                            }
                        }
                    });
                }else {
                    ArrayList<Uri> uris = new ArrayList();
                    uris.add(bannerList.get(itemPosition).getQrUri());
                    Bundle b = new Bundle();
                    b.putParcelableArrayList("cover_url", uris);
                    b.putInt("tab_index", 0);
                    ActivityUtils.startActivity(b, ShowTuoKeImageActivity.class);
                }

            });
        }
    }

    //暴露出去的回调，用来处理在权限通过的情况下，保存图片到本地，然后返回图片路径
    private interface onUriCallBack{
        /**
         * Called with true once the rendered card has been saved and its Uri set on the bean, and
         * with false when saving returned no Uri.
         */
        void onSuccess(boolean success);
    }

    /**
     * 判断是否有读写手机存储权限
     * devicesType 分享平台
     */
    private void checkPermissions(int devicesType, onUriCallBack callBack){
        // Stored before any check, so that onPermissionsGranted can replay the same platform after
        // the dialog.
        currentShareType = devicesType;
        // Nothing happens, and the callback is not called, when there is no data or the page
        // already has a Uri.
        if(bannerList != null && bannerList.get(itemPosition).getQrUri() == null){
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(this, perms)) {
                //有权限了
                showLodingDialog();
                // The bean and both URLs are captured here, so the render stays tied to this page
                // even if itemPosition changes while the images load.
                QRCodeEntity.DataBean.ListBean listBean = bannerList.get(itemPosition);
                String image = Constants.getImageUrl(listBean.getImage());
                String qrImage = listBean.getQriImage();
                tv_nick_name.setText(listBean.getUserName()+"邀请你加入");
                // The two loads are chained: the background loads first, and the QR image loads
                // inside its success callback. This way the snapshot is taken only after both
                // bitmaps are in the card.
                Glide.with(context).load(image).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (resource != null){
                            iv_qrCode_bg.setImageBitmap(resource);
                            Glide.with(QRCodeKitNoteActivity.this.context)
                                    .load(qrImage).asBitmap()
                                    .into(new SimpleTarget<Bitmap>() {

                                        @Override
                                        public void onResourceReady(Bitmap qrResource, GlideAnimation<? super Bitmap> qrGlideAnimation) {
                                            if(qrResource != null){
                                                iv_qrCode.setImageBitmap(qrResource);
                                                // If the snapshot is null, neither callback branch
                                                // runs and only the loading dialog is closed.
                                                Bitmap viewBitmap = BitmapUtils.loadBitmapFromView(view);
                                                if(viewBitmap != null){
                                                    // A null Uri means saving failed. Callers treat
                                                    // false as "do nothing".
                                                    Uri uri = BitmapUtils.saveImagePhoto(mContext, viewBitmap);
                                                    if(uri != null){
                                                        listBean.setQrUri(uri);
                                                        callBack.onSuccess(true);
                                                    }else{
                                                        callBack.onSuccess(false);
                                                    }
                                                }
                                            }
                                            // Closes the dialog on every path through this
                                            // callback, including when qrResource is null.
                                            dissmissDialog();
                                        }

                                        @Override
                                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                            // A failed load only shows a toast and never calls the
                                            // callback, so neither the preview nor the share
                                            // happens.
                                            dissmissDialog();
                                            ToastUtils.showShort(R.string.down_load_error);
                                        }
                                    });

                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        dissmissDialog();
                        ToastUtils.showShort(R.string.down_load_error);
                    }
                });
            } else {
                // Do not have permissions, request them now
                pendingCallBack = callBack;
                EasyPermissions.requestPermissions(this, "保存图片到手机需要获取读取相册权限，请选择同意授权！", 0, perms);
            }
        }

    }

    /**
     * 执行分享逻辑
     * currentShareType：分享平台，1 分享到微信好友，其他 分享朋友圈
     */
    public void startShare(int currentShareType){
        // Does nothing until getData has filled bannerList.
        if(bannerList == null){
            return;
        }
        // The first share of a page renders and saves the card, then shares from the callback.
        // Later shares reuse the cached Uri. The parameter shadows the field of the same name, and
        // checkPermissions copies it into that field.
        if(bannerList.get(itemPosition).getQrUri() == null){
            checkPermissions(currentShareType, new onUriCallBack() {
                @Override
                public void onSuccess(boolean success) {
                    if(success){
                        share(currentShareType);
                    }
                }
            });
        }else {
            share(currentShareType);
        }
    }

    /**
     * 发微信逻辑
     * currentShareType：分享平台，1 分享到微信好友，其他 分享朋友圈
     */
    private void share(int currentShareType){
        // Checked again because share can only send a card that has already been saved.
        if(bannerList.get(itemPosition).getQrUri() != null) {
            ArrayList<Uri> imageUris = new ArrayList<Uri>();
            imageUris.add(bannerList.get(itemPosition).getQrUri());
            Intent shareIntent = new Intent();
            ComponentName comp = null;
            // With 1, the Uri list goes straight into EXTRA_STREAM. Any other value builds a fresh
            // one-element list and adds an empty Kdescription extra for the timeline component.
            if (currentShareType == 1) {
                comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            } else {
                shareIntent.putExtra("Kdescription", "");
                comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                ArrayList<Uri> list = new ArrayList<>();
                list.add(imageUris.get(0));
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);
            }
            // From Android 7.0 (API 24) on, the receiver is granted read access to the shared Uri
            // through this flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果是7.0+的版本
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            shareIntent.setComponent(comp);
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent, "Share"));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //同意授权回调
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Re-renders with the stored type and hands the card to the callback that asked for it
        // (a preview or a share).
        checkPermissions(currentShareType, pendingCallBack);
    }

    //不同意授权回调
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a toast is shown. pendingCallBack is left as it is and is not run for this request.
        ToastUtils.showShort("请去手机设置里开启存储权限");
    }
}

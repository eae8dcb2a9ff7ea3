/*
 * Builds a shareable goods poster, then shares or saves it. init reads the title, image, prices,
 * time and QR link from the Intent and fills the poster views. It then passes the link and the
 * member's avatar, or a default head image, to BitmapUtils.qrCreate and loads the goods image.
 * Once that image arrives, the whole rl_rootview is rendered to a bitmap and saved, and the
 * resulting Uri in qrUri is what the share buttons send. Saving requires storage permission: if it
 * is missing, a request is raised, and granting it rebuilds the poster from the start.
 */
package com.brilelin.atakeoff.ui.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.yoojia.qrcode.qrcode.QRCodeEncoder;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseActivity;
import com.brilelin.atakeoff.common.helps.EventBusManager;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.common.util.BitmapUtils;
import com.brilelin.atakeoff.common.util.StringUtil;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.data.entity.MarketingFragmentEntity;
import com.brilelin.atakeoff.data.event.ShareResultEvent;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @description: 商品分享界面
 */
public class GoodsShareActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iv_goodsImage)
    ImageView ivGoodsImage;
    @BindView(R.id.iv_goodsQR)
    ImageView ivGoodsQR;
    @BindView(R.id.tv_googsTitle)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_goodsPrice)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_originalPrice_qr)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_goodsActivityTime)
    TextView tvGoodsActivityTime;
    @BindView(R.id.ll_share_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.rl_rootview)
    RelativeLayout rl_rootview;

    /**
     * Each field is filled once from the Intent extras in init and is null when the caller omits
     * that extra.
     */
    private String googsTitle;
    private String goodsImageUrl;
    private String goodsPrice;
    private String goodsOriginalPrice;
    private String goodsActivityTime;
    /**
     * The link to encode. When it is empty no QR image is set, but the goods image still loads and
     * the poster is still saved.
     */
    private String QRUrl;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_goods_share;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        if (intent != null) {
            googsTitle = intent.getStringExtra("googsTitle");
            goodsImageUrl = intent.getStringExtra("goodsImage");
            goodsPrice = intent.getStringExtra("goodsPrice");
            goodsOriginalPrice = intent.getStringExtra("originalPrice");
            goodsActivityTime = intent.getStringExtra("goodsActivityTime");
            QRUrl = intent.getStringExtra("QRUrl");
            caeateQrBitmap();
        }
    }

    @OnClick({R.id.tv_back, 2131296558, 2131296559, 2131296551})
    public void onViewClicked(View view) {
        // The numeric ids are ll_share_weixin, ll_share_wxmoment and ll_save_image (pinned in public.xml).
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_share_weixin:
            case R.id.ll_share_wxmoment:
                ArrayList<Uri> uris = new ArrayList<>();
                uris.add(qrUri);
                // Both share buttons send the same single poster Uri; the last argument selects
                // the friend screen (1) or the timeline screen (2) inside weixin.
                weixin(new MarketingFragmentEntity.DataBean.ListBean(), uris, view.getId() == R.id.ll_share_weixin ? 1 : 2);
                break;
            case R.id.ll_save_image:
                // Renders the poster again rather than reusing qrUri, so the saved image matches
                // what is on screen now. Without permission the previous qrUri is kept, and the
                // toast reports on that value.
                qrUri = saveImageToGallery(BitmapUtils.loadBitmapFromView(rl_rootview));
                ToastUtils.showShort(qrUri == null ? "保存失败" : "已保存到相册");
                break;
        }
    }

    /**
     * 创建带头像的二维码
     */
    public void caeateQrBitmap() {
        if (TextUtils.isEmpty("")) {
            tvGoodsTitle.setText(googsTitle);
        }
        tvGoodsPrice.setText(getPrice(goodsPrice));
        double originalPrice;
        // A missing extra (NullPointerException), non-numeric text, zero or a negative value all
        // hide the original price. For "12.5", the view shows the formatted value with a
        // strike-through.
        try {
            originalPrice = Double.parseDouble(goodsOriginalPrice);
            if (originalPrice <= 0) {
                tvOriginalPrice.setVisibility(View.GONE);
            } else {
                tvOriginalPrice.setVisibility(View.VISIBLE);
                // Concatenating the double turns an input of "12" into "12.0" before it reaches
                // getRMB.
                tvOriginalPrice.setText(StringUtil.getRMB(originalPrice + ""));
                tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
        } catch (NumberFormatException | NullPointerException e) {
            tvOriginalPrice.setVisibility(View.GONE);
        }
        // Without an avatar, the QR logo comes straight from a bundled drawable, so only the goods
        // image needs loading. With an avatar, the goods image load starts only after the avatar
        // arrives, so the QR is already drawn when the poster is captured.
        if (TextUtils.isEmpty(MemberHelper.getHeadimg())) {
            Bitmap defaultLogo = BitmapFactory.decodeResource(getResources(), R.drawable.icon_default_head);
            if (!TextUtils.isEmpty(QRUrl)) {
                ivGoodsQR.setImageBitmap(BitmapUtils.qrCreate(GoodsShareActivity.this, QRUrl, defaultLogo));
            }
            LogUtils.e("图片地址--》" + goodsImageUrl);
            // The capture happens only inside this callback because rl_rootview must already show
            // the goods image when it is rendered. If the load fails, onResourceReady never runs
            // and nothing is saved.
            Glide.with(this).load(Constants.getImageUrl((goodsImageUrl))).asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ivGoodsImage.setImageBitmap(resource);
                            Bitmap bitmap = BitmapUtils.loadBitmapFromView(rl_rootview);
                            if (bitmap != null) {
                                qrUri = saveImageToGallery(bitmap);
                            }
                        }
                    });

        } else {
            // Requests the avatar at 20dp by 20dp, converted to pixels, for use as the QR logo.
            Glide.with(this).load(Constants.getImageUrl((MemberHelper.getHeadimg()))).asBitmap().override(ConvertUtils.dp2px(20), ConvertUtils.dp2px(20))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (!TextUtils.isEmpty(QRUrl)) {
                                ivGoodsQR.setImageBitmap(BitmapUtils.qrCreate(mActivity, QRUrl, resource));
                            }
                            LogUtils.e("图片地址--》" + goodsImageUrl);
                            // Passes mActivity to Glide because inside this anonymous target, this
                            // would refer to the SimpleTarget rather than the activity.
                            Glide.with(mActivity).load(Constants.getImageUrl((goodsImageUrl))).asBitmap()
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            ivGoodsImage.setImageBitmap(resource);
                                            Bitmap bitmap = BitmapUtils.loadBitmapFromView(rl_rootview);
                                            // Same capture-and-save as the no-avatar branch; each
                                            // successful run overwrites qrUri.
                                            if (bitmap != null) {
                                                qrUri = saveImageToGallery(bitmap);
                                            }
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * 现在有价格Str拼接￥
     *
     * @param goodsPrice
     * @return
     */
    private String getPrice(String goodsPrice) {
        return StringUtil.getRMB(goodsPrice);
    }

    private Uri qrUri;

    /**
     * @param bitmap
     */
    public Uri saveImageToGallery(Bitmap bitmap) {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // When both storage permissions are held, returns the Uri from BitmapUtils.saveImageSD.
        // Otherwise it starts a permission request with code 0 and returns qrUri unchanged, which
        // stays null until a save has succeeded.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 已经获得了权限，所以继续
            //保存图片
            return BitmapUtils.saveImageSD(this, bitmap);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "保存图片到手机需要获取读取相册权限，请选择同意授权",
                    0, perms);
        }
        return qrUri;
    }

    //============================EasyPermissionMethod: Start===========================
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Reruns the whole build, including both image loads, so the poster is captured and saved
        // again now that saving is allowed.
        caeateQrBitmap();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        ToastUtils.showShort("请去手机设置里开启权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, GoodsShareActivity.this);
    }
    //==========================Easy Permission Method: Stop============================


    /**
     * 微信直接分享图片
     *
     * @param item      分享内容所在条目
     * @param imageList 传入的图片
     * @param type      区分微信好友还是微信朋友圈
     */
    private void weixin(MarketingFragmentEntity.DataBean.ListBean item, ArrayList<Uri> imageList, int type) {
        //直接分享图片到微信
        dissmissDialog();
        // Shows only a toast when the target app's package is absent, so no intent is built.
        if (!isInstallWeChat(this)) {
            ToastUtils.showShort("请安装微信");
        } else {
            if (!TextUtils.isEmpty(item.getDescription())) {
                StringUtil.copyStrs(this, item.getDescription() + "");
                ToastUtils.showShort("分享内容已复制到粘贴板");
            }
            Intent intent = new Intent();
            ComponentName comp = null;
            // 微信
            if (type == 1) {
                // Type 1 sends the whole list to the friend share screen. Any other type sends
                // only the first Uri to the timeline screen, so imageList must hold at least one
                // entry there.
                comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageList);
            } else {
                intent.putExtra("Kdescription", "");
                // 微信朋友圈
                comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                ArrayList<Uri> listUri = new ArrayList<Uri>();
                listUri.add(imageList.get(0));
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, listUri);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Grants the receiving app read access to the content Uris in EXTRA_STREAM; the
                // flag is added only on API 24 and above.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, "Share"));
            // The success event is posted as soon as the chooser opens, before the user has picked
            // a target or finished sharing.
            EventBusManager.getEventBust().post(new ShareResultEvent(true));

        }
    }

    /**
     * 生成二维码
     *
     * @return
     */
    private Bitmap qrCreate(String QRlink) {

        // Encodes QRlink into a 500 by 500 code with no padding and a 2pt margin; a null or empty
        // link shows a toast and the method returns null.
        if (!StringUtils.isEmpty(QRlink)) {
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            QRCodeEncoder qrCodeEncoder = new QRCodeEncoder.Builder()
                    .width(500)
                    .height(500)
                    .paddingPx(0)
                    .marginPt(2)
                    .build();
            return qrCodeEncoder.encode(QRlink);
        } else ToastUtils.showShort("生成二维码所需链接为空!");
        return null;
    }

    /**
     * 判断是否安装了微信客户端
     *
     * @param context
     * @return true 已安装 false 未安装
     */
    private static boolean isInstallWeChat(Context context) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws when the package is not installed; the catch leaves
            // packageInfo null, which maps to false.
            packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (Exception e) {
            // 抛出找不到的异常，说明未安装
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        }

        return true;
    }

}

/*
 * Shows a paged list of marketing items fetched from the server and lets each item be shared as
 * images or as a video through WeChat. getData posts the page number (and a category id unless
 * type is 3), passes the top banner list to the parent fragment and fills the adapter, with
 * currPage, totalPage, isLoading and loadMoreFailed tying pull-to-refresh and load-more together.
 * Sharing first builds or downloads image files, keeps their uris on the item so a second tap
 * reuses them, then showShare opens the popup that hands them to weixin. Two detached layouts are
 * inflated once in init and rendered to bitmaps to make the composite share images and the QR
 * card.
 */
package com.brilelin.atakeoff.ui.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.yoojia.qrcode.qrcode.QRCodeEncoder;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseFragment;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.common.util.BitmapUtils;
import com.brilelin.atakeoff.common.util.GsonUtils;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.common.util.StringUtil;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.constant.AppConfig;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.data.entity.MarketingFragmentEntity;
import com.brilelin.atakeoff.ui.activity.MarketVideoActivity;
import com.brilelin.atakeoff.ui.adapter.MarketingListAdapter;
import com.brilelin.atakeoff.ui.widget.MaterialShareDialog;
import com.brilelin.atakeoff.ui.widget.ShareWXPop;
import com.brilelin.atakeoff.ui.widget.VpSwipeRefreshLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 营销中心
 */

public class MarketingFragment extends BaseFragment
        implements BaseQuickAdapter.OnItemChildClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        MaterialShareDialog.OnShareContinueListener,
        ShareWXPop.OnItemClickListener,
        EasyPermissions.PermissionCallbacks {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_refresh_orders)
    VpSwipeRefreshLayout refreshView;
    @BindView(R.id.rootView)
    FrameLayout rootView;
    /**
     * One popup serves the image branches and is reused, with showShare replacing its listener;
     * the video branch makes a new one on each tap.
     */
    private ShareWXPop shareWXPop;
    /**
     * Set by the video share branch of onItemChildClick and read by downLoadVideo when a popup
     * option is chosen.
     */
    private String videoUrl;
    private int screenWidth, screenHeight;

    private MarketingListAdapter adapter;
    /**
     * Read from the arguments; a value of 3 keeps categoryId out of the list request.
     */
    private int type = 0;
    private String categoryId = "";//分类id
    private String newbieNeedId = "1";
    private MaterialShareDialog dialog;

    /**
     * 1-based page last requested; onFail steps it back so a failed later page is asked for again.
     */
    private int currPage = 1;
    /**
     * Blocks a second refresh or load-more while a request is in flight; only onFinished clears
     * it.
     */
    private boolean isLoading = false;
    /**
     * Set by onFail for a later page so onFinished reports loadMoreFail instead of
     * loadMoreComplete, then reset there.
     */
    private boolean loadMoreFailed = false;
    /**
     * Taken from the paging block of each response; onLoadMoreRequested stops once currPage
     * reaches it.
     */
    private int totalPage = 1;
    private LinearLayout shareRootView;
    private ImageView imageView;
    private ImageView ivQrCode;

    private View notDataView;
    /**
     * Posts delayed reloads for firstFromPage; it holds the fragment only weakly.
     */
    private final Handler handler = new MyHandler(this);

    public static MarketingFragment newInstance() {
        MarketingFragment fragment = new MarketingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_marketing;
    }

    @Override
    protected void init() {
        // This view is inflated without a parent and never attached; it only holds the goods image
        // and QR code that createImageAndQrCode renders into one bitmap.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.include_qrcode_image, null);
        shareRootView = (LinearLayout) view.findViewById(R.id.rootView);
        imageView = (ImageView) view.findViewById(R.id.iv_goods_image);
        ivQrCode = (ImageView) view.findViewById(R.id.iv_qrCode);

        screenHeight = ScreenUtils.getScreenHeight();
        screenWidth = ScreenUtils.getScreenWidth();
        // The detached view gets the screen's width and height as its size before it is rendered.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth, screenHeight);
        shareRootView.setLayoutParams(layoutParams);

        refreshView.setColorSchemeResources(
                AppConfig.colors);
        // Shown by the adapter when the first page comes back empty; tapping it runs getData again
        // for currPage.
        notDataView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        refreshView.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no data; rows is handed to the adapter once the first page arrives.
        adapter = new MarketingListAdapter(null, this);
        recyclerView.setAdapter(adapter);
        initQR();
        adapter.setOnLoadMoreListener(this, recyclerView);
        notDataView.setOnClickListener(v -> {
            getData();
        });
        adapter.setOnItemChildClickListener(this);
        // newInstance stores an empty bundle, so with no "category" key categoryId stays "" and
        // getInt gives type 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            //营销中心列表
            currPage = 1;
            String id = bundle.getString("category");
            type = bundle.getInt("type");
            if (!TextUtils.isEmpty(id)) {
                LogUtils.e(type + "营销中心id" + id);
                categoryId = id;
            }
        }
    }

    private RelativeLayout rlRootview;
    private LinearLayout llRootview;
    private ImageView ivGoodsImage;
    private ImageView ivGoodsQR;
    private TextView tvGoodsTitle;
    private TextView tvGoodsPrice;
    private TextView tvOriginalPrice;
    private TextView tvGoodsActivityTime;

    /**
     * Inflates the second detached layout, the QR card with goods image, QR code, title and
     * prices, which caeateQrBitmap fills and renders.
     */
    private void initQR() {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_share_create_qr, null);
        rlRootview = (RelativeLayout) rootView.findViewById(R.id.rl_rootview);
        llRootview = (LinearLayout) rootView.findViewById(R.id.ll_rootview);
        ivGoodsImage = (ImageView) rootView.findViewById(R.id.iv_goodsImage);
        ivGoodsQR = (ImageView) rootView.findViewById(R.id.iv_goodsQR);
        tvGoodsTitle = (TextView) rootView.findViewById(R.id.tv_googsTitle);
        tvGoodsPrice = (TextView) rootView.findViewById(R.id.tv_goodsPrice);
        tvOriginalPrice = (TextView) rootView.findViewById(R.id.tv_originalPrice_qr);
        tvGoodsActivityTime = (TextView) rootView.findViewById(R.id.tv_goodsActivityTime);
    }

    public interface QRImageViewListener {
        void isCreateSuccess(ArrayList<Uri> uris);
    }

    /**
     * Called by caeateQrBitmap with the saved card's uri, or with null when the card was not saved
     * at once.
     */
    public interface QRImageViewCreateListener {
        void isCreateSuccess(Uri uri);
    }

    /**
     * Message 1 reloads the list; the weak reference lets the fragment be collected while a
     * delayed message is pending, and a collected fragment makes the message a no-op.
     */
    static class MyHandler extends Handler {
        WeakReference<MarketingFragment> weakReference;

        MyHandler(MarketingFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MarketingFragment fragment = weakReference.get();
            switch (msg.what) {
                case 1:
                    if (fragment != null) {
                        fragment.getData();
                    }
                    break;
            }
        }
    }

    /**
     * Requests page currPage; page 1 replaces rows and the adapter data, later pages are appended,
     * and onFinished always closes the spinner and the load-more footer state.
     */
    public void getData() {
        // The pull-to-refresh spinner is shown only for the first page; later pages use the
        // adapter's footer.
        if (refreshView != null && 1 == currPage) {
            refreshView.setRefreshing(true);
        }
        LogUtils.e(type + "营销中心id" + categoryId);
        HashMap<String, String> params = new HashMap<>(16);
        params.put("p", currPage + "");
        if (!TextUtils.isEmpty(categoryId)) {
            // With type 3 the category is left out, so the request carries only "p".
            if (type != 3)
                params.put("category", categoryId);
        }
        HttpUtil.sendHttpPostCache(getActivity(), Api.API_MARKETING_INDEX, params, new HttpCallback() {

            @Override
            public void onSuccess(String result) {
                // Each callback here does nothing while isOnDestroyBefore is false.
                if (!isOnDestroyBefore) {
                    return;
                }

                MarketingFragmentEntity entity = GsonUtils.jsonToBean(result, MarketingFragmentEntity.class);
                if (entity != null) {
                    //顶部环幻灯片
                    MarketingFragmentEntity.DataBean dataBean = entity.getData();
                    if (dataBean == null) {
                        return;
                    }
                    MarketingFragmentEntity.DataBean.TopAdvListBean topAdvListBean = dataBean.getTop_adv_list();
                    if (topAdvListBean != null) {
                        List<MarketingFragmentEntity.DataBean.TopAdvListBean.AdvListBean> advBeanList = topAdvListBean.getAdv_list();
                        // The banner belongs to the parent, so this cast requires the fragment to
                        // sit inside a HomeMarketingFragment.
                        HomeMarketingFragment homeMarketingFragment = (HomeMarketingFragment) getParentFragment();
                        homeMarketingFragment.initBanner(advBeanList);
                    }

                    //商品列表
                    List<MarketingFragmentEntity.DataBean.ListBean> adviewBeanList = dataBean.getList();
                    MarketingFragmentEntity.DataBean.PagingBean pagingBean = dataBean.getPaging();
                    if (pagingBean != null) {
                        totalPage = pagingBean.getTotalPages();
                    }
                    if (adviewBeanList != null) {
                        // rows becomes the response's own list on page 1, and later pages append
                        // into that same list before it is handed back to the adapter.
                        if (currPage == 1) {
                            rows = adviewBeanList;
                            // An empty first page clears the previous adapter data and shows
                            // notDataView.
                            if (rows.size() <= 0) {
                                adapter.replaceData(rows);
                                adapter.setEmptyView(notDataView);
                            } else {
                                adapter.replaceData(rows);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // With 10 items from page 1 and 10 from page 2, rows holds 20 and
                            // setNewData shows all of them.
                            rows.addAll(adviewBeanList);
                            adapter.setNewData(rows);
                        }
                    }
                }
            }

            @Override
            public void onFail(final int code, final String message) {
                if (!isOnDestroyBefore) {
                    return;
                }
                // A later page that failed is asked for again (a tap on the footer), not skipped.
                if (currPage > 1) {
                    currPage--;
                    loadMoreFailed = true;
                }
                ToastUtils.showShort(message);
            }

            @Override
            public void onError(Throwable t) {
                if (!isOnDestroyBefore) {
                    return;
                }
                ToastUtils.showShort(t.getMessage());
            }

            @Override
            public void onFinished() {
                // The loading dialog is closed before the isOnDestroyBefore check, so it closes in
                // every case.
                dissmissDialog();
                if (!isOnDestroyBefore) {
                    return;
                }
                if (refreshView != null) {
                    refreshView.setRefreshing(false);
                }
                if (adapter != null) {
                    // A failed later page leaves a retry footer; otherwise the footer is marked
                    // done so the next scroll can request more.
                    if (loadMoreFailed) {
                        adapter.loadMoreFail();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                loadMoreFailed = false;
                isLoading = false;
            }
        });

    }

    /**
     * Downloads the current videoUrl into Constants.FILE_PATH and, on success, shows
     * MaterialShareDialog whose continue action opens WeChat.
     */
    private void downLoadVideo() {
        if (videoUrl.isEmpty()) {
            ToastUtils.showShort("视频地址为空!");
            return;
        }
        ToastUtils.showShort("视频正在下载!");
        showLodingDialog();
        // The name is the current time to the millisecond plus ".mp4", so two downloads started at
        // different times do not overwrite each other.
        String fileName = TimeUtils.getNowString(new SimpleDateFormat("yyyyMMddHHmmssSSS")) + ".mp4";
        HttpUtil.downLoadFile(getActivity(), videoUrl, Constants.FILE_PATH, fileName, new HttpCallback() {
            @Override
            public void onSuccess(String message, Object response) {
                File file = (File) response;
                ToastUtils.showShort(message + ",视频已保存至 " + file.getAbsolutePath());
                BitmapUtils.getUri(getActivity(), file, true);
                // A new dialog is created only when none is showing, so a second finished download
                // does not stack a second dialog.
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new MaterialShareDialog(getContext());
                    dialog.showDialog(1);
                    dialog.addOnShareContinueListener(MarketingFragment.this);
                }
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("result====" + result);
            }

            @Override
            public void onFail(int code, String message) {
                ToastUtils.showShort("视频下载失败!");
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });
    }


    @Override
    public void onRefresh() {
        // A refresh during any request is ignored; otherwise it restarts from page 1.
        if (!isLoading) {
            isLoading = true;
            currPage = 1;
            getData();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With totalPage 3 and currPage 3 the footer shows the end; with currPage 2 it moves to
        // page 3 and requests it.
        if (currPage >= totalPage) {
            LogUtils.e(currPage + "+++ true" + totalPage);
            adapter.loadMoreEnd();
        } else {
            if (!isLoading) {
                LogUtils.e(currPage + "+++ false" + totalPage);

                isLoading = true;
                currPage++;
                getData();
            }
        }
    }

    private ArrayList<Uri> shareImageUri;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The bean comes from the adapter's current data at the clicked position.
        MarketingFragmentEntity.DataBean.ListBean bean = (MarketingFragmentEntity.DataBean.ListBean) adapter.getData().get(position);
        int type = bean.getType();
        String qrcodeContent = bean.getQrcode_content();
        switch (view.getId()) {
            // Opens the video player with the full video url and the item's orientation flag.
            case R.id.cardView:
                Intent intent = new Intent(getActivity(), MarketVideoActivity.class);
                intent.putExtra("videoUrl", Constants.getImageUrl(bean.getVideo()));
                intent.putExtra("orientation", bean.getOrizontal());
                start(intent);
                break;
            case R.id.tv_share:
                // Type 2 shares the item's own images: cached uris are reused, otherwise the
                // images are downloaded one by one and the first is swapped for a QR card.
                if (type == 2) {
                    if (shareWXPop == null) {
                        shareWXPop = new ShareWXPop(getActivity());
                    }
                    // A tap while the popup is already open is ignored.
                    if (shareWXPop.isShowing())
                        return;
                    if (bean != null) {
                        conmmit(bean.getId() + "");
                        List<String> images = bean.getShare_imgs();
                        shareImageUri = new ArrayList<>();//分享图片
                        showLodingDialog();
                        // An empty image list with no description fails at once; an empty list
                        // with a description, or a null list, falls through to the last failure
                        // branch.
                        if (images != null && images.size() <= 0 && TextUtils.isEmpty(bean.getDescription())) {
                            ToastUtils.showShort("分享失败");
                            dissmissDialog();

                        } else if (images != null && images.size() > 0) {
                            showLodingDialog();
                            ArrayList<Uri> uris = bean.getDownLoadImgUris();
                            if (uris != null && uris.size() > 0) {
                                ToastUtils.showShort("图片已保存到" + Constants.FILE_PATH);
                                showShare(bean, uris);
                            } else {
                                // Starts the sequential download chain with the first image;
                                // downLoadFiles fetches the rest itself.
                                downLoadFiles(Constants.getImageUrl(images.get(0)), images, bean, position);
                            }

                        } else {
                            ToastUtils.showShort("分享失败");
                        }
                    }

                } else if (type == 1) {
                    if (shareWXPop == null) {
                        shareWXPop = new ShareWXPop(getActivity());
                    }
                    if (bean != null) {
                        conmmit(bean.getId() + "");//分享统计
                        List<String> images = bean.getShare_imgs();
                        showLodingDialog();

                        // With no images (or no list) but a description, the else branch still runs
                        // and builds nothing, since the image loop is empty.
                        if ((images == null || images.size() <= 0) && TextUtils.isEmpty(bean.getDescription())) {
                            ToastUtils.showShort("分享失败");
                            dissmissDialog();

                        } else {
                            ArrayList<Uri> uris = bean.getDownLoadImgUris();
                            if (uris != null && uris.size() > 0) {
                                ToastUtils.showShort("图片已保存到" + Constants.FILE_PATH);
                                showShare(bean, uris);
                            } else {
                                createImageAndQrCode(bean, images, qrcodeContent);
                            }
                        }
                    }
                } else {
                    // Any other type is a video item: the url is kept for downLoadVideo and the
                    // popup's two options are routed to onWeinxin and onWxmoment.
                    conmmit(bean.getId() + "");//分享统计
                    videoUrl = Constants.getImageUrl(bean.getVideo());
                    shareWXPop = new ShareWXPop(getContext());
                    shareWXPop.show(rootView);
                    shareWXPop.setOnItemClickListener(this);
                }
                break;
            default:
                break;
        }

    }

    //创建 跟介绍图文获取图文同长的图片,并保存添加至shareImageUris集合
    private void createImageAndQrCode(MarketingFragmentEntity.DataBean.ListBean bean, List<String> imageList, String qrcodeContent) {
        // A new list for each item, which the bean keeps; it counts that item's finished images.
        shareImageUris = new ArrayList<>();
        showLodingDialog();
        // One QR bitmap is made for the item and placed in the shared view before any goods image
        // loads, so every composite carries the same code.
        Bitmap bm = qrCreate(Constants.getImageUrl(qrcodeContent));
        ivQrCode.setImageBitmap(bm);
        for (int i = 0; imageList != null && i < imageList.size(); i++) {
            LogUtils.e("图片地址--》" + imageList.get(i));
            // Each image loads on its own, so composites are saved in the order the loads finish,
            // not the list order.
            Glide.with(getActivity())
                    .load(Constants.getImageUrl(imageList.get(i)))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

                            if (bitmap != null) {
                                // The loaded image is set into the detached view and the whole
                                // view is rendered, giving one composite per source image.
                                imageView.setImageBitmap(bitmap);
                                if (bm != null) {
                                    Bitmap shareBitmap = BitmapUtils.loadBitmapFromView(shareRootView);
                                    if (shareBitmap != null) {
                                        Uri uri = BitmapUtils.saveImagePhoto(getActivity(), shareBitmap);
                                        if (uri != null) {
                                            shareImageUris.add(uri);
                                        }
                                        // The share opens only when the count matches the list
                                        // size; with 3 images it opens after the third composite
                                        // is saved.
                                        if (shareImageUris.size() == imageList.size()) {
                                            bean.setDownLoadImgUris(shareImageUris);
                                            ToastUtils.showShort("图片已保存到" + Constants.FILE_PATH);
                                            showShare(bean, shareImageUris);
                                        }

                                    } else {
                                        dissmissDialog();
                                        ToastUtils.showShort("分享失败");
                                    }
                                } else {
                                    ToastUtils.showShort("分享失败");
                                }
                            }
                        }
                    });
        }
    }

    //***************************二维码图片导出******************************************
    private Bitmap qrCreate(String url) {
        // Returns a 500 by 500 QR bitmap of url, or shows a toast and returns null when url is
        // empty.
        if (!StringUtils.isEmpty(url)) {
            BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);//Logo
            return new QRCodeEncoder.Builder()
                    .width(500)//图像宽度
                    .height(500)//图像高度
                    .paddingPx(0)//边框宽度
                    .marginPt(2)
                    .build()
                    .encode(url);//二维码内容
        } else {
            ToastUtils.showShort("生成二维码所需链接为空!");
        }
        return null;
    }


    Bitmap bitmap = null;
    private ArrayList<Uri> shareImageUris = new ArrayList<>();
    /**
     * Downloads imagesList one file at a time into shareImageUri, starting the next download from
     * each success, and opens the share once every file is in.
     */
    private void downLoadFiles(String url, List<String> imagesList, MarketingFragmentEntity.DataBean.ListBean bean, int position) {
        showLodingDialog();
        String fileName = TimeUtils.getNowString(new SimpleDateFormat("yyyyMMddHHmmssSSS")) + ".png";
        HttpUtil.downLoadFile(getActivity(), url, Constants.FILE_PATH, fileName, new HttpCallback() {
            @Override
            public void onSuccess(String message, Object response) {
                File file = (File) response;
                // The uri of the saved file is logged through getPath, so a null uri would throw
                // here.
                Uri uri = BitmapUtils.getUri(getActivity(), file, true);
                LogUtils.e("普通商品+++" + uri.getPath().toString());
                shareImageUri.add(uri);
                // After the first file, slot 0 is replaced by the item's QR card: the saved card
                // uri if the bean has one, otherwise a new card whose uri replaces slot 0 once it
                // is ready.
                if (shareImageUri.size() == 1) {

                    if (bean.isSaveQRImage()) {
                        Uri qrImageUri = bean.getQrImageUri();
                        shareImageUri.set(0, qrImageUri);
                    } else {
                        caeateQrBitmap(bean, imagesList.get(0), new QRImageViewCreateListener() {
                            @Override
                            public void isCreateSuccess(Uri uri) {
                                if (uri != null) {
                                    shareImageUri.set(0, uri);
                                }
                            }
                        });
                    }
                }

                // The size doubles as the next index: with 3 images, size 1 fetches index 1, size
                // 2 fetches index 2, size 3 stores the uris on the bean and shares.
                if (shareImageUri.size() < imagesList.size()) {
                    downLoadFiles(Constants.getImageUrl(imagesList.get(shareImageUri.size())), imagesList, bean, position);
                } else if (shareImageUri.size() == imagesList.size()) {
                    bean.setDownLoadImgUris(shareImageUri);
                    ToastUtils.showShort("图片已保存到" + Constants.FILE_PATH);
                    showShare(bean, shareImageUri);
                } else {
                    dissmissDialog();
                    ToastUtils.showShort("分享失败");
                }


            }

            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFail(int code, String message) {
                // Any failed download ends the whole chain and leaves the uris gathered so far
                // unused.
                dissmissDialog();
                ToastUtils.showShort("分享失败");
            }

            @Override
            public void onError(Throwable throwable) {
                dissmissDialog();
                ToastUtils.showShort("分享失败");
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Binds this item and its uris to the popup, so friend sharing sends all images and Moments
     * sharing sends only the first.
     */
    private void showShare(MarketingFragmentEntity.DataBean.ListBean bean, ArrayList<Uri> uris) {
        shareWXPop.setOnItemClickListener(new ShareWXPop.OnItemClickListener() {
            @Override
            public void onWeinxin() {
                weixin(bean, uris, 1);
                shareWXPop.dismiss();
            }

            @Override
            public void onWxmoment() {
                weixin(bean, uris, 2);
                shareWXPop.dismiss();
            }
        });
        shareWXPop.show(recyclerView);
        // The loading dialog is closed only once the popup is actually showing.
        if (shareWXPop.isShowing()) {
            dissmissDialog();
        }
    }

    /**
     * Returns null instead of throwing when position is past the end of rows or rows is not yet
     * set.
     */
    public MarketingFragmentEntity.DataBean.ListBean getAdapterData(int position) {
        if (rows != null && rows.size() > position) {
            return rows.get(position);
        } else {
            return null;
        }
    }

    /**
     * Updates both rows and the adapter so later shares see the changed bean.
     */
    public void setAdapterData(int position, MarketingFragmentEntity.DataBean.ListBean bean) {
        if (rows != null) {
            LogUtils.e("当前item下标设置--》" + position);
            rows.set(position, bean);
            adapter.setData(position, bean);
        }
    }

    /**
     * 分享继续
     */
    @Override
    public void onShareContinue() {
        // Closes the download dialog and opens WeChat so the user can send the saved video there.
        if (dialog != null)
            dialog.dismiss();

        jumpToWx();
    }


    @Override
    public void onResume() {
        super.onResume();
        // A dialog still open when the user comes back from WeChat is closed.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Starts WeChat's launcher activity directly; when WeChat is absent startActivity throws
     * ActivityNotFoundException and a toast is shown instead.
     */
    private void jumpToWx() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    @Override
    protected void loadData() {
    }


    /**
     * Both popup options for a video do the same thing: download the file, then continue through
     * MaterialShareDialog.
     */
    @Override
    public void onWeinxin() {
        showLodingDialog();

        downLoadVideo();
        shareWXPop.dismiss();
    }

    @Override
    public void onWxmoment() {
        showLodingDialog();

        downLoadVideo();
        shareWXPop.dismiss();
    }

    /**
     * type，用于区分是否从制定页面进入，判断是否需加载数据
     *
     * @param type 1、2 时设置对应的分类id
     */
    public void firstFromPage(int type) {
        // Types 1 and 2 pick categories "1" and "2"; any other type keeps the current categoryId.
        if (type == 1) {
            categoryId = "1";
        } else if (type == 2) {
            categoryId = "2";
        }
        if (rows == null) {
            rows = new ArrayList<>();
        }

        // The first load is posted 100 ms later through the handler, and only while no rows are
        // held and no later page was requested.
        if (rows.size() == 0 && currPage == 1) {
            currPage = 1;
            handler.sendEmptyMessageDelayed(1, 100);
        }
    }

    private List<MarketingFragmentEntity.DataBean.ListBean> rows;

    public List<MarketingFragmentEntity.DataBean.ListBean> getRows() {
        return rows;
    }

    /**
     * Sends the uris to WeChat: type 1 opens the friend share screen with every uri, any other
     * type opens the Moments screen with just the first.
     */
    private void weixin(MarketingFragmentEntity.DataBean.ListBean bean, ArrayList<Uri> uris, int type) {
        dissmissDialog();
        if (!isInstallWeChat(getActivity())) {
            ToastUtils.showShort("请安装微信");
            return;
        }
        // The description is copied to the clipboard because only image streams are put in the
        // intent.
        if (!TextUtils.isEmpty(bean.getDescription())) {
            StringUtil.copyStrs(getActivity(), bean.getDescription() + "");
            ToastUtils.showShort("分享内容已复制到粘贴板");
        }
        Intent intent = null;
        ComponentName comp = null;
        if (type == 1) {
            intent = new Intent();
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        } else {
            intent = new Intent();
            intent.putExtra("Kdescription", "");
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            ArrayList<Uri> uris1 = new ArrayList<>();
            uris1.add(uris.get(0));
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris1);
        }
        // From Android N on, the receiving app needs this flag to read the shared content uris.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        // The chooser wraps an intent that already names its component.
        startActivity(Intent.createChooser(intent, "Share"));
    }


    /**
     * Reports a share of item id to the server with newbie_need fixed at "1"; the results are
     * ignored apart from closing the loading dialog, which is the same dialog the share flow
     * shows.
     */
    private void conmmit(String id) {
        HashMap<String, String> map = new HashMap<>(16);
        map.put("newbie_need", "1");
        map.put("id", id);

        HttpUtil.sendHttpPostCache(getActivity(), Api.API_SHARESUCCESS, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!isOnDestroyBefore) {
                    return;
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (!isOnDestroyBefore) {
                    return;
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (!isOnDestroyBefore) {
                    return;
                }
            }

            @Override
            public void onFinished() {
                dissmissDialog();

            }
        });
    }

    /**
     * getPackageInfo throws when the package is not installed, which leaves packageInfo null and
     * returns false.
     */
    private static boolean isInstallWeChat(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    private String getPrice(String price) {

        return StringUtil.getRMB(price);
    }

    private MarketingFragmentEntity.DataBean data;
    private String storePath;
    private String fileName = "";
    /**
     * isSaveQRImage, qrBitmap and qrUri are shared by saveImageToGallery, onPermissionsGranted and
     * caeateQrBitmap, and hold the result of the last card save.
     */
    private boolean isSaveQRImage = false;
    private Bitmap qrBitmap;
    private Uri qrUri = null;

    /**
     * Saves the card bitmap when both storage permissions are held. Otherwise it keeps the bitmap
     * for onPermissionsGranted, requests them and returns the previous qrUri with isSaveQRImage
     * false.
     */
    public Uri saveImageToGallery(Bitmap bitmap1) {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // On a successful save the pending bitmap is dropped, since nothing is left to save
            // after a permission grant.
            qrUri = BitmapUtils.saveImageSD(getActivity(), bitmap1);
            if (qrUri != null) {
                isSaveQRImage = true;
                qrBitmap = null;
                return qrUri;
            } else {
                isSaveQRImage = false;
                return qrUri;
            }
        } else {
            isSaveQRImage = false;
            qrBitmap = bitmap1;
            EasyPermissions.requestPermissions(this, "保存图片到手机需要获取读取相册权限，请选择同意授权",
                    0, perms);
            return qrUri;
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Saves the bitmap that saveImageToGallery kept while it asked for permission, updates
        // isSaveQRImage to match, and then drops the bitmap.
        qrUri = BitmapUtils.saveImageSD(getActivity(), qrBitmap);
        if (qrUri != null) {
            isSaveQRImage = true;
        } else {
            isSaveQRImage = false;
        }
        qrBitmap = null;
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        ToastUtils.showShort("请去手机设置里开启权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * bean     分享数据
     * imageUrl 分享图片
     * listener 回调事件
     */
    public void caeateQrBitmap(MarketingFragmentEntity.DataBean.ListBean bean, String imageUrl, QRImageViewCreateListener listener) {
        if (bean == null) {
            return;
        }
        LogUtils.e("二维码头像==》" + MemberHelper.getHeadimg());
        if (bean != null) {

            // Without a head image the default head drawable is passed to the QR builder;
            // otherwise the head image is first loaded at 20 dp square and the card is built in
            // that callback.
            if (TextUtils.isEmpty(MemberHelper.getHeadimg())) {
                //头像
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.icon_default_head);

                if (!TextUtils.isEmpty(bean.getQrcode_content())) {
                    Bitmap qrBitmap = BitmapUtils.qrCreate(getActivity(), bean.getQrcode_content(), bitmap);
                    ivGoodsQR.setImageBitmap(qrBitmap);
                }


                LogUtils.e("图片地址--》" + imageUrl);

                Glide.with(getActivity())
                        .load(Constants.getImageUrl(imageUrl))
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

                                ivGoodsImage.setImageBitmap(bitmap);
                                // The card layout is rendered with the goods image in place and
                                // saved; the listener gets the uri only if that save finished at
                                // once.
                                Bitmap bit = BitmapUtils.loadBitmapFromView(llRootview);
                                if (bit != null) {
                                    qrBitmap = bit;
                                    saveImageToGallery(bit);
                                }
                                // When saveImageToGallery had to ask for permission, isSaveQRImage
                                // is false here, so the listener gets null and the bean is marked
                                // as having no saved card.
                                if (isSaveQRImage) {
                                    listener.isCreateSuccess(qrUri);
                                } else {
                                    bean.setSaveQRImage(false);
                                    listener.isCreateSuccess(null);
                                }

                            }
                        });

            } else {
                //头像
                Glide.with(getActivity())
                        .load(Constants.getImageUrl(MemberHelper.getHeadimg()))
                        .asBitmap()
                        .override(ConvertUtils.dp2px(20), ConvertUtils.dp2px(20))
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

                                if (!TextUtils.isEmpty(bean.getQrcode_content())) {
                                    Bitmap qrBitmap = BitmapUtils.qrCreate(getActivity(), bean.getQrcode_content(), bitmap);
                                    ivGoodsQR.setImageBitmap(qrBitmap);
                                }


                                LogUtils.e("图片地址--》" + imageUrl);

                                Glide.with(getActivity())
                                        .load(Constants.getImageUrl(imageUrl))
                                        .asBitmap()
                                        .into(new SimpleTarget<Bitmap>() {

                                            @Override
                                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                                ivGoodsImage.setImageBitmap(bitmap);
                                                Bitmap bit = BitmapUtils.loadBitmapFromView(llRootview);
                                                if (bit != null) {
                                                    qrBitmap = bit;
                                                    saveImageToGallery(bit);
                                                }
                                                // Same reporting as the default-head path: a saved
                                                // card gives qrUri, anything else gives null.
                                                if (isSaveQRImage) {
                                                    listener.isCreateSuccess(qrUri);
                                                } else {
                                                    bean.setSaveQRImage(false);
                                                    listener.isCreateSuccess(null);
                                                }

                                            }
                                        });
                            }
                        });
            }

            // The condition is always true, so the goods name is always written to the card.
            if (TextUtils.isEmpty("")) {
                tvGoodsTitle.setText(bean.getGoods_name());
            }
            tvGoodsPrice.setText(getPrice(bean.getPrice()));
            String marketPrice = bean.getMarket_price();
            try {
                // "12.5" shows the original price struck through, "0" or a negative value hides
                // it, and a non-numeric or null price hides it through the catches below.
                double price = Double.parseDouble(marketPrice);
                if (price <= 0) {
                    tvOriginalPrice.setVisibility(View.GONE);
                } else {
                    tvOriginalPrice.setVisibility(View.VISIBLE);
                    tvOriginalPrice.setText(StringUtil.getRMB(price + ""));
                    tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
                }
            } catch (NumberFormatException e) {
                tvOriginalPrice.setVisibility(View.GONE);
            } catch (NullPointerException e) {
                tvOriginalPrice.setVisibility(View.GONE);
            }
            LogUtils.e("--------9");


            // The strike-through flag is set again whichever branch ran above.
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        }

    }

}

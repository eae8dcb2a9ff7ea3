/*
 * Hosts a web page in a pull-to-refresh WebView and links it to native screens, sharing, payment,
 * contacts and image saving. Page scripts call the @JavascriptInterface methods exposed under the
 * name "android". Those calls arrive off the main thread, so most of them only store values in
 * fields and post a message to the handler, which does the view work on the main thread. goJumpUrl
 * is the shared load path: it adds session and location headers only for URLs whose host matches
 * H5.BASE_URL. init must run before setListeners, because setListeners triggers the first load
 * with the tokenHM headers and uses the popup that initData creates.
 */
package com.brilelin.atakeoff.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseActivity;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.helps.EventBusManager;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.common.helps.SignMarkJumpHelper;
import com.brilelin.atakeoff.common.helps.WidgetHelp;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.common.util.MyWebViewClient;
import com.brilelin.atakeoff.common.util.StringUtil;
import com.brilelin.atakeoff.common.util.WebViewUtils;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.constant.AppConfig;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.constant.H5;
import com.brilelin.atakeoff.data.event.AddressEvent;
import com.brilelin.atakeoff.data.event.LoginEvent;
import com.brilelin.atakeoff.data.event.PayCompleteEvent;
import com.brilelin.atakeoff.data.event.ShareResultEvent;
import com.brilelin.atakeoff.ui.popupwindow.ItemLongClickedPopWindow;
import com.brilelin.atakeoff.ui.widget.ObserWebView;
import com.brilelin.atakeoff.ui.widget.VpSwipeRefreshLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * web页
 */
public class WebViewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Request code for every file chooser this activity launches; onActivityResult uses it to
     * route the picked files to whichever upload callback is pending.
     */
    public static final int REQUEST_FILE_PICKER = 1;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.webView_activity_banner_activity)
    ObserWebView webView;
    @BindView(R.id.layout_refresh_activity_banner_activity)
    VpSwipeRefreshLayout refresh;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.pb_activity_banner_activity)
    ProgressBar pb;

    /**
     * Replaced by a new instance each time setListeners runs, including after onNewIntent.
     */
    MyWebViewClient client;
    private ItemLongClickedPopWindow longClickedPopWindow;
    /**
     * Single-Uri callback from the older openFileChooser hooks. The array callback below comes
     * from onShowFileChooser. Each is set when a chooser opens and set back to null once its
     * result has been delivered.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessages;
    private String title = "";
    private String webUrl = "";
    /**
     * When true, the share button calls share2net directly. When false, it first asks the page for
     * share data through JS_OPEN_SHARE.
     */
    private boolean isShare = false;
    private String shareImgUrl = "";
    /**
     * Headers sent with every goJumpUrl load. Api-Version is always present; the session and
     * location entries are added or removed on each load depending on the target host.
     */
    private HashMap<String, String> tokenHM;
    /**
     * Source of the last long-pressed image, either a base64 data URI or a network URL;
     * downLoadImg branches on which one it is.
     */
    private String longClickUrl = "";
    //图片分享
    private boolean shareLocal = false;
    /**
     * JSON handed over by appSaveContacts and parsed by save2Contacts, which requires the keys
     * name, job, company, email and phone.
     */
    private String contactsJson;
    public static final int APP_2_DETAIL = 0x134;
    public static final int APP_SIGN_JUMP = 309;

    /**
     * Message codes dispatched by the handler; only their distinctness matters.
     */
    private static final int JS_SHARE_INFO = 201;
    private static final int JS_SHARE_SHOW = 202;
    private static final int JS_OPEN_LOGIN = 203;
    private static final int JS_OPEN_SHARE = 204;
    private static final int JS_OPEN_APP_ORDER_PAY = 205;
    private static final int JS_OPEN_APP_NAV_BACK = 206;
    private static final int JS_OPEN_APP_INDEX = 207;
    private static final int JS_OPEN_APP_HIDE_NAV_BAR = 208;
    private static final int JS_OPEN_APP_NAV_PAGE = 209;
    private static final int JS_OPEN_APP_WALL = 210;
    private static final int JS_OPEN_APP_USER = 211;
    private static final int JS_OPEN_APP_KEFU = 212;
    private static final int APP_GET_JS_SHARE_INFO = 301;
    private static final int APP_GO_JUMP_URL = 302;
    private static final int APP_GO_BACK_WEB_VIEW = 303;
    private static final int APP_REFRESH_CAN_REFRESH = 304;
    private static final int APP_SAVE_CONTACTS = 305;
    private static final int APP_REFRESH_WEB = 306;
    private static final int APP_SHOW_TOAST = 307;

    public final int SHARE_TYPE_1 = 1;
    public final int SHARE_TYPE_2 = 2;
    public final int SHARE_TYPE_3 = 3;
    public final int SHARE_TYPE_4 = 4;
    /**
     * Set from the intent extra (default 0), from the page's share JSON (default 1 when the key is
     * missing) or from appGoodsInfo.
     */
    public int shareType = SHARE_TYPE_1;


    //js 分享
    private String jsShareTitle = "";
    private String jsShareImg = "";
    private String jsShareUrl = "";
    private String jsShareContent = "";
    /**
     * Reset to 0 while any page is loading. When the page's share JSON sets it to 1, a successful
     * share reloads the page 1000 ms later.
     */
    private int jsIsCallRefresh = 0; //是否调用刷新H5
    private int isShareImg = 0; //是否显示分享图片按钮
    /**
     * In share2net, 1 means the page-supplied jsShareUrl is encrypted, and any other value means a
     * token is appended to the current page URL. The parsed JSON defaults to 0 when "isToker" is
     * missing, unlike this field's starting value of 1.
     */
    private int isJsToken = 1;//默认token在前  0表示H5分享地址
    private int isOnlyWX = 0; //是否仅支持微信分享
    /**
     * Read both by the scroll callback and by the APP_REFRESH_CAN_REFRESH message, so the page can
     * disable pull-to-refresh entirely.
     */
    private int isCanRefresh = 1; //是否允许刷新
    /**
     * Starts at 1 here, but becomes 0 when the page's share JSON omits "goodsStatus".
     */
    private int goodsStatus = 1; //商品状态
    private int activityType = 0; //活动类型
    private String price = ""; //现价
    private String origlnalPrice = ""; //原价
    private String timeOutStr = "";
    private String couponPrice = ""; //优惠券抵扣
    private String selfPrice = ""; //自提价格
    private String goodsTypeStr = ""; //商品规格
    private String goodsImage = ""; //商品图
    private String goodsTitle = ""; //商品名称
    private JSONArray goodsImageList;
    private Drawable sharDrawable;

    /**
     * Built on the thread that constructs the activity, so handleMessage runs on the main thread.
     * Pending messages are removed in onDestroy, so delayed steps cannot reach a destroyed web
     * view.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            // A fresh Intent and Bundle are made for each message; only the navigation cases fill
            // them.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            switch (msg.what) {
                // Runs the page's share-info script, then reads the fields 150 ms later. That
                // delay is the page's window to call getJSShareInfo back. If it answers later,
                // share2net uses whatever values the fields already hold.
                case JS_OPEN_SHARE: //收到分享
                    webView.loadUrl(H5.JS_SHARE_INFO);
                    showLodingDialog();
                    handler.sendEmptyMessageDelayed(JS_SHARE_INFO, 150);
                    break;
                case JS_SHARE_INFO:
                    dissmissDialog();
                    share2net();
                    break;
                case JS_OPEN_LOGIN:
                    // Going back is queued 30 ms ahead of opening login, so the page that asked
                    // for login is left behind: the WebView goes back, or the activity finishes
                    // when there is no history.
                    handler.sendEmptyMessageDelayed(APP_GO_BACK_WEB_VIEW, 30);
                    openActivity(LoginActivity.class);
                    break;
                //返回上一页
                case APP_GO_BACK_WEB_VIEW:
                    backWebView();
                    break;
                //跳转
                case APP_GO_JUMP_URL:
                    dissmissDialog();
                    goJumpUrl();
                    break;
                //收到是否显示分享按钮
                case JS_SHARE_SHOW:
                    // Only 1 shows the button; any other value hides it. isShare is not changed
                    // here.
                    int isShow = msg.arg1;
                    if (1 == isShow) {
                        tvRight.setVisibility(View.VISIBLE);
                    } else {
                        tvRight.setVisibility(View.GONE);
                    }
                    break;
                //收到分享对象
                case APP_GET_JS_SHARE_INFO:
                    // The opt getters never throw on missing keys; they return "" or the default
                    // given. Example: {"shareUrl":"u","isShare":1} sets isJsToken to 0 and shows
                    // the share button, so share2net ignores "u" and appends the token to the
                    // current page URL. JS_SHARE_SCENE is static state that onProgressChanged
                    // clears when another load starts.
                    String json = (String) msg.obj;
                    try {
                        JSONObject args = new JSONObject(json);
                        jsShareTitle = args.optString("shareTitle");
                        jsShareImg = args.optString("shareImg");
                        jsShareUrl = args.optString("shareUrl");
                        jsShareContent = args.optString("shareText");
                        Constants.JS_SHARE_SCENE = args.optInt("scene");
                        jsIsCallRefresh = args.optInt("isCallRefresh");
                        args.optString("error"); //暂时无用
                        isJsToken = args.optInt("isToker", 0); //0 地址后拼token
                        isOnlyWX = args.optInt("isOnlyWX", 0); //仅支持微信分享
                        shareType = args.optInt("shareType", 1);
                        goodsStatus = args.optInt("goodsStatus", 0); //商品状态 默认0
                        activityType = args.optInt("activityType", 0);
                        price = args.optString("price");
                        origlnalPrice = args.optString("originalPrice");
                        timeOutStr = args.optString("timeOutStr");
                        couponPrice = args.optString("couponPrice");
                        selfPrice = args.optString("selfPrice");
                        goodsTypeStr = args.optString("goodsTypeStr");
                        goodsImage = args.optString("goodsImage");
                        goodsTitle = args.optString("goodsTitle");
                        goodsImageList = args.optJSONArray("goodsImageList");

                        LogUtils.i("-------" + args.toString());
                        LogUtils.i("分享数据=shareTitle=" + jsShareTitle + ",shareText=" + jsShareContent + ",jsShareUrl=" + jsShareUrl);
                        LogUtils.i("分享数据=shareType=" + shareType + ",goodsStatus=" + goodsStatus + ",activityType=" + activityType
                                + ",timeOutStr=" + timeOutStr + ",price=" + price + ",origlnalPrice=" + origlnalPrice + ",couponPrice="
                                + couponPrice + ",selfPrice=" + selfPrice);


                        // The button's visibility and the isShare flag always change together. A
                        // missing "isShare" key hides the button.
                        boolean isShow_s = args.optInt("isShare") == 1;
                        if (isShow_s) {
                            isShare = true;
                            tvRight.setVisibility(View.VISIBLE);
                        } else {
                            isShare = false;
                            tvRight.setVisibility(View.GONE);
                        }
                        isShareImg = args.optInt("isShareImg");
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e(e.getMessage());
                    }
                    break;
                //刷新上一页
                case APP_REFRESH_WEB:
                    LogUtils.d("APP_REFRESH_WEB===" + webView.getUrl());
                    // Scrolling to the top first puts the page back at dy 0, where the scroll
                    // callback allows pull-to-refresh again.
                    webView.scrollTo(0, 0);
                    onRefresh();
                    break;
                //保存联系人
                case APP_SAVE_CONTACTS:
                    // Opens the contacts insert screen, then reloads the page 300 ms later.
                    save2Contacts();
                    handler.sendEmptyMessageDelayed(APP_REFRESH_WEB, 300);
                    break;
                case APP_SHOW_TOAST:
                    ToastUtils.showShort((String) msg.obj);
                    break;
                //上拉刷新 是否激活
                case APP_REFRESH_CAN_REFRESH:
                    // Applies the value that appCanRefresh stored 500 ms earlier.
                    refresh.setEnabled(isCanRefresh == 1);
                    break;
                case JS_OPEN_APP_ORDER_PAY://微信支付宝支付
                    // payV2 blocks until payment ends, so it runs on a new thread. success is true
                    // only when the returned resultStatus equals "9000". The callback URL is null,
                    // so onPayCompleteEvent, which runs on the main thread, only reloads the page.
                    String payJson = (String) msg.obj;
                    new Thread(() -> EventBusManager.getEventBust().post(new PayCompleteEvent(
                            "9000".equals(new PayTask(mActivity).payV2(payJson, true).get("resultStatus")), null))).start();
                    break;
                case JS_OPEN_APP_USER: //我的 tab页面
                    // The user tab opens MainActivity on TAB_4 with openActivity; the home case
                    // below uses openActivityThenKill with TAB_0.
                    bundle.putInt("tab_index", MainActivity.TAB_4);
                    openActivity(MainActivity.class, bundle);
                    break;
                case JS_OPEN_APP_INDEX: //首页 tab页面
                    bundle.putInt("tab_index", MainActivity.TAB_0);
                    openActivityThenKill(MainActivity.class, bundle);
                    break;
                //返回 tab页面
                case JS_OPEN_APP_NAV_BACK:
                    backWebView();
                    break;
                //隐藏原生导航nav title
                case JS_OPEN_APP_HIDE_NAV_BAR:
                    rlTitleBar.setVisibility(View.GONE);
                    break;
                case JS_OPEN_APP_KEFU:
                    // Only the one-argument appOpenCallCenter supplies a number. ACTION_DIAL opens
                    // the dialer with the number filled in and does not place the call.
                    if (msg.obj != null) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + msg.obj)));
                    }
                    break;
                case JS_OPEN_APP_WALL:
                    SignMarkJumpHelper.goSignMark(SignMarkJumpHelper.SIGN_WALLET, 0, "", "");
                    break;
                //跳转各页面
                case JS_OPEN_APP_NAV_PAGE:
                    try {
                        // An exact match of the distribution-centre link opens MainActivity on
                        // TAB_2; any other string becomes the intent's data. A null string, or a
                        // link with no matching screen, throws inside the try and is only logged.
                        String url = (String) msg.obj;
                        if (url.equals("kitnote://distributioncentre")) {
                            bundle.putInt("tab_index", MainActivity.TAB_2);
                            ActivityUtils.startActivity(bundle, MainActivity.class);
                        } else {
                            intent.setData(Uri.parse(url));
                            // The page's link opens only this app's own screens (kitnote://...).
                            intent.setPackage(getPackageName());
                            intent.putExtra("from_browser", true);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        LogUtils.e(e.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard skips the second registration that EventBus would reject if onCreate ran while
        // this instance was already registered.
        if (!EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().register(this);
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void init() {
        // Must run before setListeners, because goJumpUrl writes session entries into this map.
        tokenHM = new HashMap<>(16);
        tokenHM.put("Api-Version", Api.API_VERSION);
        refresh.setColorSchemeResources(AppConfig.colors);
        WebViewUtils.setWebviewSettings(webView);
        initData();
    }


    private void initData() {
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // intrinsic size first.
        sharDrawable = getResources().getDrawable(R.drawable.icon_share_right);
        sharDrawable.setBounds(0, 0, sharDrawable.getMinimumWidth(), sharDrawable.getMinimumHeight());
        tvRight.setCompoundDrawables(sharDrawable, null, null, null);
        // A missing title extra becomes "" so the title bar never receives null; onReceivedTitle
        // later replaces it with the page title.
        title = getIntent().getStringExtra("title");
        title = null == title ? "" : title;
        tvTitleBar.setText(title);
        tvClose.setVisibility(View.VISIBLE);
        webUrl = getIntent().getStringExtra("url");
        shareImgUrl = getIntent().getStringExtra("browser_share_img");
        isShare = getIntent().getBooleanExtra("browser_share", false);
        // Defaults to 0, a value that none of the SHARE_TYPE constants use.
        shareType = getIntent().getIntExtra("browser_share_type", 0);
        if (isShare) {
            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.GONE);
        }
        // The long-press popup whose save and share items are wired to onClick in setListeners.
        longClickedPopWindow = new ItemLongClickedPopWindow(this, 5, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LogUtils.d("webview--URL-->" + webUrl);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Re-reads the same extras as initData, then calls setListeners, which rebinds the clients
        // and loads the new URL.
        title = intent.getStringExtra("title");
        title = null == title ? "" : title;
        tvTitleBar.setText(title);
        tvClose.setVisibility(View.VISIBLE);
        webUrl = intent.getStringExtra("url");
        shareImgUrl = intent.getStringExtra("browser_share_img");
        isShare = intent.getBooleanExtra("browser_share", false);
        shareType = intent.getIntExtra("browser_share_type", 0);
        setListeners();
    }

    @Override
    protected void setListeners() {
        // Besides wiring listeners, this method performs the initial load or finishes the
        // activity, so it has to run after init.
        refresh.setOnRefreshListener(this);
        longClickedPopWindow.getView(R.id.tv_save_img).setOnClickListener(this);
        longClickedPopWindow.getView(R.id.tv_share).setOnClickListener(this);
        client = new MyWebViewClient(this, refresh, false);
        webView.setWebViewClient(client);
        webView.setWebChromeClient(new MyChromeClient());
        webView.setDownloadListener(new MyWebViewDownLoadListener());
        // Every @JavascriptInterface method of this activity becomes callable from page scripts as
        // window.android.
        webView.addJavascriptInterface(this, "android");
        // Pull-to-refresh is enabled only while the reported dy is 0 and the page has not turned
        // refresh off.
        webView.setOnScrollChangedCallback(new ObserWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int dx, int dy) {
                //判断是否能刷新
                refresh.setEnabled(isCanRefresh == 1 && dy == 0);
            }
        });
        //webview链接，长按事件
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Only image hits open the popup, and shareLocal is reset so the default action is
                // saving. Returning false leaves the long press unconsumed, so the WebView still
                // handles it.
                WebView.HitTestResult result = ((WebView) view).getHitTestResult();
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    longClickUrl = result.getExtra();
                    LogUtils.i(longClickUrl);
                    longClickedPopWindow.showAtLocation(refresh, Gravity.CENTER, 0, 0);
                    shareLocal = false;
                }
                return false;
            }
        });

        // An empty URL shows an error and finishes. A URL off the base host that contains "tel:"
        // (for example "tel:10086") opens the dialer in a new task and closes this page. Every
        // other URL, on the base host or not, loads through goJumpUrl.
        if (!TextUtils.isEmpty(webUrl)) {
            if (webUrl.contains(H5.BASE_URL)) {
                goJumpUrl();
            } else {
                if (webUrl.contains("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(webUrl));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityUtils.startActivity(intent);
                    finish();
                } else {
                    goJumpUrl();
                }
            }
        } else {
            ToastUtils.showShort(R.string.data_error);
            finish();
        }
        // Focus lets page inputs receive the soft keyboard.
        webView.requestFocus();
    }

    @OnClick({R.id.tv_back, R.id.tv_close, R.id.tv_right})
    public void onViewClicked(View view) {
        // Drops a tap that follows too soon after the previous one, so the share or back action is
        // not run twice.
        if (WidgetHelp.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_back:
                backWebView();
                break;
            case R.id.tv_close:
                finish();
                break;
            case R.id.tv_right:
                if (isShare) {
                    share2net();
                } else {
                    handler.sendEmptyMessage(JS_OPEN_SHARE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requires login before anything else and opens LoginActivity otherwise. The image prefers
     * jsShareImg from the page and falls back to the intent's browser_share_img, which may be
     * null. The QR URL comes from jsShareUrl or the current page, as chosen by isJsToken.
     * GoodsShareActivity reads the bundle keys exactly as spelled below.
     */
    private void share2net() {
        // Before the page has loaded the web view has no URL yet; the URL being loaded is shared.
        String urlformat = webView.getUrl() != null ? webView.getUrl() : webUrl;
        urlformat.toLowerCase();
        if (!MemberHelper.isLogin()) {
            start(LoginActivity.class);
            return;
        }
        String shareText = getString(R.string.str_share_title, webView.getTitle());

        String title = "";
        if (!StringUtils.isEmpty(jsShareTitle)) {
            title = jsShareTitle;
        }
        String imgUrl = "";
        if (!StringUtils.isEmpty(jsShareImg)) {
            imgUrl = jsShareImg;
        } else {
            imgUrl = shareImgUrl;
        }
        String url = "";
        if (isJsToken == 1) { //H5参数分享，加密地址
            url = StringUtil.encrypShareUrl(jsShareUrl);
        } else { //地址后拼
            url = StringUtil.getTokenUrl(urlformat);
        }
        if (!StringUtils.isEmpty(jsShareContent)) {
            shareText = jsShareContent;
        }
        Bundle bundle = new Bundle();
        bundle.putString("googsTitle", title);
        bundle.putString("goodsImage", imgUrl);
        bundle.putString("goodsPrice", price);
        bundle.putString("originalPrice", origlnalPrice);
        bundle.putString("goodsActivityTime", timeOutStr);
        bundle.putString("QRUrl", url);
        openActivity(GoodsShareActivity.class, bundle);
    }

    /**
     * On a failed login, cookies are removed. The current URL is then reloaded through goJumpUrl,
     * so the session headers reflect the new login state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        LogUtils.d("event.isSuccess==" + event.isSuccess);
        webUrl = webView.getUrl();
        if (!event.isSuccess) {
            WidgetHelp.webViewRemoveCookie(context, webView);
        }
        if (webView != null && !StringUtils.isEmpty(webUrl)) {
            goJumpUrl();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareResultEvent(ShareResultEvent event) {
        if (event.isSuceess) {
            if (jsIsCallRefresh == 1) {
                handler.sendEmptyMessageDelayed(APP_REFRESH_WEB, 1000);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayCompleteEvent(PayCompleteEvent event) {
        if (webView != null) {
            if (event.success) {
                //跳转url地址
                if (!StringUtils.isEmpty(event.callbackUrl)) {
                    webView.reload();
                    webUrl = event.callbackUrl;
                    showLodingDialog();
                    handler.sendEmptyMessageDelayed(APP_GO_JUMP_URL, 100);
                } else {
                    webView.reload();
                }
            } else {
                webView.reload();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(AddressEvent event) {
        LogUtils.i("event.addressId==" + event.addressId);
        if (event.addressId > 0) {
            String id = String.valueOf(event.addressId);
            String jsAddress = String.format(H5.JS_APP_SEND_ADDRESS_ID, id);
            LogUtils.i("jsAddress==" + jsAddress);
            webView.loadUrl(jsAddress);
            handler.sendEmptyMessageDelayed(APP_REFRESH_WEB, 300);
        } else {
            handler.sendEmptyMessageDelayed(APP_GO_BACK_WEB_VIEW, 100);
        }
    }

    @Override
    public void onClick(View view) {
        if (WidgetHelp.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_save_img:
                downLoadImg();
                longClickedPopWindow.dismiss();
                break;
            case R.id.tv_share:
                longClickedPopWindow.dismiss();
                shareLocal = true;
                downLoadImg();
                break;
            default:
                break;
        }
    }


    /**
     * Bridge methods run on the WebView's own JavaScript thread, so each one hands its work to the
     * handler instead of touching views. Both login entry points post the same message.
     */
    @JavascriptInterface
    public void jsOpenLogin() {
        LogUtils.e("=====jsOpenLogin===");
        handler.sendEmptyMessage(JS_OPEN_LOGIN);
    }

    @JavascriptInterface
    public void appLogin() {
        LogUtils.e("=====appLogin===");
        handler.sendEmptyMessage(JS_OPEN_LOGIN);
    }

    @JavascriptInterface
    public void jsOpenShare() {
        LogUtils.e("=====jsOpenShare===");
        handler.sendEmptyMessage(JS_OPEN_SHARE);
    }

    @JavascriptInterface
    public void appShare() {
        LogUtils.e("=====jsOpenShare===");
        handler.sendEmptyMessage(JS_OPEN_SHARE);
    }

    @JavascriptInterface
    public void appNavBack() {
        LogUtils.d("appNavBack===appNavBack");
        handler.sendEmptyMessage(JS_OPEN_APP_NAV_BACK);
    }

    @JavascriptInterface
    public void appIndex() {
        LogUtils.d("appIndex===appIndex");
        handler.sendEmptyMessage(JS_OPEN_APP_INDEX);
    }

    @JavascriptInterface
    public void appSaveContacts(String contactsJson) {
        LogUtils.d("=====contactsJson===" + this.contactsJson);
        if (!StringUtils.isEmpty(contactsJson)) {
            this.contactsJson = contactsJson;
            showLodingDialog();
            handler.sendEmptyMessageDelayed(APP_SAVE_CONTACTS, 50);
        }
    }

    @JavascriptInterface
    public void appHideNavBar() {
        LogUtils.d("appIndex===appIndex");
        handler.sendEmptyMessage(JS_OPEN_APP_HIDE_NAV_BAR);
    }

    @JavascriptInterface
    public void isShowShareImg(int isShow) {
        LogUtils.d("show===" + isShow);
        Message message = new Message();
        message.what = JS_SHARE_SHOW;
        message.arg1 = isShow;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void getJSShareInfo(String titleStr, String imgUrl) {
        LogUtils.d("titleStr===" + titleStr + ";;;;imgUrl===" + imgUrl);
        jsShareTitle = titleStr;
        jsShareImg = imgUrl;
        Message message = new Message();
        message.what = JS_SHARE_SHOW;
        message.arg1 = 1;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void getJSShareInfo(String shareJson) {
        LogUtils.i("shareJson===" + shareJson);
        Message message = new Message();
        message.what = APP_GET_JS_SHARE_INFO;
        message.obj = shareJson;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void appCanRefresh(int isRefresh) {
        LogUtils.d("refresh===" + isRefresh);
        isCanRefresh = isRefresh;
        handler.sendEmptyMessageDelayed(APP_REFRESH_CAN_REFRESH, 500);
    }

    @JavascriptInterface
    public void appOpenOrderPay(String payJson) {
        LogUtils.d("payJson===" + payJson);
        Message message = new Message();
        message.what = JS_OPEN_APP_ORDER_PAY;
        message.obj = payJson;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void appOpenNavPage(String hostAndPath) {
        LogUtils.d("hostPath===" + hostAndPath);
        Message message = new Message();
        message.what = JS_OPEN_APP_NAV_PAGE;
        message.obj = hostAndPath;
        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void appOpenMyWallet() {
        LogUtils.d("appOpenMyWallet===appOpenMyWallet");
        handler.sendEmptyMessage(JS_OPEN_APP_WALL);
    }

    @JavascriptInterface
    public void appOpenMyMine() {
        LogUtils.d("appOpenMyWallet===appOpenMyWallet");
        handler.sendEmptyMessage(JS_OPEN_APP_USER);
    }

    @JavascriptInterface
    public void appGoodsInfo(String shareTitle, String shareText, String latePrice, String normalPrice) {
        jsShareTitle = shareTitle;
        jsShareContent = shareText;
        price = latePrice;
        origlnalPrice = normalPrice;
        handler.sendEmptyMessage(JS_SHARE_INFO);
    }

    @JavascriptInterface
    public void appGoodsInfo(String shareTitle, String shareText, int shareType, int goodsStatus) {
        jsShareTitle = shareTitle;
        jsShareContent = shareText;
        this.shareType = shareType;
        this.goodsStatus = goodsStatus;
        handler.sendEmptyMessage(JS_SHARE_INFO);
    }

    @JavascriptInterface
    public void appOpenCallCenter() {
        LogUtils.d("appOpenCallCenter===appOpenCallCenter");
        handler.sendEmptyMessage(JS_OPEN_APP_KEFU);
    }

    @JavascriptInterface
    public void appOpenCallCenter(String phone) {
        LogUtils.d("appOpenCallCenter===appOpenCallCenter" + phone);
        handler.obtainMessage(JS_OPEN_APP_KEFU, phone).sendToTarget();
    }

    @JavascriptInterface
    public void appOpenUrlWithIn(String url) {
        LogUtils.d("appOpenUrlWithIn===openUrl===" + url);
        webUrl = url;
        handler.sendEmptyMessageDelayed(APP_GO_JUMP_URL, 100);
    }

    @JavascriptInterface
    public void callAppAdSkip(int signId, int markId, String jumpUrl) {
        LogUtils.i("signId===" + signId + "markId===" + markId + "detailUrl===" + jumpUrl);
        // Posting runs the jump on the main thread; signId, markId and jumpUrl pass through
        // unchanged, with "" as the last argument.
        handler.post(() -> SignMarkJumpHelper.goSignMark(signId, markId, jumpUrl, ""));
    }


    @JavascriptInterface
    public void appShowToast(String msg) {
        // The text is carried as obj and shown on the main thread.
        LogUtils.d("appShowToast======" + msg);
        Message message = new Message();
        message.what = APP_SHOW_TOAST;
        message.obj = msg;
        handler.sendMessage(message);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FILE_PICKER) {
            if (mUploadMessage == null && mUploadMessages == null) {
                return;
            }
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (mUploadMessages != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // A multi-pick fills the array from ClipData. If a data string is also present, it
        // replaces the array with that single Uri: three clip items plus a data string yield one
        // Uri, and three clip items alone yield three. The callback is always answered, then
        // cleared so the next chooser can open.
        if (requestCode != REQUEST_FILE_PICKER || mUploadMessages == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        mUploadMessages.onReceiveValue(results);
        mUploadMessages = null;
    }

    /**
     * 下载
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            LogUtils.i("onDownloadStart", "url=" + url);
            LogUtils.i("onDownloadStart", "userAgent=" + userAgent);
            LogUtils.i("onDownloadStart", "contentDisposition=" + contentDisposition);
            LogUtils.i("onDownloadStart", "mimetype=" + mimetype);
            LogUtils.i("onDownloadStart", "contentLength=" + contentLength);
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                LogUtils.e("onDownloadStart", e.getMessage());
                ToastUtils.showShort(R.string.data_error);
            }
        }
    }

    /**
     * 标题、进度和文件选择
     */
    private class MyChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtils.d(WebViewActivity.class, "onReceivedTitle===" + title);
            if (tvTitleBar == null) {
                return;
            }
            if (!StringUtils.isEmpty(title)) {
                tvTitleBar.setText(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (null == pb) {
                return;
            }
            // The old progress is read before it is overwritten, to detect the first arrival at
            // 100. For example, 80 to 100 hides the share button and runs the refresh and
            // share-info scripts, while a repeated 100 only hides the bar. Below 100, the share
            // scene and refresh flag are cleared, so a newly loading page does not inherit the
            // previous page's settings.
            int oldProgress = pb.getProgress();
            pb.setProgress(newProgress);
            //页面在最顶端时允许下拉刷新
            if (refresh != null && !refresh.isEnabled() && (webView.getScrollY() == 0)) {
                refresh.setEnabled(true);
            }
            //进度为100%时 表示页面加载完成
            if (newProgress == 100) {
                //进度首次到100时才重新获取
                if (oldProgress != newProgress) {
                    //0. 设置隐藏分享按钮
                    tvRight.setVisibility(View.GONE);
                    //1 .获取是否支持刷新
                    webView.loadUrl(H5.JS_CAN_REFRESH);
                    //2. 获取分享
                    webView.loadUrl(H5.JS_SHARE_INFO);
                }
                pb.setVisibility(View.GONE);
                view.setFocusableInTouchMode(true);
                view.setFocusable(true);
                view.requestFocus();
            } else {
                if (Constants.JS_SHARE_SCENE != 0) {
                    Constants.JS_SHARE_SCENE = 0;
                }
                if (jsIsCallRefresh != 0) {
                    jsIsCallRefresh = 0;
                }
                pb.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            mUploadMessages = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_PICKER);
            return true;
        }

        /**
         * 加载js页面调用文件选择弹框
         */
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            // Same chooser as onShowFileChooser, but it keeps a single-Uri callback, which
            // onActivityResult answers with data.getData().
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_PICKER);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // The three-argument form stores the same single-Uri callback and opens the same
            // chooser.
            mUploadMessage = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_FILE_PICKER);
        }
    }

    private void save2Contacts() {
        // The dialog from appSaveContacts is dismissed first, so it closes even on failure.
        // getString throws when any of the five keys is missing; that is only logged, and no
        // contacts screen opens. Otherwise, the system insert screen opens prefilled, and the user
        // confirms the save there.
        dissmissDialog();
        try {
            JSONObject jsonObject = new JSONObject(contactsJson);
            String name = jsonObject.getString("name");
            String job = jsonObject.getString("job");
            String company = jsonObject.getString("company");
            String email = jsonObject.getString("email");
            String phone = jsonObject.getString("phone");
            Intent intentInsert = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
            intentInsert.setType("vnd.android.cursor.dir/person");
            intentInsert.putExtra(ContactsContract.Intents.Insert.NAME, name);
            intentInsert.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, job);
            intentInsert.putExtra(ContactsContract.Intents.Insert.COMPANY, company);
            intentInsert.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
            intentInsert.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
            startActivity(intentInsert);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    private void backWebView() {
        // Shared by the title back button, system back, page navigation-back and the login flow:
        // it steps back in web history, and finishes only when there is none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack(); //goBack()表示返回WebView的上一页面
            LogUtils.d("canGoBack====" + webView.getTitle() + ";;;;webUrl==" + webView.getUrl());
        } else {
            finish();
        }
    }

    //WebView
    public void goJumpUrl() {
        // A string that is not a URL, such as a relative path, is turned into a full one first. On
        // the base host, the headers carry Session-ID, UID, App-ID and both coordinates along with
        // Api-Version; any other host gets only Api-Version. Removing the entries matters because
        // tokenHM persists across loads, so a later external load would otherwise still carry the
        // session from an earlier one.
        if (!RegexUtils.isURL(webUrl)) {
            webUrl = Constants.getWebUrl(webUrl);
        }
        String webLatitude = SPUtils.getInstance().getString("latitude");
        String webLongitude = SPUtils.getInstance().getString("longitude");
        LogUtils.e("webLongitude=" + webLongitude + "Latitude=" + webLatitude);
        if (isAppHostUrl(webUrl)) {
            tokenHM.put("Session-ID", MemberHelper.getSession());
            tokenHM.put("UID", MemberHelper.getUid());
            tokenHM.put("App-ID", MemberHelper.getAppId());
            tokenHM.put("kitnote-latitude", webLatitude);
            tokenHM.put("kitnote-longitude", webLongitude);
        } else {
            tokenHM.remove("Session-ID");
            tokenHM.remove("UID");
            tokenHM.remove("App-ID");
            tokenHM.remove("kitnote-latitude");
            tokenHM.remove("kitnote-longitude");
        }
        LogUtils.e("WebView-->" + webUrl);
        webView.loadUrl(webUrl, tokenHM);
    }

    /**
     * Only the hosts are compared, ignoring case, so the path does not matter. A URL with no host,
     * such as "tel:123" or a relative path, yields null and returns false.
     */
    private boolean isAppHostUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(H5.BASE_URL).getHost();
        return host != null && baseHost != null && host.equalsIgnoreCase(baseHost);
    }

    @Override
    protected void onResume() {
        // Each resume with a page already shown reloads that page through goJumpUrl, so returning
        // from login or payment sends fresh session headers.
        super.onResume();
        if (!TextUtils.isEmpty(webView.getUrl())) {
            webUrl = webView.getUrl();
            goJumpUrl();
        }
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void showRightShare(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        url = url.toLowerCase();
        if (url.contains(H5.DISTRIBUT_INDEX)) {
            tvRight.setVisibility(View.VISIBLE);
        } else if (url.contains(H5.DISTRIBUT_GOODS_INDEX)) {  //含分销商品详情，分享
            tvRight.setVisibility(View.VISIBLE);
        } else if (url.contains(H5.LOCAL_SHOP_INDEX)) {
            tvRight.setVisibility(View.VISIBLE);
        } else if (url.contains(H5.LOCAL_SHOP_GOODS_INDEX)) {
            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Nothing happens before the first page has a URL.
        if (webView != null && !StringUtils.isEmpty(webView.getUrl())) {
            LogUtils.i(webView.getUrl());
            webView.reload();
        }
    }

    @Override
    public void onBackPressed() {
        // System back follows web history before closing the activity.
        backWebView();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        // Queued messages are removed after the web view is torn down, so delayed steps such as
        // the 1000 ms refresh cannot run on it. EventBus is unregistered before the superclass
        // call.
        if (webView != null) {
            webView.destroy();
        }
        handler.removeCallbacksAndMessages(null);
        removeCookie();
        if (EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().unregister(this);
        }
        super.onDestroy();
    }

    private void removeCookie() {
        // Deleting the two WebView databases is wrapped in try, so a failure is only logged. The
        // view is then detached from its clients, its JavaScript is turned off and its cache is
        // cleared.
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            LogUtils.e(this, e.getMessage());
        }
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.destroy();
        }
    }

    /**
     * Both fields outlive the call that set them: the bitmap is reused when permission request
     * 3001 is granted, and filePath when request 21009 is granted.
     */
    private Bitmap storeImageBitmap;
    private String filePath = "";

    //获取图片路径，下载图片
    private void downLoadImg() {
        showLodingDialog();
        // Only these two data-URI prefixes are decoded locally; any other string, including other
        // data URIs, goes to the network download. The file name is a 17-digit millisecond
        // timestamp plus ".jpg".
        if (longClickUrl.startsWith("data:image/png;base64,") || longClickUrl.startsWith("data:image/*;base64,")) {
            //图片分享
            if (shareLocal) {
                storeImageBitmap = stringToBitmap(longClickUrl);
                saveImageToGallery(storeImageBitmap);
            } else { //单直接保存图片
                storeImageBitmap = stringToBitmap(longClickUrl);
                saveImageToGallery(storeImageBitmap);
            }
            dissmissDialog();
        } else {
            LogUtils.e("webviewdown-->"+longClickUrl);
            String fileName = "";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            fileName = TimeUtils.getNowString(simpleDateFormat) + ".jpg";
            HttpUtil.downLoadFile(mActivity, longClickUrl, Constants.FILE_PATH, fileName, new HttpCallback() {
                @Override
                public void onSuccess(String message, Object response) {
                    // For a share, only the message is shown. For a save, the downloaded file is
                    // inserted into the gallery when permissions are held. Otherwise, permission
                    // request 21009 is started, and onPermissionsGranted inserts filePath once it
                    // is granted.
                    dissmissDialog();
                    File file = (File) response;
                    filePath = file.getAbsolutePath();
                    if (shareLocal) { //分享图片
                        String text = webView.getTitle();
                        ToastUtils.showShort(message);
                    } else { //单直接保存图片
                        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        boolean hasPermissions = EasyPermissions.hasPermissions(mActivity, perms);
                        if (hasPermissions) {
                            try {
                                MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, System.currentTimeMillis() + ".jpg", null);
                                ToastUtils.showShort("已保存到相册");
                            } catch (FileNotFoundException e) {
                                ToastUtils.showShort("保存失败");
                                e.printStackTrace();
                            }
                        } else {
                            EasyPermissions.requestPermissions(mActivity, "保存图片到手机需要获取读取相册权限，请选择同意授权", 21009, perms);
                        }
                    }
                }

                @Override
                public void onSuccess(String message) {

                }

                @Override
                public void onFail(int failCode, String message) {
                }

                @Override
                public void onError(Throwable ex) {
                    ToastUtils.showShort(R.string.net_fail);
                }

                @Override
                public void onFinished() {
                    dissmissDialog();
                }
            });
        }
    }


    /**
     * 保存联系人权限操作
     */
    private void contactsPermissions() {
        // 1.判断当前系统是否高于6.0系统。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 6.0才用动态权限
            // GET_ACCOUNTS is requested with request code 0. When it is granted,
            // onPermissionsGranted handles that code through its fallback branch, which saves the
            // contact.
            String[] perms = {Manifest.permission.GET_ACCOUNTS};
            if (EasyPermissions.hasPermissions(this, perms)) {
                // 如果权限有，就不需要再次请求
                save2Contacts();
            } else {
                EasyPermissions.requestPermissions(this, "保存名片需要您授权，请选择同意。", 0, perms);
            }
        } else {
            save2Contacts();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied
        // with the same request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 21009 finishes a downloaded-image save and 3001 a decoded-bitmap save; any other code,
        // including 0, saves the contact.
        if (requestCode == 21009) {
            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, System.currentTimeMillis() + ".jpg", null);
                ToastUtils.showShort("已保存到相册");
            } catch (FileNotFoundException e) {
                ToastUtils.showShort("保存失败");
                e.printStackTrace();
            }
        } else if (requestCode == 3001) {
            if (saveImage(context, storeImageBitmap)) {
                ToastUtils.showShort("已保存到相册");
            } else {
                ToastUtils.showShort("保存失败");
            }
        } else {
            save2Contacts();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only 21009 gets the gallery message; every other code, including 3001, shows the
        // contacts text.
        if (requestCode == 21009) {
            ToastUtils.showShort("请去手机设置里开启访问相册等相关权限");
        } else {
            ToastUtils.showShort("请去手机设置里开启修改通讯录等相关权限");
        }
    }

    // String转bitmap
    public Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        // Decodes only the part after the first comma. For "data:image/png;base64,AAAA" that is
        // "AAAA". Input without a comma, or bytes that are not an image, leave the result null.
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string.split(",")[1], Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void saveImageToGallery(Bitmap bitmap) {
        // A null bitmap, from a failed decode, reports failure without saving. Without
        // permissions, request 3001 is started, and the save is retried with storeImageBitmap once
        // it is granted.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean hasPermissions = EasyPermissions.hasPermissions(this, perms);
        if (hasPermissions) {
            if (null != bitmap) {
                if (saveImage(this, bitmap)) {
                    isSave = true;
                    ToastUtils.showShort("保存成功");
                } else {
                    isSave = false;
                    ToastUtils.showShort("保存失败");
                }
            } else {
                isSave = false;
                ToastUtils.showShort("保存失败");
            }
        } else {
            EasyPermissions.requestPermissions(this, "保存图片到手机需要获取读取相册权限，请选择同意授权", 3001, perms);
        }
    }

    private String storeImagePath = "";
    private String storeImageName = "";
    private boolean isSave = false;

    /**
     * Writes a JPEG at quality 100 into a "kitnote" folder at the root of external storage; mkdir
     * creates only that one level. The file is then inserted into MediaStore, and a media-scan
     * broadcast is sent. From N upward it carries the content URI returned by insertImage, and
     * below N a file URI.
     */
    private boolean saveImage(Context context, Bitmap bitmap) {
        if (null == bitmap) {
            return false;
        }
        //保存图片的路径
        storeImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "kitnote";
        File appDir = new File(storeImagePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        storeImageName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, storeImageName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            //更新相册
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), storeImageName, null);
            //发送广播通知系统图库更新
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), storeImageName, null);
                Uri uri = Uri.parse(path);
                Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                context.sendBroadcast(scannerIntent);
            } else {
                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                context.sendBroadcast(intent);
            }
            // The return value reflects only whether compress succeeded. An IOException while
            // writing returns false, with isSave cleared.
            if (compressed) {
                storeImagePath = file.getAbsolutePath();
                isSave = true;
                return true;
            } else {
                isSave = false;
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            isSave = false;
            return false;
        }
    }
}

/*
 * Hosts the app's main screen: a five-tab bottom bar whose fragments are swapped in a content
 * frame, an upgrade popup, and a one-shot location fetch. init requests upgrade info, fills the
 * per-tab view arrays, then runs netWorkStatus; that runs again after the permission check. When
 * online, it calls initData (fragment manager, cached tab-bar icons, tab 0) and configData
 * (delayed handler messages for location and version saving). Tab switches go through
 * setTabSelection, which pairs reSetTabImg with reSetTabContent using previousIndex and currIndex.
 * Tabs 1, 3 and 4 need a login, and a LoginEvent then selects TEMP_TAB.
 */
package com.brilelin.atakeoff.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseActivity;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.helps.EventBusManager;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.common.helps.WidgetHelp;
import com.brilelin.atakeoff.common.util.GsonUtils;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.common.util.SecureUtil;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.constant.H5;
import com.brilelin.atakeoff.data.entity.IndexEntity.DataBean;
import com.brilelin.atakeoff.data.entity.UpgradeEntity;
import com.brilelin.atakeoff.data.event.LoginEvent;
import com.brilelin.atakeoff.service.LocationService;
import com.brilelin.atakeoff.ui.fragment.HomeMarketingFragment;
import com.brilelin.atakeoff.ui.fragment.HomePageModuleFragment;
import com.brilelin.atakeoff.ui.fragment.MineFragment;
import com.brilelin.atakeoff.ui.fragment.TestFragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Each of the five tabs has a pressed image, a normal image, a title and a container; initView
     * copies the first three into arrays so the rest of the code can address a tab by its number.
     */
    @BindView(R.id.iv_tab0_pressed)
    ImageView ivTab0Pressed;
    @BindView(R.id.iv_tab0_normal)
    ImageView ivTab0Normal;
    @BindView(R.id.tv_tab0)
    TextView tvTab0;
    @BindView(R.id.ll_tab0)
    LinearLayout llTab0;
    @BindView(R.id.iv_tab1_pressed)
    ImageView ivTab1Pressed;
    @BindView(R.id.iv_tab1_normal)
    ImageView ivTab1Normal;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.ll_tab1)
    LinearLayout llTab1;
    @BindView(R.id.iv_tab2_pressed)
    ImageView ivTab2Pressed;
    @BindView(R.id.iv_tab2_normal)
    ImageView ivTab2Normal;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.ll_tab2)
    LinearLayout llTab2;
    @BindView(R.id.iv_tab3_pressed)
    ImageView ivTab3Pressed;
    @BindView(R.id.iv_tab3_normal)
    ImageView ivTab3Normal;
    @BindView(R.id.tv_tab3)
    TextView tvTab3;
    @BindView(R.id.ll_tab3)
    LinearLayout llTab3;
    @BindView(R.id.iv_tab4_pressed)
    ImageView ivTab4Pressed;
    @BindView(R.id.iv_tab4_normal)
    ImageView ivTab4Normal;
    @BindView(R.id.tv_tab4)
    TextView tvTab4;
    @BindView(R.id.ll_tab4)
    LinearLayout llTab4;
    @BindView(R.id.iv_tab_bg)
    ImageView ivTabBg;
    @BindView(R.id.content)
    FrameLayout content;
    /**
     * tv_verson and tv_content show the newer version and its summary inside the upgrade popup
     * filled by getData.
     */
    @BindView(R.id.tv_verson)
    TextView tv_verson;
    @BindView(R.id.tv_content)
    TextView tv_content;
    /**
     * tvHint shows the network-failure text when offline; tapping it calls netWorkStatus again.
     */
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * The upgrade popup container; it becomes visible only once its background image has loaded in
     * getData.
     */
    @BindView(R.id.ll_main_pop)
    LinearLayout llMainPop;
    @BindView(R.id.iv_main_pop)
    ImageView ivMainPop;
    @BindView(R.id.iv_main_close)
    ImageView ivMainClose;
    /**
     * mHandler handles BAIDU_LOCATION and LOCAL_DATA, which configData posts after 300 ms and 1000
     * ms.
     */
    private static final int UPDATE_VERSION = 1;
    private static final int LOCAL_DATA = 3;
    private static final int BAIDU_LOCATION = 4;
    private static final int CART_SUM = 5;
    private static final int CREATE_DIR = 6;


    /**
     * Tab numbers are also indexes into the five-slot arrays below, so any tab passed around must
     * lie in 0..4.
     */
    public static final int TAB_0 = 0;
    public static final int TAB_1 = 1;
    public static final int TAB_2 = 2;
    public static final int TAB_3 = 3;
    public static final int TAB_4 = 4;
    /**
     * Copy of the server's force flag; 1 marks a mandatory upgrade.
     */
    private int force = 0;
    /**
     * previousIndex is the tab whose fragment is showing; reSetTabContent sets it to the new tab
     * after each switch, so the next switch knows which fragment to hide.
     */
    private int previousIndex = 0;
    private int currIndex = 0;
    private boolean isNew = false;
    private FragmentManager fragmentManager;
    /**
     * Time of the last back press that showed the exit toast; 0 makes the first press always show
     * it.
     */
    long exitTime = 0;
    private static final String TAG = "MainActivity";
    /**
     * Delayed messages may still be queued after the activity is gone; the handler holds it weakly
     * and onDestroy clears the queue.
     */
    private final Handler mHandler = new MyHandler(this);

    /**
     * Static, so it keeps no implicit reference to the activity; it reaches the activity only
     * through the weak reference.
     */
    static class MyHandler extends Handler {
        WeakReference<MainActivity> mActivityReference;

        MyHandler(MainActivity activity) {
            this.mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the activity has been collected; only the location case needs it, because
            // the version case uses just SPUtils and AppUtils.
            final MainActivity activity = mActivityReference.get();
            switch (msg.what) {
                case BAIDU_LOCATION:
                    if (activity != null) {
                        LogUtils.e(TAG, "开启定位");
                        //百度定位
                        // A later run (init queues this twice) starts the same service again.
                        if (activity.locationService == null) {
                            activity.locationService = new LocationService(activity);
                            // The listener is registered before start so that the first fix
                            // reaches it.
                            activity.locationService.registerListener(activity.mListener);
                            //注册监听
                            activity.locationService.setLocationOption(activity.locationService.getDefaultLocationClientOption());
                        }
                        // Runs on every BAIDU_LOCATION message; mListener stops the service after
                        // each callback, so each start yields one result.
                        activity.locationService.start();
                    }
                    break;
                case LOCAL_DATA:
                    // Rewrites the stored version only when it changed: stored code 12 with
                    // installed 13 writes 13 and its name; equal codes write nothing.
                    if (SPUtils.getInstance().getInt("app_version_code") != AppUtils.getAppVersionCode()) {
                        SPUtils.getInstance().put("app_version_code", AppUtils.getAppVersionCode());
                        SPUtils.getInstance().put("app_version_name", AppUtils.getAppVersionName());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Five slots matching TAB_0..TAB_4; imgPlaces holds the placeholder drawable shown while a
     * remote tab icon loads, with tab 0 using its pressed variant because it starts selected.
     */
    private ImageView[] tabImgsPressed = new ImageView[5];
    private ImageView[] tabImgsNormal = new ImageView[5];
    private TextView[] tabTxts = new TextView[5];
    private int[] imgPlaces = new int[5];

    /**
     * Target tab for onLoginEvent; the login-gated branches set it to TAB_0, so a user who logs in
     * from those tabs lands on tab 0.
     */
    private int TEMP_TAB = TAB_0;

    private int subTab = TAB_0;
    private int subTab_1 = TAB_0;

    private int loginCount = 0;
    private long firstTime = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main;
    }

    /**
     * initView must run before netWorkStatus because initData and reSetTabImg index its arrays.
     * With permissions already granted, easyPermissions calls netWorkStatus a second time, so the
     * online setup can run twice during init.
     */
    @Override
    protected void init() {
        getData();
        initView();
        //网络状态判断
        netWorkStatus();
        //权限判断
        easyPermissions();
    }

    /**
     * Offline, the setup is skipped and fragmentManager stays null, so setTabSelection ignores
     * taps until a retry succeeds. Each online run calls initData, which resets the selection to
     * tab 0.
     */
    private void netWorkStatus() {
        if (!NetworkUtils.isConnected()) {
            tvHint.setText(R.string.net_fail);
            tvHint.setVisibility(View.VISIBLE);
        } else {
            tvHint.setVisibility(View.GONE);
            initData();
            configData();

        }
    }


    /**
     * Below Android M, permissions are granted at install, so it goes straight to netWorkStatus.
     * Otherwise it asks, and the answer arrives through onRequestPermissionsResult as
     * onPermissionsGranted or onPermissionsDenied.
     */
    private void easyPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //手机权限
            String[] perms = {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE
            };

            if (EasyPermissions.hasPermissions(this, perms)) {
                // 有权限
                netWorkStatus();
            } else {
                // Request code 0; the string is the rationale EasyPermissions shows to the user.
                EasyPermissions.requestPermissions(this, "获取位置信息需要您授权，请选择同意。", 0, perms);
            }
        } else {
            netWorkStatus();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding to EasyPermissions is what triggers the granted/denied callbacks below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //设置回调监听
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        //权限开启后需要手动刷新页面，然后才能进行数据请求
        netWorkStatus();
        //定位服务在联网后才会创建
        if (locationService != null) {
            locationService.reStart();
        }
    }

    /**
     * Denial only shows a toast; the netWorkStatus call from init has already run regardless.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        ToastUtils.showShort("请去手机设置里开启网络位置等相关权限");
    }

    private void initView() {
        tabImgsPressed[TAB_0] = ivTab0Pressed;
        tabImgsPressed[TAB_1] = ivTab1Pressed;
        tabImgsPressed[TAB_2] = ivTab2Pressed;
        tabImgsPressed[TAB_3] = ivTab3Pressed;
        tabImgsPressed[TAB_4] = ivTab4Pressed;

        tabImgsNormal[TAB_0] = ivTab0Normal;
        tabImgsNormal[TAB_1] = ivTab1Normal;
        tabImgsNormal[TAB_2] = ivTab2Normal;
        tabImgsNormal[TAB_3] = ivTab3Normal;
        tabImgsNormal[TAB_4] = ivTab4Normal;

        imgPlaces[TAB_0] = R.drawable.ic_home_pressed;
        imgPlaces[TAB_1] = R.drawable.ic_activity_normal;
        imgPlaces[TAB_2] = R.drawable.ic_home_goods_normal;
        imgPlaces[TAB_3] = R.drawable.ic_vip_guide_normal;
        imgPlaces[TAB_4] = R.drawable.ic_mine_normal;

        tabTxts[TAB_0] = tvTab0;
        tabTxts[TAB_1] = tvTab1;
        tabTxts[TAB_2] = tvTab2;
        tabTxts[TAB_3] = tvTab3;
        tabTxts[TAB_4] = tvTab4;
    }


    /**
     * Gets the fragment manager, applies the tab bar cached by setBottomNavigation, then forces
     * tab 0. The cached list is indexed straight into the five-slot arrays, so it must hold at
     * most five entries. An empty or unparsable cache leaves the layout's own icons.
     */
    private void initData() {
        fragmentManager = getSupportFragmentManager();
        String jsonData = SPUtils.getInstance().getString("sp_tabbar_data", "");
        if (!StringUtils.isEmpty(jsonData)) {
            DataBean dataBean = GsonUtils.jsonToBean(jsonData, DataBean.class);
            if (dataBean != null) {
                List<DataBean.IndexButtomListBean> index_buttom_list = dataBean.getIndex_buttom_list();
                if (index_buttom_list != null && index_buttom_list.size() > 0) {
                    int size = index_buttom_list.size();
                    for (int i = 0; i < size; i++) {
                        // The selected icon goes to the pressed view and the plain icon to the
                        // normal view; both use the tab's placeholder until loaded.
                        ImageDisplayUtil.bindTabImg(context, Constants.getImageUrl(index_buttom_list.get(i).getIcon_selected_url()), tabImgsPressed[i], imgPlaces[i]);
                        ImageDisplayUtil.bindTabImg(context, Constants.getImageUrl(index_buttom_list.get(i).getIcon_url()), tabImgsNormal[i], imgPlaces[i]);
                        // A tab with an empty title shows icons only.
                        if (!StringUtils.isEmpty(index_buttom_list.get(i).getNav_title())) {
                            tabTxts[i].setText(index_buttom_list.get(i).getNav_title());
                            tabTxts[i].setVisibility(View.VISIBLE);
                        } else {
                            tabTxts[i].setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        // old == curr == 0 makes reSetTabImg take its full-reset branch; reSetTabContent hides tab
        // 0's fragment (if any) and then adds or shows it again.
        previousIndex = 0;
        reSetTabImg(TAB_0, TAB_0);
        reSetTabContent(TAB_0, TAB_0);
    }

    @OnClick({
            R.id.iv_tab0_pressed, R.id.iv_tab0_normal, R.id.tv_tab0, R.id.ll_tab0,
            R.id.iv_tab1_pressed, R.id.iv_tab1_normal, R.id.tv_tab1, R.id.ll_tab1,
            R.id.iv_tab2_pressed, R.id.iv_tab2_normal, R.id.tv_tab2, R.id.ll_tab2,
            R.id.iv_tab3_pressed, R.id.iv_tab3_normal, R.id.tv_tab3, R.id.ll_tab3,
            R.id.iv_tab4_pressed, R.id.iv_tab4_normal, R.id.tv_tab4, R.id.ll_tab4,
            R.id.tv_hint, R.id.ll_main_pop, R.id.iv_main_pop, R.id.iv_main_close
    })
    public void onViewClicked(View view) {
        // Any click within the double-click window is dropped, including the hint and popup
        // buttons.
        if (WidgetHelp.isFastDoubleClick()) {//快速点击时不处理
            return;
        }

        // Tabs 0 and 2 open without a login; tabs 1, 3 and 4 send a logged-out user to
        // LoginActivity instead.
        switch (view.getId()) {
            case R.id.iv_tab0_pressed:
            case R.id.iv_tab0_normal:
            case R.id.tv_tab0:
            case R.id.ll_tab0:
                //首页
                if (currIndex != TAB_0) {
                    TEMP_TAB = TAB_0;
                    setTabSelection(TAB_0);
                }
                break;
            case R.id.iv_tab1_pressed:
            case R.id.iv_tab1_normal:
            case R.id.tv_tab1:
            case R.id.ll_tab1:
                if (MemberHelper.isLogin()) {
                    if (TAB_1 != currIndex) {
                        TEMP_TAB = TAB_1;
                        setTabSelection(TAB_1);
                    }
                } else {
                    // The tab stays unselected; after a successful login, onLoginEvent switches to
                    // TAB_0 if that is not already current.
                    TEMP_TAB = TAB_0;
                    start(LoginActivity.class);
                }
                break;
            case R.id.iv_tab2_pressed:
            case R.id.iv_tab2_normal:
            case R.id.tv_tab2:
            case R.id.ll_tab2:
                // Unlike the other tabs, TEMP_TAB is set even when tab 2 is already current.
                TEMP_TAB = TAB_2;
                if (TAB_2 != currIndex) {
                    setTabSelection(TAB_2);
                }
                break;
            case R.id.iv_tab3_pressed:
            case R.id.iv_tab3_normal:
            case R.id.tv_tab3:
            case R.id.ll_tab3:
                if (MemberHelper.isLogin()) {
                    //营销服务
                    if (TAB_3 != currIndex) {
                        TEMP_TAB = TAB_3;
                        setTabSelection(TAB_3);
                    }
                } else {
                    TEMP_TAB = TAB_0;
                    start(LoginActivity.class);
                }
                break;
            case R.id.iv_tab4_pressed:
            case R.id.iv_tab4_normal:
            case R.id.tv_tab4:
            case R.id.ll_tab4:
                if (MemberHelper.isLogin()) {
                    //我的
                    if (TAB_4 != currIndex) {
                        TEMP_TAB = TAB_4;
                        setTabSelection(TAB_4);
                    }
                } else {
                    TEMP_TAB = TAB_0;
                    //请登录
                    start(LoginActivity.class);
                }
                break;
            case R.id.tv_hint:
                //点击提示，直接刷新
                netWorkStatus();
                break;
            // Registering the popup container makes it clickable, so taps on it stop there; the
            // case itself does nothing.
            case R.id.ll_main_pop:
                break;
            case R.id.iv_main_pop:
                // apkUrl stays empty until getData receives upgrade data.
                if (apkUrl.length() > 0) {
                    //有下载地址才进行跳转
                    openBrowser(mContext, apkUrl);
                }
                break;
            case R.id.iv_main_close:
                // The close button is hidden for mandatory upgrades, so this path exists only for
                // optional ones.
                llMainPop.setVisibility(View.GONE);
                break;
            default:
        }
    }

    /**
     * 界面切换
     *
     * @param curr
     */
    public void setTabSelection(int curr) {
        // Before an online initData run there is no fragment manager yet, so the tabs wait.
        if (fragmentManager == null) {
            return;
        }
        // No check against the current tab: reselecting tab 3 runs the else branch of reSetTabImg
        // and hides then re-shows the same fragment.
        currIndex = curr;
        reSetTabImg(previousIndex, currIndex);
        reSetTabContent(previousIndex, currIndex);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // tab_index defaults to TAB_0, and only a negative value skips the switch; any other value
        // must be 0..4. The two sub-index extras are stored but not read here.
        int currentTab = intent.getIntExtra("tab_index", TAB_0);
        subTab = intent.getIntExtra("tab_sub_index", TAB_0);
        subTab_1 = intent.getIntExtra("tab_sub_index_1", TAB_0);
        if (currentTab > -1) {
            isNew = true;
            setTabSelection(currentTab);//跳转到主界面
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void setListeners() {

    }

    /**
     * 底部图片修改
     *
     * @param old
     * @param curr
     */
    private void reSetTabImg(int old, int curr) {
        // Both zero is the initial-state call from initData: tab 0 turns red and the others grey.
        // This branch only makes views visible, so the other views' hidden states come from the
        // layout.
        if (old == curr && curr == TAB_0) {
            tabImgsPressed[TAB_0].setVisibility(View.VISIBLE);
            tabImgsNormal[TAB_1].setVisibility(View.VISIBLE);
            tabImgsNormal[TAB_2].setVisibility(View.VISIBLE);
            tabImgsNormal[TAB_3].setVisibility(View.VISIBLE);
            tabImgsNormal[TAB_4].setVisibility(View.VISIBLE);

            tabTxts[TAB_0].setTextColor(ContextCompat.getColor(context, R.color.btn_red_normal));
            tabTxts[TAB_1].setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_6));
            tabTxts[TAB_2].setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_6));
            tabTxts[TAB_3].setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_6));
            tabTxts[TAB_4].setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_6));
        } else {
            // Swaps just the two tabs involved: for old 0, curr 4, tab 0 shows its normal icon in
            // grey and tab 4 shows its pressed icon in red.
            tabImgsPressed[old].setVisibility(View.GONE);
            tabImgsNormal[old].setVisibility(View.VISIBLE);
            tabImgsNormal[curr].setVisibility(View.GONE);
            tabImgsPressed[curr].setVisibility(View.VISIBLE);

            tabTxts[old].setTextColor(ContextCompat.getColor(context, R.color.text_color_gray_6));
            tabTxts[curr].setTextColor(ContextCompat.getColor(context, R.color.btn_red_normal));
        }
    }

    /**
     * Fragments are created lazily on first selection and only hidden afterwards, so each keeps
     * its state across switches.
     */
    private HomePageModuleFragment tab0Fragment;
    private TestFragment tab1Fragment;

    private TestFragment tab2Fragment;

    private HomeMarketingFragment tab3Fragment;
    private MineFragment tab4Fragment;

    /**
     * 底部内容切换
     */
    private void reSetTabContent(int old, int curr) {
        // The hide goes in its own transaction, which removeTabs commits before the add/show
        // transaction is built.
        removeTabs(old, fragmentManager.beginTransaction());
        // 开启一个Fragment事务
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        if (curr == TAB_0) {
            //首页
            if (tab0Fragment == null) {
                // 如果tab0Fragment为空，则创建一个并添加到界面上
                tab0Fragment = new HomePageModuleFragment();
                // First selection adds the fragment under a tag; later selections only show it.
                fragmentTransaction.add(R.id.content, tab0Fragment, "one_tag");
            } else {
                // 如果tab0Fragment不为空，则直接将它显示出来
                fragmentTransaction.show(tab0Fragment);
            }
        } else if (TAB_1 == curr) {
            if (tab1Fragment == null) {
                tab1Fragment = new TestFragment();
                // The URL is set and initData is called on every selection, new or reused, so this
                // tab reloads its page each visit.
                tab1Fragment.setWebUrl(Constants.getWebUrl(H5.H5_CART));//跳转页面
                fragmentTransaction.add(R.id.content, tab1Fragment, "two_tag");
            } else {
                // 如果tab1Fragment不为空，则直接将它显示出来
                tab1Fragment.setWebUrl(Constants.getWebUrl(H5.H5_CART));//跳转页面
                fragmentTransaction.show(tab1Fragment);
            }
            tab1Fragment.initData();
        } else if (TAB_2 == curr) {
            //商品
            if (tab2Fragment == null) {
                tab2Fragment = new TestFragment();
                tab2Fragment.setWebUrl(Constants.getWebUrl(H5.H5_GOODSLIST));//跳转页面
                fragmentTransaction.add(R.id.content, tab2Fragment, "three_tag");
            } else {
                // 如果tab2Fragment不为空，则直接将它显示出来
                tab2Fragment.setWebUrl(Constants.getWebUrl(H5.H5_GOODSLIST));//跳转页面
                fragmentTransaction.show(tab2Fragment);
            }
            tab2Fragment.initData();
        } else if (TAB_3 == curr) {
            //VIP导购
            if (tab3Fragment == null) {
                tab3Fragment = new HomeMarketingFragment();
                fragmentTransaction.add(R.id.content, tab3Fragment, "three_tag");
            } else {
                // 如果tab3Fragment不为空，则直接将它显示出来
                fragmentTransaction.show(tab3Fragment);
            }
        } else if (TAB_4 == curr) {
            //个人中心
            if (tab4Fragment == null) {
                tab4Fragment = new MineFragment();
                fragmentTransaction.add(R.id.content, tab4Fragment, "five_tag");
                // Only on first creation, once the commit has attached it; reselecting this tab just
                // shows the existing fragment.
                fragmentTransaction.runOnCommit(tab4Fragment::initData);
            } else {
                fragmentTransaction.show(tab4Fragment);
            }
        }
        // Set before the commit so the next switch hides this tab.
        previousIndex = curr;
        // Allowing state loss lets switches triggered from onNewIntent or a login event commit
        // after the state has been saved; the change may be lost if the activity is later
        // restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏fragment
     */
    @SuppressLint("CommitTransaction")
    private void removeTabs(int index, FragmentTransaction transaction) {
        switch (index) {
            case TAB_0:
                if (tab0Fragment != null) {
                    transaction.hide(tab0Fragment);
                }
                break;
            case TAB_1:
                if (tab1Fragment != null) {
                    transaction.hide(tab1Fragment);
                }
                break;
            case TAB_2:
                if (tab2Fragment != null) {
                    transaction.hide(tab2Fragment);
                }
                break;
            case TAB_3:
                if (tab3Fragment != null) {
                    transaction.hide(tab3Fragment);
                }
                break;
            case TAB_4:
                if (tab4Fragment != null) {
                    transaction.hide(tab4Fragment);
                }
                break;
            default:
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        /*
         * 判断时间间隔大于3秒时，
         * 就把当前时间赋值给exitTime，然后再给出toast提示
         */
        if (System.currentTimeMillis() - exitTime > 3000) {
            ToastUtils.showShort(R.string.app_exit);
            exitTime = System.currentTimeMillis();
        } else {
            try {
                // WebView cookies are cleared before exit: CookieSyncManager must exist before its
                // getInstance on older systems, which sync through it, while newer ones flush
                // CookieManager. A failure is only logged, and the activities still close.
                CookieSyncManager.createInstance(context);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                cookieManager.removeSessionCookie();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    CookieSyncManager.getInstance().sync();
                } else {
                    CookieManager.getInstance().flush();
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
            //关闭所有界面
            ActivityUtils.finishAllActivities();
        }
    }

    /**
     * 登录监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        //登录跳转
        if (event.isSuccess && TEMP_TAB != currIndex) {
            setTabSelection(TEMP_TAB);
        }
    }

    private List<DataBean.IndexButtomListBean> tabList;

    /**
     * 修改底部导航栏
     */
    public void setBottomNavigation(List<DataBean.IndexButtomListBean> tabList) {
        this.tabList = tabList;
        int size = tabList.size();
        for (int i = 0; i < size; i++) {
            ImageDisplayUtil.bindTabImg(context, Constants.getImageUrl(tabList.get(i).getIcon_selected_url()), tabImgsPressed[i], imgPlaces[i]);
            ImageDisplayUtil.bindTabImg(context, Constants.getImageUrl(tabList.get(i).getIcon_url()), tabImgsNormal[i], imgPlaces[i]);
            if (!StringUtils.isEmpty(tabList.get(i).getNav_title())) {
                tabTxts[i].setText(tabList.get(i).getNav_title());
                tabTxts[i].setVisibility(View.VISIBLE);
            } else {
                tabTxts[i].setVisibility(View.GONE);
            }
        }
        //修改底部导航栏
        DataBean dataBean = new DataBean();
        dataBean.setIndex_buttom_list(tabList);
        //存入本地缓存
        SPUtils.getInstance().put("sp_tabbar_data", new Gson().toJson(dataBean));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Guarded because registering an already-registered subscriber with EventBus throws;
        // onDestroy unregisters it.
        super.onCreate(savedInstanceState);
        if (!EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token drops every pending message, so a queued location start or version save
        // cannot run after destroy.
        mHandler.removeCallbacksAndMessages(null);
        // Only tear down the location service if the handler actually created it.
        if (null != locationService && null != mListener) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务

        }
        if (EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().unregister(this);
        }
    }

    /**
     * Each online netWorkStatus run queues both messages again; the 300 ms and 1000 ms delays keep
     * this work off the immediate startup path.
     */
    private void configData() {
        //开启定位
        mHandler.sendEmptyMessageDelayed(BAIDU_LOCATION, 300);
        //保存当前版本信息
        mHandler.sendEmptyMessageDelayed(LOCAL_DATA, 1000);
    }


    /**
     * True only when the server version is newer and force is 1; false before any response arrives
     * and for optional or no upgrades.
     */
    public boolean isUpdata() {
        return isUpdata;
    }

    private String apkUrl = "";
    private boolean isUpdata = false;

    /**
     * GET with no parameters; a parse failure or missing data leaves the popup hidden. The popup
     * image is sized from the screen: 1080 px wide at density 3 gives 30 dp = 90 px, so width 990
     * and height 990 × 1.3 = 1287.
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>(16);
        HttpUtil.sendHttpGet(this, Api.API_UPGRADE, params, new HttpCallback() {

            @Override
            public void onSuccess(String json) {
                UpgradeEntity upgradeEntity = GsonUtils.jsonToBean(json, UpgradeEntity.class);
                if (upgradeEntity == null) {
                    return;
                }

                UpgradeEntity.DataBean data = upgradeEntity.getData();
                if (data != null) {
                    String version = data.getVersion();
                    apkUrl = data.getUrl();
                    data.getSummary();

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivMainPop.getLayoutParams();
                    layoutParams.width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30f);
                    layoutParams.height = (int) (layoutParams.width * 1.3f);
                    ivMainPop.setLayoutParams(layoutParams);

                    LogUtils.e("新版本号：" + version + "        当前版本号：" + AppUtils.getAppVersionName() + "---" + SecureUtil.compareVersion(version, AppUtils.getAppVersionName()));
                    // A positive compareVersion means the server version is newer; otherwise the
                    // popup stays hidden.
                    if (SecureUtil.compareVersion(version, AppUtils.getAppVersionName()) > 0) {
                        force = data.getForce();
                        tv_verson.setText(data.getVersion());
                        tv_content.setText(data.getSummary());
                        LogUtils.d("是否强制更新" + force);
                        // A forced update hides the close button, leaving only the download tap on
                        // the image.
                        if (force == 1) {
                            isUpdata = true;
                            //强制更新
                            ivMainClose.setVisibility(View.GONE);
                        } else {
                            isUpdata = false;
                            ivMainClose.setVisibility(View.VISIBLE);
                        }
                        // The popup stays hidden until the bitmap itself is ready, and the
                        // placeholder alone never reveals it; a failed load keeps it hidden.
                        Glide.with(context).load(Constants.getImageUrl(data.getBgimage())).asBitmap()
                                .placeholder(R.drawable.img_bg_default)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        if (resource != null) {
                                            ivMainPop.setImageBitmap(resource);
                                            llMainPop.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                    } else {
                        isUpdata = false;
                    }
                }
            }


            @Override
            public void onFail(int errCode, String message) {
                // Failures only show the server message; errors and completion are ignored.
                ToastUtils.showShort(message);
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private LocationService locationService;
    /**
     * Saves longitude and latitude as strings plus address description, province and city, but
     * only when the description is non-empty and not the literal "null".
     */
    private BDLocationListener mListener = new BDLocationListener() {


        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                LogUtils.e(TAG, "定位成功" + location.toString());
                if (!TextUtils.isEmpty(location.getLocationDescribe()) && !"null".equals(location.getLocationDescribe())) {
                    LogUtils.d(TAG, location.getLocType() + ";;;" + location.getLongitude() + ";;;;" + location.getLatitude() + ";;;;" +
                            location.getStreet() + ";;;;" + location.getLocationDescribe() + ";;;;" + location.getProvince() + ";;;" + location.getCity());
                    SPUtils.getInstance().put("longitude", String.valueOf(location.getLongitude()));
                    SPUtils.getInstance().put("latitude", String.valueOf(location.getLatitude()));
                    SPUtils.getInstance().put("addr_str", location.getLocationDescribe());
                    SPUtils.getInstance().put("location_province", location.getProvince());
                    SPUtils.getInstance().put("location_city", location.getCity());
                    LogUtils.e(TAG, "Longitude=" + location.getLongitude() + "Latitude=" + location.getLatitude());
                } else {
                    LogUtils.e(TAG, "数据为空");
                }
            } else {
                LogUtils.e(TAG, "定位失败");
            }
            // Runs after every callback, success or not, so each start produces a single reading.
            locationService.stop(); //定位结束即停止定位

        }

    };

    /**
     * Opens url with ACTION_VIEW through a chooser; if no app can handle it, only a toast appears,
     * so no ActivityNotFoundException is raised.
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtils.showShort("请下载浏览器");
        } else {
            LogUtils.d("componentName = " + intent.resolveActivity(context.getPackageManager()).getClassName());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }
    }
}

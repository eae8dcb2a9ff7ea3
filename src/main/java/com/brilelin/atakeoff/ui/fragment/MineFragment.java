/*
 * Builds the personal-center tab: init prepares the bound views and service list, and initData
 * fetches the member summary from API_MINE and spreads it over the header, balances, lock icon,
 * contract popup and list adapter. The parsed member info is completed with session, uid, app id
 * and verification status and stored through MemberHelper. The load writes unlockable, levelId and
 * userEntity, and the click handler reads them. Most clicks open account, wallet, QR, dividend or
 * web pages, or LoginActivity when MemberHelper reports no login. EventBus subscribers, registered
 * while the view exists, reload after login, open the main popup and swap the avatar.
 */
package com.brilelin.atakeoff.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseFragment;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.helps.EventBusManager;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.common.util.GsonUtils;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.common.util.StringUtil;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.constant.AppConfig;
import com.brilelin.atakeoff.constant.Constants;
import com.brilelin.atakeoff.constant.H5;
import com.brilelin.atakeoff.data.entity.MemberEntity;
import com.brilelin.atakeoff.data.entity.UserEntity;
import com.brilelin.atakeoff.data.event.LoginEvent;
import com.brilelin.atakeoff.data.event.ShowDialogEvent;
import com.brilelin.atakeoff.data.event.UpdateHeadEvent;
import com.brilelin.atakeoff.ui.activity.AccountSettingActivity;
import com.brilelin.atakeoff.ui.activity.DividendsActivity;
import com.brilelin.atakeoff.ui.activity.LoginActivity;
import com.brilelin.atakeoff.ui.activity.MyWalletActivity;
import com.brilelin.atakeoff.ui.activity.QRCodeKitNoteActivity;
import com.brilelin.atakeoff.ui.activity.UserMaskActivity;
import com.brilelin.atakeoff.ui.activity.WebViewActivity;
import com.brilelin.atakeoff.ui.adapter.MineServeModelAdapter;
import com.brilelin.atakeoff.ui.widget.CircleImageView;
import com.brilelin.atakeoff.ui.widget.VerticalScrollView;
import com.brilelin.atakeoff.ui.widget.VpSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @function 首页-个人中心
 */
public class MineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {

    Unbinder unbinder;
    @BindView(R.id.iv_mine_set)
    ImageView ivMineSet;
    @BindView(R.id.iv_mine_msg)
    ImageView ivMineMsg;
    @BindView(R.id.iv_mine_user_portrait)
    CircleImageView ivMineUserPortrait;
    @BindView(R.id.tv_mine_level)
    TextView tvMineLevel;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.tv_mine_wallet)
    TextView tvMineWallet;
    @BindView(R.id.tv_no_xiaomi)
    TextView tvNoXiaomi;
    @BindView(R.id.tv_yes_xiaomi)
    TextView tvYesXiaomi;
    @BindView(R.id.tv_no_dami)
    TextView tvNoDami;
    @BindView(R.id.tv_yes_dami)
    TextView tvYesDami;
    @BindView(R.id.verticalScrollView)
    VerticalScrollView verticalScrollView;
    @BindView(R.id.layout_title)
    LinearLayout layoutTitle;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_title_bar_web)
    TextView tvTitleBarWeb;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.layout_refresh)
    VpSwipeRefreshLayout layoutRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_qrCode)
    ImageView ivQrCode;
    @BindView(R.id.tv_qrCode)
    TextView tvQrCode;
    @BindView(R.id.ll_mine_qr)
    LinearLayout llMineQr;
    @BindView(R.id.iv_main_pop)
    ImageView ivMainPop;
    @BindView(R.id.iv_main_close)
    ImageView ivMainClose;
    @BindView(R.id.ll_main_pop)
    LinearLayout llMainPop;
    @BindView(R.id.iv_button_left)
    ImageView iv_button_left;
    @BindView(R.id.iv_button_right)
    ImageView iv_button_right;
    @BindView(R.id.rl_lock_mi)
    RelativeLayout rlLockMi;
    @BindView(R.id.iv_lock_mi)
    ImageView ivLockMi;
    @BindView(R.id.tv_contract)
    TextView tvContract;
    @BindView(R.id.tv_level_name)
    TextView tvLevelName;
    @BindView(R.id.iv_contract_pop)
    ImageView ivContractPop;
    @BindView(R.id.iv_contract_close)
    ImageView ivContractClose;
    @BindView(R.id.ll_contract_pop)
    LinearLayout llContractPop;

    /**
     * Adapter backing recyclerView; initData replaces its items with the server's nav list.
     */
    private MineServeModelAdapter serveModelAdapter;

    private ArrayList<MemberEntity.ListBean> modelInfo;

    private int loginCount = 0;
    private long firstTime = 0;
    private String dataTime;
    /**
     * Last parsed API_MINE response; it stays null until a load parses, and every click bundle
     * carries it.
     */
    private UserEntity userEntity;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_mine;
    }

    /**
     * Contract level saved when a response opens the contract popup; tv_contract appends it to
     * H5_CONTRACT, so with no such response the URL ends in 0.
     */
    private int levelId = 0;

    @Override
    protected void init() {
        // The empty view is sized to the full screen with RelativeLayout params, so the retry area
        // covers the page after a failed load.
        layoutRefresh.setColorSchemeResources(AppConfig.colors);
        llEmpty.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()));
        //加载会员适用模块列表
        new MineServeModelAdapter(getActivity());
        layoutRefresh.setOnRefreshListener(this);
        serveModelAdapter = new MineServeModelAdapter(getActivity());
        serveModelAdapter.setOnItemChildClickListener(this);
        initRecycleView();
        ivMineUserPortrait.measure(0, 0);
        int height = ivMineUserPortrait.getMeasuredHeight();
        int dimension = ConvertUtils.dp2px(height);

        verticalScrollView.setOnScrollListener(scrollY -> {
        });

        // The stored flag defaults to true, so the mask screen opens on the first init; writing
        // false right after stops it opening again and lets initData show the contract popup.
        if (SPUtils.getInstance().getBoolean("app_is_first_mine", true)) {
            start(UserMaskActivity.class);
            SPUtils.getInstance().put("app_is_first_mine", false);
        }
    }


    /**
     * Attaches an adapter with this fragment as child-click listener; the layout manager refuses
     * vertical scrolling, so the RecyclerView does not scroll by itself.
     */
    private void initRecycleView() {
        modelInfo = new ArrayList<>();
        serveModelAdapter = new MineServeModelAdapter(getActivity());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(serveModelAdapter);
        serveModelAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads everything through initData.
        initData();
    }

    /**
     * Left empty: data arrives through initData, which runs on refresh, after a successful
     * LoginEvent, on a logged-in empty-view tap and after an unlock.
     */
    @Override
    protected void loadData() {
    }


    /**
     * Shows the spinner, then sends a GET to API_MINE with no parameters; the callback fills the
     * views and onFinished stops the spinner and any loading dialog.
     */
    public void initData() {
        if (layoutRefresh != null) {
            layoutRefresh.setRefreshing(true);
        }
        if (modelInfo != null) {
            modelInfo.clear();
        }

        final HashMap<String, String> map = new HashMap<>();
        HttpUtil.sendHttpGet(getActivity(), Api.API_MINE, map, new HttpCallback() {
            @Override
            public void onSuccess(final String result) {
                // Any response hides the empty view; if parsing or data gives null, the views keep
                // their previous values.
                llEmpty.setVisibility(View.GONE);
                layoutRefresh.setVisibility(View.VISIBLE);
                userEntity = GsonUtils.jsonToBean(result, UserEntity.class);
                if (userEntity != null) {
                    UserEntity.DataBean data = userEntity.getData();
                    if (data != null) {
                        // unlockable drives the lock click: true shows bg_lock_close and lets a
                        // tap call API_MI_UNLOCK, false shows bg_lock_open and a tap only shows a
                        // toast.
                        unlockable = data.isUnlockable();
                        if (unlockable) {
                            ivLockMi.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_lock_close));
                        } else {
                            ivLockMi.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_lock_open));
                        }
                        UserEntity.DataBean.MemberInfoBean memberInfo = data.getMember_info();
                        UserEntity.DataBean.ContractBean contract = data.getContract();
                        // A contract opens the popup only when the mask screen is recorded as
                        // shown and isFrlst is still true; tv_contract is hidden in both branches.
                        if (contract != null) {
                            tvContract.setVisibility(View.GONE);
                            if (!SPUtils.getInstance().getBoolean("app_is_first_mine", true)) {
                                if (isFrlst) {
                                    levelId = contract.getLevel_id();
                                    tvLevelName.setText(contract.getLevel_name());
                                    llContractPop.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            llContractPop.setVisibility(View.GONE);
                            tvContract.setVisibility(View.GONE);
                        }

                        if (memberInfo != null) {
                            int level = memberInfo.getMember_level();
                            // Level 50 or above shows the QR entry; for example 50 shows it and 49
                            // leaves its visibility as it was.
                            if (level >= 50) {
                                llMineQr.setVisibility(View.VISIBLE);
                            }
                            // Here onLogin is reached only after memberInfo was checked non-null,
                            // which it relies on.
                            onLogin(data);
                            memberInfo.setSession(MemberHelper.getSession());
                            // Integer.parseInt needs the stored uid to be a decimal integer
                            // string; any other value throws NumberFormatException inside the
                            // callback.
                            memberInfo.setUid(Integer.parseInt(MemberHelper.getUid()));
                            memberInfo.setResurl(MemberHelper.getResurl());
                            memberInfo.setAppId("YOUR_APP_ID");
                            String nameAccept = data.getNameAccept();
                            // A status other than the four handled values (null or empty,
                            // unverified, valid, invalid) leaves nameAccept as parsed.
                            if (TextUtils.isEmpty(nameAccept) || "unverified".equals(nameAccept)) {
                                //从未实名
                                memberInfo.setNameAccept(0);
                            } else if ("valid".equals(nameAccept)) {
                                //正确实名
                                memberInfo.setNameAccept(1);
                            } else if ("invalid".equals(nameAccept)) {
                                //错误实名
                                memberInfo.setNameAccept(2);
                            }
                            MemberHelper.setMemberInfo(memberInfo);
                        }
                    }
                    // The list is applied only when it has items, so an empty or missing nav list
                    // keeps what the adapter showed before.
                    List<UserEntity.DataBean.NavListBean> navList = data != null ? data.getNavList() : null;
                    if (navList != null && navList.size() > 0) {
                        serveModelAdapter.setNewData(navList);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Failure and error both switch to the full-screen empty view, whose tap retries
                // the load when logged in.
                llEmpty.setVisibility(View.VISIBLE);
                layoutRefresh.setVisibility(View.GONE);
                if (msg.contains("请先登录") || msg.contains("登录失效")) {


                }
            }

            @Override
            public void onError(Throwable throwable) {
                llEmpty.setVisibility(View.VISIBLE);
                layoutRefresh.setVisibility(View.GONE);
            }

            @Override
            public void onFinished() {
                // Stops the spinner started by initData and closes the dialog opened by the
                // empty-view retry.
                if (layoutRefresh != null) {
                    layoutRefresh.setRefreshing(false);
                }
                dissmissDialog();
            }
        });
    }


    /**
     * Fills the header from one response: balances, display name, level label and avatar.
     * data.getMember_info() must be non-null because its fields are read without a check.
     */
    public void onLogin(UserEntity.DataBean data) {
        UserEntity.DataBean.AccountSumBean accountSum = data.getAccountSum();
        // Each amount passes through StringUtil.getMi; the lock row shows only when
        // Constants.PRICE_NULL does not contain the locked millet value.
        if (accountSum != null) {
            String rice_locked = accountSum.getRice_locked();
            tvNoDami.setText(StringUtil.getMi(rice_locked));
            String millet_locked = accountSum.getMillet_locked();
            tvNoXiaomi.setText(StringUtil.getMi(millet_locked));
            if (Constants.PRICE_NULL.contains(millet_locked)) {
                rlLockMi.setVisibility(View.GONE);
            } else {
                rlLockMi.setVisibility(View.VISIBLE);
            }
            String gold_rice = accountSum.getMillet();
            tvYesXiaomi.setText(StringUtil.getMi(gold_rice));
            String silver_rice = accountSum.getRice();
            tvYesDami.setText(StringUtil.getMi(silver_rice));
        }
        UserEntity.DataBean.MemberInfoBean memberInfo = data.getMember_info();
        UserEntity.DataBean.MemberInfoBean.UserInfoBean userInfo = memberInfo.getUser_info();
        // The nickname wins when present; otherwise the member name is shown.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getNick_name())) {
            tvMineName.setText(userInfo.getNick_name());
        } else {
            tvMineName.setText(memberInfo.getMember_name());
        }

        String levelName = memberInfo.getLevel_name();
        // An empty level or 游客 clears the label; any other name is bracketed, so VIP becomes
        // 【VIP】.
        if (TextUtils.isEmpty(levelName) || "游客".equals(levelName)) {
            tvMineLevel.setText("");
        } else {
            tvMineLevel.setText("【" + memberInfo.getLevel_name() + "】");
        }

        // Avatar order is member_img, then the user's head image, then the bundled default; a
        // source is skipped when Constants.PRICE_NULL contains it, and a chosen path goes through
        // Constants.getImageUrl.
        if (!Constants.PRICE_NULL.contains(data.getMember_img())) {
            ImageDisplayUtil.display(getActivity(), Constants.getImageUrl(data.getMember_img()), ivMineUserPortrait, R.drawable.img_bg_default_s);
        } else {
            if (userInfo != null && !Constants.PRICE_NULL.contains(userInfo.getUser_headimg())) {
                ImageDisplayUtil.display(getActivity(), Constants.getImageUrl(userInfo.getUser_headimg()), ivMineUserPortrait, R.drawable.img_bg_default_s);
            } else {
                ivMineUserPortrait.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_default_head));
            }
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only tv_more is handled; the item is read just to check it exists, and the page opened
        // is H5_ORDERLIST with sharing off whatever the item is.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_more:
                UserEntity.DataBean.NavListBean navListBean = (UserEntity.DataBean.NavListBean) adapter.getItem(position);
                if (navListBean != null) {
                    bundle.putString("url", H5.H5_ORDERLIST);
                    bundle.putBoolean("browser_share", false);
                    start(WebViewActivity.class, bundle);
                }
        }
    }

    /**
     * Subscribers run on the main thread, so they can touch views; this one reloads after a
     * successful login and ignores failed ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        if (loginEvent.isSuccess) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowDialogEvent(ShowDialogEvent showDialogEvent) {
        // A hide event does nothing; the popup stays as it is.
        if (showDialogEvent.isShow) {
            llMainPop.setVisibility(View.VISIBLE);
            SPUtils.getInstance().put("app_is_first_home", false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateHeadEvent(UpdateHeadEvent headEvent) {
        // The event URL is shown as given, without Constants.getImageUrl, with the default head as
        // placeholder.
        ImageDisplayUtil.display(getActivity(), headEvent.url, ivMineUserPortrait, R.drawable.icon_default_head);
        LogUtils.e("头像地址->" + headEvent.url);
    }

    /**
     * Whether the server allows an unlock; set by each load and flipped locally after a successful
     * unlock call.
     */
    private boolean unlockable;
    /**
     * Starts true and is cleared by the popup buttons and close actions; once false, later loads
     * no longer open the contract popup.
     */
    private boolean isFrlst = true;

    @OnClick({R.id.iv_mine_set, R.id.iv_mine_msg, R.id.iv_mine_user_portrait, R.id.tv_mine_wallet, R.id.iv_cover,
            R.id.ll_empty, R.id.iv_qrCode, R.id.iv_main_close, R.id.iv_button_left,
            R.id.iv_button_right, R.id.ll_main_pop, R.id.iv_setting, R.id.iv_lock_mi,
            R.id.tv_contract, R.id.iv_contract_pop, R.id.iv_contract_close, R.id.ll_contract_pop})
    public void onViewClicked(View view) {
        // Both keys carry the same userEntity, which is null if no load has parsed yet.
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", userEntity);
        bundle.putSerializable("user_entity", userEntity);
        switch (view.getId()) {
            case R.id.iv_lock_mi:
                // On success the flag and icon flip at once, then initData reloads and resets both
                // from the server; a failure only shows the server message.
                if (unlockable) {
                    showLodingDialog();
                    final HashMap<String, String> map = new HashMap<>(16);
                    HttpUtil.sendHttpGet(getActivity(), Api.API_MI_UNLOCK, map, new HttpCallback() {
                        @Override
                        public void onSuccess(final String result) {
                            unlockable = !unlockable;
                            if (unlockable) {
                                ivLockMi.setImageDrawable(ContextCompat.getDrawable(getActivity(),
                                        R.drawable.bg_lock_close));
                            } else {
                                ivLockMi.setImageDrawable(ContextCompat.getDrawable(getActivity(),
                                        R.drawable.bg_lock_open));
                            }

                            initData();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            ToastUtils.showShort(msg);
                        }

                        @Override
                        public void onFinished() {
                            dissmissDialog();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                        }

                    });
                } else {
                    ToastUtils.showShort("今天已经解锁过了");
                }

                break;
            case R.id.iv_button_left:
                if (MemberHelper.isLogin()) {
                    bundle.putString("url", H5.H5_EXPECT);
                    bundle.putBoolean("browser_share", false);
                    start(WebViewActivity.class, bundle);
                } else {
                    start(LoginActivity.class);
                }
                // Either popup button clears isFrlst whether or not the user is logged in.
                isFrlst = false;
                break;
            case R.id.iv_button_right:
                llMainPop.setVisibility(View.GONE);
                if (MemberHelper.isLogin()) {
                    start(DividendsActivity.class, bundle);
                } else {
                    start(LoginActivity.class);
                }
                isFrlst = false;
                break;
            // The gear icons and the avatar all lead to AccountSettingActivity when logged in.
            case R.id.iv_setting:
            case R.id.iv_mine_set:
            case R.id.iv_mine_user_portrait:
                if (MemberHelper.isLogin()) {
                    start(AccountSettingActivity.class);
                } else {
                    start(LoginActivity.class);
                }
                break;
            case R.id.tv_mine_wallet:
                if (MemberHelper.isLogin()) {
                    bundle.putString("url", H5.H5_WALLETX);
                    bundle.putBoolean("browser_share", false);
                    start(MyWalletActivity.class, bundle);
                } else {
                    start(LoginActivity.class);
                }
                break;
            case R.id.iv_qrCode:
                // 推广二维码
                if (MemberHelper.isLogin()) {
                    bundle.putString("url", H5.H5_TOKER_QRCODE);
                    bundle.putBoolean("browser_share", false);
                    start(QRCodeKitNoteActivity.class, bundle);
                } else {
                    start(LoginActivity.class);
                }
                break;
            case R.id.ll_empty:
                // The retry shows a loading dialog that initData's onFinished closes; logged-out
                // users go to login instead.
                if (MemberHelper.isLogin()) {
                    showLodingDialog();
                    initData();
                } else {
                    start(LoginActivity.class);
                }
                break;
            case R.id.iv_main_close:
                // Closing the main popup by its close icon or its own area also clears isFrlst.
                isFrlst = false;
                llMainPop.setVisibility(View.GONE);
                break;
            case R.id.ll_main_pop:
                llMainPop.setVisibility(View.GONE);
                isFrlst = false;
                break;
            case R.id.tv_contract:
                llMainPop.setVisibility(View.GONE);
                //跳转合约
                if (MemberHelper.isLogin()) {
                    // levelId is appended as text, so level 3 gives H5_CONTRACT followed by 3.
                    bundle.putString("url", H5.H5_CONTRACT + levelId);
                    bundle.putBoolean("browser_share", false);
                    start(WebViewActivity.class, bundle);
                } else {
                    start(LoginActivity.class);
                }
                break;
            case R.id.iv_contract_pop:
                if (MemberHelper.isLogin()) {
                    //跳转合约管理
                    bundle.putString("url", H5.H5_CONTRACTMANAGE);
                    bundle.putBoolean("browser_share", false);
                    start(WebViewActivity.class, bundle);
                    // The contract popup hides only after a logged-in tap; a logged-out tap goes
                    // to login and leaves it open.
                    llContractPop.setVisibility(View.GONE);
                } else {
                    start(LoginActivity.class);
                }
                break;
            case R.id.iv_contract_close:
            case R.id.ll_contract_pop:
                llContractPop.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The isRegistered checks keep one registration per view, and unregistering in
        // onDestroyView stops events reaching this fragment after its views are gone.
        if (!EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().register(this);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().unregister(this);
        }
    }

}

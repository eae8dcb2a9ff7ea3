/*
 * Shows the user's saved delivery addresses, loaded from the member-address endpoint into an
 * AddressAdapter, with swipe-to-refresh. Per-row buttons set an address as the default or delete
 * it (both after a confirm dialog and a POST), or open AddAddressManuallyActivity to edit it. The
 * add button opens the same screen to add an address. When opened from an order, a browser or an
 * ACTION_VIEW intent, tapping a row posts an AddressEvent with that address id and closes. The
 * list reloads on a result code of 1 from the add/edit screen, on a successful default change, and
 * on an UpdateRefreshEvent with isRefresh set. If deletes leave the list empty, either back path
 * posts AddressEvent(-1).
 */
package com.brilelin.atakeoff.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseActivity;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.helps.EventBusManager;
import com.brilelin.atakeoff.common.helps.WidgetHelp;
import com.brilelin.atakeoff.common.util.DialogUtil;
import com.brilelin.atakeoff.common.util.GsonUtils;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.constant.AppConfig;
import com.brilelin.atakeoff.data.entity.AddressEntity;
import com.brilelin.atakeoff.data.event.AddressEvent;
import com.brilelin.atakeoff.data.event.UpdateRefreshEvent;
import com.brilelin.atakeoff.ui.adapter.AddressAdapter;
import com.brilelin.atakeoff.ui.widget.VpSwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地址簿界面
 */

public class AddressPuActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rc_address_pu)
    RecyclerView recyclerView;
    @BindView(R.id.address_refresh)
    VpSwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_title_bar)
    TextView tvHeadBar;
    private AddressAdapter addressAdapter;
    /**
     * Kept in step with the adapter by removing the same position from both on delete; its size
     * after a delete decides whether isNull becomes true.
     */
    private List<AddressEntity.DataBean.ListBean.DataInfoBean> list;
    public static final int RESULT_CODE_201 = 201;
    /**
     * True when a tap on a row should pick that address; otherwise row taps do nothing.
     */
    private boolean isFromOrder = false;
    private boolean isFromBrowser = false;
    private boolean isFirst = true;
    /**
     * Becomes true only when a delete empties the list, false again once a load lists an address.
     * While true, both back paths post AddressEvent(-1) so subscribers learn no address remains.
     */
    private boolean isNull = false;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_address_pu;
    }

    @Override
    protected void init() {
        tvHeadBar.setText("收货地址");
        refreshLayout.setColorSchemeResources(AppConfig.colors);
        Intent intent = getIntent();
        // An ACTION_VIEW intent counts as coming from an order, and its extras are not read, so
        // isFromBrowser stays false in that case.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            isFromOrder = true;
        } else {
            isFromOrder = intent.getBooleanExtra("from_order", false);
            isFromBrowser = intent.getBooleanExtra("from_browser", false);
        }
        // The flags are set before loading so they are ready before any row can be tapped.
        initData();
    }

    private void initData() {
        addressAdapter = new AddressAdapter();
        // setListeners dereferences addressAdapter, so it relies on initData having created the
        // adapter first.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(addressAdapter);
        getAddList();
    }

    @Override
    protected void setListeners() {
        refreshLayout.setOnRefreshListener(this);
        // The whole address list comes back from one request, so paging is turned off.
        addressAdapter.setEnableLoadMore(false);
        addressAdapter.setOnItemClickListener(this);
        addressAdapter.setOnItemChildClickListener(this);
    }


    /**
     * 获取地址列表
     */
    private void getAddList() {
        // The null check lets a refresh started after the view fields were cleared skip the
        // spinner instead of throwing.
        if (refreshLayout != null) refreshLayout.setRefreshing(true);
        // The list request sends no parameters.
        HashMap<String, String> map = new HashMap<>(16);
        HttpUtil.sendHttpPost(context, Api.API_MEMBERADDRESS, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                //地址数据实体类
                AddressEntity addressEntity = GsonUtils.jsonToBean(response, AddressEntity.class);
                if (addressEntity != null) {
                    AddressEntity.DataBean dataBean = addressEntity.getData();
                    AddressEntity.DataBean.ListBean listBean;
                    // Any missing level (no data, no list, or an empty list) opens the add screen
                    // with address_type 1 and request code 1. A user with no addresses therefore
                    // goes straight to adding one, and a result code of 1 brings them back to a
                    // reload.
                    if (dataBean != null) {
                        listBean = dataBean.getList();
                        if (listBean != null) {
                            List<AddressEntity.DataBean.ListBean.DataInfoBean> dataInfoBeans = listBean.getData();
                            if (dataInfoBeans != null && dataInfoBeans.size() > 0) {
                                list = dataInfoBeans;
                                addressAdapter.replaceData(dataInfoBeans);
                                isNull = false;
                            } else {
                                Intent intent = new Intent(mContext, AddAddressManuallyActivity.class);
                                intent.putExtra("address_type", 1);
                                startActivityForResult(intent, 1);
                            }
                        } else {
                            Intent intent = new Intent(mContext, AddAddressManuallyActivity.class);
                            intent.putExtra("address_type", 1);
                            startActivityForResult(intent, 1);
                        }
                    } else {
                        Intent intent = new Intent(mContext, AddAddressManuallyActivity.class);
                        intent.putExtra("address_type", 1);
                        startActivityForResult(intent, 1);
                    }
                } else {
                    // Only a response that parses to null shows this toast; a parsed response with
                    // no addresses goes to the add screen instead.
                    ToastUtils.showShort("数据异常");
                }
            }


            @Override
            public void onFail(int status, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onError(Throwable ex) {
                LogUtils.e(this, ex.getMessage());
                ToastUtils.showShort(R.string.net_fail);
            }

            @Override
            public void onFinished() {
                // onFinished stops the spinner whichever of success, fail or error ran before it.
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
            }
        });
    }

    @OnClick({R.id.tv_back, R.id.bt_address_pu_add})
    public void onViewClicked(View view) {
        // A second guard against double taps, in addition to the debounced listeners.
        if (WidgetHelp.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.tv_back:
                // Tells subscribers that no address remains when deletes have emptied the list.
                if (isNull) {
                    EventBusManager.getEventBust().post(new AddressEvent(-1));
                }
                AddressPuActivity.this.finish();
                break;
            case R.id.bt_address_pu_add:
                Intent intent = new Intent(AddressPuActivity.this, AddAddressManuallyActivity.class);
                // address_type 1 means a new address, and request code 1 ties the result back to
                // onActivityResult.
                intent.putExtra("address_type", 1);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onRefresh() {
        getAddList();
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read when tapped; the dialog lambdas capture this item and position for use
        // after confirmation.
        AddressEntity.DataBean.ListBean.DataInfoBean dataInfoBean = addressAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_item_address_default:
                DialogUtil.showDialog2Btn(AddressPuActivity.this, "温馨提示", "是否设置此地址为默认地址?", (dialog, which) -> {
                    // On success, onDefAddress reloads the whole list rather than updating a
                    // single row.
                    onDefAddress(dataInfoBean.getId());
                    dialog.dismiss();
                });
                break;
            case R.id.tv_address_change:
                Intent intent = new Intent(AddressPuActivity.this, AddAddressManuallyActivity.class);
                // address_type 2 with the row under the "addrress_item" key opens the screen in
                // edit mode; a result code of 1 reloads the list.
                intent.putExtra("address_type", 2);
                intent.putExtra("addrress_item", dataInfoBean);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_address_delete:
                DialogUtil.showDialog2Btn(AddressPuActivity.this, "温馨提示", "是否删除此地址?", (dialog, which) -> {
                    onDelAddress(dataInfoBean.getId(), position);
                    dialog.dismiss();
                });
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (isFromOrder || isFromBrowser) {
            // Only in selection mode: the chosen id goes out on the event bus and the screen
            // closes.
            EventBusManager.getEventBust().post(new AddressEvent(addressAdapter.getItem(position).getId()));
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRefreshEvent(UpdateRefreshEvent event) {
        LogUtils.i("event.isRefresh==" + event.isRefresh);
        // Delivered on the main thread, so onRefresh can touch the spinner and adapter directly.
        if (event.isRefresh) {
            onRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1. The standard RESULT_OK is -1, so an OK result alone does not
        // trigger a reload.
        if (requestCode == 1 && resultCode == 1) {
            getAddList();
        }
    }

    /**
     * 删除地址
     *
     * @param id 地址id
     */
    private void onDelAddress(int id, int position) {
        showLodingDialog();
        HashMap<String, String> map = new HashMap<>(16);
        map.put("id", String.valueOf(id));
        HttpUtil.sendHttpPost(context, Api.API_ADDRESSDELETE, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // The row is removed locally without a reload. Example: with one address, deleting
                // position 0 leaves size 0, so isNull becomes true and leaving the screen posts
                // AddressEvent(-1).
                addressAdapter.remove(position);
                list.remove(position);
                if (list.size() == 0) {
                    //删除之前有数据，现在为空,记住了
                    isNull = true;
                    isFirst = true;
                }

            }

            @Override
            public void onFail(int status, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onError(Throwable ex) {
                LogUtils.e(this, ex.getMessage());
                ToastUtils.showShort(R.string.net_fail);
            }

            @Override
            public void onFinished() {
                // The loading dialog closes on success, fail or error.
                dissmissDialog();
            }
        });
    }

    /**
     * 设置默认地址
     *
     * @param id 地址id
     */
    private void onDefAddress(int id) {
        showLodingDialog();
        HashMap<String, String> map = new HashMap<>(16);
        map.put("id", String.valueOf(id));
        HttpUtil.sendHttpPost(context, Api.API_UPDATEADDRESSDEFAULT, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // Reloads so every row shows the updated default.
                getAddList();
            }

            @Override
            public void onFail(int status, String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onError(Throwable ex) {
                LogUtils.e(this, ex.getMessage());
                ToastUtils.showShort(R.string.net_fail);
            }

            @Override
            public void onFinished() {
                dissmissDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Matches the tv_back path so the system back key also reports an emptied list.
        if (isNull) {
            EventBusManager.getEventBust().post(new AddressEvent(-1));
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer holds the destroyed activity or delivers events to it.
        if (EventBusManager.getEventBust().isRegistered(this)) {
            EventBusManager.getEventBust().unregister(this);
        }
    }
}

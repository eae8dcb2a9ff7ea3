/*
 * Shows the goods of one package, chosen by the id passed in the intent, keeps a running item
 * count and total as quantities change, and submits the selection to create an order. init wires
 * the views and adapter once, and onResume fetches the list every time the screen comes back,
 * replacing the adapter's rows and recomputing the totals. The adapter calls back through
 * doIncrease and doDecrease. Both totals are derived from the adapter's current data rather than
 * stored. goPay posts every row's price, quantity and sku id and opens the returned url in
 * WebViewActivity.
 */
package com.brilelin.atakeoff.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseActivity;
import com.brilelin.atakeoff.base.BaseBean;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.helps.GoodsDetailJumpHelper;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.common.util.GsonUtils;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.common.util.StringUtil;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.constant.H5;
import com.brilelin.atakeoff.data.entity.VIPGoodsInfoListEntity;
import com.brilelin.atakeoff.ui.adapter.VIPCartAdapter;

import java.util.HashMap;
import java.util.List;

public class VipInfoListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, VIPCartAdapter.ModifyCountInterface {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title_bar)
    TextView tvTitleBar;
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.tv_goods_num)
    TextView tv_goods_num;
    @BindView(R.id.go_pay)
    TextView goPay;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.order_info)
    LinearLayout orderInfo;
    @BindView(R.id.ll_rooview)
    LinearLayout llRooview;

    /**
     * Holds the rows; the count, the total and the order request all read from its data, so it
     * must exist before any of them run.
     */
    VIPCartAdapter cartAdapter;//购物车

    private int id = 0;
    private String title = "";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_vip_info_list;
    }

    @Override
    protected void init() {
        // A missing extra leaves id at 0, which is still sent to the server as "0".
        id = getIntent().getIntExtra("goods_id", 0);
        // getStringExtra returns null when the extra is absent, and that null is passed straight
        // to setText.
        title = getIntent().getStringExtra("title");
        tvTitleBar.setText(title);
        tvBack.setOnClickListener(view -> finish());
        goPay.setOnClickListener((view -> goPay()));
        listView.setLayoutManager(new LinearLayoutManager(context));
        cartAdapter = new VIPCartAdapter(this);
        cartAdapter.setModifyCountInterface(this);
        cartAdapter.setOnItemClickListener(this);
        listView.setAdapter(cartAdapter);
    }

    /**
     * 初始化数据
     */
    private void initDataList() {
        showLodingDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id + "");
        // Sends the package id as "id". On success only the parts present in the response are
        // applied (hint, rows, totals), and the loading dialog is dismissed on both the success
        // and the failure path.
        HttpUtil.sendHttpGet(this, Api.API_VIPGOODS, params, new HttpCallback() {
            @Override
            public void onSuccess(String data) {

                VIPGoodsInfoListEntity entity = GsonUtils.jsonToBean(data, VIPGoodsInfoListEntity.class);
                if (entity != null) {
                    VIPGoodsInfoListEntity.DataBeanX bean = entity.getData();
                    if (bean != null) {
                        VIPGoodsInfoListEntity.DataBeanX.PackageInfoBean infoBean = bean.getPackageInfo();
                        if (infoBean != null) {
                            tvHint.setText("温馨提示：本区商品须按照" + infoBean.getPrice() + "元的整数倍结算订单");
                        }
                        List<VIPGoodsInfoListEntity.DataBeanX.DataBean> list = bean.getData();
                        // An empty or missing list leaves the adapter's earlier rows and the shown
                        // totals as they were.
                        if (list != null && list.size() > 0) {
                            // Replaces all rows, so quantities changed locally before the screen
                            // was left are replaced by what the server returns.
                            cartAdapter.setNewData(list);//设置数据源
                            setAllMoney();
                        }
                    }
                }
                dissmissDialog();
            }

            @Override
            public void onFail(int statusCode, String strMsg) {
                ToastUtils.showShort(strMsg);
                dissmissDialog();
            }
        });
    }


    /**
     * 跳转支付
     */
    private void goPay() {
        int goodsNum = getGoodsNum();
        // Checked first, so an empty cart never reaches the login check; it also guarantees the
        // list is non-empty when list.get(0) is read below.
        if (goodsNum == 0) {
            ToastUtils.showShort("请选择套餐数量");
            return;
        }
        // A user who is not logged in is sent to LoginActivity, and onResume reloads the list on
        // return.
        if (!MemberHelper.isLogin()) {//真正的登录
            start(LoginActivity.class);
            return;
        }
        //初始化的购物车对象
        if (cartAdapter != null) {
            List<VIPGoodsInfoListEntity.DataBeanX.DataBean> list = cartAdapter.getData();
            HashMap<String, String> params = new HashMap<String, String>(16);
            params.put("tag", "package");
            // All rows are treated as one package, so only the first row's package_id is sent.
            params.put("package_id", list.get(0).getPackage_id() + "");
            for (int i = 0; i < list.size(); i++) {
                int id = list.get(i).getGoods_id();
                VIPGoodsInfoListEntity.DataBeanX.DataBean.SkuInfoBean bean = list.get(i).getSkuInfo();
                // Keys are built per goods id: goods 7 gives vip[7][price], vip[7][quantity] and
                // vip[7][sku_id]. A later row with the same goods id overwrites the earlier row's
                // entries in the map, and rows with quantity 0 are still sent.
                params.put("vip[" + id + "][price]", bean.getPrice());
                params.put("vip[" + id + "][quantity]", bean.getQuantity() + "");
                params.put("vip[" + id + "][sku_id]", bean.getSku_id() + "");
            }
            showLodingDialog();
            //创建订单拿到SessionId跳转WebViewActivity
            HttpUtil.sendHttpPost(this, Api.API_ORDERCREATESESSION, params, new HttpCallback() {
                @Override
                public void onSuccess(String data) {
                    // The dialog closes before parsing; if the response has no url, nothing more
                    // happens and the user stays on this screen.
                    dissmissDialog();
                    BaseBean baseBean = GsonUtils.jsonToBean(data, BaseBean.class);
                    if (baseBean != null) {
                        String url = baseBean.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            start(WebViewActivity.class, bundle);
                        }
                    }
                }

                @Override
                public void onFail(int statusCode, String strMsg) {
                    ToastUtils.showShort(strMsg);
                    dissmissDialog();
                }
            });

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in init fetches the list on first show and again every time the
        // activity resumes.
        initDataList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VIPGoodsInfoListEntity.DataBeanX.DataBean dataBean = (VIPGoodsInfoListEntity.DataBeanX.DataBean) adapter.getItem(position);
        // Only the tapped row's goods_id varies here; the other arguments to the jump helper are
        // fixed values.
        GoodsDetailJumpHelper.goDetailJump(dataBean.getGoods_id(), 0, H5.H5_GOODSDETAIL, 0, 0);

    }


    @Override
    public void doIncrease(int position, int qty) {
        // position and qty are not used. The totals are recomputed from the adapter's data, so
        // they reflect whatever quantity the adapter already holds, and then the list is redrawn.
        setAllMoney();
        cartAdapter.notifyDataSetChanged();
    }

    @Override
    public void doDecrease(int position, int qty) {
        setAllMoney();
        cartAdapter.notifyDataSetChanged();
    }

    @Override
    public void doUpdate(int position, final AlertDialog mainDialog, int tag) {

    }


    /**
     * 设置总价
     */
    private void setAllMoney() {
        String allMoney = getAllMoney();
        int goodsNum = getGoodsNum();
        tv_goods_num.setText("共" + goodsNum + "件，合计：");
        totalPrice.setText(StringUtil.getRMB(allMoney));
    }

    /**
     * 得到购物车商品总价
     */
    private String getAllMoney() {

        // Sums quantity times price over the rows. Rows of 2 at "30" and 1 at "15" give 75.0,
        // returned as "75.0" for StringUtil.getRMB. A price that isn't a number makes parseDouble
        // throw NumberFormatException.
        double count = 0;
        List<VIPGoodsInfoListEntity.DataBeanX.DataBean> list = cartAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            VIPGoodsInfoListEntity.DataBeanX.DataBean.SkuInfoBean bean = list.get(i).getSkuInfo();
            int num = bean.getQuantity();
            double money = Double.parseDouble(bean.getPrice());
            count += num * money;
        }
        return String.valueOf(count);

    }

    private int getGoodsNum() {
        // Total units across rows, so quantities 2 and 1 give 3; goPay treats 0 as nothing
        // selected.
        int count = 0;
        List<VIPGoodsInfoListEntity.DataBeanX.DataBean> list = cartAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            VIPGoodsInfoListEntity.DataBeanX.DataBean.SkuInfoBean bean = list.get(i).getSkuInfo();
            count += bean.getQuantity();
        }
        return count;
    }
}

/*
 * Wallet screen that shows locked and available balances and gates the withdrawal and bank-card
 * pages behind real-name verification. Each onResume calls getData, which opens a loading dialog
 * and issues a GET to the wallet endpoint. On success it parses the JSON into WalletEntity,
 * updates data and realNameVerify, and fills the four balance views. onViewClicked reads those two
 * fields, so its checks use the last successful response. Until a response arrives, realNameVerify
 * stays empty and both gated buttons show the verification dialog instead.
 */
package com.brilelin.atakeoff.ui.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseActivity;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.helps.WidgetHelp;
import com.brilelin.atakeoff.common.util.DialogUtil;
import com.brilelin.atakeoff.common.util.GsonUtils;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.data.entity.WalletEntity;

import java.util.HashMap;

/**
 * Describs: 钱包
 */

public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.tv_title_bar)
    TextView tvHeadBar;
    @BindView(R.id.tv_no_dami)
    TextView tvNoDami;
    @BindView(R.id.tv_no_xiaomi)
    TextView tvNoXiaomi;
    @BindView(R.id.tv_yes_dami)
    TextView tvYesDami;
    @BindView(R.id.tv_yes_xiaomi)
    TextView tvYesXiaomi;

    /**
     * Holds the last wallet payload from getData. It stays null until a response with a non-null
     * data object arrives, and it is assigned together with realNameVerify.
     */
    WalletEntity.DataBean data;
    /**
     * Starts empty so isRealName returns false before the first response.
     */
    String realNameVerify = "";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void init() {
        tvHeadBar.setText("我的钱包");
    }

    @OnClick({R.id.tv_back, R.id.tv_drawMoney, R.id.tv_info, R.id.tv_bank})
    public void onViewClicked(View view) {
        // Returns without acting when WidgetHelp.isFastDoubleClick() reports true. This check is
        // on top of the debouncing done by the binding's click listeners.
        if (WidgetHelp.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_info:
                start(BillActivity.class);
                break;
            case R.id.tv_drawMoney:
                // data is non-null here, because realNameVerify can only become "valid" inside
                // getData after data has been assigned a non-null value, and the empty initial
                // value fails isRealName.
                if(isRealName(realNameVerify)){
                    if(data.isHasBankAccount()){
                        start(WithdrawActivity.class);
                    }else{
                        // A verified user without a bank account gets a two-button dialog whose
                        // listener opens BindBankActivity.
                        DialogUtil.showDialog2Btn(mActivity, "取消",
                                "添加储蓄卡", "小蚁提示",
                                "使用提现功能需添加一张支持提现的储蓄卡",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        start(BindBankActivity.class);
                                    }
                                });
                    }
                }else{
                    DialogUtil.showDialog2Btn(mActivity, "取消",
                            "去实名", "小蚁提示",
                            "您需要进行实名认证",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    start(AuthenticationActivity.class);
                                }
                            });
                }
                break;
            case R.id.tv_bank:
                if(isRealName(realNameVerify)){
                    start(BankListActivity.class);
                }else{
                    DialogUtil.showDialog2Btn(mActivity, "取消",
                            "去实名", "小蚁提示",
                            "您需要进行实名认证",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    start(AuthenticationActivity.class);
                                }
                            });
                }

                break;
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }



    private void getData() {
        showLodingDialog();
        // The map stays empty, so the request carries no parameters; 16 is only the initial
        // capacity.
        HashMap<String, String> map = new HashMap<>(16);
        HttpUtil.sendHttpGet(this,Api.API_WALLETX, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                WalletEntity walletEntity = GsonUtils.jsonToBean(result, WalletEntity.class);
                // A response that fails to parse or has no data object leaves the previous fields
                // and views unchanged.
                if(walletEntity != null && walletEntity.getData() != null){
                    data = walletEntity.getData();
                     if(data != null){
                         realNameVerify = data.getRealNameVerify();
                         WalletEntity.DataBean.AccountSumBean accountSum = data.getAccountSum();
                         // The balance views change only when accountSum is present, and its
                         // strings are shown exactly as returned.
                         if(accountSum != null){
                             tvNoDami.setText(accountSum.getRice_locked());
                             tvNoXiaomi.setText(accountSum.getMillet_locked());
                             tvYesXiaomi.setText(accountSum.getMillet());
                             tvYesDami.setText(accountSum.getRice());
                         }
                     }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onFinished() {
                // Closes the loading dialog opened by showLodingDialog at the start of getData.
                dissmissDialog();
            }
        });
    }

    /**
     * Only the exact string "valid" counts as verified; null, empty or any other status returns
     * false. Calling equals on the constant keeps a null status from throwing.
     */
    private boolean isRealName(String verifyStatus){
        if("valid".equals(verifyStatus)){
            return true;
        }else{
            return false;
        }
    }
}

/*
 * Runs the withdrawal screen: initData loads the balance, fee rate and withdrawal rules, checkStr
 * validates each typed amount against them, and commit submits the chosen account and amount.
 * initData stores the rules in fields that checkStr reads. Checks made before the data arrives use
 * the defaults of zero balance and no rules, which disables the button for any positive amount.
 * Without a bound account, the user is offered a dialog leading to BindBankActivity. A successful
 * withdrawal opens the withdrawal records page in WebViewActivity and finishes this screen.
 */
package com.brilelin.atakeoff.mvp.presenter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brilelin.atakeoff.common.util.DialogUtil;
import com.brilelin.atakeoff.constant.H5;
import com.brilelin.atakeoff.data.entity.WithdrawEntity;
import com.brilelin.atakeoff.mvp.callback.MvpCallBack;
import com.brilelin.atakeoff.mvp.contract.WithdrawContract;
import com.brilelin.atakeoff.mvp.model.Model;
import com.brilelin.atakeoff.ui.activity.BindBankActivity;
import com.brilelin.atakeoff.ui.activity.WebViewActivity;
import com.brilelin.atakeoff.ui.popupwindow.BanksPop;

import java.util.HashMap;
import java.util.List;

public class WithdrawPresenter extends WithdrawContract.WithdrawPresenter {
    /**
     * Balance parsed from the data's account string; any amount above it disables the button in
     * checkStr.
     */
    private double accountNum = 0.00;//提现账户金额
    /**
     * A value of 1 turns on the cash_min check in checkStr; any other value skips it.
     */
    private int is_use = 0;//是否启用最低提现金额
    /**
     * Kept as the text received; checkStr parses it only when is_use is 1.
     */
    private String cash_min = "";//最低提现金额
    /**
     * Zero means no multiple rule; it is set only when the poundage string is non-empty.
     */
    private int poundage = 0;//提现金额须为其整数倍

    @Override
    public void initData() {
        checkViewAttached();
        getView().setProgress();

        Model.getInstance().getWithdrawData(getView().getAct(), new MvpCallBack<WithdrawEntity.DataBean>() {
            @Override
            public void onSuccess(WithdrawEntity.DataBean dataBean) {
                if (isViewAttached()) {
                    getView().hideProgress();
                    List<WithdrawEntity.DataBean.AccountListBean> accountList = dataBean.getAccount_list();
                    // An empty or missing account list leaves the form unfilled and the rule
                    // fields untouched, and shows the bind-card dialog instead.
                    if (accountList != null && accountList.size() != 0) {
                        getView().onResult(dataBean);
                        String account = dataBean.getAccount();
                        if (!TextUtils.isEmpty(account)) {
                            // An empty account string keeps the earlier balance, initially zero.
                            accountNum = Double.parseDouble(account);
                        }

                        getView().setHintOne("注：额外收取提现手续费" + dataBean.getCharge_fee_rate() + "%");
                        String poundageStr = dataBean.getPoundage();
                        // Example: is_use 1, cash_min "100" and poundage "50" give a hint of a 100
                        // yuan minimum in multiples of 50; is_use 0 with no poundage hides the
                        // second hint instead.
                        is_use = dataBean.getIs_use();
                        if (is_use == 1) {
                            cash_min = dataBean.getCash_min();
                            if (!TextUtils.isEmpty(poundageStr)) {
                                poundage = Integer.parseInt(poundageStr);
                                getView().setHintTwo("注：最低提现金额为" + cash_min + "元，必须为" + poundage + "的整数倍");
                            } else {
                                getView().setHintTwo("注：最低提现金额为" + cash_min + "元");
                            }
                        } else {
                            if (!TextUtils.isEmpty(poundageStr)) {
                                poundage = Integer.parseInt(poundageStr);
                                getView().setHintTwo("注：提现金额必须为" + poundageStr + "的整数倍");
                            } else {
                                getView().goneHintTwo(View.GONE);
                            }
                        }
                    } else {

                        // Only the confirming button's action is given here; it opens the binding
                        // screen and closes the dialog.
                        DialogUtil.showDialog2Btn(getView().getAct(), "提示", "当前没有绑定的提现银行卡，是否去绑定？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getView().startActivity(BindBankActivity.class);
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {

                if (isViewAttached()) {
                    getView().hideProgress();
                    getView().showToast(msg);

                }
            }

        });
    }


    @Override
    public void commit() {
        checkViewAttached();
        getView().setProgress();
        final HashMap<String, String> map = new HashMap<>(16);
        // The amount goes as the raw typed text, not as the number checkStr parsed.
        map.put("bank_account_id", getView().getBankID());
        map.put("cash", getView().getCash());
        Model.getInstance().postWithdrawData(getView().getAct(),map, new MvpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                if (isViewAttached()) {
                    getView().hideProgress();
                    getView().showToast("提现成功");
                    Bundle bundle = new Bundle();
                    bundle.putString("url", H5.APP_WITHDRAWRECORDS);
                    bundle.putBoolean("browser_share", false);
                    // Opens the withdrawal records page with sharing turned off, then finishes
                    // this screen.
                    getView().startActivity(WebViewActivity.class, bundle);
                    getView().finishActivity();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (isViewAttached()) {
                    getView().hideProgress();
                    getView().showToast(msg);
                }
            }
        });
    }

    @Override
    public void checkStr(CharSequence s) {

        // Only whole numbers pass: "12.5", an empty field or text beyond int range throws
        // NumberFormatException and disables the button. Example with balance 500, poundage 50,
        // is_use 1 and cash_min "100": 600 fails the balance check, 120 fails the multiple check,
        // 50 gets the minimum toast, and 150 enables the button.
        try {
            int n = Integer.parseInt(s.toString());
            if(n> accountNum){
                getView().changeBtn(false);
            }else if (poundage != 0 && n % poundage != 0)
                getView().changeBtn(false);
            else if (is_use == 1) {
                // A cash_min that is not a whole number also lands in the catch below and disables
                // the button.
                int min = Integer.parseInt(cash_min);
                if (n < min) {
                    // Each call with an amount under the minimum raises this toast again.
                    getView().showToast("可提现金额最少为" + min + "元");
                    getView().changeBtn(false);
                } else {
                    getView().changeBtn(true);
                }
            } else
                getView().changeBtn(true);

        } catch (NumberFormatException e) {
            getView().changeBtn(false);
        }
    }

    @Override
    public void showPop(List<WithdrawEntity.DataBean.AccountListBean> list, View v) {
        // Builds a new popup on each call from the list passed in; picking an account dismisses it
        // and makes that account the view's default.
        BanksPop banksPop = new BanksPop(list, getView().getAct());
        banksPop.setListener(new BanksPop.OnListViewClickListener() {
            @Override
            public void onClick(WithdrawEntity.DataBean.AccountListBean accountListBean) {
                banksPop.dismiss();
                getView().setDefaultBankInfo(accountListBean);
            }
        });
        banksPop.show(v);
    }
}

/*
 * Lists the user's bank accounts and lets them add a new one or unbind selected ones. The
 * presenter loads the accounts in onCreatedPresenter and returns them through onResult. The bottom
 * button does one of two things: while isAdd is set it opens BindBankActivity; otherwise, once at
 * least one row is ticked, it opens the payment-password dialog. When the password is entered,
 * onInputFinish stores it and asks the presenter to unbind. The presenter reads the selected ids
 * and the password back through getUnbindBankIds and getPayPass, and initView returns the screen
 * to browse mode.
 */
package com.brilelin.atakeoff.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.brilelin.atakeoff.common.helps.WidgetHelp;
import com.brilelin.atakeoff.data.entity.BankListEntity;
import com.brilelin.atakeoff.mvp.adapter.BankListAdapter;
import com.brilelin.atakeoff.mvp.base.BaseMvpActivity;
import com.brilelin.atakeoff.mvp.contract.AddBankContract;
import com.brilelin.atakeoff.mvp.presenter.AddBankPresenter;
import com.brilelin.atakeoff.ui.fragment.PayBalancePwdFragment;
import com.brilelin.atakeoff.ui.widget.PayPwdView;

import java.util.List;

public class BankListActivity extends BaseMvpActivity<AddBankPresenter> implements AddBankContract.AddBankView,
                                                                                    PayPwdView.InputCallBack {

    @BindView(R.id.tv_title_bar)
    TextView                        tvHeadBar;
    @BindView(R.id.tv_right)
    TextView                        tvRight;
    @BindView(R.id.tv_back)
    TextView                        tvBack;
    @BindView(R.id.tv_unbind)
    TextView                        tvUnbind;
    @BindView(R.id.recyclerView)
    RecyclerView                    recyclerView;

    /**
     * Created once in onCreatedPresenter; every later method reads and mutates this adapter's
     * data.
     */
    private BankListAdapter         bankListAdapter;
    private PayBalancePwdFragment   payPwdFragment;
    /**
     * Manage mode flag, pushed to the adapter so rows can render their edit state.
     */
    private boolean                 isEdit  = false;
    /**
     * Holds the password typed into the dialog until the presenter asks for it through getPayPass.
     */
    private String                  payPass = "";

    /**
     * Chooses what tv_unbind does: true opens the add-card screen, false unbinds the ticked rows.
     * It is kept as the inverse of isEdit except when an empty list forces it true.
     */
    private boolean                 isAdd   = true;

    @NonNull
    @Override
    protected AddBankPresenter addPresenter() {
        return new AddBankPresenter();
    }

    @Override
    protected void onCreatedPresenter(@NonNull AddBankPresenter presenter, Bundle savedInstanceState) {
        tvHeadBar.setText("银行卡");
        tvRight.setText("管理");
        tvRight.setVisibility(View.VISIBLE);
        presenter.getBanks();
        recyclerView.setLayoutManager(new LinearLayoutManager(getAct()));
        bankListAdapter = new BankListAdapter();
        bankListAdapter.setEdit(isEdit);
        recyclerView.setAdapter(bankListAdapter);
        bankListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row flips its select flag in place, and getUnbindBankIds later reads
                // that flag. notifyDataSetChanged redraws every row so the new state shows.
                BankListEntity.DataBean.AccountListBean accountListBean = (BankListEntity.DataBean.AccountListBean) adapter.getItem(position);
                accountListBean.setSelect(!accountListBean.isSelect());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResult(List<BankListEntity.DataBean.AccountListBean> list) {
        checkFront();
        // With no accounts there is nothing to unbind, so the bottom button is switched to adding
        // a card.
        if (list == null || list.size() == 0) {
            isAdd = true;
        }
        bankListAdapter.setNewData(list);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public String getUnbindBankIds() {
        // Joins the ids of ticked rows with commas and no leading separator; for example, ticked
        // rows with ids 3 and 7 give "3,7". An empty result means nothing is ticked, which
        // onViewClicked checks before showing the dialog.
        List<BankListEntity.DataBean.AccountListBean> accountListBeans = bankListAdapter.getData();
        String ids = "";
        for (int i = 0; i < accountListBeans.size(); i++) {
            if (accountListBeans.get(i).isSelect()) {
                ids = ids + (ids.isEmpty() ? "" : ",") + accountListBeans.get(i).getId();
            }
        }
        LogUtils.e("删除id-->" + ids + "==" + accountListBeans.size());
        return ids;
    }

    @Override
    public String getPayPass() {
        return payPass;
    }

    @Override
    public void initView() {
        // Back to browse mode: the labels and adapter are restored to the same state as leaving
        // manage mode by tapping tv_right.
        isEdit = false;
        isAdd = true;
        tvUnbind.setText("添加银行卡");
        tvRight.setText("管理");
        bankListAdapter.setEdit(isEdit);
        bankListAdapter.notifyDataSetChanged();

    }

    @OnClick({
                     R.id.tv_back, R.id.tv_right, R.id.tv_unbind
             })
    public void onViewClicked(View view) {
        // Drops a second tap that arrives too quickly, so one press cannot open two screens or
        // dialogs.
        if (WidgetHelp.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_back:
                this.finish();
                break;
            case R.id.tv_right:
                // An empty list has nothing to manage, so "管理" goes straight to the add-card
                // screen and closes this one instead of entering edit mode.
                if (bankListAdapter.getData() == null || bankListAdapter.getData()
                                                                         .size() == 0) {
                    startActivity(BindBankActivity.class, null);
                    finishActivity();
                    return;
                }
                // Toggling edit mode also swaps both labels and sets isAdd to the opposite of
                // isEdit, so the bottom button unbinds only while managing.
                isEdit = !isEdit;
                if (isEdit) {
                    isAdd = false;
                    tvRight.setText("完成");
                    tvUnbind.setText("解除绑定");
                } else {
                    isAdd = true;
                    tvUnbind.setText("添加银行卡");
                    tvRight.setText("管理");
                }
                bankListAdapter.setEdit(isEdit);
                bankListAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_unbind:
                //解绑或者添加银行卡
                if (isAdd) {
                    startActivity(BindBankActivity.class, null);
                    finishActivity();
                } else {
                    // An empty id string means no row is ticked, so the user is prompted instead
                    // of being asked for a password.
                    if (getUnbindBankIds().length() == 0) {
                        ToastUtils.showShort("请选择银行卡");
                    } else {
                        showPay();
                    }
                }

                break;
        }
    }

    private void showPay() {
        // The dialog fragment is created once and reused; the callback is set again before every
        // show.
        if (payPwdFragment == null) {
            payPwdFragment = new PayBalancePwdFragment();
        }
        payPwdFragment.setPaySuccessCallBack(this);
        payPwdFragment.show(getSupportFragmentManager(), "Pay");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_list;
    }

    @Override
    public void onInputFinish(String result) {
        // The password must be stored before unbindBanks runs, so the presenter reads the new
        // value through getPayPass.
        payPass = result;
        getPresenter().unbindBanks();
        payPwdFragment.dismiss();
    }
}

/*
 * Drives the withdrawal screen: it shows the bank account and balance from the presenter, reads
 * the amount typed into the field and passes each change to the presenter, and opens other screens
 * on click. The presenter calls back into the WithdrawView methods here (onResult, changeBtn, the
 * hint setters) and reads the amount and bank id through getCash and getBankID. The submit button
 * starts disabled and is reset on every resume. A successful login event posted on the bus reloads
 * the data. bankID holds the account chosen by setDefaultBankInfo and is what a commit sends.
 */
package com.brilelin.atakeoff.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.helps.WidgetHelp;
import com.brilelin.atakeoff.constant.H5;
import com.brilelin.atakeoff.data.entity.WithdrawEntity;
import com.brilelin.atakeoff.data.event.LoginEvent;
import com.brilelin.atakeoff.mvp.base.BaseMvpActivity;
import com.brilelin.atakeoff.mvp.contract.WithdrawContract;
import com.brilelin.atakeoff.mvp.presenter.WithdrawPresenter;
import com.brilelin.atakeoff.ui.view.ClearEditText;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现页面
 **/
public class WithdrawActivity extends BaseMvpActivity<WithdrawPresenter> implements WithdrawContract.WithdrawView {


    @BindView(R.id.tv_title_bar)
    TextView tvHeadBar;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_bankName)
    TextView tvBankName;

    @BindView(R.id.tv_bankCardID)
    TextView tvBankCardID;

    @BindView(R.id.tv_allMoney)
    TextView tvAllMoney;

    @BindView(R.id.tv_f)
    TextView tvF;

    @BindView(R.id.et_num)
    ClearEditText etNum;

    @BindView(R.id.tv_withdrae_info)
    TextView tvWithdraeInfo;


    @BindView(R.id.tv_hint_1)
    TextView tvHint_1;

    @BindView(R.id.tv_hint_2)
    TextView tvHint_2;

    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Accounts from the last onResult. Null or empty means no bank card yet, so the bank row opens
     * the bind-card screen instead of a picker.
     */
    private List<WithdrawEntity.DataBean.AccountListBean> account_list;

    private WithdrawEntity.DataBean.AccountListBean bankInfo;

    /**
     * Stays 0 until setDefaultBankInfo runs, so getBankID returns "0" if no account has been
     * loaded or picked.
     */
    private int bankID = 0; //银行id

    @NonNull
    @Override
    protected WithdrawPresenter addPresenter() {
        return new WithdrawPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void onCreatedPresenter(@NonNull WithdrawPresenter presenter, Bundle savedInstanceState) {
        tvHeadBar.setText("提现");

        // Loads data before the watcher and bus are set up. Results arrive through onResult.
        getPresenter().initData();

        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input disables the button here without asking the presenter. Any other
                // text goes to checkStr, which decides through the view callbacks.
                if (TextUtils.isEmpty(s) || s.length() <= 0) {
                    changeBtn(false);
                    return;
                }
                getPresenter().checkStr(s);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        // Lets onLoginEvent receive posts. It is done after the views are bound, since the handler
        // calls into the presenter.
        registerEventBus();
    }

    /**
     * 回调登录后的结果
     *
     * @param loginEvent loginEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        // Only a successful login reloads the balance and accounts. A failed one leaves the screen
        // as it is.
        if (loginEvent.isSuccess) {
            getPresenter().initData();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Clearing the field also fires onTextChanged with empty text, which calls
        // changeBtn(false) again. The button is disabled either way after returning to this
        // screen.
        changeBtn(false);
        etNum.setText("");
    }

    /**
     * Sets focusable, enabled and clickable together so the button cannot be pressed while
     * disabled. The background switches between the solid blue and the pale blue drawables to
     * match.
     */
    @Override
    public void changeBtn(boolean isClick) {
        tvCommit.setFocusable(isClick);
        tvCommit.setEnabled(isClick);
        tvCommit.setClickable(isClick);


        if (isClick) {
            tvCommit.setBackgroundDrawable(ContextCompat.getDrawable(getAct(), R.drawable.selector_circular_fill_blue_8dp));
        } else {
            tvCommit.setBackgroundDrawable(ContextCompat.getDrawable(getAct(), R.drawable.selector_circular_fill_blue_95c3f0_8dp));
        }

    }

    @Override
    public void setHintOne(String hint1) {
        tvHint_1.setText(hint1);
    }

    @Override
    public void setHintTwo(String hint2) {
        tvHint_2.setText(hint2);
    }

    @Override
    public void goneHintTwo(int visibility) {
        tvHint_2.setVisibility(visibility);
    }

    @Override
    public String getCash() {
        // Trimmed, so "  50 " reaches the presenter as "50". It may be empty.
        return etNum.getText().toString().trim();
    }

    @Override
    public String getBankID() {
        return String.valueOf(bankID);
    }

    @Override
    public void onResult(WithdrawEntity.DataBean data) {
        // Only the first account is applied as the default. Others stay in account_list for the
        // picker.
        account_list = data.getAccount_list();

        if (account_list != null && account_list.size() > 0) {
            setDefaultBankInfo(account_list.get(0));
        }

        // String concatenation renders the balance whatever its type, including "null" for a null
        // object.
        tvAllMoney.setText("" + data.getAccount());


    }

    @Override
    public void setDefaultBankInfo(WithdrawEntity.DataBean.AccountListBean accountListBean) {
        String account_number_s = accountListBean.getAccount_number();
        // Shows the branch name with the last four digits. For "6222001234567890" (length 16),
        // substring(12, 16) gives "7890", so the text is "Name (7890)". Numbers that are null or
        // shorter than 4 leave tvName unchanged.
        if (!TextUtils.isEmpty(account_number_s) && account_number_s.length() >= 4) {
            String account_number_s_sub = account_number_s.substring(account_number_s.length() - 4, account_number_s.length());
            tvName.setText(accountListBean.getBranch_bank_name() + " (" + account_number_s_sub + ")");
        }
        // The id is updated even when the label was not, so the selection still takes effect.
        bankID = accountListBean.getId();

    }

    /**
     * 回调点击事件
     */
    @OnClick({R.id.tv_back, R.id.ll_select_bank, R.id.tv_commit, R.id.tv_withdrae_info})
    public void onViewClicked(View view) {
        //防止重复点击
        if (WidgetHelp.isFastDoubleClick()) {
            // Drops a click that WidgetHelp reports as too soon after the previous one.
            return;
        }
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_select_bank:
                if (account_list != null && account_list.size() > 0) {
                    // The presenter's popup is given tvCommit, presumably as an anchor view. The
                    // chosen account is expected to come back through setDefaultBankInfo.
                    getPresenter().showPop(account_list, tvCommit);
                } else {
                    // With no accounts the user is sent to bind a card and this screen closes.
                    // Returning later builds a fresh screen that reloads the data.
                    startActivity(BindBankActivity.class);
                    finishActivity();
                }
                break;

            case R.id.tv_commit:
                getPresenter().commit();
                break;
            case R.id.tv_withdrae_info:

                //提现记录
                Bundle bundle = new Bundle();
                // Opens the withdrawal-records web page in WebViewActivity with sharing turned
                // off.
                bundle.putString("url", H5.APP_WITHDRAWRECORDS);
                bundle.putBoolean("browser_share", false);
                startActivity(WebViewActivity.class, bundle);

                break;
            default:
                break;
        }
    }

}

/*
 * Pairs the withdrawal screen with its presenter. The view receives the withdrawal data, two hint
 * lines, the chosen default account and the submit button's enabled state, and supplies the chosen
 * account id and the typed cash amount. The presenter loads data, checks typed input, submits, and
 * shows an account picker anchored to a given view.
 */
package com.brilelin.atakeoff.mvp.contract;

import android.view.View;

import com.brilelin.atakeoff.data.entity.WithdrawEntity;
import com.brilelin.atakeoff.mvp.base.BasePresenter;
import com.brilelin.atakeoff.mvp.base.BaseView;

import java.util.List;

public interface WithdrawContract {
    interface WithdrawView extends BaseView<WithdrawEntity.DataBean> {
        void setHintOne(String oneStr);

        void setHintTwo(String twoStr);

        String getBankID();

        String getCash();

        void changeBtn(boolean isEnable);

        void setDefaultBankInfo(WithdrawEntity.DataBean.AccountListBean accountListBean);

        void goneHintTwo(int visibility);
    }

    public abstract class WithdrawPresenter extends BasePresenter<WithdrawView> {


        public abstract void initData();

        public abstract void commit();

        public abstract void checkStr(CharSequence s);

        public abstract void showPop(List<WithdrawEntity.DataBean.AccountListBean> list, View v);

    }
}

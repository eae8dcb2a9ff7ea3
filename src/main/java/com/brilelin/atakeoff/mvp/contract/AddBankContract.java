/*
 * Pairs the bank-account screen with its presenter. The view takes the fetched account list
 * through onResult and supplies the pay password and the ids to unbind; the presenter loads and
 * unbinds accounts.
 */
package com.brilelin.atakeoff.mvp.contract;

import com.brilelin.atakeoff.data.entity.BankListEntity;
import com.brilelin.atakeoff.mvp.base.BasePresenter;
import com.brilelin.atakeoff.mvp.base.BaseView;

import java.util.List;

public interface AddBankContract {
    interface AddBankView extends BaseView<List<BankListEntity.DataBean.AccountListBean>> {
        void initView();

        String getPayPass();

        String getUnbindBankIds();
    }

    public abstract class AddBankPresenter extends BasePresenter<AddBankView> {

        public abstract void getBanks();
        public abstract void unbindBanks();

    }
}

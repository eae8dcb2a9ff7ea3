/*
 * Single shared object that sends the app's HTTP requests through HttpUtil and turns each JSON
 * reply into a typed result for an MvpCallBack. Each method builds a string map of parameters,
 * picks an Api endpoint and GET or POST, parses the body with GsonUtils, and passes onFail errors
 * through unchanged. Presenters call getInstance() and hand over the Activity context, which is
 * used both for the request and for reading error text from string resources. Only
 * postMarketingGoodsData uses sendHttpPostCache and forwards the finish event.
 */
package com.brilelin.atakeoff.mvp.model;

import android.content.Context;
import android.text.TextUtils;

import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseBean;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.util.GsonUtils;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.data.entity.BankListEntity;
import com.brilelin.atakeoff.data.entity.MarketingFragmentEntity;
import com.brilelin.atakeoff.data.entity.WithdrawEntity;
import com.brilelin.atakeoff.mvp.callback.MvpCallBack;

import java.util.HashMap;
import java.util.List;

public class Model {

    /**
     * volatile so that the double-checked lock in getInstance cannot publish a reference to an
     * instance whose construction another thread has not yet seen finish.
     */
    private volatile static Model instance;

    /**
     * Lazily creates the one instance; the second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static Model getInstance() {
        if (instance == null) {
            synchronized (Model.class) {
                if (instance == null) {
                    instance = new Model();
                }
            }
        }
        return instance;
    }

    /**
     * Checks input before any network call: an empty user name or empty password ends with onError
     * code 0 and a localized hint, and no request is sent.
     */
    public void postLogin(Context context, String username, String password, MvpCallBack callBack) {

        if (TextUtils.isEmpty(username)) {
            callBack.onError(0, getString(context, R.string.hint_input_phone_number_true));
            return;
        }
        if (password.length() == 0) {
            callBack.onError(0, getString(context, R.string.hint_input_login_password));
            return;
        }
        final HashMap<String, String> map = new HashMap<>(16);
        map.put("username", username);
        map.put("password", "" + password);
        // Only a body that parses as a BaseBean is passed on through onSuccess; transport errors
        // arrive through onFail.
        HttpUtil.sendHttpPost(context, Api.API_USER_LOGIN, map, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                BaseBean baseBean = GsonUtils.jsonToBean(json, BaseBean.class);
                if (baseBean != null)
                    callBack.onSuccess(baseBean);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                callBack.onError(errorCode, msg);
            }
        });
    }

    /**
     * Resolves a string resource id through the caller's context, for the validation and
     * parse-failure messages.
     */
    private String getString(Context context, int strId) {
        return context.getResources().getString(strId);
    }

    /**
     * Fetches the bound bank accounts with an empty GET parameter map; onSuccess receives the data
     * object's account_list, and only when both the parsed body and its data are present.
     */
    public void getBanks(Context context, MvpCallBack<List<BankListEntity.DataBean.AccountListBean>> callBack) {

        HashMap<String, String> map = new HashMap<>();
        HttpUtil.sendHttpGet(context, Api.API_ACCOUNTLIST, map, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                final BankListEntity bankListEntity = GsonUtils.jsonToBean(json, BankListEntity.class);
                if (bankListEntity != null) {
                    BankListEntity.DataBean data = bankListEntity.getData();
                    if (data != null) {
                        callBack.onSuccess(data.getAccount_list());
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                callBack.onError(errorCode, msg);
            }
        });
    }

    /**
     * The caller fills the map; on success only the reply's msg text is handed on, which
     * AddBankPresenter shows as a toast.
     */
    public void postUnbindBanks(Context context, final HashMap<String, String> map, final MvpCallBack<String> callBack) {
        HttpUtil.sendHttpPost(context, Api.API_DELACCOUNT, map, new HttpCallback() {

            @Override
            public void onSuccess(String json) {
                BaseBean baseBean = GsonUtils.jsonToBean(json, BaseBean.class);
                if (baseBean != null)
                    callBack.onSuccess(baseBean.getMsg());
            }

            @Override
            public void onFail(int errorCode, String msg) {
                callBack.onError(errorCode, msg);
            }
        });
    }

    /**
     * GETs the withdrawal page data from the same endpoint that postWithdrawData POSTs to; only a
     * non-null data object reaches onSuccess.
     */
    public void getWithdrawData(Context context, MvpCallBack<WithdrawEntity.DataBean> callBack) {
        HashMap<String, String> map = new HashMap<>(16);
        HttpUtil.sendHttpGet(context, Api.API_WALLETXWITHDRAW, map, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                WithdrawEntity base = GsonUtils.jsonToBean(json, WithdrawEntity.class);
                if (base != null) {
                    WithdrawEntity.DataBean data = base.getData();
                    if (data != null)
                        callBack.onSuccess(data);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                callBack.onError(errorCode, msg);
            }
        });
    }

    /**
     * Hands the raw reply body to onSuccess unparsed, so callers get the JSON string rather than a
     * message or bean.
     */
    public void postWithdrawData(Context context, final HashMap<String, String> map, final MvpCallBack<String> callBack) {


        HttpUtil.sendHttpPost(context, Api.API_WALLETXWITHDRAW, map, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                callBack.onSuccess(s);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                callBack.onError(errorCode, msg);
            }
        });

    }

    public void postMarketingGoodsData(Context context, HashMap<String, String> map, final MvpCallBack<MarketingFragmentEntity.DataBean> callBack) {

        // Uses sendHttpPostCache rather than sendHttpPost, and is the only method here that also
        // overrides onFinished.
        HttpUtil.sendHttpPostCache(context, Api.API_MARKETING_INDEX, map, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                MarketingFragmentEntity result = GsonUtils.jsonToBean(json, MarketingFragmentEntity.class);
                // A body that does not parse is reported as 502, as HttpUtil reports one that is
                // not a BaseBean.
                if (result == null) {
                    callBack.onError(502, getString(context, R.string.net_fail));
                    return;
                }
                // A parsed reply with no data object reaches neither onSuccess nor onError from
                // this method.
                MarketingFragmentEntity.DataBean data = result.getData();
                if (data != null)
                    callBack.onSuccess(data);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                callBack.onError(errorCode, msg);
            }

            // Calls super first, then forwards the finish event to MvpCallBack.onFinish, which
            // MarketingGoodsPresenter uses to end its loading state.
            @Override
            public void onFinished() {
                super.onFinished();
                callBack.onFinish();
            }
        });
    }
}

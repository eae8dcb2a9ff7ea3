/*
 * Wraps OkGo calls for the app's server API and reports results through HttpCallback. The GET and
 * POST helpers add session_id and app_id, then build a cache key from the filtered parameters.
 * They answer from the DBHelper cache when offline or while a stored entry is still fresh;
 * otherwise they send the request with timeStamp and netType, and POST also adds privateSign. In
 * those two paths each parsed BaseBean response refreshes the member's session, resurl and uid,
 * and the response code decides between onSuccess (with optional storing) and onFail (with login
 * handling). The download and upload helpers send only the common device parameters from
 * addCommonParams, signed, and never touch the cache.
 */
package com.brilelin.atakeoff.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.base.BaseBean;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.data.entity.UserEntity;
import com.brilelin.atakeoff.data.event.ApiCacheResult;
import com.brilelin.atakeoff.db.DBHelper;
import com.brilelin.atakeoff.ui.activity.LoginActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Only static members; the shared state these helpers read and write lives in MemberHelper,
 * SPUtils, the DBHelper cache and OkGo.
 */
public class HttpUtil {

    /**
     * Parameter keys that addCommonParams writes into the request map, so downloads and uploads
     * carry the app version, channel, OS and device details, API versions and language.
     */
    private static final String VERSION = "version";  //app版本号
    private static final String CHANNEL="channel";   //渠道信息
    private static final String CLIENT="client";     //操作系统类型
    private static final String SYSTEM_VERSION = "systemVersion";//操作系统版本.
    private static final String DEVICE_BRAND = "deviceBrand";//设备品牌
    private static final String DEVICE_MODEL = "deviceModel";//设备型号
    private static final String API_VERSION = "apiVersion";       //接口版本
    private static final String API_VERSION_LIVE = "apiVersionLive";       //接口版本
    private static final String LAGUAGE = "laguage";  //语言
    private static final String DEVICE_IMEI = "deviceImei";    //设备号码
    /**
     * Added after the cache lookup in every request method, so the per-second value is sent and
     * signed but never becomes part of the cache key.
     */
    private static final String TIME_STAMP = "timeStamp";    //时间戳
    /**
     * Key for the SecureUtil.getPrivateSign result; the POST, download and upload paths add it,
     * computed over every other sent parameter.
     */
    private static final String PRIVATE_SIGN = "privateSign";  //加密签名
    /**
     * Key for the network type string from NetworkUtils, added next to the timestamp and likewise
     * kept out of the cache key.
     */
    private static final String NET_TYPE ="netType";

    private static final String TAG = "HttpUtil";

    /**
     * Freshness window in seconds, applied only when a caller passes cacheTime 0; the shorter
     * overloads pass -1, which does not select it.
     */
    public static final int DEFAULT_CACHE_TIME =10;//s


    /**
     * 发送Http请求.
     *
     * @param context  上下文
     * @param APIName  接口名称
     * @param paramMap 请求参数
     */
    public static void sendHttpGet(Context context, String APIName, HashMap<String, String> paramMap,HttpCallback callback) {
        // No storing, and cacheTime -1 makes a stored entry fresh only while now is below its
        // stored time minus one. For example, an entry saved at 1000 and read at 1005 gives 1005 <
        // 999, which is false, so the call goes to the network.
        sendHttpGetCache(context, APIName, paramMap,false,-1, callback);
    }

    /**
     * 发送Http请求.
     *
     * @param context  上下文
     * @param APIName  接口名称
     * @param paramMap 请求参数
     * @param isSave   是否保存数据
     */
    public static void sendHttpGet(Context context, String APIName, HashMap<String, String> paramMap, boolean isSave,HttpCallback callback) {
        // Lets the caller store successful bodies; with cacheTime -1 a stored body is served only
        // as the offline fallback, not as a fresh answer while online.
        sendHttpGetCache(context, APIName, paramMap,isSave,-1, callback);
    }

    /**
     * 发送Http请求.
     *
     * @param context  上下文
     * @param APIName  接口名称
     * @param paramMap 请求参数
     */
    public static void sendHttpGetCache(Context context, String APIName, HashMap<String, String> paramMap,HttpCallback callback) {
        // Stores successful bodies and passes cacheTime -1, so the stored body is served only when
        // offline, because -1 is not the value that selects DEFAULT_CACHE_TIME.
        sendHttpGetCache(context, APIName, paramMap,true,-1, callback);
    }

    /**
     * 发送Http请求.
     *
     * @param context   上下文
     * @param APIName   接口名称
     * @param paramMap  请求参数
     * @param cacheTime 缓存时间默认10秒
     */
    public static void sendHttpGetCache(Context context, String APIName, HashMap<String, String> paramMap,int cacheTime,HttpCallback callback) {
        // Stores bodies and serves them while younger than the caller's window in seconds; passing
        // 0 selects DEFAULT_CACHE_TIME.
        sendHttpGetCache(context, APIName, paramMap,true,cacheTime, callback);
    }

    /**
     * 发送Http请求.
     *
     * @param context   上下文
     * @param APIName   接口名称
     * @param paramMap  请求参数
     * @param isSave    是否保存数据
     * @param cacheTime 缓存时间默认10秒
     */
    public static void sendHttpGetCache(Context context, String APIName, HashMap<String, String> paramMap, boolean isSave, int cacheTime,HttpCallback callback) {
        long now;
        String netType;
        String timeStamp;
        HashMap<String, String> paramsSign;
        HttpParams params;

        // Seconds since the epoch; compared directly with the cached entry's time below and also
        // sent as timeStamp.
        now = TimeUtils.getNowMills() / 1000;
        timeStamp = String.valueOf(now);
        netType = NetworkUtils.getNetworkType().toString();
        // Writes into the caller's own map, so these values pass through the same filter as the
        // caller's values and become part of the cache key; a caller that reuses the map will find
        // them there afterwards.
        paramMap.put("app_id", MemberHelper.getAppId());
        paramMap.put("session_id", MemberHelper.getSession());

        /*打印请求链接地址等参数.*/
        StringBuilder api = new StringBuilder(APIName);
        // The built text, for example url?page=1&app_id=7&, serves both as the log line and as the
        // DBHelper lookup key, so only the filtered parameters decide which cache entry a request
        // shares.
        api.append("?");
        paramsSign = new HashMap<>();
        params = new HttpParams();

        if (paramMap != null && paramMap.size() > 0) {
            Iterator<Map.Entry<String, String>> it = paramMap.entrySet().iterator();
            Map.Entry<String, String> entry;
            String value;
            String key;
            while (it.hasNext()) {
                entry = it.next();
                value = entry.getValue();
                // Nulls, empty strings and the literal text null are dropped from the request, the
                // signature map and the cache key alike; for example, {page=1, q=null} sends only
                // page=1.
                if (value == null || TextUtils.isEmpty(value) || "null".equals(value)) {
                    continue;
                }
                // Only the key is trimmed; the value is sent exactly as given.
                key = entry.getKey().trim();
                params.put(key, value);//增加参数
                paramsSign.put(key, value);
                api.append(key + "=" + value + "&");
            }
        }

        LogUtils.i(TAG, "请求链接==" + api.toString() + (netType == null ? "" : "netType=" + netType) + (timeStamp == null ? "" : "&timeStamp=" + timeStamp));
        // Read before the connectivity check because both the offline fallback and the freshness
        // test below use this entry.
        ApiCacheResult entity = DBHelper.getInstance(context).getApiResult(api.toString());

        // Offline: answer with the stored body whatever its age, otherwise fail with code 600;
        // here the stored body is used regardless of isSave or cacheTime.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.hint_not_net);
            if (!TextUtils.isEmpty(entity.getResult())) {
                LogUtils.i(TAG, "not_net===cache===" + entity.getResult());
                if (null != callback) {
                    callback.onSuccess(entity.getResult());
                }
            } else if (null != callback && null != context) {
                callback.onFail(600, context.getString(R.string.hint_not_net));
            }
            // onFinished closes the offline path after either onSuccess or onFail has been
            // delivered.
            if (null != callback) {
                callback.onFinished();
                return;
            }
        }

        // Only 0 maps to the default; -1 from the overloads and any other value are used as given.
        if (cacheTime == 0) {//检查是否设置了缓存时间,没有则执行默认缓存时间
            cacheTime = DEFAULT_CACHE_TIME;
        }

        // Fresh while now is before stored time plus the window. Stored at 1000 with cacheTime 10,
        // a call at 1009 is served from cache and a call at 1010 goes to the network; an empty
        // stored result always goes to the network.
        if (now < entity.getTime() + cacheTime && !TextUtils.isEmpty(entity.getResult())) {
            LogUtils.i(TAG, "cache===" + entity.getResult());
            if (null != callback) {
                callback.onSuccess(entity.getResult());
                callback.onFinished();
                return;
            }
        }

        //增加本地GET参数.
        paramsSign.put(TIME_STAMP, timeStamp);
        params.put(TIME_STAMP, timeStamp);
        paramsSign.put(NET_TYPE, netType);
        params.put(NET_TYPE, netType);
        LogUtils.i(TAG, "get==start==" + TimeUtils.getNowString());
        // Tagging with the context lets OkGo cancel this context's requests by tag; the callbacks
        // below run later, after this method has returned.
        OkGo.<String>get(APIName).tag(context).params(params).execute(new StringCallback() {

            public void onStart(Request<String, ? extends Request> request) {//回调执行前调用，可修改请求参数.
                super.onStart(request);
                LogUtils.i(TAG, "==== onStart ====");
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Callers receive, and the cache stores, this raw body rather than the parsed
                // bean.
                String body = response.body();
                LogUtils.i(TAG, "==== onSuccess ====" + body);
                // A body that GsonUtils cannot turn into a BaseBean is reported as 502 with the
                // generic network-failure text, the same as a transport error.
                BaseBean bean = GsonUtils.jsonToBean(body, BaseBean.class);
                if (bean == null) {
                    if (null != callback) {
                        callback.onFail(502, context.getString(R.string.net_fail));
                    }
                    return;
                }
                String err_msg =""+bean.getMsg();
                int code = bean.getCode();
                // Every parsed response, success or not, overwrites the stored session, resurl and
                // uid with the server's values; if getSession_id returns null, the concatenation
                // stores the text null.
                UserEntity.DataBean.MemberInfoBean memberInfo = MemberHelper.getMemberInfo();
                memberInfo.setSession("" + bean.getSession_id());
                memberInfo.setResurl("" + bean.getResurl());
                memberInfo.setUid(bean.getUid());
                MemberHelper.setMemberInfo(memberInfo);
                // The same session is mirrored under app_session in the default SharedPreferences.
                SPUtils.getInstance().put("app_session", "" + bean.getSession_id());
                // Any code of 1 or more counts as success here; the upload helper accepts only 1
                // and 1000.
                if (1 <= code ) {
                    if (null != callback) {
                        callback.onSuccess(body);
                    }
                    /*保存缓存*/
                    if (isSave) {
                        // Stored under the same key text that was read before sending, so a later
                        // call with equal filtered parameters finds it; storing happens after
                        // onSuccess has already run.
                        DBHelper.getInstance(context).insertApiResult(api.toString(), body);
                    }
                } else {
                    // Detects a missing or expired login by matching the server's message text
                    // ("please log in first" or "login expired"). The member is then marked logged
                    // out with uid 0, a toast is shown and LoginActivity is started, and a failure
                    // to start it is only logged.
                    if (err_msg.contains("请先登录") || err_msg.contains("登录失效")) {
                        memberInfo.setLogin(false);
                        memberInfo.setUid(0);
                        MemberHelper.setMemberInfo(memberInfo);
                        ToastUtils.showShort("请先登录");
                        try {
                            ActivityUtils.startActivity(LoginActivity.class);
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                    // onFail still follows, so the caller hears of the failure even when the login
                    // screen was opened.
                    if (null != callback) {
                        callback.onFail(bean.getCode(), err_msg);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Transport failures are reported as 502 with the same text as an unparsable body,
                // so callers cannot tell the two apart by code.
                LogUtils.e(TAG, "==== onError ====" + response.getException().getMessage());
                if (null != callback && null != context) {
                    callback.onFail(502, context.getString(R.string.net_fail));
                }
            }

            @Override
            public void onFinish() {
                // OkGo calls onFinish after onSuccess or onError, so each network path ends with
                // one onFinished.
                super.onFinish();
                LogUtils.i(TAG, "==== onFinish ====" + TimeUtils.getNowMills());
                if (null != callback) {
                    callback.onFinished();
                }
            }
        });
    }

    /**
     * 发送Http请求.
     *
     * @param context  上下文
     * @param APIName  接口名称
     * @param paramMap 请求参数
     */
    public static void sendHttpPost(Context context, String APIName, HashMap<String, String> paramMap,HttpCallback callback) {
        // Same defaults as the plain GET overload: nothing is stored, and cacheTime is -1.
        sendHttpPostCache(context, APIName, paramMap,false,-1, callback);
    }

    /**
     * 发送Http请求.
     *
     * @param context  上下文
     * @param APIName  接口名称
     * @param paramMap 请求参数
     * @param isSave   是否保存到本地;
     */
    public static void sendHttpPost(Context context, String APIName, HashMap<String, String> paramMap, boolean isSave,HttpCallback callback) {
        // Like the plain POST, but successful bodies are stored for the offline fallback.
        sendHttpPostCache(context, APIName, paramMap, isSave,-1, callback);
    }

    /**
     * 发送Http请求.
     *
     * @param context  上下文
     * @param APIName  接口名称
     * @param paramMap 请求参数
     */
    public static void sendHttpPostCache(Context context, String APIName, HashMap<String, String> paramMap,HttpCallback callback) {
        // Stores bodies; with -1 they are served only when offline.
        sendHttpPostCache(context, APIName, paramMap,true,-1, callback);
    }

    /**
     * 发送Http请求.
     *
     * @param context   上下文
     * @param APIName   接口名称
     * @param paramMap  请求参数
     * @param cacheTime 缓存时间默认10秒
     */
    public static void sendHttpPostCache(Context context, String APIName, HashMap<String, String> paramMap,int cacheTime,HttpCallback callback) {
        // Stores bodies and serves them while younger than cacheTime seconds; 0 selects the
        // default.
        sendHttpPostCache(context, APIName, paramMap,true,cacheTime, callback);
    }

    /**
     * 发送Http请求.
     *
     * @param context   上下文
     * @param APIName   接口名称
     * @param paramMap  请求参数
     * @param isSave    是否保存到本地;
     * @param cacheTime 缓存时间默认 10秒
     */
    public static void sendHttpPostCache(Context context, String APIName, HashMap<String, String> paramMap, boolean isSave, int cacheTime,HttpCallback callback) {
        long now;
        String timeStamp;
        String netType;
        HashMap<String, String> paramsSign;
        HttpParams params;

        now = TimeUtils.getNowMills() / 1000;
        // Same order of steps as the GET path: session_id and app_id go into the caller's map
        // before filtering, so they end up in both the cache key and the signature.
        paramMap.put("session_id", MemberHelper.getSession());
        paramMap.put("app_id", MemberHelper.getAppId());
        timeStamp = String.valueOf(now);
        netType = NetworkUtils.getNetworkType().toString();

        /*打印请求链接地址等参数.*/
        StringBuilder api = new StringBuilder(APIName);
        api.append("?");
        paramsSign = new HashMap<>();
        params = new HttpParams();
        if (paramMap != null && paramMap.size() > 0) {
            Iterator<Map.Entry<String, String>> it = paramMap.entrySet().iterator();
            Map.Entry<String, String> entry;
            String value;
            String key;
            while (it.hasNext()) {
                entry = it.next();
                value = entry.getValue();
                if (value == null || TextUtils.isEmpty(value) || "null".equals(value)) {
                    continue;
                }
                key = entry.getKey().trim();
                params.put(key, value);//增加参数
                paramsSign.put(key, value);
                api.append(key + "=" + value + "&");
            }
        }
        LogUtils.i(TAG, "请求链接==" + api.toString() + (netType == null ? "" : "netType=" + netType) + (timeStamp == null ? "" : "&timeStamp=" + timeStamp));
        // Builds the same key text as the GET path, so a GET and a POST to the same URL with equal
        // parameters share one cache entry.
        ApiCacheResult entity = DBHelper.getInstance(context).getApiResult(api.toString());
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.hint_not_net);
            if (!TextUtils.isEmpty(entity.getResult())) {
                LogUtils.i(TAG, "not_net===cache===" + entity.getResult());
                if (null != callback) {
                    callback.onSuccess(entity.getResult());
                }
            } else if (null != callback && null != context) {
                callback.onFail(600, context.getString(R.string.hint_not_net));
            }
            if (null != callback) {
                callback.onFinished();
                return;
            }
        }

        if (cacheTime == 0) {//检查是否设置了缓存时间,没有则执行默认缓存时间
            cacheTime = DEFAULT_CACHE_TIME;
        }
        if (now < entity.getTime() + cacheTime && !TextUtils.isEmpty(entity.getResult())) {
            LogUtils.i(TAG, "cache===" + entity.getResult());
            if (null != callback) {
                callback.onSuccess(entity.getResult());
                callback.onFinished();
                return;
            }
        }

        //增加本地POST参数和私有签名.
        paramsSign.put(TIME_STAMP, timeStamp);
        // paramsSign ends up holding every sent parameter except privateSign itself: caller
        // values, session_id, app_id, timeStamp and netType.
        params.put(TIME_STAMP, timeStamp);
        paramsSign.put(NET_TYPE, netType);
        params.put(NET_TYPE, netType);
        // Computed last, once every other value is in paramsSign; a parameter added after this
        // line would be sent outside the signature.
        params.put(PRIVATE_SIGN, SecureUtil.getPrivateSign(paramsSign));
        OkGo.<String>post(APIName).tag(context).params(params).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {//回调执行前调用，可修改请求参数.
                super.onStart(request);
                LogUtils.i(TAG, "==== onStart ====");
            }

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                LogUtils.i(TAG, "==== onSuccess ====" + body);
                BaseBean bean = GsonUtils.jsonToBean(body, BaseBean.class);
                if (bean == null) {
                    if (null != callback) {
                        callback.onFail(502, context.getString(R.string.net_fail));
                    }
                    return;
                }
                String err_msg = "" + bean.getMsg();
                int code = bean.getCode();
                UserEntity.DataBean.MemberInfoBean memberInfo = MemberHelper.getMemberInfo();
                memberInfo.setSession("" + bean.getSession_id());
                memberInfo.setResurl("" + bean.getResurl());
                memberInfo.setUid(bean.getUid());
                MemberHelper.setMemberInfo(memberInfo);
                SPUtils.getInstance().put("app_session", "" + bean.getSession_id());
                // Logs the session and uid just written, read back through MemberHelper.
                LogUtils.e("Member=session=" + MemberHelper.getSession() + "===UID====" + MemberHelper.getUid());
                //如果未登录提供统一登录接口
                if (1 <= code) {
                    if (null != callback) {
                        callback.onSuccess(body);
                    }

                    /*保存缓存*/
                    if (isSave) {
                        DBHelper.getInstance(context).insertApiResult(api.toString(), body);
                    }
                } else {
                    // Unlike the GET path, this logged-out branch keeps the uid just copied from
                    // the response instead of setting it to 0.
                    if (err_msg.contains("请先登录") || err_msg.contains("登录失效")) {
                        memberInfo.setLogin(false);
                        MemberHelper.setMemberInfo(memberInfo);
                        ToastUtils.showShort("请先登录");
                        try {
                            ActivityUtils.startActivity(LoginActivity.class);
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    } else if(err_msg.contains("已经登录") || err_msg.contains("已登录")){
                        MemberHelper.getMemberInfo().setLogin(true);
                        ActivityUtils.finishActivity(LoginActivity.class);
                    }
                    if (null != callback) {
                        callback.onFail(bean.getCode(), err_msg);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Same 502 mapping as the GET path, though logged at info level.
                LogUtils.i(TAG, "==== onError ====" + response.getException().getMessage());
                if (null != callback && null != context) {
                    callback.onFail(502, context.getString(R.string.net_fail));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LogUtils.i(TAG, "==== onFinish ====" + TimeUtils.getNowMills());
                if (null != callback) {
                    callback.onFinished();
                }
            }
        });

    }

    /**
     * 文件下载请求.
     *
     * @param context 上下文
     * @param APIName 接口名称
     * @param fileDir 下载保存的文件目录
     */
    public static void downLoadFile(Context context, String APIName, String fileDir, String fileName, HttpCallback callback) {
        String timeStamp;
        String netType;
        HashMap<String, String> paramsSign;
        HttpParams params;
        // An empty URL fails at once with code 500 and the download-error text, but only when both
        // callback and context are present.
        if (TextUtils.isEmpty(APIName) && null != callback && null != context) {
            callback.onFail(500, context.getString(R.string.down_load_error));
            callback.onFinished();
            return;
        }
        timeStamp = String.valueOf(TimeUtils.getNowMills() / 1000);
        netType = NetworkUtils.getNetworkType().toString();

        // The download sends only the common device parameters, taken from a fresh map; unlike GET
        // and POST, it adds no session_id or app_id.
        HashMap<String, String> paramMap = addCommonParams(context, null);
        /*打印请求链接地址等参数.*/
        StringBuilder api = new StringBuilder(APIName);
        api.append("?");
        paramsSign = new HashMap<>();
        params = new HttpParams();

        if (paramMap != null && paramMap.size() > 0) {
            for (Iterator<Map.Entry<String, String>> it = paramMap.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> entry = it.next();
                String value = entry.getValue();
                if (value == null || TextUtils.isEmpty(value) || "null".equals(value)) {
                    continue;
                }

                String key = entry.getKey().trim();
                params.put(key, value);//增加参数
                paramsSign.put(key, value);
                api.append(key + "=" + value + "&");
            }
        }

        LogUtils.i(TAG, "请求链接==" + api.toString() + (netType == null ? "" : "netType=" + netType) + (timeStamp == null ? "" : "&timeStamp=" + timeStamp));
        DBHelper.getInstance(context).getApiResult(api.toString());

        // Downloads have no cache fallback: offline always returns here, reporting 600 and
        // onFinished when callback and context exist.
        if (!NetworkUtils.isConnected()) {
            if (null != callback && null != context) {
                callback.onFail(600, context.getString(R.string.hint_not_net));
                callback.onFinished();
            }
            return;
        }

        //增加本地GET参数和私有签名.
        paramsSign.put(TIME_STAMP, timeStamp);
        params.put(TIME_STAMP, timeStamp);
        paramsSign.put(NET_TYPE, netType);
        params.put(NET_TYPE, netType);
        // Signed like POST, over the common parameters plus timeStamp and netType.
        params.put(PRIVATE_SIGN, SecureUtil.getPrivateSign(paramsSign));
        LogUtils.i(TAG, "post==start==" + timeStamp);
        // FileCallback writes the response into fileDir under fileName and hands the resulting
        // File to onSuccess.
        OkGo.<File>get(APIName).tag(context).params(params).execute(new FileCallback(fileDir, fileName) {

            @Override
            public void onSuccess(Response<File> response) {
                        /*下载成功*/
                LogUtils.i(response.body().getAbsolutePath());
                if (null != callback) {
                    // Uses the two-argument onSuccess, passing a fixed "download succeeded"
                    // message and the saved File rather than a body string.
                    callback.onSuccess("下载成功", response.body());
                }
            }

            @Override
            public void onError(Response<File> response) {
                        /*下载失败*/
                if (null != response && null != response.getException()) {
                    if(null != callback) {
                        callback.onError(response.getException());
                    }
                    LogUtils.e(TAG, response.getException().getMessage());
                } else {
                    ToastUtils.showShort(R.string.net_fail);
                }
            }

            // Progress is only logged; callers are not told about it.
            @Override
            public void downloadProgress(Progress progress) {
                        /*进度*/
                LogUtils.i(TAG, "progress===" + progress);
            }

            // Left empty, while the other helpers log here.
            @Override
            public void onStart(Request<File, ? extends Request> request) {
            }

            @Override
            public void onFinish() {
                // onFinished is the callback's only signal in the error case that carries no
                // exception.
                if (null != callback) {
                    callback.onFinished();
                }
            }
        });
    }

    /**
     * @param context  上下文
     * @param APIName  接口API
     * @param paramMap 请求参数
     */
    public static void upLoadFile(Context context, String APIName, HashMap<String, String> paramMap, HttpCallback callback) {
        String timeStamp;
        String netType;
        HashMap<String, String> paramsSign;
        HttpParams params;
        // Same guard as downLoadFile, reusing the download-error text for an empty URL.
        if (TextUtils.isEmpty(APIName) && callback != null && null != context) {
            callback.onFail(500, context.getString(R.string.down_load_error));
            callback.onFinished();
            return;
        }

        timeStamp = String.valueOf(TimeUtils.getNowMills() / 1000);
        netType = NetworkUtils.getNetworkType().toString();
        // Common device parameters are merged into the caller's map, or into a new one when it is
        // null; no session_id or app_id is added.
        paramMap = addCommonParams(context, paramMap);
        /*打印请求链接地址等参数.*/
        StringBuilder api = new StringBuilder(APIName);
        api.append("?");
        paramsSign = new HashMap<>();
        params = new HttpParams();

        if (paramMap != null && paramMap.size() > 0) {
            for (Iterator<Map.Entry<String, String>> it = paramMap.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, String> entry = it.next();
                String value = entry.getValue();
                if (value == null || TextUtils.isEmpty(value) || "null".equals(value)) {
                    continue;
                }

                String key = entry.getKey().trim();
                params.put(key, value);//增加参数
                paramsSign.put(key, value);
                api.append(key + "=" + value + "&");
            }
        }

        LogUtils.i(TAG, "请求链接==" + api.toString() + (netType == null ? "" : "netType=" + netType) + (timeStamp == null ? "" : "&timeStamp=" + timeStamp));
        DBHelper.getInstance(context).getApiResult(api.toString());

        if (!NetworkUtils.isConnected()) {
            if (null != callback && null != context) {
                callback.onFail(600, context.getString(R.string.hint_not_net));
                callback.onFinished();
            }
            return;
        }

        //增加本地POST参数和私有签名.
        paramsSign.put(TIME_STAMP, timeStamp);
        params.put(TIME_STAMP, timeStamp);
        paramsSign.put(NET_TYPE, netType);
        params.put(NET_TYPE, netType);
        // Signed over caller values, common parameters, timeStamp and netType.
        params.put(PRIVATE_SIGN, SecureUtil.getPrivateSign(paramsSign));
        LogUtils.i(TAG, "post==start==" + timeStamp);
        // Results from this path are never cached, and member info is left untouched.
        OkGo.<String>post(APIName).tag(context).params(params).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                LogUtils.i(TAG, "==== onStart ====");
            }

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                LogUtils.i(TAG, "==== onSuccess ====" + body);
                BaseBean bean = GsonUtils.jsonToBean(body, BaseBean.class);
                if (bean == null) {
                    if (null != callback) {
                        callback.onFail(502, context.getString(R.string.net_fail));
                    }
                    return;
                }
                int code = bean.getCode();
                // Only codes 1 and 1000 count as success; for example, code 2, which
                // sendHttpPostCache would accept, goes to onFail here.
                if (1 == code || 1000 == code) {
                    if (null != callback) {
                        callback.onSuccess(body);
                    }
                } else {
                    if (null != callback) {
                        callback.onFail(bean.getCode(), bean.getMsg());
                    }
                }
            }

            // Transport failures go to callback.onError with the exception, not to onFail with 502
            // as in the GET and POST paths.
            @Override
            public void onError(Response<String> response) {
                LogUtils.i(TAG, "==== onError ====" + response.getException().getMessage());
                if (null != callback) {
                    // Unlike the GET and POST paths, no context is needed here, since no string
                    // resource is read.
                    callback.onError(response.getException());
                }
            }

            @Override
            public void onFinish() {
                LogUtils.i(TAG, "==== onFinish ====");
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });

    }

    /**
     * 添加公告头参数.
     *
     * @param paramMap 初始请求param
     */
    @SuppressLint("MissingPermission")
    public static HashMap<String, String> addCommonParams(Context context, HashMap<String, String> paramMap) {

        // Creates a map only when none is given; otherwise it fills and returns the caller's map
        // itself.
        if (null == paramMap) {
            paramMap = new HashMap<>(16);
        }
        // Existing entries under these keys are overwritten, so any caller values for them are
        // replaced.
        paramMap.put(VERSION, AppUtils.getAppVersionName()); //app版本号
        // May be null when the manifest's meta-data lacks the channel key; the request loops then
        // drop it.
        paramMap.put(CHANNEL, getChannelName(context));  //渠道信息
        paramMap.put(CLIENT, "Android");    //操作系统类型
        paramMap.put(SYSTEM_VERSION, DeviceUtils.getSDKVersionName());//操作系统版本.
        paramMap.put(DEVICE_BRAND, DeviceUtils.getManufacturer());//设备品牌
        paramMap.put(DEVICE_BRAND, DeviceUtils.getManufacturer());//设备品牌
        paramMap.put(DEVICE_MODEL, DeviceUtils.getModel());//设备型号
        paramMap.put(API_VERSION, Api.API_VERSION);       //接口版本
        paramMap.put(API_VERSION_LIVE, Api.API_VERSION_LIVE);       //接口版本
        // Language is fixed to CN whatever the device locale.
        paramMap.put(LAGUAGE, "CN");

        return paramMap;
    }

    /**
     * 获取渠道名称.
     *
     * @param ctx 上下文
     * @return 渠道名称
     */
    public static String getChannelName(Context ctx) {
        // Any exception here, for example when the application has no meta-data bundle, falls to
        // the catch and yields unknown.
        try {
            PackageManager packageManager = ctx.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            // Reads the UMENG_CHANNEL meta-data entry from the manifest; a bundle that exists but
            // lacks this key returns null, not unknown.
            return applicationInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "unknown";
    }

}

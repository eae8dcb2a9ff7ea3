/*
 * Wraps the verification-code requests in static helpers. getImgCode fetches a key and image URL
 * for a picture code, and getShowImgCode loads a picture code straight into an ImageView. The two
 * getSmsCode overloads post a request for an SMS code. Each request method hands a HttpCallback to
 * HttpUtil and turns its results into toasts and listener calls; the TextView overload instead
 * starts a TimeButton countdown on the given view after a successful send. Nothing here keeps
 * state between calls.
 */
package com.brilelin.atakeoff.service;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.common.callback.HttpCallback;
import com.brilelin.atakeoff.common.helps.MemberHelper;
import com.brilelin.atakeoff.common.util.GsonUtils;
import com.brilelin.atakeoff.common.util.HttpUtil;
import com.brilelin.atakeoff.common.util.ImageDisplayUtil;
import com.brilelin.atakeoff.constant.Api;
import com.brilelin.atakeoff.data.entity.ImgCodeEntity;
import com.brilelin.atakeoff.ui.widget.TimeButton;

import java.util.HashMap;

public class VerificationCodeService {
    private TimeButton timeButton;

    /**
     * Receives the parsed image-code key and URL; onFinished is forwarded from the HTTP callback's
     * own onFinished.
     */
    public interface ImgCodeServiceListener {
        void onSuccess(String imgCodeKey, String imgCodeUrl);

        void onFinished();

    }

    public interface SmsCodeServiceListener {
        /**
         * Both arguments are ints; the shown getSmsCode reports success as onSuccess(0, 0), and
         * onFinished carries either the failure code from onFail or 0 from the HTTP finish
         * callback.
         */
        void onSuccess(int code, int msg);

        void onFinished(int code);
    }


    public static void getImgCode(final Context context, final ImgCodeServiceListener listener) {
        final HashMap<String, String> params = new HashMap<>(16);
        HttpUtil.sendHttpGet(context, Api.API_IMG_CODE, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {

                ImgCodeEntity bean = GsonUtils.jsonToBean(result, ImgCodeEntity.class);
                // onSuccess is skipped when the JSON does not parse or has no data block, so this
                // branch tells the listener nothing in that case.
                if (null != bean) {
                    if (null != bean.getData()) {
                        String imgCodeKey = bean.getData().getImgCodeKey();
                        String imgCodeUrl = bean.getData().getImgCodeUrl();
                        listener.onSuccess(imgCodeKey, imgCodeUrl);
                    }

                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Failures and errors here only show a toast; the listener is not told about them
                // from these callbacks.
                ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable throwable) {

                ToastUtils.showShort(throwable.getMessage());

            }

            @Override
            public void onFinished() {
                listener.onFinished();
            }
        });
    }

    public static void getShowImgCode(Context mContext, ImageView img) {
        // Appending the session and the current time in milliseconds makes each call a distinct
        // address, e.g. session s1 at 12345 ms gives API_GET_IMAGE_CODE + "s1/time/12345", so
        // repeated calls never ask for the same URL.
        ImageDisplayUtil.display(mContext, Api.API_GET_IMAGE_CODE + MemberHelper.getSession() + "/time/" + TimeUtils.getNowMills(), img, R.drawable.img_bg_default);
    }

    public static void getSmsCode(final Context mContext, String imgCode, String mobile, String codeUrl, final SmsCodeServiceListener listener) {
        final HashMap<String, String> params = new HashMap<>(16);
        // The image code is sent under the key "vertification" exactly as spelled; codeUrl chooses
        // the endpoint, so one helper serves any SMS-code API.
        params.put("vertification", imgCode);
        params.put("mobile", mobile);
        HttpUtil.sendHttpPost(mContext, codeUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {

                listener.onSuccess(0, 0);

            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showShort(msg);
                // A failure reaches the listener as onFinished with the server's code, separately
                // from the onFinished(0) that the finish callback sends.
                listener.onFinished(code);
            }

            @Override
            public void onError(Throwable throwable) {

                ToastUtils.showShort(throwable.getMessage());

            }

            @Override
            public void onFinished() {

                listener.onFinished(0);

            }
        });
    }

    /**
     * Takes ready-made params and URL; on success it builds a new TimeButton on tv with 60000 and
     * 1000, starts it and shows a sent toast, keeping no reference to the timer.
     */
    public static void getSmsCode(Context mContext, TextView tv, HashMap<String, String> params, String url) {

        HttpUtil.sendHttpPost(mContext, url, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                TimeButton timeButton = new TimeButton(tv, 60000L, 1000L);
                timeButton.start();
                ToastUtils.showShort("发送成功");
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showShort(throwable.getMessage());
            }

            @Override
            public void onFinished() {
            }
        });
    }

}

package com.brilelin.atakeoff;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;

/**
 * Sets up the libraries the code relies on before any screen starts: utilcode (SPUtils,
 * ActivityUtils, ToastUtils, ...) and OkGo. EventBus, Glide, ButterKnife and Gson need no set-up.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        OkGo.getInstance().init(this);
    }
}

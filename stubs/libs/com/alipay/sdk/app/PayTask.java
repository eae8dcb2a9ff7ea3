/* Plain stand-in for the Alipay SDK's PayTask (a payment service: outside the project, nothing is paid here).
 * payV2 takes the order the page hands over and answers at once as the real one does when the payer leaves the
 * cashier without paying: resultStatus "6001" (a paid order would answer "9000"). Like the real one, it is meant
 * to be called off the main thread. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}

// A stand-in for the Alipay SDK's PayTask: every payment answers unpaid (user cancelled) unless a test has set another status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Test-only gate: the resultStatus that payV2 answers (default "6001", cancelled). */
    public static void setResultStatusForTest(String status) {
        resultStatus = status;
    }

    /**
     * Ignores both arguments and shows nothing, unlike the SDK, which runs the actual payment.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = resultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "6001".equals(status) ? "user cancelled" : "");
        return result;
    }
}

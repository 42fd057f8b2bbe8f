/*
 * Wraps the result map returned by the Alipay SDK's payV2 call, copying its three keys into fields
 * that callers read through getters.
 */
package com.vallelor.voicechanger.bean;

import java.util.Map;

/**
 * 支付宝 payV2 返回的结果：resultStatus 为 9000 表示支付成功，8000 表示结果确认中。
 */
public class PayResult {

    public String resultStatus;
    public String result;
    public String memo;

    /**
     * A null map leaves every field null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Map.get returns null for a missing key, so each field is null on its own when its key is
        // absent.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}

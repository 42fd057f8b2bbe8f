/*
 * Carries the WeChat Pay prepay parameters, all as strings. The fields are public and have getters
 * only, so they are filled by direct field access.
 */
package com.vallelor.voicechanger.bean;

import java.io.Serializable;

/**
 * 微信支付传递的参数，字段对应 PayReq。
 */
public class PayPreWxpayBean implements Serializable {

    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    /**
     * package is a Java keyword and cannot name a field, so this field holds the package value.
     */
    public String pkg;
    public String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPkg() {
        return pkg;
    }

    public String getSign() {
        return sign;
    }
}

/*
 * Groups the Alipay and WeChat Pay parts of a pre-created order. Neither field has a default, so a
 * part left unset stays null and must be checked before use.
 */
package com.vallelor.voicechanger.bean;

import java.io.Serializable;

/**
 * 订单预生成结果
 */
public class PayPreResultBean implements Serializable {

    public PayPreAlipayBean alipay;
    public PayPreWxpayBean wxpay;

    public PayPreAlipayBean getAlipay() {
        return alipay;
    }

    public PayPreWxpayBean getWxpay() {
        return wxpay;
    }

    public void setAlipay(PayPreAlipayBean alipay) {
        this.alipay = alipay;
    }

    public void setWxpay(PayPreWxpayBean wxpay) {
        this.wxpay = wxpay;
    }
}

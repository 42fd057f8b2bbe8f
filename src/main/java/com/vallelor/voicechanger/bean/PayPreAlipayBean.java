/*
 * Wraps the single payInfo string of a pre-created order's Alipay part, holding it unchanged.
 */
package com.vallelor.voicechanger.bean;

import java.io.Serializable;

public class PayPreAlipayBean implements Serializable {

    /**
     * 支付宝支付传递的参数
     */
    public String payInfo;

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }
}

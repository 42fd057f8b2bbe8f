/*
 * An order response kept in public fields. Only prepayResult has a getter, so respCode and respMsg
 * are read as fields directly.
 */
package com.vallelor.voicechanger.bean;

import java.io.Serializable;

/**
 * 下单结果：respCode/respMsg 与 XBaseBean 相同，prepayResult 带微信与支付宝的预支付参数。
 */
public class VoiceOrderBean implements Serializable {

    public int respCode;
    public String respMsg;
    public PayPreResultBean prepayResult;

    public PayPreResultBean getPrepayResult() {
        return prepayResult;
    }
}

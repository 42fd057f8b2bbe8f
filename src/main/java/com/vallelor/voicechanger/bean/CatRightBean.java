/*
 * Plain membership-right bean that Gson turns into the stored JSON. It does no checking itself:
 * the caller compares endTime, in epoch milliseconds, with System.currentTimeMillis() and also
 * requires valid.
 */
package com.vallelor.voicechanger.bean;

import java.io.Serializable;

/**
 * 会员权益，以 JSON 存入 user_cat_right；valid 且 endTime 未过才算会员。
 */
public class CatRightBean implements Serializable {

    /**
     * 是否有效
     */
    public boolean valid;

    /**
     * 到期时间（毫秒）
     */
    public long endTime;

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}

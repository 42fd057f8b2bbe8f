/*
 * isVip reads the rights JSON saved under Constants.USER_CAT_RIGHT_KEY and parses it with Gson. It
 * accepts the rights only while they are valid and the end time has not passed.
 */
package app.util;

import com.google.gson.Gson;
import com.vallelor.voicechanger.bean.CatRightBean;

import app.core.Constants;
import app.core.SpHelper;

/**
 * 会员判断：已保存的权益有效且未到期
 */
public class VipHelper {

    public static boolean isVip() {
        CatRightBean rightBean = new Gson().fromJson(SpHelper.getString(Constants.USER_CAT_RIGHT_KEY), CatRightBean.class);
        // getEndTime is compared with epoch milliseconds. A null parse result gives false, as does
        // an end time already in the past.
        return rightBean != null && rightBean.isValid() && rightBean.getEndTime() >= System.currentTimeMillis();
    }
}

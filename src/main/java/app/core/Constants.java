/*
 * Holds shared constants in one place: string keys, int state and type values, string flag and
 * message-type values, request codes and a page size. Nothing here computes anything, so a value
 * matters only to code that stores or compares it.
 */
package app.core;

/**
 * 常量管理
 */
public class Constants {

    /**
     * 语言中文编码
     */
    public final static String LANGUAGE_ZH_CN = "zh-cn";

    /**
     * 悬浮展示
     */
    public final static String IS_FLOAT_SHOW_KEY = "is_float_show";

    /**
     * 当前设备唯一标识
     */
    public final static String OWN_UUID_KEY = "own_uuid";

    /**
     * 微信AppId
     */
    public final static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 微信AppSecret
     */
    public final static String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    public final static String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public final static String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    /**
     * String values, so they must be compared with equals, not ==.
     */
    public final static String CODE_01 = "01";
    public final static String CODE_02 = "02";

    /**
     * STATE_DEFAULT further down is also 1, so a comparison cannot tell it apart from STATE_1.
     */
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;
    public static final int STATE_5 = 5;

    public static final String FLAG_1 = "1";
    public static final String FLAG_2 = "2";

    /**
     * Boxed Long values; compare them with equals or unbox them first, since == on two Long
     * objects compares references.
     */
    public static final Long CHANNEL_ID_79 = 79L;
    public static final Long CHANNEL_ID_81 = 81L;

    public final static String PUSH_APP_ID = "YOUR_PUSH_APP_ID";

    /**
     * Four distinct int codes; code that matches results by value needs them to stay distinct.
     */
    public final static int REQUEST_CODE_1117 = 1117;
    public final static int REQUEST_CODE_1048 = 1048;
    public final static int REQUEST_CODE_1212 = 1212;
    public final static int REQUEST_CODE_906 = 906;

    /*** 用户相关 ***/

    public final static String USER_IS_REMIND_KEY = "user_is_remind";
    public final static String USER_IS_OTHER_LOGIN_KEY = "user_is_other_login";

    /**
     * 用户当前权限
     */
    public final static String USER_CAT_RIGHT_KEY = "user_cat_right";

    /**
     * 用户信息
     */
    public final static String USER_INFO_KEY = "user_info";

    /**
     * 用户密码
     */
    public final static String USER_PWD_KEY = "user_pwd";

    public final static String USER_UID_KEY = "user_uid";

    /**
     * 用户账号
     */
    public final static String USER_ACCOUNT_KEY = "user_account";

    /**
     * 用户隐私协议状态
     */
    public final static String PRIVACY_AGREEMENT_KEY = "user_privacy_agreement";

    /**
     * 签名密钥
     */
    public final static String SIGN_KEY = "YOUR_SIGN_KEY";

    public final static String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";

    /**
     * Vip标记
     */
    public final static String IS_VIP_KEY = "is_vip";

    /*** 搜索 ***/
    /**
     * 搜索历史记录
     */
    public final static String SEARCH_HISTORY_KEY = "search_history";

    /**
     * A fixed count of 15 per page.
     */
    public final static int PAGE_SIZE = 15;

    public final static int STATE_DEFAULT = 1;

    /**
     * 广告卡包数据
     */
    public final static String AD_CARD_PACKAGE_KEY = "ad_card_package";
    public final static String AD_CARD_ITEMS_KEY = "ad_card_items";

    /**
     * String codes run from "3" to "8"; there are no constants here for "1" or "2".
     */
    public final static String MSG_TYPE_3 = "3";
    public final static String MSG_TYPE_4 = "4";
    public final static String MSG_TYPE_5 = "5";
    public final static String MSG_TYPE_6 = "6";
    public final static String MSG_TYPE_7 = "7";
    public final static String MSG_TYPE_8 = "8";

    /**
     * Int values 0 and 1; TYPE_SELF equals STATE_1, so the two cannot be told apart by value
     * alone.
     */
    public final static int TYPE_NONE = 0;
    public final static int TYPE_SELF = 1;

}

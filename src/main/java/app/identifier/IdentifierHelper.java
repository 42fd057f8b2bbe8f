package app.identifier;

import android.content.Context;

/**
 * Static pass-throughs. Each call looks up the IdentifierClient instance for the given context and
 * forwards to it, so this class keeps no state of its own.
 */
public class IdentifierHelper {

    /**
     * 厂商是否支持oaid
     *
     * @return boolean true-厂商支持，false-厂商不支持
     */
    public static boolean isSupported(Context context) {
        return IdentifierClient.getInstance(context).isSupported();
    }

    /**
     * 获取oaid
     *
     * @param context 上下文
     * @return oaid
     */
    public static String getOaid(Context context) {
        return IdentifierClient.getInstance(context).getOaid();
    }

    /**
     * 获取VAID
     *
     * @param context 上下文
     * @return vaid
     */
    public static String getVaid(Context context) {
        return IdentifierClient.getInstance(context).getVaid();
    }

    /**
     * 通过包名获取oaid
     *
     * @param context     上下文
     * @param packageName 包名
     * @return oaid
     */
    public static String getOaidByPackage(Context context, String packageName) {
        return IdentifierClient.getInstance(context).getOaidByPackage(packageName);
    }

    /***
     * 通过包名获取VAID
     * @param context     上下文
     * @param packageName 包名
     * @return vaid
     */
    public static String getVaidByPackage(Context context, String packageName) {
        return IdentifierClient.getInstance(context).getVaidByPackage(packageName);
    }
}

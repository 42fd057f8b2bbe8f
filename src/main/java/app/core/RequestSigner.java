/*
 * Builds request signature strings of the form "appId|timestamp" or "appId|timestamp|content",
 * encrypted with DESede through CryptoUtil and returned as hex. Each call reads the current time
 * in milliseconds, so two calls with the same input give different output.
 */
package app.core;

/**
 * 请求签名工具类
 */
public class RequestSigner {

    public static String appId = "YOUR_APP_ID";
    public static String secretKey = "YOUR_DESEDE_KEY_24_BYTES";
    public static String iv = "19X1B416";

    /**
     * 生成请求签名
     * appId|当前时间戳 并用DESede加密
     *
     * @return 签名字符串
     */
    public static String generateSign() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String signStr = appId + "|" + timestamp;
        return CryptoUtil.encryptDesEdeHex(secretKey, iv, signStr);
    }

    public static String generateEncodedSign() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String signStr = appId + "|" + timestamp;
        String encrypt = CryptoUtil.encryptDesEdeHex(secretKey, iv, signStr);
        // The hex ciphertext is URL-encoded afterwards.
        return StringUtils.urlEncode(encrypt);
    }

    /**
     * 使用 appId|时间戳|请求参数 加密，参数为空时退回 generateSign
     */
    public static String sign(String content) {
        // Null or empty content uses the two-field form without a trailing separator.
        if (content == null || "".equals(content)) {
            return generateSign();
        }
        long timestamp = System.currentTimeMillis();
        String signStr = appId + "|" + timestamp + "|" + content;
        return CryptoUtil.encryptDesEdeHex(secretKey, iv, signStr);
    }
}

/*
 * Receives the outcome of one ad load: success or failure.
 */
package app.ads;

public interface AdCallback {
    /**
     * 广告成功加载返回的接口
     */
    void onSuccess();

    /**
     * 广告加载失败
     */
    void onFailure();

}

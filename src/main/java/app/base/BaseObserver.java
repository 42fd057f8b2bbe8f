/*
 * RxJava observer base that ties a request to a BaseView. With loading enabled, it shows the
 * loading dialog on start and hides it on completion or on error. Each emitted item goes straight
 * to onSuccess. Each error is reduced to one message string, chosen by exception type, and passed
 * to onFailure.
 */
package app.base;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.brinorio.xcynice.base.XBaseException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class BaseObserver<T> extends io.reactivex.observers.DisposableObserver<T> {

    private BaseView view;
    /**
     * False unless the two-argument constructor enables it; when true, onError also toasts the raw
     * exception message.
     */
    public boolean loadingEnabled;

    public BaseObserver(BaseView view) {
        this.view = view;
    }

    public BaseObserver(BaseView view, boolean loadingEnabled) {
        this.view = view;
        this.loadingEnabled = loadingEnabled;
    }

    @Override
    public void onStart() {
        if (view != null && loadingEnabled) {
            view.showLoading("加载中...");
        }
    }

    @Override
    public void onComplete() {
        // RxJava delivers either onComplete or onError, never both, so onError must hide the
        // loading dialog as well.
        if (view != null && loadingEnabled)
            view.hideLoading();
    }

    @Override
    public void onError(Throwable e) {

        if (view != null && loadingEnabled) {
            view.hideLoading();
            view.showToast(!(TextUtils.isEmpty(e.getMessage())) ? e.getMessage() : "获取数据失败");
        }

        XBaseException baseException;

        if (e != null) {
            // An XBaseException keeps its own message; each path below ends in exactly one
            // onFailure call.
            if (e instanceof XBaseException) {
                baseException = (XBaseException) e;
                // With loading on, the toast above already showed this message.
                if (view != null && !loadingEnabled) {
                    view.showToast(!(TextUtils.isEmpty(baseException.getErrorMsg())) ? baseException.getErrorMsg() : "获取数据失败");
                } else {
                    onFailure(baseException.getErrorMsg());
                    return;
                }
            } else if (e instanceof HttpException) {//HTTP错误
                // Retrofit raises HttpException for non-2xx responses; here it is reported only as
                // a generic network problem.
                baseException = new XBaseException("网络问题", e);
            } else if (e instanceof ConnectException
                    || e instanceof UnknownHostException) {//连接错误
                baseException = new XBaseException("网络连接错误", e);
            } else if (e instanceof InterruptedIOException) {//连接超时
                baseException = new XBaseException("连接超时", e);
            } else if (e instanceof JsonParseException
                    || e instanceof JSONException
                    || e instanceof ParseException) {
                baseException = new XBaseException("解析数据失败", e);
            } else {
                baseException = new XBaseException("未知错误", e);
            }
        } else {
            baseException = new XBaseException("未知错误");
        }
        onFailure(baseException.getErrorMsg());
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String msg);

}

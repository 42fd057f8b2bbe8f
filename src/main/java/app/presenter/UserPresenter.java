/*
 * Handles login, registration and password change against the "umc" service for a UserView. Each
 * method registers the base URL, picks or builds a UserApi call and subscribes it. Only a respCode
 * equal to SUCCESS_CODE reaches the success callbacks. changePassword is the one method that also
 * writes local state: it stores the new password in SpHelper once the server accepts it.
 */
package app.presenter;

import com.vallelor.voicechanger.bean.UserBean;
import com.brinorio.xcynice.base.XBaseBean;

import app.api.UserApi;
import app.net.RetrofitHelper;

import app.base.BaseObserver;
import app.base.BasePresenter;
import app.core.CryptoUtil;
import app.core.RequestSigner;
import app.core.SpHelper;
import app.view.UserView;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class UserPresenter extends BasePresenter<UserView> {

    public UserPresenter(UserView view) {
        super(view);
    }

    /**
     * pwd carries the password on channel 1 and the code on any other channel; channel 2, for
     * example, sends loginByCode(uid, pwd, uuid). The reply's String payload is not passed on,
     * because onLoginSuccess takes no data.
     */
    public void login(String uid, String pwd, String uuid, int channel) {
        RetrofitUrlManager.getInstance().putDomain("umc", "https://b.service.example:8447/");
        // channel 1 logs in with the password, any other channel with a code
        addSubscription(channel == 1
                ? RetrofitHelper.getInstance().create(UserApi.class).loginByPassword(uid, pwd, uuid)
                : RetrofitHelper.getInstance().create(UserApi.class).loginByCode(uid, pwd, uuid), new BaseObserver<XBaseBean<String>>(view, true) {
            @Override
            public void onSuccess(XBaseBean<String> xBaseBean) {
                if (xBaseBean.respCode == RetrofitHelper.SUCCESS_CODE) {
                    view.onLoginSuccess();
                }
            }

            @Override
            public void onFailure(String msg) {
                view.showLoginError(msg);
            }
        });
    }

    public void register(String phone, int channel, String vCode, String pwd, String inviteCode, String uuid) {
        RetrofitUrlManager.getInstance().putDomain("umc", "https://b.service.example:8447/");
        addSubscription(RetrofitHelper.getInstance().create(UserApi.class).register(phone, channel, vCode, pwd, inviteCode, uuid), new BaseObserver<XBaseBean<UserBean>>(view, true) {
            @Override
            public void onSuccess(XBaseBean<UserBean> xBaseBean) {
                if (xBaseBean.respCode == RetrofitHelper.SUCCESS_CODE) {
                    // Only the user object from the reply reaches the view; nothing is stored
                    // locally after registration.
                    view.showUser(xBaseBean.user);
                }
            }

            @Override
            public void onFailure(String msg) {
                view.showUserError(msg);
            }
        });
    }

    public void changePassword(String uid, String authToken, String oldPwd, String newPwd, String nonce) {
        RetrofitUrlManager.getInstance().putDomain("umc", "https://b.service.example:8447/");
        // Only the new password passes through RequestSigner.sign before sending; oldPwd and nonce
        // go out as given.
        addSubscription(RetrofitHelper.getInstance().create(UserApi.class).changePassword(uid, authToken, oldPwd, RequestSigner.sign(newPwd), nonce), new BaseObserver<XBaseBean<String>>(view, true) {
            @Override
            public void onSuccess(XBaseBean<String> xBaseBean) {
                if (xBaseBean.respCode == RetrofitHelper.SUCCESS_CODE) {
                    // The password is stored only after the server confirms, so a failed change
                    // keeps the previous local value. It is encrypted with
                    // CryptoUtil.encryptDesEdeHex using RequestSigner's key and iv, and written
                    // before the view is notified.
                    SpHelper.putString("user_pwd", CryptoUtil.encryptDesEdeHex(RequestSigner.secretKey, RequestSigner.iv, newPwd));
                    view.onPasswordUpdated();
                }
            }

            @Override
            public void onFailure(String msg) {
                view.showPasswordError(msg);
            }
        });
    }
}

/*
 * Sends three kinds of login request for a UserInfoView and passes each server reply back to that
 * view. Every method first resets the URL manager's domain mapping. It then builds a UserApi
 * through the shared RetrofitHelper and registers the call with addSubscription, using a
 * BaseObserver created with true as its second argument. A reply counts as a success only when
 * respCode equals RetrofitHelper.SUCCESS_CODE. Any other code that reaches onSuccess is dropped
 * with no callback, while onFailure forwards its message to showUserInfoError.
 */
package app.presenter;

import com.vallelor.voicechanger.bean.UserBean;
import com.brinorio.xcynice.base.XBaseBean;

import java.util.Map;

import app.api.UserApi;
import app.base.BaseObserver;
import app.base.BasePresenter;
import app.core.CryptoUtil;
import app.core.RequestSigner;
import app.core.SpHelper;
import app.net.RetrofitHelper;
import app.view.UserInfoView;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class AccountPresenter extends BasePresenter<UserInfoView> {

    public AccountPresenter(UserInfoView userInfoView) {
        super(userInfoView);
    }


    /**
     * requestCode is not sent to the server. It is handed back through showUserInfo so the view
     * can tell which caller's login produced the user.
     */
    public void login(String accountType, String user, int requestCode) {
        RetrofitUrlManager.getInstance().putDomain("", "");
        addSubscription(RetrofitHelper.getInstance().create(UserApi.class)
                .loginWithPassword(accountType, user), new BaseObserver<XBaseBean<UserBean>>(this.view, true) {
                    @Override
                    public void onSuccess(XBaseBean<UserBean> xBaseBean) {
                        if (xBaseBean.respCode == RetrofitHelper.SUCCESS_CODE) {
                            view.showUserInfo(xBaseBean.user, requestCode);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.showUserInfoError(msg);
                    }
                });
    }


    /**
     * The request carries RequestSigner.sign(password) rather than the raw password. Only after a
     * success code is the password stored: it is encrypted with RequestSigner's secretKey and iv
     * through CryptoUtil and written via SpHelper, so a rejected login leaves storage unchanged.
     */
    public void loginAndSaveUser(final String account, String accountType, final String password, String extra, final int requestCode) {
        RetrofitUrlManager.getInstance().putDomain("", "");
        addSubscription(RetrofitHelper.getInstance().create(UserApi.class)
                .loginWithSign(account, accountType, RequestSigner.sign(password), extra), new BaseObserver<XBaseBean<UserBean>>(this.view, true) {
            @Override
            public void onSuccess(XBaseBean<UserBean> xBaseBean) {
                if (xBaseBean.respCode == RetrofitHelper.SUCCESS_CODE) {
                    SpHelper.putString("", CryptoUtil.encryptDesEdeHex(RequestSigner.secretKey, RequestSigner.iv, password));
                    view.showUserInfo(xBaseBean.user, requestCode);
                }
            }

            @Override
            public void onFailure(String msg) {
                view.showUserInfoError(msg);
            }
        });
    }


    /**
     * savedValue is written to SpHelper only on a success code, so the stored value changes only
     * when the server accepted this map-based login.
     */
    public void loginWithParams(Map<String, Object> map, int requestCode, String savedValue) {
        RetrofitUrlManager.getInstance().putDomain("", "");
        addSubscription(RetrofitHelper.getInstance().create(UserApi.class)
                .loginWithMap(map), new BaseObserver<XBaseBean<UserBean>>(this.view, true) {
            @Override
            public void onSuccess(XBaseBean<UserBean> xBaseBean) {
                if (xBaseBean.respCode == RetrofitHelper.SUCCESS_CODE) {
                    SpHelper.putString("", savedValue);
                    view.showUserInfo(xBaseBean.user, requestCode);
                }
            }

            @Override
            public void onFailure(String msg) {
                view.showUserInfoError(msg);
            }
        });
    }



}

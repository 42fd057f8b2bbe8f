/*
 * Sends code-based and map-based login requests and an ad listing request on behalf of an AdView.
 * Each call resets the URL manager's domain mapping and builds a UserApi or ContentApi from the
 * shared RetrofitHelper, then tracks the call with addSubscription. Every BaseObserver here gets
 * false as its second argument, unlike the observers in AccountPresenter. Results reach the view
 * only when respCode equals SUCCESS_CODE, and other codes arriving in onSuccess produce no
 * callback at all.
 */
package app.presenter;

import com.vallelor.voicechanger.bean.UserBean;
import com.vallelor.voicechanger.bean.XBaseAdBean;
import com.brinorio.xcynice.base.XBaseBean;

import java.util.Map;

import app.api.ContentApi;
import app.api.UserApi;
import app.base.BaseObserver;
import app.base.BasePresenter;
import app.net.RetrofitHelper;
import app.view.AdView;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class LoginPresenter extends BasePresenter<AdView> {

    public LoginPresenter(AdView view) {
        super(view);
    }


    /**
     * Both login paths report into the same pair of view methods, showUser and showUpdateError, so
     * the view cannot tell from the callback which path succeeded or failed.
     */
    public void loginByCode(String phone, String checkCode, String inviteCode, String opt) {
        RetrofitUrlManager.getInstance().putDomain("", "");
        addSubscription(RetrofitHelper.getInstance().create(UserApi.class)
                .loginByCode(phone, checkCode, inviteCode, opt), new BaseObserver<XBaseBean<UserBean>>(view, false) {

                    @Override
                    public void onSuccess(XBaseBean<UserBean> bean) {
                        if (bean.respCode == RetrofitHelper.SUCCESS_CODE) {
                            view.showUser(bean.user);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.showUpdateError(msg);
                    }
                });

    }


    /**
     * On success the view gets the result list together with the package string read from the
     * reply through getPkg, in a single call.
     */
    public void loadAds(String filter,
                        long since) {
        RetrofitUrlManager.getInstance().putDomain("", "");
        addSubscription(RetrofitHelper.getInstance().create(ContentApi.class)
                .fetchAds(filter, since), new BaseObserver<XBaseAdBean>(view, false) {

                    @Override
                    public void onSuccess(XBaseAdBean bean) {
                        if (bean.respCode == RetrofitHelper.SUCCESS_CODE) {
                            view.showAds(bean.results, bean.getPkg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.showAdsError(msg);
                    }
                });
    }


    /**
     * Success and failure handling match loginByCode exactly; the only difference is that the
     * request body is the caller's map.
     */
    public void loginByParams(Map<String, Object> params){
        RetrofitUrlManager.getInstance().putDomain("", "");
        addSubscription(RetrofitHelper.getInstance().create(UserApi.class)
                .loginByParams(params), new BaseObserver<XBaseBean<UserBean>>(view, false) {

                    @Override
                    public void onSuccess(XBaseBean<UserBean> bean) {
                        if (bean.respCode == RetrofitHelper.SUCCESS_CODE) {
                            view.showUser(bean.user);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.showUpdateError(msg);
                    }
                });
    }


}

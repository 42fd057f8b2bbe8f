/*
 * Loads voice packages, goods and ads for a VoicePackageView, and buys a package. Every request
 * routes the "cms" domain through RetrofitUrlManager and subscribes via addSubscription.
 * loadVoicePackages is the only method that rewrites data before display: it walks the returned
 * packages, changes the unlock type of locked ones for VIP users, then passes the same list to the
 * view. buyVoicePackage echoes the bean it was given back to the view on success.
 */
package app.presenter;

import com.vallelor.voicechanger.bean.GoodsBean;
import com.vallelor.voicechanger.bean.VoicePackageBean;
import com.vallelor.voicechanger.bean.XBaseAdBean;
import com.brinorio.xcynice.base.XBaseBean;
import com.brinorio.xcynice.base.XBaseListBean;

import java.util.List;

import app.api.ContentApi;
import app.net.RetrofitHelper;

import app.base.BaseObserver;
import app.base.BasePresenter;
import app.util.VipHelper;
import app.view.VoicePackageView;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class VoicePackagePresenter extends BasePresenter<VoicePackageView> {

    public VoicePackagePresenter(VoicePackageView view) {
        super(view);
    }

    public void loadVoicePackages(String uid, long catId, String sort, int page, String kw, int pageSize, boolean isRefresh) {
        RetrofitUrlManager.getInstance().putDomain("cms", "https://cms.service.example:8446/");
        addSubscription(RetrofitHelper.getInstance().create(ContentApi.class).getVoicePackages(uid, catId, sort, page, kw, pageSize), new BaseObserver<XBaseListBean<VoicePackageBean>>(view, false) {
            @Override
            public void onSuccess(XBaseListBean<VoicePackageBean> xBaseListBean) {
                if (xBaseListBean.respCode == 1000000) {
                    // list and xBaseListBean.result are the same object, so the beans changed in
                    // the loop are exactly what showVoicePackages receives. The loop requires
                    // result to be non-null.
                    List<VoicePackageBean> list = xBaseListBean.result;
                    // VIP users get every still-locked package marked with unlock type 3
                    for (VoicePackageBean bean : list) {
                        // VipHelper.isVip() is asked once per still-locked bean. For a VIP user, a
                        // package whose isUnlock() is false gets type 3, while one already
                        // unlocked keeps its type. For a non-VIP user, nothing in the list
                        // changes.
                        if (!bean.isUnlock() && VipHelper.isVip()) {
                            bean.setUnlockType(3);
                        }
                    }
                    view.showVoicePackages(xBaseListBean.result, isRefresh);
                }
            }

            @Override
            public void onFailure(String msg) {
                view.showPackagesError(msg, isRefresh);
            }
        });
    }

    public void loadGoods(String uid, long catId, int page, String kw, String price) {
        RetrofitUrlManager.getInstance().putDomain("cms", "https://cms.service.example:8446/");
        // price is forwarded in the position where the other presenters pass the sort argument of
        // getGoods.
        addSubscription(RetrofitHelper.getInstance().create(ContentApi.class).getGoods(uid, catId, page, kw, price), new BaseObserver<XBaseListBean<GoodsBean>>(view, true) {
            @Override
            public void onSuccess(XBaseListBean<GoodsBean> xBaseListBean) {
                if (xBaseListBean.respCode == RetrofitHelper.SUCCESS_CODE) {
                    view.showGoods(xBaseListBean.result);
                }
            }

            @Override
            public void onFailure(String msg) {
                view.showGoodsError(msg);
            }
        });
    }

    public void loadAds(String uid, long catId) {
        RetrofitUrlManager.getInstance().putDomain("cms", "https://cms.service.example:8446/");
        addSubscription(RetrofitHelper.getInstance().create(ContentApi.class).getAds(uid, catId), new BaseObserver<XBaseAdBean>(view, true) {
            @Override
            public void onSuccess(XBaseAdBean xBaseAdBean) {
                if (xBaseAdBean.respCode == RetrofitHelper.SUCCESS_CODE) {
                    // The ads list and its package come from one reply and reach the view
                    // together.
                    view.showAds(xBaseAdBean.results, xBaseAdBean.getPkg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.showAdsError(msg);
            }
        });
    }

    public void buyVoicePackage(String uid, VoicePackageBean voicePackageBean, String authToken) {
        RetrofitUrlManager.getInstance().putDomain("cms", "https://cms.service.example:8446/");
        // On success the view gets the same voicePackageBean that was passed in. The reply's
        // String payload is not read, and no unlock field is changed here.
        addSubscription(RetrofitHelper.getInstance().create(ContentApi.class).buyPackage(uid, voicePackageBean.getPkgId(), authToken), new BaseObserver<XBaseBean<String>>(view, false) {
            @Override
            public void onSuccess(XBaseBean<String> xBaseBean) {
                if (xBaseBean.respCode == 1000000) {
                    view.onPackageBought(voicePackageBean);
                }
            }

            @Override
            public void onFailure(String msg) {
                view.showPurchaseError(msg);
            }
        });
    }
}

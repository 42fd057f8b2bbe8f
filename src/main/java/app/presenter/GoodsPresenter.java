/*
 * Loads goods lists and uploads a user icon for a GoodsView, each method pairing one network call
 * with view callbacks. Before building a request, each method registers a base URL for a domain
 * name with RetrofitUrlManager: "cms" for goods and "umc" for the icon. It then subscribes through
 * addSubscription. A success reaches the view only when respCode equals SUCCESS_CODE, and request
 * failures arrive as a message in onFailure.
 */
package app.presenter;

import com.vallelor.voicechanger.bean.GoodsBean;
import com.brinorio.xcynice.base.XBaseBean;
import com.brinorio.xcynice.base.XBaseListBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.api.ContentApi;
import app.api.UserApi;
import app.net.RetrofitHelper;

import app.base.BaseObserver;
import app.base.BasePresenter;
import app.view.GoodsView;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class GoodsPresenter extends BasePresenter<GoodsView> {

    public GoodsPresenter(GoodsView view) {
        super(view);
    }

    public void loadGoods(String uid, long catId, int page, String kw, String sort) {
        // The mapping is registered before the service is created, so it is in place when this
        // request is sent. putDomain acts on the RetrofitUrlManager singleton, so the mapping is
        // shared with every other presenter's calls.
        RetrofitUrlManager.getInstance().putDomain("cms", "https://cms.service.example:8446/");
        addSubscription(RetrofitHelper.getInstance().create(ContentApi.class).getGoods(uid, catId, page, kw, sort), new BaseObserver<XBaseListBean<GoodsBean>>(view, true) {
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

    public void uploadIcon(MultipartBody.Part body, Map<String, RequestBody> params) {
        RetrofitUrlManager.getInstance().putDomain("umc", "https://b.service.example:8447/");
        addSubscription(RetrofitHelper.getInstance().create(UserApi.class).uploadIcon(body, params), new BaseObserver<XBaseBean>(view, true) {
            @Override
            public void onSuccess(XBaseBean xBaseBean) {
                if (xBaseBean.respCode == RetrofitHelper.SUCCESS_CODE) {
                    // The new icon's address is read from the iconUrl field of the base reply, not
                    // from a typed result list.
                    view.onIconUploaded(xBaseBean.iconUrl);
                }
            }

            @Override
            public void onFailure(String msg) {
                view.showUploadError(msg);
            }
        });
    }
}

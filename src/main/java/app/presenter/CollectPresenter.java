/*
 * Fetches a user's collected items page by page and hands them to a CollectView. loadCollects
 * builds a ContentApi request through RetrofitHelper and registers it with addSubscription. Its
 * observer routes the outcome to showCollects or showCollectError, and both carry the caller's
 * isRefresh flag back unchanged.
 */
package app.presenter;

import com.vallelor.voicechanger.bean.CollectBean;
import com.brinorio.xcynice.base.XBaseListBean;

import app.api.ContentApi;
import app.net.RetrofitHelper;

import app.base.BaseObserver;
import app.base.BasePresenter;
import app.view.CollectView;

public class CollectPresenter extends BasePresenter<CollectView> {

    public CollectPresenter(CollectView view) {
        super(view);
    }

    public void loadCollects(String uid, String token, int page, String kw, int pageSize, boolean isRefresh) {
        addSubscription(RetrofitHelper.getInstance().create(ContentApi.class).getCollects(uid, token, page, kw, pageSize), new BaseObserver<XBaseListBean<CollectBean>>(view, true) {
            @Override
            public void onSuccess(XBaseListBean<CollectBean> xBaseListBean) {
                // A reply whose respCode differs from SUCCESS_CODE calls neither view method, so
                // the view hears nothing at all.
                if (xBaseListBean.respCode == RetrofitHelper.SUCCESS_CODE) {
                    view.showCollects(xBaseListBean.result, isRefresh);
                }
            }

            @Override
            public void onFailure(String msg) {
                view.showCollectError(msg, isRefresh);
            }
        });
    }
}

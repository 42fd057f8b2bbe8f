/*
 * Loads sort tags for a category and submits a user's chosen tags, reporting to a SortView. Both
 * methods point the "cms" domain at its base URL, then subscribe a ContentApi call. loadSorts
 * forwards the list on SUCCESS_CODE, while submitSort signals success only for a respCode of
 * 1000000. Either failure message goes to its own error callback.
 */
package app.presenter;

import com.vallelor.voicechanger.bean.SortBean;
import com.brinorio.xcynice.base.XBaseBean;
import com.brinorio.xcynice.base.XBaseListBean;

import app.api.ContentApi;
import app.net.RetrofitHelper;

import app.base.BaseObserver;
import app.base.BasePresenter;
import app.view.SortView;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class SortPresenter extends BasePresenter<SortView> {

    public SortPresenter(SortView view) {
        super(view);
    }

    public void loadSorts(String uid, long catId) {
        RetrofitUrlManager.getInstance().putDomain("cms", "https://cms.service.example:8446/");
        addSubscription(RetrofitHelper.getInstance().create(ContentApi.class).getSorts(uid, catId), new BaseObserver<XBaseListBean<SortBean>>(view, true) {
            @Override
            public void onSuccess(XBaseListBean<SortBean> xBaseListBean) {
                if (xBaseListBean.respCode == RetrofitHelper.SUCCESS_CODE) {
                    view.showSorts(xBaseListBean.result);
                }
            }

            @Override
            public void onFailure(String msg) {
                view.showSortError(msg);
            }
        });
    }

    public void submitSort(String uid, String tags) {
        RetrofitUrlManager.getInstance().putDomain("cms", "https://cms.service.example:8446/");
        // tags travels as a single String exactly as given, with no splitting or joining here. The
        // reply's String payload is never read, so success is only a signal.
        addSubscription(RetrofitHelper.getInstance().create(ContentApi.class).submitSort(uid, tags), new BaseObserver<XBaseBean<String>>(view, true) {
            @Override
            public void onSuccess(XBaseBean<String> xBaseBean) {
                if (xBaseBean.respCode == 1000000) {
                    view.showSubmitSuccess();
                }
            }

            @Override
            public void onFailure(String msg) {
                view.showSubmitError(msg);
            }
        });
    }
}

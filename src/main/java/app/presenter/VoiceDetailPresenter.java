/*
 * Loads, publishes and deletes a voice entry for a VoiceDetailView. Each call takes the same
 * token, uid and pkg triple and goes through a ContentApi from RetrofitHelper, registered with
 * addSubscription after the URL manager domain is reset. Success callbacks fire only when respCode
 * matches SUCCESS_CODE. A successful publish reports through showLiked and a successful delete
 * through showFavorited, so the view must treat those callbacks as the outcomes of these two
 * requests.
 */
package app.presenter;

import com.vallelor.voicechanger.bean.VoiceDetailsBean;
import com.brinorio.xcynice.base.XBaseBean;

import app.api.ContentApi;
import app.base.BaseObserver;
import app.base.BasePresenter;
import app.net.RetrofitHelper;
import app.view.VoiceDetailView;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class VoiceDetailPresenter extends BasePresenter<VoiceDetailView> {

    public VoiceDetailPresenter(VoiceDetailView view) {
        super(view);
    }



    /**
     * The detail object is taken from the reply's result field and passed to showVoiceDetail
     * unchanged, and request errors go to showDetailError.
     */
    public void loadVoiceDetails(String token, long uid, String pkg) {
        RetrofitUrlManager.getInstance().putDomain("", "");
        addSubscription(RetrofitHelper.getInstance().create(ContentApi.class)
                .getVoiceDetails(token, uid, pkg), new BaseObserver<XBaseBean<VoiceDetailsBean>>(view, false) {

                    @Override
                    public void onSuccess(XBaseBean<VoiceDetailsBean> bean) {
                        if (bean.respCode == RetrofitHelper.SUCCESS_CODE) {
                            view.showVoiceDetail(bean.result);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.showDetailError(msg);
                    }
                });
    }



    /**
     * The String payload of a successful reply is ignored; only the success code decides whether
     * showLiked runs.
     */
    public void publishVoice(String token, long uid, String pkg) {
        RetrofitUrlManager.getInstance().putDomain("", "");
        addSubscription(RetrofitHelper.getInstance().create(ContentApi.class)
                .publishVoice(token, uid, pkg), new BaseObserver<XBaseBean<String>>(view, false) {

                    @Override
                    public void onSuccess(XBaseBean<String> bean) {
                        if (bean.respCode == RetrofitHelper.SUCCESS_CODE) {
                            view.showLiked();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                         view.showDetailError(msg);
                    }
                });
    }


    /**
     * Unlike publishVoice, failures here are routed to showFavoriteError rather than
     * showDetailError.
     */
    public void deleteVoice(String token, long uid, String pkg) {
        RetrofitUrlManager.getInstance().putDomain("", "");
        addSubscription(RetrofitHelper.getInstance().create(ContentApi.class)
                .deleteVoice(token, uid, pkg), new BaseObserver<XBaseBean<String>>(view, false) {

                    @Override
                    public void onSuccess(XBaseBean<String> bean) {
                        if (bean.respCode == RetrofitHelper.SUCCESS_CODE) {
                              view.showFavorited();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.showFavoriteError(msg);
                    }
                });
    }


}

/*
 * Drives a search screen and reports everything to one SearchView: keyword search over voices,
 * goods and ad listings, buying a found package, creating an order and loading category rights.
 * Each method registers the needed base URL with RetrofitUrlManager, builds a ContentApi or
 * OrderApi call via RetrofitHelper and subscribes it with addSubscription. The anonymous observer
 * forwards a result only when respCode matches the success value, and sends failure messages to
 * the view. createOrder and loadCatRights build their requests line for line as OrderPresenter
 * does.
 */
package app.presenter;

import com.vallelor.voicechanger.bean.CatRightBean;
import com.vallelor.voicechanger.bean.GoodsBean;
import com.vallelor.voicechanger.bean.SearchBean;
import com.vallelor.voicechanger.bean.VoiceOrderBean;
import com.vallelor.voicechanger.bean.XBaseAdBean;
import com.brinorio.xcynice.base.XBaseBean;
import com.brinorio.xcynice.base.XBaseListBean;

import java.util.HashMap;
import java.util.Map;

import app.api.ContentApi;
import app.api.OrderApi;
import app.net.RetrofitHelper;

import app.base.BaseObserver;
import app.base.BasePresenter;
import app.core.RequestSigner;
import app.core.SpHelper;
import app.core.StringUtils;
import app.view.SearchView;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class SearchPresenter extends BasePresenter<SearchView> {

    public SearchPresenter(SearchView view) {
        super(view);
    }

    /**
     * With catId 5 and subCatId 2, the overload that sends both ids is used. With catId -1, the
     * shorter overload drops both catId and subCatId, so subCatId is ignored whenever catId is
     * negative. isRefresh is never sent; it only travels back to the view on both paths.
     */
    public void searchVoices(String uid, String authToken, String keyword, long catId, long subCatId, String sort, int page, boolean isRefresh) {
        RetrofitUrlManager.getInstance().putDomain("cms", "https://cms.service.example:8446/");
        // a negative category id searches without category filters
        addSubscription(catId > -1
                ? RetrofitHelper.getInstance().create(ContentApi.class).searchVoices(uid, authToken, keyword, catId, subCatId, sort, page)
                : RetrofitHelper.getInstance().create(ContentApi.class).searchVoices(uid, authToken, keyword, sort, page), new BaseObserver<XBaseListBean<SearchBean>>(view, false) {
            @Override
            public void onSuccess(XBaseListBean<SearchBean> xBaseListBean) {
                // A non-success respCode leaves the view without any callback, neither results nor
                // an error.
                if (xBaseListBean.respCode == RetrofitHelper.SUCCESS_CODE) {
                    view.showSearchResults(xBaseListBean.result, isRefresh);
                }
            }

            @Override
            public void onFailure(String msg) {
                view.showSearchError(msg, isRefresh);
            }
        });
    }

    /**
     * Uses the same request and success check as GoodsPresenter.loadGoods, but reports to the
     * SearchView.
     */
    public void loadGoods(String uid, long catId, int page, String kw, String sort) {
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

    public void loadAds(String uid, long catId) {
        RetrofitUrlManager.getInstance().putDomain("cms", "https://cms.service.example:8446/");
        addSubscription(RetrofitHelper.getInstance().create(ContentApi.class).getAds(uid, catId), new BaseObserver<XBaseAdBean>(view, true) {
            @Override
            public void onSuccess(XBaseAdBean xBaseAdBean) {
                // The ad reply is split into its results list and the package from getPkg, and the
                // view receives both in a single showAds call.
                if (xBaseAdBean.respCode == RetrofitHelper.SUCCESS_CODE) {
                    view.showAds(xBaseAdBean.results, xBaseAdBean.getPkg());
                }
            }

            @Override
            public void onFailure(String msg) {
                view.showAdsError(msg);
            }
        });
    }

    /**
     * Buys the package named by searchBean.getPkgId(). On success it hands back the very
     * searchBean passed in, not data from the reply, whose String payload is never read.
     */
    public void buySearchItem(String uid, SearchBean searchBean, String authToken) {
        RetrofitUrlManager.getInstance().putDomain("cms", "https://cms.service.example:8446/");
        addSubscription(RetrofitHelper.getInstance().create(ContentApi.class).buyPackage(uid, searchBean.getPkgId(), authToken), new BaseObserver<XBaseBean<String>>(view, false) {
            @Override
            public void onSuccess(XBaseBean<String> xBaseBean) {
                if (xBaseBean.respCode == 1000000) {
                    view.onSearchItemPurchased(searchBean);
                }
            }

            @Override
            public void onFailure(String msg) {
                view.showPurchaseError(msg);
            }
        });
    }

    public void createOrder(GoodsBean goodsBean, String inviteCode, String tradeWay) {
        RetrofitUrlManager.getInstance().putDomain("cmc", "https://trans.service.example:8443/");
        Map<String, Object> arguments = new HashMap<>();
        // As in OrderPresenter, the token is signed from the stored "user_uid" rather than taken
        // from a parameter, and amount repeats the price.
        arguments.put("authToken", RequestSigner.sign(SpHelper.getString("user_uid")));
        arguments.put("uid", SpHelper.getString("user_uid"));
        arguments.put("itemId", goodsBean.getItemId());
        arguments.put("itemName", goodsBean.getItemName());
        arguments.put("itemPrice", goodsBean.getPrice());
        arguments.put("amount", goodsBean.getPrice());
        // A blank inviteCode or tradeWay adds no key at all, so the server sees the field as
        // absent rather than empty.
        if (StringUtils.isNotBlank(inviteCode)) {
            arguments.put("inviteCode", inviteCode);
        }
        if (StringUtils.isNotBlank(tradeWay)) {
            arguments.put("tradeWay", tradeWay);
        }
        addSubscription(RetrofitHelper.getInstance().create(OrderApi.class).createOrder(arguments), new BaseObserver<VoiceOrderBean>(view, true) {
            @Override
            public void onSuccess(VoiceOrderBean voiceOrder) {
                if (voiceOrder.respCode == 1000000) {
                    view.showOrderCreated(voiceOrder, tradeWay);
                }
            }

            @Override
            public void onFailure(String msg) {
                view.showOrderError(msg);
            }
        });
    }

    public void loadCatRights(String uid, long catId, String authToken) {
        RetrofitUrlManager.getInstance().putDomain("cms", "https://cms.service.example:8446/");
        // The caller supplies authToken here, while createOrder in this class derives its own.
        addSubscription(RetrofitHelper.getInstance().create(ContentApi.class).getCatRights(uid, catId, authToken), new BaseObserver<XBaseListBean<CatRightBean>>(view, true) {
            @Override
            public void onSuccess(XBaseListBean<CatRightBean> xBaseListBean) {
                if (xBaseListBean.respCode == 1000000) {
                    view.showCatRights(xBaseListBean.result);
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}

/*
 * Gathers every callback SearchPresenter fires: search pages with their refresh flag, goods, ads,
 * a created order, a purchased search item and category rights, plus error messages.
 */
package app.view;

import com.vallelor.voicechanger.bean.AdCardBean;
import com.vallelor.voicechanger.bean.AdPackageBean;
import com.vallelor.voicechanger.bean.CatRightBean;
import com.vallelor.voicechanger.bean.GoodsBean;
import com.vallelor.voicechanger.bean.SearchBean;
import com.vallelor.voicechanger.bean.VoiceOrderBean;

import java.util.List;

import app.base.BaseView;

public interface SearchView extends BaseView {

    void showSearchResults(List<SearchBean> searchBeanList, boolean isRefresh);

    void showSearchError(String msg, boolean isRefresh);

    void showGoods(List<GoodsBean> goodsBeanList);

    void showGoodsError(String msg);

    void showAds(List<AdCardBean> adCardBeanList, AdPackageBean adPackageBean);

    void showAdsError(String msg);

    /**
     * tradeWay is the caller's value echoed back by the presenter, not one read from the reply.
     */
    void showOrderCreated(VoiceOrderBean voiceOrderBean, String tradeWay);

    void showOrderError(String msg);

    /**
     * Receives the very SearchBean that was passed to buySearchItem, not server data.
     */
    void onSearchItemPurchased(SearchBean searchBean);

    void showPurchaseError(String msg);

    void showCatRights(List<CatRightBean> catRightBeanList);
}

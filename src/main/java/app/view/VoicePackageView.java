/*
 * Receives package pages with their refresh flag, goods, ads and purchase outcomes from
 * VoicePackagePresenter.
 */
package app.view;

import com.vallelor.voicechanger.bean.AdCardBean;
import com.vallelor.voicechanger.bean.AdPackageBean;
import com.vallelor.voicechanger.bean.GoodsBean;
import com.vallelor.voicechanger.bean.VoicePackageBean;

import java.util.List;

import app.base.BaseView;

public interface VoicePackageView extends BaseView {

    /**
     * For VIP users, locked packages arrive here with their unlock type already changed to 3 by
     * the presenter.
     */
    void showVoicePackages(List<VoicePackageBean> voiceList, boolean isRefresh);

    void showPackagesError(String msg, boolean isRefresh);

    void showGoods(List<GoodsBean> goodsBeanList);

    void showGoodsError(String msg);

    void showAds(List<AdCardBean> adCardBeanList, AdPackageBean adPackageBean);

    void showAdsError(String msg);

    void showPurchaseError(String msg);

    void onPackageBought(VoicePackageBean voicePackageBean);
}

package app.view;

import com.vallelor.voicechanger.bean.AdCardBean;
import com.vallelor.voicechanger.bean.AdPackageBean;
import com.vallelor.voicechanger.bean.GoodsBean;
import com.vallelor.voicechanger.bean.VoicePackageBean;

import java.util.List;

import app.base.BaseView;

public interface VoicePackageView extends BaseView {

    void showVoicePackages(List<VoicePackageBean> voiceList, boolean isRefresh);

    void showPackagesError(String str, boolean isRefresh);

    void showGoods(List<GoodsBean> goodsBeanList);

    void showGoodsError(String str);

    void showAds(List<AdCardBean> adCardBeanList, AdPackageBean adPackageBean);

    void showAdsError(String str);

    void showPurchaseError(String str);

    void onPackageBought(VoicePackageBean voicePackageBean);
}

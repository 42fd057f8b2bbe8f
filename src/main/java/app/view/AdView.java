/*
 * Callbacks a screen implements to receive ad cards with their package, user data, or error
 * messages for ads and updates.
 */
package app.view;

import com.vallelor.voicechanger.bean.AdCardBean;
import com.vallelor.voicechanger.bean.AdPackageBean;
import com.vallelor.voicechanger.bean.UserBean;

import java.util.List;

import app.base.BaseView;

public interface AdView extends BaseView {

    void showAds(List<AdCardBean> adCardBeanList, AdPackageBean adPackageBean);

    void showUser(UserBean userBean);

    void showAdsError(String msg);

    void showUpdateError(String msg);
}

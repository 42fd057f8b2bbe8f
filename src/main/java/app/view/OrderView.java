/*
 * Receives a created order with the caller's trade way, category rights, and an error message for
 * each from OrderPresenter.
 */
package app.view;

import com.vallelor.voicechanger.bean.CatRightBean;
import com.vallelor.voicechanger.bean.VoiceOrderBean;

import java.util.List;

import app.base.BaseView;

public interface OrderView extends BaseView {

    void showOrderCreated(VoiceOrderBean voiceOrderBean, String tradeWay);
    void showOrderError(String msg);
    void showCatRights(List<CatRightBean> catRightBeanList);
    void showCatRightsError(String msg);
}

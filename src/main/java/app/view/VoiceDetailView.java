/*
 * Receives voice details, like and favorite confirmations, and errors for detail, favorite and
 * share actions.
 */
package app.view;

import com.vallelor.voicechanger.bean.VoiceDetailsBean;

import app.base.BaseView;

public interface VoiceDetailView extends BaseView {

    void showVoiceDetail(VoiceDetailsBean voiceDetailsBean);

    void showDetailError(String msg);

    void showFavoriteError(String msg);

    void showShareError(String msg);

    void showLiked();

    void showFavorited();
}

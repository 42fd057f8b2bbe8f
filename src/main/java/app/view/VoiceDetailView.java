package app.view;

import com.vallelor.voicechanger.bean.VoiceDetailsBean;

import app.base.BaseView;

public interface VoiceDetailView extends BaseView {

    void showVoiceDetail(VoiceDetailsBean voiceDetailsBean);

    void showDetailError(String str);

    void showFavoriteError(String str);

    void showShareError(String str);

    void showLiked();

    void showFavorited();
}

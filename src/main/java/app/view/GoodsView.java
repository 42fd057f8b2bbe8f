/*
 * Receives goods lists, an uploaded icon's address, and the error messages for those two requests
 * from GoodsPresenter.
 */
package app.view;

import com.vallelor.voicechanger.bean.GoodsBean;

import java.util.List;

import app.base.BaseView;

public interface GoodsView extends BaseView {

    void showGoods(List<GoodsBean> goodsBeanList);

    void showGoodsError(String msg);

    void onIconUploaded(String iconUrl);

    void showUploadError(String msg);
}

/*
 * Receives a page of collected items or an error, each paired with whether the load was a refresh.
 */
package app.view;

import com.vallelor.voicechanger.bean.CollectBean;

import java.util.List;

import app.base.BaseView;

public interface CollectView extends BaseView {

    void showCollects(List<CollectBean> collectBeanList, boolean isRefresh);
    void showCollectError(String msg, boolean isRefresh);
}

/*
 * Receives sort tag lists, a submit success signal, and the errors for loading and submitting from
 * SortPresenter.
 */
package app.view;

import com.vallelor.voicechanger.bean.SortBean;

import java.util.List;

import app.base.BaseView;

public interface SortView extends BaseView {

    void showSorts(List<SortBean> sortBeanList);

    void showSubmitSuccess();

    void showSubmitError(String msg);

    void showSortError(String msg);
}

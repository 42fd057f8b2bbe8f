/*
 * Screen callbacks that presenters and BaseObserver use for loading and toast feedback.
 */
package app.base;

public interface BaseView {
    void showLoading(String text);
    void hideLoading();
    void showToast(String msg);
}

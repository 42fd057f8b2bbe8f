/*
 * Receives login, registration and password-change outcomes from UserPresenter; only showUser
 * carries data.
 */
package app.view;

import com.vallelor.voicechanger.bean.UserBean;

import app.base.BaseView;

public interface UserView extends BaseView {

    void showUser(UserBean userBean);

    void onLoginSuccess();

    void onPasswordUpdated();

    void showPasswordError(String msg);

    void showLoginError(String msg);

    void showUserError(String msg);
}

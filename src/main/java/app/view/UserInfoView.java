/*
 * Receives user info together with a request code, or an error message.
 */
package app.view;

import com.vallelor.voicechanger.bean.UserBean;

import app.base.BaseView;

public interface UserInfoView extends BaseView {

    void showUserInfo(UserBean userBean, int requestCode);

    void showUserInfoError(String msg);
}

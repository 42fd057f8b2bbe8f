/*
 * Login screen with two paths that end in the same callback. A phone login checks both inputs and
 * calls loginAndSaveUser. A WeChat or QQ login first gets the platform uid through UMShareAPI and
 * authListener, then sends a parameter map through loginWithParams. Either path arrives at
 * showUserInfo, which stores the user in SpHelper and calls onLoggedIn. Registration and password
 * reset run in RegistActivity and come back through onActivityResult, which must also forward
 * every result to UMShareAPI for the third-party sign-in to finish.
 */
package com.vallelor.voicechanger.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.activity.MainActivity;
import com.vallelor.voicechanger.activity.RegistActivity;
import com.vallelor.voicechanger.bean.UserBean;
import com.brinorio.xcynice.base.XBaseActivity;

import app.core.RequestSigner;
import app.core.SpHelper;
import app.core.StringUtils;
import app.core.ToastUtils;
import app.presenter.AccountPresenter;
import app.util.AppUtils;
import app.view.UserInfoView;

import java.util.HashMap;
import java.util.Map;

/**
 * Login by phone and password, or by WeChat or QQ. The "jumrType" extra tells where it was
 * started from: 1 a screen that needs a login, 2 the home banner, 3 the logout, which leaves no
 * other screen, so a login then opens MainActivity.
 */
public class UserLoginActivity extends XBaseActivity<AccountPresenter> implements UserInfoView {
    @BindView(R.id.et_phone)
    public EditText mEtPhone;
    @BindView(R.id.et_pwd)
    public EditText mEtPwd;

    /** Passed through the presenter to showUserInfo, to tell the two kinds of login apart. */
    public static final int LOGIN_PHONE = 0;
    public static final int LOGIN_OTHER = 1;
    /**
     * Registration and password reset share this code, so either one finishing with RESULT_OK is
     * treated as a login.
     */
    public static final int REQUEST_REGIST = 100;

    /**
     * Stays 0 when the extra is missing, which takes the setResult path in onLoggedIn.
     */
    public int jumrType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    public AccountPresenter createPresenter() {
        return new AccountPresenter(this);
    }

    @Override
    public void initView() {
        jumrType = getIntent().getIntExtra("jumrType", 0);
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.iv_back, R.id.tv_login, R.id.tv_regist, R.id.tv_forget, R.id.tv_wechat, R.id.tv_qq})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_login:
                String mobile = mEtPhone.getText().toString();
                // An empty phone number stops here with a toast, and no request is sent.
                if (StringUtils.isEmpty(mobile)) {
                    ToastUtils.showCompactToastOnUi("请输入手机号");
                    return;
                }
                String psd = mEtPwd.getText().toString();
                if (StringUtils.isEmpty(psd)) {
                    ToastUtils.showCompactToastOnUi("请输入密码");
                    return;
                }
                // Hidden again in showUserInfo or showUserInfoError.
                showLoading("登录中...");
                // Same request as SplashActivity's re-login: sign, account, password (signed by
                // the presenter) and the device hash.
                presenter.loginAndSaveUser(RequestSigner.generateSign(), mobile, psd, AppUtils.getDeviceHash(this), LOGIN_PHONE);
                break;
            case R.id.tv_regist:
                startActivityForResult(new Intent(this, RegistActivity.class).putExtra("type", 0), REQUEST_REGIST);
                break;
            case R.id.tv_forget:
                startActivityForResult(new Intent(this, RegistActivity.class).putExtra("type", 1), REQUEST_REGIST);
                break;
            case R.id.tv_wechat:
                // The reply arrives in authListener, and only if onActivityResult passes the
                // platform's result on to UMShareAPI.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.tv_qq:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
        }
    }

    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // A null map or a missing uid is reported as an authorisation failure before any
            // request is made.
            String account = data == null ? null : data.get("uid");
            if (StringUtils.isEmpty(account)) {
                ToastUtils.showCompactToastOnUi("授权失败");
                return;
            }
            // The map SplashActivity sends to log a third-party user in again.
            Map<String, Object> map = new HashMap<>();
            map.put("authToken", RequestSigner.generateSign());
            map.put("userType", 1);
            // Only WeChat and QQ start this listener, so any platform other than QQ is sent as
            // "wx".
            map.put("type", platform == SHARE_MEDIA.QQ ? "qq" : "wx");
            map.put("account", account);
            map.put("uuid", AppUtils.getDeviceHash(UserLoginActivity.this));
            showLoading("登录中...");
            // The platform uid is handed to the presenter alongside the map.
            presenter.loginWithParams(map, LOGIN_OTHER, account);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showCompactToastOnUi("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showCompactToastOnUi("取消授权");
        }
    };

    @Override
    public void showUserInfo(UserBean userBean, int loginType) {
        hideLoading();
        // With no user the loading is hidden, but no message is shown and the screen stays open.
        if (userBean == null) return;
        SpHelper.putString("user_uid", userBean.getUid());
        // user_account is written only when accountType is empty; otherwise any earlier stored
        // value is left in place.
        if (StringUtils.isEmpty(userBean.getAccountType())) {
            SpHelper.putString("user_account", userBean.getMobile());
        }
        SpHelper.putString("user_info", new Gson().toJson(userBean));
        // Records whether the current session came from a third-party login.
        SpHelper.putBoolean("user_is_other_login", loginType == LOGIN_OTHER);
        onLoggedIn();
    }

    private void onLoggedIn() {
        // Started from the logout, nothing is waiting for a result, so MainActivity is opened; any
        // other caller receives RESULT_OK.
        if (jumrType == 3) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void showUserInfoError(String message) {
        hideLoading();
        ToastUtils.showCompactToastOnUi(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The WeChat and QQ sign-in report back through this result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A registration that ends with RESULT_OK has stored the new user already.
        if (requestCode == REQUEST_REGIST && resultCode == RESULT_OK && AppUtils.isLoggedIn()) {
            // Registration and reset are phone-account flows, so the third-party flag is cleared.
            SpHelper.putBoolean("user_is_other_login", false);
            onLoggedIn();
        }
    }

    @Override
    public void onRefresh() {
    }
}

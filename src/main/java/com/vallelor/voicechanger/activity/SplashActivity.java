/*
 * Splash screen that waits for an ad before opening MainActivity. When the device is online,
 * initView logs a stored user in again, using either the third-party fields or the saved account
 * and password. showUser or showUpdateError then saves or clears the user data. initData starts a
 * 5-second timeout and requests ads. showAds passes any ads to AdRouter, while an empty list or an
 * error goes to showAdsError, which holds the screen until about 5 seconds after start. Every path
 * ends in jumpToMain.
 */
package com.vallelor.voicechanger.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.bean.AdCardBean;
import com.vallelor.voicechanger.bean.AdPackageBean;
import com.vallelor.voicechanger.bean.UserBean;
import com.brinorio.xcynice.base.XBaseActivity;

import app.core.Constants;
import app.core.CryptoUtil;
import app.core.RequestSigner;
import app.core.SpHelper;
import app.core.StringUtils;
import app.view.AdView;
import app.presenter.LoginPresenter;
import app.util.AppUtils;
import app.ads.AdCallback;
import app.ads.AdRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Desc : 启动场景
 */
public class SplashActivity extends XBaseActivity<LoginPresenter> implements AdView {

    @BindView(R.id.fl_logo)
    public RelativeLayout mFlLogo;
    @BindView(R.id.fl_ad_container)
    public FrameLayout mFlAdContainer;
    /**
     * Height-to-width factor for the ad container that adjustAdLayout picks: 1.76 or 1.48.
     */
    public double scale = 1d;
    /**
     * Set in initData; showAdsError measures elapsed time from it.
     */
    public long startTime = 0L;

    public void setScale(double scale) {
        this.scale = scale;
    }

    public Timer timer = new Timer();
    public Handler handler = new Handler();
    /**
     * Runs on the Timer's background thread, so the jump is posted to the UI thread.
     */
    public TimerTask timeoutTask = new TimerTask() {
        @Override
        public void run() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    jumpToMain();
                }
            });
        }
    };
    /**
     * Only a failure moves on; onSuccess leaves the screen as it is.
     */
    public AdCallback adListener = new AdCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onFailure() {
            jumpToMain();
        }
    };

    @Override
    public void showUser(UserBean user) {
        if (user != null) {
            SpHelper.putString("user_uid", user.getUid());
            // When the account type is empty, the mobile number becomes the saved account that the
            // normal login branch of initView reads.
            if (StringUtils.isEmpty(user.getAccountType())) {
                SpHelper.putString("user_account", user.getMobile());
            }
            SpHelper.putString("user_info", new Gson().toJson(user));
        } else {
            AppUtils.clearUserData();
        }
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void showUpdateError(String msg) {
        AppUtils.clearUserData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
        // Fallback: if neither showAds nor showAdsError cancels this task within 5000 ms, the
        // timer opens MainActivity.
        timer.schedule(timeoutTask, 5000L);
        startTime = System.currentTimeMillis();
        presenter.loadAds(RequestSigner.generateSign(), Constants.CHANNEL_ID_79);
    }

    @Override
    public void initView() {
        if (AppUtils.isLoggedIn() && AppUtils.isNetworkAvailable(this)) {
            if (SpHelper.getBoolean("user_is_other_login")) {  // 第三方登录
                Map<String, Object> map = new HashMap<>();
                map.put("authToken", RequestSigner.generateSign());
                map.put("userType", 1);
                map.put("type", AppUtils.getAccountType());
                map.put("account", SpHelper.getString("user_account"));
                map.put("uuid", AppUtils.getDeviceHash(this));
                presenter.loginByParams(map);
            } else {   // 正常登录
                String account = SpHelper.getString("user_account");
                String storedPwd = SpHelper.getString("user_pwd");
                // The saved password is decrypted with RequestSigner's key and iv, then passed
                // through RequestSigner.sign before it is sent.
                String pwd = CryptoUtil.decryptDesEdeBase64(RequestSigner.secretKey, RequestSigner.iv, storedPwd);
                presenter.loginByCode(RequestSigner.generateSign(), account, RequestSigner.sign(pwd),
                        AppUtils.getDeviceHash(this));
            }
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
        // Ends the timer's thread, and drops a jump to the main screen still pending.
        timer.cancel();
        // Also removes the delayed jump that showAdsError posts, so a destroyed splash screen does
        // not start MainActivity.
        handler.removeCallbacksAndMessages(null);
    }

    public double getScale() {
        return scale;
    }

    public void jumpToMain() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    public void adjustAdLayout() {
        DisplayMetrics metrics = AppUtils.getScreenMetrics(this);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        int adHeight;
        // Example: a 1080x2340 screen has a ratio of 2.17, so the ad is (int)(1080*1.76)=1900 px
        // tall and the logo gets 440 px. A 1080x1920 screen has a ratio of 1.78, so the ad is 1598
        // px tall and the logo gets 322 px.
        if ((float) height / width > 1.9) {
            adHeight = (int) (width * 1.76);
            scale = 1.76;
        } else {
            adHeight = (int) (width * 1.48);
            scale = 1.48;
        }

        LinearLayout.LayoutParams flAdParams = new LinearLayout.LayoutParams(width, adHeight);
        mFlAdContainer.setLayoutParams(flAdParams);

        LinearLayout.LayoutParams flLogoParams = new LinearLayout.LayoutParams(width, height - adHeight);
        mFlLogo.setLayoutParams(flLogoParams);
    }

    @Override
    public void showAds(List<AdCardBean> adCardBeanList, AdPackageBean adPackage) {
        // Cancelled first, so the timeout does not also jump while an ad is being routed.
        timeoutTask.cancel();
        if (adCardBeanList != null && adCardBeanList.size() > 0) {
            AdRouter.route(this, adCardBeanList, adPackage, mFlAdContainer, adListener);
        } else {
            showAdsError("");
        }
    }

    @Override
    public void showAdsError(String msg) {
        timeoutTask.cancel();
        long nowTime = System.currentTimeMillis();
        // If more than 4000 ms have passed, it jumps at once. Otherwise it waits 5000 minus the
        // elapsed time: an error at 1500 ms waits 3500 ms, so the jump lands near 5 s after start.
        if (nowTime - startTime > 4 * 1000) {
            jumpToMain();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    jumpToMain();
                }
            }, 5 * 1000 - (nowTime - startTime));
        }
    }
}

/*
 * Settings screen with a logout button, a clear-cache row and a back image, all handled in
 * onViewClick by view id. initData shows the logout button only while a user is logged in. Logout
 * clears the user data, closes the activities AppManager tracks and opens the login screen with
 * jumrType 3. Clearing the cache first asks for confirmation in a two-button dialog.
 */
package com.vallelor.voicechanger.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.activity.user.UserLoginActivity;
import com.vallelor.voicechanger.view.radius.RadiusTextView;
import com.brinorio.xcynice.base.XBaseSimpleActivity;

import app.core.AppManager;
import app.core.ToastUtils;
import app.util.AppUtils;
import modules.voice.core.util.CacheUtils;
import app.util.DialogUtils;

public class SettingActivity extends XBaseSimpleActivity {

    @BindView(R.id.tv_login_out)
    public RadiusTextView mTvLoginOut;

    @Override
    public void setListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        mTvLoginOut.setVisibility(AppUtils.isLoggedIn() ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_login_out, R.id.iv_back, R.id.ll_clearcache})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_login_out:
                AppUtils.clearUserData();
                // The tracked activities are closed before the login screen starts, so that screen
                // opens without them beneath it.
                AppManager.finishAllActivities();
                Intent intent = new Intent(SettingActivity.this, UserLoginActivity.class);
                intent.putExtra("jumrType", 3);
                startActivity(intent);
                break;
            case R.id.ll_clearcache:
                // The cache is cleared only from onConfirm, and cancelling does nothing. The
                // completion toast goes through the UI-thread toast helper.
                DialogUtils.showTwoButtonDialog(this, "是否确定清除缓存？", "", "确定", true,
                        new DialogUtils.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                CacheUtils.clearCache(SettingActivity.this);
                                ToastUtils.showCompactToastOnUi("清除缓存完成");
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
        }
    }
}

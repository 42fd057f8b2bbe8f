/*
 * Runs the login screen against the in-process backend. It covers password login with its field
 * checks and server errors, the screen's exit depending on jumrType, and WeChat and QQ sign-in
 * through the UMShareAPI test account. Each outcome is read back from SpHelper, where a login
 * stores the uid, the user JSON, the account and the third-party flag. setUp stores the privacy
 * agreement and a device hash before any screen opens. tearDown clears the share account so it
 * cannot carry into the next test.
 */
package com.vallelor.voicechanger;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.vallelor.voicechanger.activity.MainActivity;
import com.vallelor.voicechanger.activity.user.UserLoginActivity;
import com.vallelor.voicechanger.bean.UserBean;
import com.vallelor.voicechanger.fragment.MyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.core.SpHelper;

import static com.vallelor.voicechanger.ProfileTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.fresh();
        SpHelper.putBoolean("user_privacy_agreement", true);
        storeDeviceHash();
    }

    @After
    public void tearDown() {
        UMShareAPI.setAccountForTest(null);
    }

    /**
     * AppUtils.getDeviceHash returns the hash kept under its hidden key; making a new one needs the
     * digest name that the code hides, so the tests keep one as a device that made it before would.
     */
    static void storeDeviceHash() {
        SpHelper.putString("", "0123456789ABCDEF0123456789ABCDEF");
    }

    static UserLoginActivity open(int jumrType) {
        // jumrType chooses what follows a successful login: in these tests 3 starts MainActivity,
        // and 1 finishes with RESULT_OK and starts nothing.
        return Robolectric.buildActivity(UserLoginActivity.class, new Intent().putExtra("jumrType", jumrType)).setup().get();
    }

    static void login(UserLoginActivity login, String mobile, String password) {
        login.mEtPhone.setText(mobile);
        login.mEtPwd.setText(password);
        click(login.findViewById(R.id.tv_login));
    }

    static UserBean storedUser() {
        // The tests expect null here when no user has been stored.
        return new Gson().fromJson(SpHelper.getString("user_info"), UserBean.class);
    }

    @Test
    public void afterLogoutAPasswordLoginOpensMainWhoseProfileShowsTheUser() {
        UserLoginActivity login = open(3);
        login(login, "13800138000", "654321");
        // A wrong password shows the server's message in a toast, leaves the screen open and
        // stores no uid.
        assertTrue(TestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertEquals("", SpHelper.getString("user_uid"));

        login(login, "13800138000", "123456");
        assertTrue(TestSupport.waitFor(login::isFinishing));
        assertEquals("10001", SpHelper.getString("user_uid"));
        assertEquals("13800138000", storedUser().getMobile());
        assertEquals("13800138000", SpHelper.getString("user_account"));
        // A password login leaves the third-party flag false.
        assertFalse(SpHelper.getBoolean("user_is_other_login"));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // MainActivity is built from the very intent the login started, so the profile reflects
        // what that flow stored.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        click(main.findViewById(R.id.ll_tab_my));
        MyFragment my = main.myFragment;
        assertEquals("测试用户", my.mTvName.getText().toString());
    }

    @Test
    public void aLoginAskedForByAScreenReturnsOkAndEmptyFieldsSendNothing() {
        UserLoginActivity login = open(1);
        login(login, "", "123456");
        // An empty phone or password is refused by a toast at once, so these checks need no wait.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login(login, "13800138000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        login(login, "19900000000", "123456");
        // An unknown number does reach the backend, so its answer needs the wait.
        assertTrue(TestSupport.waitFor(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast())));

        login(login, "13800138000", "123456");
        assertTrue(TestSupport.waitFor(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // With jumrType 1 the screen returns RESULT_OK and starts nothing.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("10001", storedUser().getUid());
    }

    @Test
    public void weChatAndQqSignInOnlyPastTheirGate() {
        UserLoginActivity login = open(1);
        click(login.findViewById(R.id.tv_wechat));
        // With no test account set, the authorization reports cancelled; an account map without a
        // uid reports failure. Neither case stores a user.
        assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
        assertNull(storedUser());
        UMShareAPI.setAccountForTest(Collections.singletonMap("name", "no uid"));
        click(login.findViewById(R.id.tv_qq));
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertNull(storedUser());

        // An account with a uid passes the gate, and the stored user is a "wx" account whose uid
        // is also written to user_uid.
        UMShareAPI.setAccountForTest(Collections.singletonMap("uid", "wx-openid-1"));
        click(login.findViewById(R.id.tv_wechat));
        assertTrue(TestSupport.waitFor(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(SpHelper.getBoolean("user_is_other_login"));
        UserBean weChatUser = storedUser();
        assertEquals("wx", weChatUser.getAccountType());
        assertEquals(weChatUser.getUid(), SpHelper.getString("user_uid"));

        // The same id from QQ is another account; WeChat again finds the first one.
        UserLoginActivity qq = open(1);
        click(qq.findViewById(R.id.tv_qq));
        assertTrue(TestSupport.waitFor(qq::isFinishing));
        assertEquals("qq", storedUser().getAccountType());
        // The same third-party id gets a different uid under QQ, and signing in with WeChat again
        // returns the first uid.
        assertFalse(weChatUser.getUid().equals(storedUser().getUid()));
        UserLoginActivity again = open(1);
        click(again.findViewById(R.id.tv_wechat));
        assertTrue(TestSupport.waitFor(again::isFinishing));
        assertEquals(weChatUser.getUid(), storedUser().getUid());
    }
}

/*
 * Robolectric tests of RegistActivity in its two modes, registration and password reset, each
 * opened from the login screen, run against the test server that keeps every sent code in its
 * codes map by phone number. requestCode calls the form's presenter directly with a fresh request
 * sign and the form's own type, which picks the mode, then reads the code back from the server.
 * Results reach the screen as toasts or a finished activity only after the responses arrive, so
 * each one is polled for.
 */
package com.vallelor.voicechanger;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.vallelor.voicechanger.activity.RegistActivity;
import com.vallelor.voicechanger.activity.ServiceAgreementActivity;
import com.vallelor.voicechanger.activity.user.UserLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.core.RequestSigner;
import app.core.SpHelper;
import app.widget.CodeCountDownTimer;

import static com.vallelor.voicechanger.ProfileTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistTest {

    static final String NEW_MOBILE = "13900139000";

    @Before
    public void setUp() throws Exception {
        TestSupport.fresh();
        LoginTest.storeDeviceHash();
    }

    private static boolean toastIs(String text) {
        // Polls because the toast is shown only once the server's response arrives.
        return TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks for a code as the code button does, past its phone check, and gives the code sent. */
    private static String requestCode(RegistActivity form, String mobile) {
        // 86 is the country code; form.type carries the mode the form was opened in.
        form.presenter.login(RequestSigner.generateSign(), "86", mobile, form.type);
        assertTrue(TestSupport.waitFor(() -> TestSupport.server.codes.containsKey(mobile)));
        return TestSupport.server.codes.get(mobile);
    }

    @Test
    public void registeringFromTheLoginLogsInAndTheNewPasswordWorks() {
        UserLoginActivity login = LoginTest.open(1);
        click(login.findViewById(R.id.tv_regist));
        Intent toForm = shadowOf(login).getNextStartedActivity();
        // Built from the intent the login started, so the form takes registration mode from its
        // extras.
        RegistActivity form = Robolectric.buildActivity(RegistActivity.class, toForm).setup().get();
        assertEquals("注册", form.mRtvRegist.getText().toString());
        assertEquals(View.VISIBLE, form.mLlAgree.getVisibility());

        // The phone format check's pattern is hidden in the code, so no number gets past it here.
        form.mEtPhone.setText(NEW_MOBILE);
        click(form.mTvCode);
        assertEquals("请输入正确格式手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.server.codes.isEmpty());
        // A refused number sends no code and leaves the code button enabled; submit is refused the
        // same way.
        assertTrue(form.mTvCode.isEnabled());
        click(form.mRtvRegist);
        assertEquals("请输入正确格式手机号", ShadowToast.getTextOfLatestToast());

        // Past it: the code request, and the countdown the button then runs.
        String code = requestCode(form, NEW_MOBILE);
        // Kept to check that the countdown restores the original label.
        CharSequence label = form.mTvCode.getText();
        // 60 s in 1 s steps: after 10 s the button is disabled and reads 50s, and after 51 s more,
        // 61 s in all, it is enabled again with its old label.
        new CodeCountDownTimer(60000L, 1000L, form.mTvCode).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(form.mTvCode.isEnabled());
        assertEquals("50s", form.mTvCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertTrue(form.mTvCode.isEnabled());
        assertEquals(label, form.mTvCode.getText());

        // The wrong code is chosen to differ from the sent one: 111111 if 000000 was sent,
        // otherwise 000000. The password goes in signed by RequestSigner.sign.
        form.presenter.register(RequestSigner.generateSign(), 1, RequestSigner.sign("abc123"), "86", NEW_MOBILE, "000000".equals(code) ? "111111" : "000000");
        assertTrue(toastIs("验证码错误"));
        form.presenter.register(RequestSigner.generateSign(), 1, RequestSigner.sign("abc123"), "86", NEW_MOBILE, code);
        assertTrue(TestSupport.waitFor(form::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // A successful registration stores the new uid, a user whose uid matches it, and the phone
        // number as the account.
        String uid = SpHelper.getString("user_uid");
        assertEquals(uid, LoginTest.storedUser().getUid());
        assertEquals(NEW_MOBILE, SpHelper.getString("user_account"));
        // The login that opened the form takes the stored user as logged in by phone.
        SpHelper.putBoolean("user_is_other_login", true);
        shadowOf(login).receiveResult(toForm, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertFalse(SpHelper.getBoolean("user_is_other_login"));

        // Clearing the uid lets the next assertion show that the password login stores it again.
        SpHelper.putString("user_uid", "");
        UserLoginActivity again = LoginTest.open(1);
        LoginTest.login(again, NEW_MOBILE, "abc123");
        assertTrue(TestSupport.waitFor(again::isFinishing));
        assertEquals(uid, SpHelper.getString("user_uid"));

        // A registered number gets no new code.
        RegistActivity twice = Robolectric.buildActivity(RegistActivity.class).setup().get();
        twice.presenter.login(RequestSigner.generateSign(), "86", NEW_MOBILE, twice.type);
        assertTrue(toastIs("该手机号已注册"));
    }

    @Test
    public void resetChangesThePasswordOfARegisteredNumberOnly() {
        UserLoginActivity login = LoginTest.open(1);
        click(login.findViewById(R.id.tv_forget));
        RegistActivity form = Robolectric.buildActivity(RegistActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Opened from the forgot link, the same form is in reset mode: its own button text and no
        // agreement row.
        assertEquals("密码重置", form.mRtvRegist.getText().toString());
        assertEquals(View.GONE, form.mLlAgree.getVisibility());
        form.presenter.login(RequestSigner.generateSign(), "86", NEW_MOBILE, form.type);
        assertTrue(toastIs("该手机号未注册"));

        // The reset takes a code sent to a number the fresh server already knows, user 10001.
        String code = requestCode(form, "13800138000");
        form.presenter.changePassword(RequestSigner.generateSign(), "86", "13800138000", "654321", code);
        assertTrue(TestSupport.waitFor(form::isFinishing));
        assertFalse(SpHelper.getString("user_pwd").isEmpty());

        login = LoginTest.open(1);
        // The old password is now rejected, and the new one logs in as uid 10001.
        LoginTest.login(login, "13800138000", "123456");
        assertTrue(toastIs("密码错误"));
        LoginTest.login(login, "13800138000", "654321");
        assertTrue(TestSupport.waitFor(login::isFinishing));
        assertEquals("10001", SpHelper.getString("user_uid"));
    }

    @Test
    public void theAgreementLinkOpensTheServiceTerms() {
        RegistActivity form = Robolectric.buildActivity(RegistActivity.class).setup().get();
        click(form.mTvAgree);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(ServiceAgreementActivity.class.getName(), next.getComponent().getClassName());
        SettingTest.assertPageLoads(next, "服务条款");
    }
}

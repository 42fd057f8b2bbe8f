/*
 * Robolectric tests of the profile tab of MainActivity: what it shows for the stored user and
 * membership right, the avatar pick-and-upload round trip, and which screen each row opens when
 * logged in or out. openProfile builds the activity and sets the shared controller and main
 * fields, which the intent-reading click helper and the resume-driven membership checks rely on,
 * so it runs first in each test. Every click idles the main looper, and each read of a started
 * intent removes it from the queue, so each assertion sees only the intent its own click started.
 */
package com.vallelor.voicechanger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import com.google.gson.Gson;
import com.vallelor.voicechanger.activity.CollectActivity;
import com.vallelor.voicechanger.activity.MainActivity;
import com.vallelor.voicechanger.activity.MyVoiceActivity;
import com.vallelor.voicechanger.activity.ServiceAgreementActivity;
import com.vallelor.voicechanger.activity.SettingActivity;
import com.vallelor.voicechanger.activity.user.UserLoginActivity;
import com.vallelor.voicechanger.bean.CatRightBean;
import com.vallelor.voicechanger.bean.UserBean;
import com.vallelor.voicechanger.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import app.core.SpHelper;
import app.util.DateFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * A stored user with uid 10001 and a nick; the membership test writes it straight into
     * preferences instead of logging in.
     */
    static final String KNOWN_USER = "{\"uid\":\"10001\",\"mobile\":\"13800138000\",\"accountType\":\"\",\"uname\":\"\",\"nick\":\"测试用户\",\"iconUrl\":\"\"}";

    @Before
    public void setUp() throws Exception {
        TestSupport.fresh();
        // Written after the reset in TestSupport.fresh() and before any test builds MainActivity.
        SpHelper.putBoolean("user_privacy_agreement", true);
    }

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * setup() takes MainActivity through create, start and resume before the tab click, so the
     * fragment's views exist when it is returned.
     */
    private MyFragment openProfile() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        click(main.findViewById(R.id.ll_tab_my));
        return main.myFragment;
    }

    /** Clicks and idles: ButterKnife's click debouncing lets the next click through once the looper has run. */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Gives null when the click started no activity, which the logged-in header check relies on.
     */
    private Intent click(MyFragment my, int id) {
        click(my.getView().findViewById(id));
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void profileShowsTheUserChangesTheAvatarAndOpensEachLink() throws Exception {
        TestSupport.logIn("10001");
        MyFragment my = openProfile();
        assertEquals("测试用户", my.mTvName.getText().toString());
        // No membership right is stored, so the label falls back to the ordinary-member text.
        assertEquals("普通会员", my.mTvState.getText().toString());

        // The avatar opens the picker; its result (a small picture) is uploaded and then shown.
        click(my.mCivPic);
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // The picker was also recorded as a plain started activity; without clearing it, the later
        // click(my, id) reads would return it instead of their own intent.
        shadowOf(main).clearNextStartedActivities();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File picture = new File(main.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The 7 by 5 size makes the decoded avatar identifiable below by its width of 7.
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload finishes after the result is handled, so it is waited for; the stored user
        // then carries an icon URL under the test server's icon/10001- prefix.
        String iconUrl = TestSupport.server.baseUrl() + "icon/10001-";
        assertTrue(TestSupport.waitFor(() -> SpHelper.getString("user_info").contains(iconUrl)));
        assertTrue(TestSupport.waitFor(() -> my.mCivPic.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) my.mCivPic.getDrawable()).getBitmap().getWidth() == 7));
        // The stored JSON still parses as a UserBean with the same uid after the icon change.
        UserBean stored = new Gson().fromJson(SpHelper.getString("user_info"), UserBean.class);
        assertEquals("10001", stored.getUid());

        assertEquals(MyVoiceActivity.class.getName(), click(my, R.id.ll_myvoice).getComponent().getClassName());
        assertEquals(CollectActivity.class.getName(), click(my, R.id.ll_my_collect).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), click(my, R.id.ll_setting).getComponent().getClassName());
        Intent privacy = click(my, R.id.ll_private);
        assertEquals(ServiceAgreementActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://app.example/privacy.html", privacy.getStringExtra("url"));
        // Logged in, the header opens nothing.
        assertNull(click(my, R.id.rl_login));
    }

    @Test
    public void loggedOutTheProfileSendsEveryUserLinkToTheLogin() {
        MyFragment my = openProfile();
        assertEquals("点击登录", my.mTvName.getText().toString());
        // Each of these rows checks login first and starts UserLoginActivity with jumrType 1
        // instead of its own screen.
        for (int id : new int[]{R.id.rl_login, R.id.civ_pic, R.id.ll_my_collect, R.id.iv_vip, R.id.ll_invite}) {
            Intent next = click(my, id);
            assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(1, next.getIntExtra("jumrType", 0));
        }
        // My voices is not gated: it opens even when logged out.
        assertEquals(MyVoiceActivity.class.getName(), click(my, R.id.ll_myvoice).getComponent().getClassName());
    }

    @Test
    public void membershipLabelShowsOnlyAValidUnexpiredRight() {
        SpHelper.putString("user_info", KNOWN_USER);
        CatRightBean right = new CatRightBean();
        right.setValid(true);
        // 86400000 ms is one day, so the right ends tomorrow and the label shows its formatted end
        // date.
        right.setEndTime(System.currentTimeMillis() + 86400000L);
        SpHelper.putString("user_cat_right", new Gson().toJson(right));
        MyFragment my = openProfile();
        assertEquals("正式会员 " + DateFormatter.formatDate(right.getEndTime()) + "到期", my.mTvState.getText().toString());

        right.setEndTime(System.currentTimeMillis() - 1000);
        SpHelper.putString("user_cat_right", new Gson().toJson(right));
        // Pausing and resuming makes the fragment read the changed right again; an end 1000 ms in
        // the past drops back to the ordinary label.
        controller.pause().resume();
        assertEquals("普通会员", my.mTvState.getText().toString());

        right.setEndTime(System.currentTimeMillis() + 86400000L);
        right.setValid(false);
        SpHelper.putString("user_cat_right", new Gson().toJson(right));
        controller.pause().resume();
        // A future end date is not enough when valid is false.
        assertEquals("普通会员", my.mTvState.getText().toString());
    }
}

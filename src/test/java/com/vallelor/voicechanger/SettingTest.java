/*
 * Drives the settings screen under Robolectric. Logout wipes the stored user, the membership right
 * and the floating-window flag, finishes every screen and restarts at the login screen. Clearing
 * the cache empties the cache folders, but only after the confirm button. The two links in the
 * privacy dialog each open ServiceAgreementActivity on their own url. Each test starts from
 * TestSupport.fresh with the privacy agreement already stored, so MainActivity opens no agreement
 * dialog. The link test turns that flag back off.
 */
package com.vallelor.voicechanger;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.vallelor.voicechanger.activity.MainActivity;
import com.vallelor.voicechanger.activity.ServiceAgreementActivity;
import com.vallelor.voicechanger.activity.SettingActivity;
import com.vallelor.voicechanger.activity.user.UserLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import app.core.SpHelper;
import app.util.AppUtils;

import static com.vallelor.voicechanger.ProfileTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.fresh();
        // Stored before any activity is built, since MainActivity opens the agreement dialog while
        // this flag is false, as StartTest shows.
        SpHelper.putBoolean("user_privacy_agreement", true);
    }

    @Test
    public void logoutClearsTheUserAndGoesBackToTheLogin() {
        TestSupport.logIn("10001");
        SpHelper.putString("user_cat_right", "{\"valid\":true,\"endTime\":4102444800000}");
        SpHelper.putBoolean("is_float_show", true);
        // MainActivity is built first so the test can prove that logout finishes it too, not only
        // the settings screen the click came from.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The logout row shows only for a logged-in user; the end of the test checks the GONE
        // case.
        assertEquals(View.VISIBLE, setting.mTvLoginOut.getVisibility());

        click(setting.mTvLoginOut);
        assertFalse(AppUtils.isLoggedIn());
        assertEquals("", SpHelper.getString("user_uid"));
        assertEquals("", SpHelper.getString("user_cat_right"));
        assertFalse(SpHelper.getBoolean("is_float_show"));
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
        // getNextStartedActivity pops the intent, so this reads the one the logout click started.
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        // This path hands the login screen jumrType 3, while UnlockTest expects 1 from the
        // membership path.
        assertEquals(3, next.getIntExtra("jumrType", 0));

        // Logged out, there is nothing to log out of.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, again.mTvLoginOut.getVisibility());
    }

    @Test
    public void clearCacheEmptiesTheCachesOnceConfirmedAndKeepsTheVoices() throws IOException {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // One file sits a folder deep in the internal cache, one in the external cache and one in
        // tuningCacheDir. The nested one shows that removal reaches into subfolders.
        File[] cached = {
                file(setting.getCacheDir(), "a/b.tmp"),
                file(setting.getExternalCacheDir(), "c.tmp"),
                file(new File(AppUtils.tuningCacheDir), "voicechanger_1.wav")};
        // A file in voiceDir, where TuningTest's save puts voices, must outlive the clearing.
        File voice = file(new File(AppUtils.voiceDir), "mine.wav");

        click(setting.findViewById(R.id.ll_clearcache));
        Dialog dialog = TestSupport.dialogWith(R.id.tv_cancel);
        // Cancel must leave every file in place. The 300 ms idle lets anything the click posted
        // run before the check.
        click(dialog.findViewById(R.id.tv_cancel));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(cached[0].exists());

        click(setting.findViewById(R.id.ll_clearcache));
        dialog = TestSupport.dialogWith(R.id.tv_cancel);
        // The confirm id comes from the com.brinorio.xcynice library's R, while the dialog itself
        // is found through the app's tv_cancel.
        click(dialog.findViewById(com.brinorio.xcynice.R.id.tv_confirm));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("清除缓存完成", ShadowToast.getTextOfLatestToast());
        for (File f : cached) {
            assertFalse(f.getPath(), f.exists());
        }
        // An empty listing means the emptied a/ folder was removed as well, not only b.tmp.
        assertEquals(0, setting.getCacheDir().list().length);
        assertTrue(voice.exists());
    }

    @Test
    public void theServiceTermsAndPrivacyLinksOfThePrivacyDialogLoadTheirPages() {
        // Turned off again so MainActivity opens the agreement dialog whose text carries the
        // links.
        SpHelper.putBoolean("user_privacy_agreement", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CharSequence text = ((TextView) TestSupport.dialogWith(R.id.tv_agree).findViewById(R.id.tv_content)).getText();
        // The text is a Spanned whose two ClickableSpans come in text order: service terms first,
        // privacy policy second.
        ClickableSpan[] links = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // onClick needs a view, so a throwaway TextView is passed. The intent it starts is then
        // popped and opened by assertPageLoads.
        links[0].onClick(new TextView(main));
        assertEquals("http://agreement.example/service.html", assertPageLoads(shadowOf(main).getNextStartedActivity(), "服务条款"));
        links[1].onClick(new TextView(main));
        assertEquals("https://agreement.example/privacy.html", assertPageLoads(shadowOf(main).getNextStartedActivity(), "隐私政策"));

        // Without a url the page closes.
        assertTrue(Robolectric.buildActivity(ServiceAgreementActivity.class).create().get().isFinishing());
    }

    /** Opens the page the intent names; checks its title and that its WebView loaded the url; gives the url. */
    static String assertPageLoads(Intent intent, String title) {
        // setup runs the whole lifecycle, so the WebView is already attached under mFlContent and
        // told to load its url.
        ServiceAgreementActivity page = Robolectric.buildActivity(ServiceAgreementActivity.class, intent).setup().get();
        assertEquals(title, page.mTvTitle.getText().toString());
        WebView web = webView(page.mFlContent);
        // The shadow records the last loadUrl call without fetching anything. Equality with the
        // extra proves the url is passed on unchanged.
        assertEquals(intent.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        return intent.getStringExtra("url");
    }

    /**
     * Depth-first search for the first WebView under view, returning null when there is none. For
     * a non-group view the loop condition fails at once.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Makes any missing parent folders, then creates an empty file. The assertion fails if the
     * file already exists, so every path has to be new in a fresh test.
     */
    private static File file(File dir, String name) throws IOException {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        assertTrue(f.createNewFile());
        return f;
    }
}

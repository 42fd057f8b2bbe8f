/*
 * Robolectric tests for VoiceDetailsActivity. Each test opens the screen for a package id with the
 * intent extras the app uses, waits for the details to load, then clicks rows, buttons and dialogs
 * and checks views, toasts, started intents and stored preferences. The tests share process-wide
 * state: SpHelper preferences, the user stored by TestSupport.logIn, and the static
 * AudioPlayer.player. The user_is_remind flag decides whether the tutorial dialog shows on load,
 * so most tests set it first to keep that dialog out of the way. Ids 101 and 201 load, while 102
 * is refused by the server.
 */
package com.vallelor.voicechanger;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vallelor.voicechanger.activity.VoiceDetailsActivity;
import com.vallelor.voicechanger.activity.user.UserLoginActivity;
import com.vallelor.voicechanger.bean.FreeVoicesBean;
import com.vallelor.voicechanger.service.PlayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.SpHelper;
import app.util.AudioPlayer;
import app.util.DialogUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceDetailsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.fresh();
    }

    @After
    public void tearDown() {
        AudioPlayer.release(); // the shared player outlives the test's activities
    }

    /** Stores the known account as RegistActivity.showUser does. */
    /** Opens a package as HomeTabFragment, SearchVoiceActivity and CollectActivity do. */
    static VoiceDetailsActivity open(long pkgId, String title) {
        // The activity reads exactly these two extras. setup() runs create, start and resume, so
        // the returned activity has begun loading but may not have finished.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceDetailsActivity.class);
        intent.putExtra("pkgId", pkgId);
        intent.putExtra("title", title);
        return Robolectric.buildActivity(VoiceDetailsActivity.class, intent).setup().get();
    }

    static VoiceDetailsActivity openLoaded(long pkgId) {
        VoiceDetailsActivity details = open(pkgId, "");
        // Fails the test when waitFor returns false, so callers always get a screen whose
        // detailsBean has arrived.
        assertTrue(TestSupport.waitFor(() -> details.detailsBean != null));
        return details;
    }

    private static View row(VoiceDetailsActivity details, int index) {
        // For example, index 1 (the second voice) is child 2.
        return details.mRvVoiceDetails.getChildAt(index + 1); // the header is child 0
    }

    @Test
    public void detailsListVoicesPlayOneAndSendOneWithADelay() {
        // A stored true keeps the tutorial dialog from showing on load, as the tutorial test below
        // shows, so it cannot cover the rows.
        SpHelper.putBoolean("user_is_remind", true);
        VoiceDetailsActivity details = openLoaded(101);
        assertEquals("搞笑日常", details.titleText.getText().toString());
        assertEquals("共2条语音", details.countText.getText().toString());
        assertEquals("日常聊天的搞笑语音", details.descText.getText().toString());
        // Each row reads as its two-digit position, the voice text and the package title.
        assertEquals(List.of("01", "你好呀", "搞笑日常"), TestSupport.texts(row(details, 0)));
        assertEquals(List.of("02", "哈哈哈笑死我了", "搞笑日常"), TestSupport.texts(row(details, 1)));

        // Play: the tapped voice's url plays and its row shows the playing wave until it ends.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // With the provider above every source lasts 500 ms, so the one-second idle further down
        // runs the clip past its end.
        FreeVoicesBean second = details.adapter.getData().get(1);
        row(details, 1).performClick();
        // Runs the main-looper work queued by the click before the player and the row are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AudioPlayer.player.isPlaying());
        assertEquals(DataSource.toDataSource(second.getVoice()), shadowOf(AudioPlayer.player).getDataSource());
        assertTrue(second.isPlay());
        assertEquals(View.VISIBLE, row(details, 1).findViewById(R.id.iv_play).getVisibility());
        // One second is past the 500 ms clip, so completion fires, clearing the bean's play flag
        // and hiding the wave.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(second.isPlay());
        assertEquals(View.GONE, row(details, 1).findViewById(R.id.iv_play).getVisibility());

        // Expand the first voice (only one row open at a time) and send it to WeChat after 4 s.
        row(details, 1).findViewById(R.id.iv_state).performClick();
        // Row 1 is expanded first, so expanding row 0 proves that the other row collapses.
        row(details, 0).findViewById(R.id.iv_state).performClick();
        assertEquals(View.VISIBLE, row(details, 0).findViewById(R.id.ll_share).getVisibility());
        assertEquals(View.GONE, row(details, 1).findViewById(R.id.ll_share).getVisibility());
        // Registering a package named com.tencent.mm makes WeChat appear installed, so the send
        // reaches the delay dialog and the launch.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(details.getPackageManager()).installPackage(weChat);
        row(details, 0).findViewById(R.id.iv_wx).performClick();
        // Looked up by a view id that only the delay dialog has.
        Dialog delay = TestSupport.dialogWith(R.id.tv_4s);
        delay.findViewById(R.id.tv_4s).performClick();
        delay.findViewById(R.id.rtv_know).performClick();
        assertFalse(delay.isShowing());
        // Choosing 4 s and confirming starts PlayService with delayTime 4 and the chosen voice as
        // "bean", then launches WeChat itself.
        Intent service = shadowOf(details).getNextStartedService();
        assertEquals(PlayService.class.getName(), service.getComponent().getClassName());
        assertEquals(4, service.getIntExtra("delayTime", -1));
        assertEquals("你好呀", ((FreeVoicesBean) service.getSerializableExtra("bean")).getText());
        assertEquals("com.tencent.mm", shadowOf(details).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void likeAndFavouriteNeedALoginAndAreKeptByTheBackend() {
        SpHelper.putBoolean("user_is_remind", true);
        VoiceDetailsActivity details = openLoaded(201);
        // While logged out, liking opens UserLoginActivity with jumrType 1 and leaves the button
        // unchecked.
        details.niceButton.performClick();
        Intent login = shadowOf(details).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("jumrType", 0));
        assertFalse(details.niceButton.isChecked());

        TestSupport.logIn("10001");
        details.niceButton.performClick();
        // After login the click reaches the backend. The button ends checked and disabled, so the
        // like cannot be taken back from this screen.
        assertTrue(TestSupport.waitFor(details.niceButton::isChecked));
        assertFalse(details.niceButton.isEnabled());
        assertFalse(details.collectButton.isChecked());
        details.collectButton.performClick();
        assertTrue(TestSupport.waitFor(details.collectButton::isChecked));
        assertFalse(details.collectButton.isEnabled());

        // A fresh activity for the same package reads the like and favourite back from the
        // backend, both checked and disabled.
        VoiceDetailsActivity again = openLoaded(201);
        assertTrue(again.niceButton.isChecked() && !again.niceButton.isEnabled());
        assertTrue(again.collectButton.isChecked() && !again.collectButton.isEnabled());
        // Another package keeps its own state.
        VoiceDetailsActivity other = openLoaded(101);
        assertFalse(other.niceButton.isChecked() || other.collectButton.isChecked());
    }

    @Test
    public void errorsShowTheServersMessage() {
        TestSupport.logIn("10001");
        // The server refuses 102: its message is toasted, the activity's dialog is dismissed and
        // the list stays empty.
        VoiceDetailsActivity locked = open(102, "整蛊专用");
        assertTrue(TestSupport.waitFor(() -> "语音包未解锁".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertFalse(locked.dialog.isShowing());
        assertEquals(0, locked.adapter.getData().size());

        // A stored user the backend does not know cannot like.
        TestSupport.logIn("99999");
        VoiceDetailsActivity details = openLoaded(101);
        // Clears earlier toasts so the wait below can only match one raised by this click, not one
        // left from loading.
        ShadowToast.reset();
        details.niceButton.performClick();
        assertTrue(TestSupport.waitFor(() -> "请先登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertFalse(details.niceButton.isChecked());
    }

    @Test
    public void shareOffersThreeChannelsAndTheMissingShareAppIsNotReportedAsCancel() {
        SpHelper.putBoolean("user_is_remind", true);
        VoiceDetailsActivity details = openLoaded(101);
        // Child 0 is the header, and its ll_share opens the share dialog.
        details.mRvVoiceDetails.getChildAt(0).findViewById(R.id.ll_share).performClick();
        Dialog share = TestSupport.dialogWith(R.id.tv_wx_circle);
        assertEquals(View.VISIBLE, share.findViewById(R.id.tv_wx_circle).getVisibility());
        ShadowToast.reset();
        share.findViewById(R.id.tv_wx).performClick();
        // After the tap the dialog closes, no toast appears and the activity stays open, so the
        // missing share app is not reported as a cancel.
        TestSupport.settle(200);
        assertFalse(share.isShowing());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(details.isFinishing());
    }

    @Test
    public void tutorialShowsOnLoadUntilNotToRemindIsTicked() {
        // user_is_remind is unset here, so the tutorial dialog comes up on load.
        VoiceDetailsActivity details = openLoaded(101);
        Dialog tutorial = TestSupport.dialogWith(R.id.ll_not_remind);
        assertTrue(tutorial.isShowing());
        tutorial.findViewById(R.id.ll_not_remind).performClick();
        // The tick toggles the flag: it turns true here and back to false further down.
        assertTrue(SpHelper.getBoolean("user_is_remind"));
        tutorial.findViewById(R.id.rtv_know).performClick();
        assertFalse(tutorial.isShowing());

        // Forgets the dialogs recorded so far, so dialogWith below sees only dialogs from the
        // second screen.
        ShadowDialog.reset();
        details = openLoaded(101);
        assertNull(TestSupport.dialogWith(R.id.ll_not_remind));
        // The title bar's button still opens it; ticking again turns the reminder back on.
        details.findViewById(R.id.rtv_use_tutorial).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // re-enables ButterKnife's click debouncer
        tutorial = TestSupport.dialogWith(R.id.ll_not_remind);
        assertTrue(tutorial.isShowing());
        tutorial.findViewById(R.id.ll_not_remind).performClick();
        assertFalse(SpHelper.getBoolean("user_is_remind"));
    }

    @Test
    public void delayDialogReportsTheLastChoiceAndDefaultsToSixSeconds() {
        VoiceDetailsActivity details = openLoaded(101);
        List<Integer> chosen = new ArrayList<>();
        // The listener gathers every reported choice. Confirming without picking anything reports
        // 6, the default.
        Dialog dialog = DialogUtils.showDelayDialog(details, chosen::add);
        dialog.findViewById(R.id.rtv_know).performClick();
        assertFalse(dialog.isShowing());

        dialog = DialogUtils.showDelayDialog(details, chosen::add);
        dialog.findViewById(R.id.tv_2s).performClick();
        // Picking 2 and then 10 leaves only 10 highlighted, so the last tap wins and confirming
        // reports 10.
        dialog.findViewById(R.id.tv_10s).performClick();
        for (int id : new int[]{R.id.tv_nodelay, R.id.tv_2s, R.id.tv_4s, R.id.tv_6s, R.id.tv_8s, R.id.tv_10s}) {
            int color = ((TextView) dialog.findViewById(id)).getCurrentTextColor();
            assertEquals(id == R.id.tv_10s ? Color.parseColor("#ff5242") : Color.parseColor("#969696"), color);
        }
        dialog.findViewById(R.id.rtv_know).performClick();

        dialog = DialogUtils.showDelayDialog(details, chosen::add);
        dialog.findViewById(R.id.tv_8s).performClick();
        // 8 and then no-delay reports 0, so no-delay means zero seconds.
        dialog.findViewById(R.id.tv_nodelay).performClick();
        dialog.findViewById(R.id.rtv_know).performClick();
        // One value per confirm, in order: the default 6, then 10, then 0.
        assertEquals(List.of(6, 10, 0), chosen);
    }
}

/*
 * Tests the saved-voices screen. Rows come from VoiceDataManager newest first, and tapping a row
 * plays its file through AudioPlayer. Share hands the file to PlayService with the chosen delay
 * and opens QQ. Delete removes the row and the stored entry at once and asks DeleteService to
 * remove the file. setUp swaps in a fresh store and gives every shadow media source a 1000 ms
 * length, so playback ends by itself when the looper advances. tearDown releases the player and
 * drains the looper so no playback callback reaches the next test.
 */
package com.vallelor.voicechanger;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import com.vallelor.voicechanger.activity.MyVoiceActivity;
import com.vallelor.voicechanger.bean.FreeVoicesBean;
import com.vallelor.voicechanger.bean.MyVoiceBean;
import com.vallelor.voicechanger.service.DeleteService;
import com.vallelor.voicechanger.service.PlayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.util.AppUtils;
import app.util.AudioPlayer;
import app.util.data.VoiceDataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyVoiceTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.fresh();
        freshVoices();
        // Each source reports a 1000 ms duration and no preparation delay; the 2 s idle below
        // relies on this to reach completion.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        AudioPlayer.release();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** My voices for this test's application (the store keeps the first one it was opened with). */
    static void freshVoices() {
        // The singleton keeps the store it first opened, tied to an earlier test's application.
        // Closing and clearing it makes getInstance open a new one for this test.
        if (VoiceDataManager.instance != null) {
            VoiceDataManager.instance.close();
        }
        VoiceDataManager.instance = null;
    }

    /** Saves a voice the way the tuning screen does; returns it. */
    static MyVoiceBean save(String name, String mode) throws Exception {
        MyVoiceBean bean = new MyVoiceBean();
        bean.setName(name);
        bean.setMode(mode);
        // TuningTest.tone supplies the file path set on the bean, and the tests later check that
        // file on disk.
        bean.setPath(TuningTest.tone(AppUtils.voiceDir + File.separator + name));
        VoiceDataManager.getInstance().insert(bean);
        return bean;
    }

    private static View row(MyVoiceActivity activity, int position, int id) {
        // Position is a laid-out child of the RecyclerView; with newest first, 0 is the voice
        // saved last.
        return activity.mRvCollect.getChildAt(position).findViewById(id);
    }

    /** Taps delete on the row and answers the confirmation. */
    private static void delete(MyVoiceActivity activity, int position, int answer) {
        row(activity, position, R.id.iv_delete).performClick();
        // The confirmation dialog is found as the shown dialog that holds tv_cancel, and answer is
        // the id of the button pressed in it.
        Dialog dialog = TestSupport.dialogWith(R.id.tv_cancel);
        dialog.findViewById(answer).performClick();
        // Advances 300 ms so the dismissal and the list update posted by the answer have run
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void listsSavedVoicesNewestFirstPlaysSharesAndDeletes() throws Exception {
        MyVoiceBean older = save("older.wav", "浴室,原声");
        MyVoiceBean newer = save("newer.wav", "原状态,萝莉");
        MyVoiceActivity activity = Robolectric.buildActivity(MyVoiceActivity.class).setup().get();
        // Each row gives its name, mode, share label and delete label. The newer voice comes first
        // although it was saved second.
        assertEquals(Arrays.asList("newer.wav", "原状态,萝莉", "分享", "删除", "older.wav", "浴室,原声", "分享", "删除"), TestSupport.texts(activity.mRvCollect));

        // Play: the row's file plays and that row is marked until it ends.
        activity.mRvCollect.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DataSource.toDataSource(older.getPath()), shadowOf(AudioPlayer.player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(AudioPlayer.player).getState());
        List<MyVoiceBean> rows = activity.adapter.getData();
        // Type 1 marks the playing row. With a 1000 ms media length, idling 2 s lets playback
        // finish and the mark go back to 0.
        assertEquals(1, rows.get(1).getType());
        assertEquals(0, rows.get(0).getType());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, rows.get(1).getType());

        // Share to QQ with a 2 s delay: the service plays the file, QQ opens.
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.Main");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // QQ is registered as an installed launcher activity so that sharing can resolve it and
        // start it.
        packages.addActivityIfNotPresent(qq);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(qq, launcher);
        row(activity, 0, R.id.iv_share).performClick();
        TestSupport.dialogWith(R.id.tv_qq).findViewById(R.id.tv_qq).performClick();
        Dialog delay = TestSupport.dialogWith(R.id.rtv_know);
        delay.findViewById(R.id.tv_2s).performClick();
        delay.findViewById(R.id.rtv_know).performClick();
        Intent play = shadowOf(activity).getNextStartedService();
        assertEquals(PlayService.class.getName(), play.getComponent().getClassName());
        // Choosing 2 s puts delayTime 2 in the service intent. The voice travels as a
        // FreeVoicesBean whose voice is the saved file's path.
        assertEquals(2, play.getIntExtra("delayTime", -1));
        assertEquals(newer.getPath(), ((FreeVoicesBean) play.getSerializableExtra("bean")).getVoice());
        assertEquals(qq, shadowOf(activity).getNextStartedActivity().getComponent());

        // Delete: the row and the stored entry go at once, DeleteService removes the file.
        delete(activity, 1, com.brinorio.xcynice.R.id.tv_confirm);
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(DeleteService.class.getName(), service.getComponent().getClassName());
        assertEquals(older.getPath(), service.getStringExtra("path"));
        // Reading with a default of true means this passes only if the intent sets isWenjianjia to
        // false explicitly.
        assertFalse(service.getBooleanExtra("isWenjianjia", true));
        assertEquals(Arrays.asList("newer.wav", "原状态,萝莉", "分享", "删除"), TestSupport.texts(activity.mRvCollect));
        assertEquals(1, VoiceDataManager.getInstance().loadVoices().size());
        // Robolectric only records the started service, so it is run by hand here. The file goes
        // asynchronously, hence the wait, and the other voice's file must survive.
        Robolectric.buildService(DeleteService.class, service).create().startCommand(0, 1);
        assertTrue(TestSupport.waitFor(() -> !new File(older.getPath()).exists()));
        assertTrue(new File(newer.getPath()).exists());

        // The last one gone, the list shows its empty view.
        delete(activity, 0, com.brinorio.xcynice.R.id.tv_confirm);
        assertTrue(VoiceDataManager.getInstance().loadVoices().isEmpty());
        assertTrue(activity.adapter.getData().isEmpty());
        assertTrue(activity.emptyView.isShown());
    }

    @Test
    public void cancelledDeleteKeepsTheVoiceAndAMissingFileIsNotPlayed() throws Exception {
        MyVoiceBean gone = save("gone.wav", "浴室,原声");
        new File(gone.getPath()).delete();
        MyVoiceActivity activity = Robolectric.buildActivity(MyVoiceActivity.class).setup().get();
        activity.mRvCollect.getChildAt(0).performClick();
        // A row whose file is missing never creates a player.
        assertNull(AudioPlayer.player);

        delete(activity, 0, R.id.tv_cancel);
        // Cancelling starts no DeleteService and leaves the store and the row as they were.
        assertNull(shadowOf(activity).getNextStartedService());
        assertEquals(1, VoiceDataManager.getInstance().loadVoices().size());
        assertEquals(Arrays.asList("gone.wav", "浴室,原声", "分享", "删除"), TestSupport.texts(activity.mRvCollect));
    }
}

/*
 * Tests TuningActivity, which renders an input wav through reverb scenes and voice effects.
 * Tapping a row of mRvTuning sets firstMode and secondMode. Play renders that pair once, stores
 * the output path in cache under "firstMode-secondMode" and plays it through a MediaPlayer the
 * shadow controls. The tests check three things. Every choice must give a playable wav unlike the
 * input, and a cached render must be reused rather than rendered again. Share must hand the render
 * to PlayService, and save must copy it into voiceDir, rendering it again if its file is gone.
 */
package com.vallelor.voicechanger;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.vallelor.voicechanger.activity.TuningActivity;
import com.vallelor.voicechanger.bean.ChangeVoiceBean;
import com.vallelor.voicechanger.bean.FreeVoicesBean;
import com.vallelor.voicechanger.bean.MyVoiceBean;
import com.vallelor.voicechanger.service.PlayService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import app.util.AppUtils;
import app.util.FileUtils;
import app.util.data.VoiceDataManager;
import io.microshow.rxffmpeg.WavFile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TuningTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.fresh();
        MyVoiceTest.freshVoices();
        // Any file plays for one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        // Runs what the last click posted (ButterKnife enables clicks again from the main looper).
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Half a second of a 440 Hz tone, 44.1 kHz stereo as the recorder writes. */
    static String tone(String path) throws IOException {
        // 44100 shorts hold 22050 stereo frames, which is half a second at 44.1 kHz. i / 2 gives
        // both samples of a frame the same time, so left equals right. The amplitude of 8000 stays
        // well within the short range of ±32767.
        short[] samples = new short[44100];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (i / 2) / 44100.0));
        }
        FileUtils.createFile(path);
        new WavFile(44100, 2, samples).write(path);
        return path;
    }

    private static TuningActivity open(String input) {
        // The input wav goes in as the "path" extra of the launching intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuningActivity.class).putExtra("path", input);
        return Robolectric.buildActivity(TuningActivity.class, intent).setup().get();
    }

    /** Taps the choice at this row and the play button; returns the file that then plays. */
    private static String choose(TuningActivity activity, int row) {
        // The row click sets the mode pair and the state text. The key is built afterwards, so it
        // names the newly chosen pair.
        activity.mRvTuning.getChildAt(row).performClick();
        ChangeVoiceBean choice = activity.voices.get(row);
        assertTrue(activity.mTvState.getText().toString().contains(choice.getName()));
        String key = activity.firstMode + "-" + activity.secondMode;
        activity.mIvPlayPause.performClick();
        // Rendering runs off the main thread, so this waits on the real clock for both the cache
        // entry and a MediaPlayer before the shadow is read.
        assertTrue(TestSupport.waitFor(() -> activity.cache.containsKey(key) && activity.player.mediaPlayer != null));
        // Runs whatever was posted after the render, so the player has been started by the time
        // its state is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowMediaPlayer played = shadowOf(activity.player.mediaPlayer);
        assertEquals(DataSource.toDataSource(activity.cache.get(key)), played.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, played.getState());
        // Played to the end, so the next tap renders or looks up again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds of looper time pass the one-second length set in setUp, so completion fires
        // and playState is back at 0 before the next choice.
        assertEquals(0, activity.playState);
        return activity.cache.get(key);
    }

    private static byte[] read(String path) throws IOException {
        return Files.readAllBytes(Paths.get(path));
    }

    @Test
    public void eachChoiceRendersAWavThatPlaysAndTheResultIsSharedAndSaved() throws Exception {
        // The input also lies in tuningCacheDir, so the startsWith check below cannot tell a
        // render from the input; the byte comparison does.
        String input = tone(AppUtils.tuningCacheDir + "/input.wav");
        TuningActivity activity = open(input);
        // Rows 2-6 are the reverb scenes, 9-19 the voice effects (row 1, no reverb: the input plays).
        int[] rows = {2, 3, 4, 5, 6, 1, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
        String rendered = null;
        // Row 1 falls between the reverb rows and the effect rows, so the effects render without
        // reverb. rendered ends as row 19's output, the file that is shared and saved below.
        for (int row : rows) {
            rendered = choose(activity, row);
            // Row 1 has no reverb and no effect chosen yet, so the input itself plays and the
            // render checks are skipped.
            if (row != 1) {
                assertTrue(rendered.startsWith(AppUtils.tuningCacheDir));
                assertTrue(WavFile.read(rendered).samples.length > 0);
                // The row number in the message names the choice that failed.
                assertFalse("row " + row, Arrays.equals(read(input), read(rendered)));
            }
        }

        // Share to WeChat with the default delay: the service plays the render, WeChat opens.
        PackageInfo weChat = new PackageInfo();
        // Registering this package name with the shadow PackageManager makes the share target
        // count as installed.
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        activity.findViewById(R.id.tv_share).performClick();
        // The first dialog picks the target and the second is a notice closed by rtv_know. Only
        // after both are the service and the target app started.
        TestSupport.dialogWith(R.id.tv_wx).findViewById(R.id.tv_wx).performClick();
        TestSupport.dialogWith(R.id.rtv_know).findViewById(R.id.rtv_know).performClick();
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(PlayService.class.getName(), service.getComponent().getClassName());
        assertEquals(6, service.getIntExtra("delayTime", -1));
        // The service gets the last render, row 19's, inside a FreeVoicesBean.
        assertEquals(rendered, ((FreeVoicesBean) service.getSerializableExtra("bean")).getVoice());
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        // Sharing leaves the tuning screen open, so save can still be tapped.
        assertFalse(activity.isFinishing());

        // Save: a copy goes into My voices and the screen closes with OK.
        shadowOf(Looper.getMainLooper()).idle();
        // The idle just above lets the posted ButterKnife re-enable run. Without it the save click
        // would be dropped by the debounce.
        activity.findViewById(R.id.tv_save).performClick();
        MyVoiceBean saved = VoiceDataManager.getInstance().loadVoices().get(0);
        assertTrue(saved.getPath().startsWith(AppUtils.voiceDir));
        assertEquals("原状态,明亮", saved.getMode());
        // The bytes match the render, so saving copies the file rather than rendering again.
        assertArrayEquals(read(rendered), read(saved.getPath()));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRenderedChoiceIsReusedAndEachCombinationKeepsItsOwn() throws Exception {
        String input = tone(AppUtils.tuningCacheDir + "/input.wav");
        TuningActivity activity = open(input);
        // Row 2 is a reverb scene with no effect; its bytes are kept to prove later renders leave
        // the file alone.
        String bathroom = choose(activity, 2);
        byte[] bathroomSound = read(bathroom);
        // Each render leaves its worker in mixSubscriber or voiceTask. Comparing identities below
        // shows whether a choice was rendered again or taken from cache.
        TuningActivity.MixSubscriber bathroomMix = activity.mixSubscriber;
        String bathroomLoli = choose(activity, 9);
        TuningActivity.VoiceChangeTask loli = activity.voiceTask;
        TuningActivity.MixSubscriber loliMix = activity.mixSubscriber;
        // Adding the effect to the reverb ran a new mix, so the subscriber changed.
        assertNotSame(bathroomMix, loliMix);

        // Back to the plain voice in the bathroom: played from the cache as it was rendered.
        assertEquals(bathroom, choose(activity, 8));
        // Row 8 drops the effect but keeps the reverb, which lands on the first choice's cached
        // key. The unchanged subscriber proves that no mix ran.
        assertSame(loliMix, activity.mixSubscriber);
        assertArrayEquals(bathroomSound, read(bathroom));
        assertEquals(bathroomLoli, choose(activity, 9));
        // Going back to the effect reuses both the cached path and the same VoiceChangeTask.
        assertSame(loli, activity.voiceTask);
        assertFalse(Arrays.equals(bathroomSound, read(bathroomLoli)));

        // The effect alone is its own combination, not the bathroom's.
        String plainLoli = choose(activity, 1);
        // Row 1 drops the reverb but keeps the effect, giving key "0-10", a pair not rendered
        // before.
        assertEquals(activity.cache.get("0-10"), plainLoli);
        assertFalse(Arrays.equals(read(plainLoli), read(bathroomLoli)));
        assertArrayEquals(bathroomSound, read(bathroom));

        // A cached render whose file is gone is rendered again when saved.
        byte[] expected = read(bathroomLoli);
        // Row 2 brings the reverb back with the effect still chosen, so the selected pair's cache
        // entry is bathroomLoli, whose file is then deleted.
        activity.mRvTuning.getChildAt(2).performClick();
        new File(bathroomLoli).delete();
        activity.findViewById(R.id.tv_save).performClick();
        // The save renders again off the main thread before the screen finishes, so the test waits
        // instead of checking at once.
        assertTrue(TestSupport.waitFor(activity::isFinishing));
        // A new VoiceChangeTask shows the effect ran again. Matching bytes show that rendering the
        // same pair gives the same file.
        assertNotSame(loli, activity.voiceTask);
        assertArrayEquals(expected, read(VoiceDataManager.getInstance().loadVoices().get(0).getPath()));
    }
}

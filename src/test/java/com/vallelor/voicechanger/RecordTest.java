/*
 * Robolectric tests of RecordVoiceActivity's hold-to-record button: a held press writes a WAV
 * file, cancel deletes it, confirm passes its path to TuningActivity, and a system-cancelled touch
 * ends the recording just as a release does. hold drives the press with real touch events and
 * waits for the confirm and cancel buttons, which appear only once a take has ended.
 */
package com.vallelor.voicechanger;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.vallelor.voicechanger.activity.RecordVoiceActivity;
import com.vallelor.voicechanger.activity.TuningActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;

import p.a.a.c_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.fresh();
        // Granted before any activity is built, since the record path needs microphone and storage
        // access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // The recorder is one shared instance recording on its own thread.
        c_2.i().h();
    }

    /** Presses the record button long enough for a long press, records a while, ends the touch with end. */
    private static String hold(RecordVoiceActivity activity, int end) {
        View button = activity.mIvRecord;
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advancing the main looper's clock by a second lets the long-press timeout expire, so the
        // press counts as a long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Real time then passes so the recording thread can write samples before the touch ends.
        TestSupport.settle(400);
        // The end event keeps the original down time, as one gesture requires; end is ACTION_UP or
        // ACTION_CANCEL.
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), end, 5, 5, 0));
        assertTrue(TestSupport.waitFor(() -> activity.mIvConfirm.getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, activity.mIvCancel.getVisibility());
        return activity.filePath;
    }

    @Test
    public void holdingRecordsAWavThatCancelDiscardsAndConfirmHandsToTuning() throws Exception {
        RecordVoiceActivity activity = Robolectric.buildActivity(RecordVoiceActivity.class).setup().get();
        String first = hold(activity, MotionEvent.ACTION_UP);
        // A canonical WAV has a 44-byte header: RIFF at 0, its size at 4, WAVE at 8, the data tag
        // at 36 and the data size at 40. For a 1044-byte file the data size is 1000 and the RIFF
        // size 1036.
        byte[] wav = Files.readAllBytes(new File(first).toPath());
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        assertEquals("WAVE", new String(wav, 8, 4, "US-ASCII"));
        assertEquals("data", new String(wav, 36, 4, "US-ASCII"));
        assertTrue(header.getInt(40) > 0);
        assertEquals(wav.length - 44, header.getInt(40));
        assertEquals(wav.length - 8, header.getInt(4));

        // Cancel throws the take away: the file is gone and nothing is offered any more.
        activity.mIvCancel.performClick();
        assertFalse(new File(first).exists());
        assertEquals(View.GONE, activity.mIvCancel.getVisibility());
        assertEquals(View.GONE, activity.mIvConfirm.getVisibility());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // A new take is confirmed into the tuning screen, which closes this one when it saves.
        shadowOf(Looper.getMainLooper()).idle();
        String second = hold(activity, MotionEvent.ACTION_UP);
        // Longer than 44 bytes means samples follow the header.
        assertTrue(new File(second).length() > 44);
        activity.mIvConfirm.performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TuningActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(second, next.intent.getStringExtra("path"));
        assertEquals(View.GONE, activity.mIvConfirm.getVisibility());
        // Confirm alone does not close the screen; only an OK result from tuning does.
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(next.intent, Activity.RESULT_OK, new Intent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTouchCancelledByTheSystemEndsTheRecordingLikeARelease() throws Exception {
        RecordVoiceActivity activity = Robolectric.buildActivity(RecordVoiceActivity.class).setup().get();
        String take = hold(activity, MotionEvent.ACTION_CANCEL);
        // The recording timer is disposed on ACTION_CANCEL as on a release, and the take keeps its
        // samples.
        assertTrue(activity.timerDisposable.isDisposed());
        assertTrue(new File(take).length() > 44);
    }
}

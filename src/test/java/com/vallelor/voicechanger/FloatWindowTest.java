/*
 * Robolectric tests of the floating window that the switch on the profile tab turns on. With
 * overlay permission, the switch shows float "one", a button that opens float "two". Float "two"
 * lists saved voices newest first, and a tap plays a voice through AudioPlayer. Hide swaps back to
 * the button; exit removes both floats and stores the setting as off. Without permission, a dialog
 * asks first, and declining turns the switch back off. tearDown dismisses both tags and releases
 * the player so nothing carries over to the next test.
 */
package com.vallelor.voicechanger;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lzf.easyfloat.EasyFloat;
import com.vallelor.voicechanger.activity.MainActivity;
import com.vallelor.voicechanger.bean.MyVoiceBean;
import com.vallelor.voicechanger.fragment.MyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;

import app.core.SpHelper;
import app.util.AudioPlayer;
import app.util.data.VoiceDataManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.fresh();
        // Resets the saved-voices store, so each test sees only the voices it saves.
        MyVoiceTest.freshVoices();
        // Every data source reports a 1000 ms duration with no preparation delay, so the player
        // can reach STARTED without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SpHelper.putBoolean("user_privacy_agreement", true);
    }

    @After
    public void tearDown() {
        // The floats are kept by tag for the whole process.
        EasyFloat.dismiss("one");
        EasyFloat.dismiss("two");
        AudioPlayer.release();
        // Runs the main-thread work posted by dismiss and release before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MyFragment profile(MainActivity main) {
        main.findViewById(R.id.ll_tab_my).performClick();
        // Idles the main looper so the tab's fragment is attached and main.myFragment is set.
        shadowOf(Looper.getMainLooper()).idle();
        return main.myFragment;
    }

    private static boolean shown(MainActivity main, String tag) {
        View view = EasyFloat.getFloatView(tag);
        // A float counts as shown only if it is visible and attached to this activity's content
        // view. A float that is hidden, or attached elsewhere, does not pass.
        return view != null && view.getVisibility() == View.VISIBLE
                && view.getParent() == main.findViewById(android.R.id.content);
    }

    @Test
    public void theSwitchShowsTheFloatButtonWhichOpensTheVoiceList() throws Exception {
        // Saved in this order, so the list is expected to show newer.wav first.
        MyVoiceBean older = MyVoiceTest.save("older.wav", "浴室,原声");
        MyVoiceTest.save("newer.wav", "原状态,萝莉");
        // Permission is granted here, so turning the switch on shows the float without a dialog.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyFragment my = profile(main);
        my.mSwFloatview.performClick();
        assertTrue(my.mSwFloatview.isChecked());
        assertTrue(SpHelper.getBoolean("is_float_show"));
        assertTrue(shown(main, "one"));
        assertNull(EasyFloat.getFloatView("two"));

        // The button opens the list of my voices; a tap plays one.
        EasyFloat.getFloatView("one").findViewById(R.id.iv_click).performClick();
        // Opening the list hides the button rather than removing it.
        assertFalse(shown(main, "one"));
        assertTrue(shown(main, "two"));
        View list = EasyFloat.getFloatView("two");
        RecyclerView voices = list.findViewById(R.id.rv_voice);
        assertEquals(Arrays.asList("newer.wav", "older.wav"), TestSupport.texts(voices));
        // Row 1 is older.wav, so the player's data source must be that file's path.
        voices.getChildAt(1).performClick();
        assertEquals(DataSource.toDataSource(older.getPath()), shadowOf(AudioPlayer.player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(AudioPlayer.player).getState());

        // Hide goes back to the button, which brings the same list back.
        list.findViewById(R.id.tv_hide).performClick();
        assertTrue(shown(main, "one"));
        assertFalse(shown(main, "two"));
        EasyFloat.getFloatView("one").findViewById(R.id.iv_click).performClick();
        // assertSame checks that the hidden list is reused, not rebuilt.
        assertSame(list, EasyFloat.getFloatView("two"));
        assertTrue(shown(main, "two"));

        // Exit removes both and stores the window as off.
        list.findViewById(R.id.tv_exit).performClick();
        assertNull(EasyFloat.getFloatView("one"));
        assertNull(EasyFloat.getFloatView("two"));
        // Only the activity's own layout remains in the content view.
        assertEquals(1, ((ViewGroup) main.findViewById(android.R.id.content)).getChildCount());
        assertFalse(SpHelper.getBoolean("is_float_show"));
    }

    @Test
    public void withoutOverlayPermissionTheUserIsAskedAndTheSwitchOffRemovesTheFloats() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyFragment my = profile(main);

        // Declined: the switch goes back off, nothing floats.
        my.mSwFloatview.performClick();
        // dialogWith finds the open dialog that contains tv_cancel. Its cancel button declines the
        // request.
        TestSupport.dialogWith(R.id.tv_cancel).findViewById(R.id.tv_cancel).performClick();
        // Advances 300 ms of main-looper time so any delayed work that follows the choice runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(my.mSwFloatview.isChecked());
        assertFalse(SpHelper.getBoolean("is_float_show"));
        assertNull(EasyFloat.getFloatView("one"));

        // Accepted: the button floats and the switch stays on.
        my.mSwFloatview.performClick();
        // tv_confirm comes from the com.brinorio.xcynice R class, while the dialog is still found
        // through the app's tv_cancel.
        TestSupport.dialogWith(R.id.tv_cancel).findViewById(com.brinorio.xcynice.R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(my.mSwFloatview.isChecked());
        assertTrue(SpHelper.getBoolean("is_float_show"));
        assertTrue(shown(main, "one"));

        // Turning the switch off removes the float and stores the setting as off.
        my.mSwFloatview.performClick();
        assertNull(EasyFloat.getFloatView("one"));
        assertFalse(SpHelper.getBoolean("is_float_show"));
    }
}

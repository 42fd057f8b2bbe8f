/*
 * Drives MainActivity under Robolectric and checks the userVisible flag of four fragments (home,
 * my, and the home pager's first two pages) as the page, the bottom tab and the activity lifecycle
 * change. The steps must run in the order written, because each expected array depends on the page
 * and tab that the step before it left selected.
 */
package com.vallelor.voicechanger;

import com.vallelor.voicechanger.activity.MainActivity;
import com.vallelor.voicechanger.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.base.BaseMvpFragment;
import app.voice.main.adapter.SortPagerAdapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** BaseMvpFragment's visibility dispatch through MainActivity's tabs and HomeFragment's pager. */
@RunWith(RobolectricTestRunner.class)
public class FragmentVisibilityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.fresh();
    }

    private static void assertVisible(BaseMvpFragment<?>[] fragments, boolean... visible) {
        // Drains queued main-looper work first, so the visibility changes posted by a click or a
        // page change have run before the flags are read.
        ShadowLooper.idleMainLooper();
        boolean[] actual = new boolean[fragments.length];
        for (int i = 0; i < fragments.length; i++) {
            actual[i] = fragments[i].userVisible;
        }
        assertArrayEquals(visible, actual);
    }

    @Test
    public void tabsPagesAndPauseDispatchVisibilityToFragmentsAndTheirChildren() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        HomeFragment home = main.homeFragment;
        // First visible: the categories are requested under a loading dialog, hidden when they come.
        assertTrue(TestSupport.waitFor(() -> home.pagerAdapter != null && !home.loadingDialog.isShowing()));
        // The wait above only proves the dialog is hidden now; this proves it was shown while the
        // categories loaded.
        assertTrue(ShadowDialog.getShownDialogs().contains(home.loadingDialog));
        SortPagerAdapter adapter = home.pagerAdapter;
        BaseMvpFragment<?>[] all = {home, main.myFragment,
                (BaseMvpFragment<?>) adapter.getItem(0), (BaseMvpFragment<?>) adapter.getItem(1)};
        assertVisible(all, true, false, true, false);

        home.mViewPager.setCurrentItem(1);
        // Paging to 1 moves visibility between the two child pages only; home itself stays
        // visible.
        assertVisible(all, true, false, false, true);

        main.mLlTabMy.performClick();
        // Leaving the home tab hides home and every page of it; coming back restores page 1, which
        // was current, not page 0.
        assertVisible(all, false, true, false, false);
        main.mLlTabHome.performClick();
        assertVisible(all, true, false, false, true);

        controller.pause();
        // Pause hides all four, and resume brings back exactly the state from before the pause.
        assertVisible(all, false, false, false, false);
        controller.resume();
        assertVisible(all, true, false, false, true);

        // First visible ran once: the pager built from the first answer is still in place.
        TestSupport.settle(300);
        // The same adapter instance after resume and the tab switches shows that the first-visible
        // load ran only once.
        assertSame(adapter, home.pagerAdapter);
        assertFalse(home.firstVisible);
    }
}

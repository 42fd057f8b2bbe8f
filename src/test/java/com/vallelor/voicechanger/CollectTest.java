/*
 * Tests the favourites list reached from the profile tab. Logged out, the entry leads to login.
 * Logged in, it opens CollectActivity. The list starts empty, then shows the packages marked as
 * favourites on their details screen, in the order they were marked, and a tap opens that
 * package's details. A second test checks that a refused list shows the server's message and the
 * empty view. Each test starts from fresh state with two first-run flags already stored as true.
 */
package com.vallelor.voicechanger;

import android.content.Intent;
import android.view.ViewGroup;

import com.vallelor.voicechanger.activity.CollectActivity;
import com.vallelor.voicechanger.activity.MainActivity;
import com.vallelor.voicechanger.activity.VoiceDetailsActivity;
import com.vallelor.voicechanger.activity.user.UserLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.core.SpHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.fresh();
        SpHelper.putBoolean("user_privacy_agreement", true);
        SpHelper.putBoolean("user_is_remind", true);
    }

    /** The profile tab's favourites entry, as the user reaches it. */
    private static Intent favouritesFromProfile() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches to the profile tab first, because the favourites entry is on it. The settle
        // lets the tab change finish.
        main.findViewById(R.id.ll_tab_my).performClick();
        TestSupport.settle(300);
        main.findViewById(R.id.ll_my_collect).performClick();
        TestSupport.settle(100); // re-enables ButterKnife's click debouncer
        // The click only records the intent it started. The test builds that activity itself from
        // the intent.
        return shadowOf(main).getNextStartedActivity();
    }

    private static CollectActivity open(Intent intent) {
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class, intent).setup().get();
        // Waits until the loading dialog has been created and dismissed, which happens once the
        // list request has finished, whether it succeeded or not.
        assertTrue(TestSupport.waitFor(() -> collect.dialog != null && !collect.dialog.isShowing()));
        return collect;
    }

    @Test
    public void favouritesMarkedInTheDetailsAreListedAndOpen() {
        // Not logged in yet, so the entry sends the user to the login screen.
        assertEquals(UserLoginActivity.class.getName(), favouritesFromProfile().getComponent().getClassName());

        TestSupport.logIn("10001");
        Intent intent = favouritesFromProfile();
        assertEquals(CollectActivity.class.getName(), intent.getComponent().getClassName());
        // The same intent is opened again later, so the second activity loads the list afresh.
        CollectActivity empty = open(intent);
        assertShowsEmptyView(empty);

        for (long pkgId : new long[]{201, 101}) {
            VoiceDetailsActivity details = VoiceDetailsTest.openLoaded(pkgId);
            details.collectButton.performClick();
            // The button turning checked means the favourite mark was accepted before the next
            // package is marked.
            assertTrue(TestSupport.waitFor(details.collectButton::isChecked));
        }
        CollectActivity collect = open(intent);
        // Each row shows the title and then the voice count. Row 0 is package 201, the first one
        // marked.
        assertEquals(List.of("开黑必备", "2条语音"), TestSupport.texts(collect.mRvCollect.getChildAt(0)));
        assertEquals(List.of("搞笑日常", "2条语音"), TestSupport.texts(collect.mRvCollect.getChildAt(1)));
        collect.mRvCollect.getChildAt(1).performClick();
        Intent details = shadowOf(collect).getNextStartedActivity();
        assertEquals(VoiceDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(101L, details.getLongExtra("pkgId", 0));
        assertEquals("搞笑日常", details.getStringExtra("title"));
    }

    @Test
    public void aRefusedListShowsTheMessageAndTheEmptyView() {
        // This user's list request is refused, and the refusal message is shown as a toast.
        TestSupport.logIn("99999");
        CollectActivity collect = open(new Intent());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertShowsEmptyView(collect);
    }

    private static void assertShowsEmptyView(CollectActivity collect) {
        assertTrue(collect.adapter.getData().isEmpty());
        // With an empty adapter, the list holds one child: a wrapper whose first child is the
        // empty view.
        assertEquals(1, collect.mRvCollect.getChildCount());
        assertEquals(collect.emptyView, ((ViewGroup) collect.mRvCollect.getChildAt(0)).getChildAt(0));
    }
}

/*
 * Robolectric tests of SearchVoiceActivity against the test server's voice packages: paged
 * results, the stored search history, and the dialog that unlocks an ad-locked or members-only
 * result. History is kept in preferences, so a newly opened activity shows what earlier searches
 * saved. The reward-video verified flag is static; each test sets it as needed and tearDown resets
 * it so it cannot leak into the next test.
 */
package com.vallelor.voicechanger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.vallelor.voicechanger.activity.SearchVoiceActivity;
import com.vallelor.voicechanger.activity.VoiceDetailsActivity;
import com.vallelor.voicechanger.activity.user.UserLoginActivity;
import com.vallelor.voicechanger.bean.SearchBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.core.SpHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.fresh();
    }

    @After
    public void tearDown() {
        TTRewardVideoAd.setRewardVerifiedForTest(false);
    }

    private static SearchVoiceActivity open() {
        return Robolectric.buildActivity(SearchVoiceActivity.class).setup().get();
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void search(SearchVoiceActivity search, String keyword) {
        search.mEtSearch.setText(keyword);
        // Sends the search action to the field as the keyboard does; an empty keyword is refused
        // with a toast.
        search.mEtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<String> row(SearchVoiceActivity search, int index) {
        // For the first result these are the package title, a voice's text and its unlock label.
        return TestSupport.texts(search.mRvSearch.getChildAt(index));
    }

    @Test
    public void searchListsResultsPagesAndOpensOne() {
        SearchVoiceActivity search = open();
        search(search, "叫声");
        // The first page holds 15 results; while results show, the history panel is hidden.
        assertTrue(TestSupport.waitFor(() -> search.resultAdapter.getData().size() == 15));
        assertEquals(View.GONE, search.mRlHistory.getVisibility());
        assertEquals(View.VISIBLE, search.mSrfSearch.getVisibility());
        assertEquals(List.of("动物叫声", "叫声01", "免费"), row(search, 0));

        // Load more continues after the last result; a short page is the last one.
        assertTrue(search.mSrfSearch.autoLoadMore());
        assertTrue(TestSupport.waitFor(() -> search.resultAdapter.getData().size() == 16));
        // The second page has one result, 叫声16, so the list reaches 16 and a further load more is
        // refused.
        assertEquals("叫声16", search.resultAdapter.getData().get(15).getText());
        assertFalse(search.mSrfSearch.autoLoadMore());
        // Refresh starts over from the first page.
        assertTrue(search.mSrfSearch.autoRefresh());
        // After refresh only the 15 results of page one remain, and load more works again.
        assertTrue(TestSupport.waitFor(() -> search.resultAdapter.getData().size() == 15));
        assertTrue(search.mSrfSearch.autoLoadMore());

        search.mRvSearch.getChildAt(2).performClick();
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(VoiceDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The third row opens the details of package 401 with its title.
        assertEquals(401L, details.getLongExtra("pkgId", 0));
        assertEquals("动物叫声", details.getStringExtra("title"));
    }

    @Test
    public void historyIsNewestFirstWithoutRepeatsAtMostTenAndClears() {
        SearchVoiceActivity search = open();
        search(search, "");
        assertEquals("请输入查询数据", ShadowToast.getTextOfLatestToast());
        search(search, "哥哥");
        search(search, "晚安");
        search(search, "哥哥");
        // A repeated keyword moves to the front instead of appearing twice; a fresh activity reads
        // the list back from preferences.
        assertEquals(List.of("晚安", "哥哥"), open().historyAdapter.getData());

        for (int i = 1; i <= 9; i++) {
            search(search, "k" + i);
        }
        SearchVoiceActivity again = open();
        // Nine more keywords make eleven distinct entries, so the oldest, 哥哥, drops off at the
        // limit of ten.
        assertEquals(List.of("k9", "k8", "k7", "k6", "k5", "k4", "k3", "k2", "k1", "晚安"), again.historyAdapter.getData());

        // A tapped entry is searched again.
        again.mRvHistory.getChildAt(9).performClick();
        // The tapped entry at position 9, the oldest kept, fills the field and is searched again.
        assertEquals("晚安", again.mEtSearch.getText().toString());
        assertTrue(TestSupport.waitFor(() -> again.resultAdapter.getData().size() == 1));
        assertEquals("晚安好梦", again.resultAdapter.getData().get(0).getText());

        again.findViewById(R.id.iv_clean).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // re-enables ButterKnife's click debouncer
        assertEquals(View.GONE, again.mRlHistory.getVisibility());
        // Clearing stores an empty history string and hides the panel; a new activity shows none.
        assertEquals("", SpHelper.getString("search_history"));
        assertTrue(open().historyAdapter.getData().isEmpty());
    }

    @Test
    public void lockedResultUnlocksByAVerifiedVideoOnceLoggedIn() {
        SearchVoiceActivity search = open();
        search(search, "整蛊");
        assertTrue(TestSupport.waitFor(() -> search.resultAdapter.getData().size() == 2));
        // The first result is ad-locked; its row ends with the ad-unlock label.
        assertEquals(List.of("整蛊专用", "我是你爸爸", "广告解锁"), row(search, 0));

        // The video plays but its reward is not verified: nothing is unlocked.
        unlockByVideo(search);
        // Time is given for any unlock to land; an unverified reward starts nothing and leaves the
        // result locked.
        TestSupport.settle(1000);
        assertNull(shadowOf(search).getNextStartedActivity());
        assertFalse(search.resultAdapter.getData().get(0).isUnlock());

        // Verified, but logged out: the login screen opens for a result.
        TTRewardVideoAd.setRewardVerifiedForTest(true);
        unlockByVideo(search);
        assertTrue(TestSupport.waitFor(() -> shadowOf(search).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult login = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Login is started for a result with request code 0, and after its OK result the next
        // verified video unlocks.
        assertEquals(0, login.requestCode);
        TestSupport.logIn("10001");
        shadowOf(search).receiveResult(login.intent, Activity.RESULT_OK, null);

        unlockByVideo(search);
        assertTrue(TestSupport.waitFor(() -> search.resultAdapter.getData().size() == 2
                && search.resultAdapter.getData().get(0).isUnlock()));
        assertEquals("免费", row(search, 1).get(2));
        // The unlocked first row now opens package 102 like a free one.
        search.mRvSearch.getChildAt(0).performClick();
        assertEquals(102L, shadowOf(search).getNextStartedActivity().getLongExtra("pkgId", 0));
    }

    @Test
    public void adUnlockBuysTheTappedResultThoughTheResultsReloadedMeanwhile() throws Exception {
        TestSupport.logIn("10001");
        TTRewardVideoAd.setRewardVerifiedForTest(true);
        SearchVoiceActivity search = open();
        search(search, "整蛊");
        assertTrue(TestSupport.waitFor(() -> search.resultAdapter.getData().size() == 2));
        // The dialog is opened for the first result, package 102, before the list changes.
        search.mRvSearch.getChildAt(0).performClick();
        Dialog dialog = TestSupport.dialogWith(R.id.tv_getvip);
        // Before the video ends, a refresh brings a new result that sorts first.
        HomeTest.addPackage("{pkgId: 100, catId: 1, sortId: '0100', title: '整蛊新包', playCount: '',"
                + " unlockType: 0, voices: [{voiceId: 1, text: '新来的', free: true}]}");
        // Package 100's sort id 0100 places it first after the refresh, so the tapped package
        // moves to position 1.
        assertTrue(search.mSrfSearch.autoRefresh());
        assertTrue(TestSupport.waitFor(() -> search.resultAdapter.getData().size() == 3));
        dialog.findViewById(R.id.rtv_unlock).performClick();
        assertTrue(TestSupport.waitFor(() -> search.resultAdapter.getData().size() == 3
                && search.resultAdapter.getData().get(1).isUnlock()));
        // The unlock follows the tapped package to its new position instead of whatever now sits
        // at position 0.
        assertEquals(102L, search.resultAdapter.getData().get(1).getPkgId());
    }

    /**
     * Taps the first result and presses the unlock button of the dialog that opens, which for this
     * result offers the ad.
     */
    private static void unlockByVideo(SearchVoiceActivity search) {
        search.mRvSearch.getChildAt(0).performClick();
        Dialog dialog = TestSupport.dialogWith(R.id.tv_getvip);
        assertEquals("看广告解锁", String.valueOf(((TextView) dialog.findViewById(R.id.rtv_unlock)).getText()));
        dialog.findViewById(R.id.rtv_unlock).performClick();
    }

    @Test
    public void membersOnlyResultAsksForALoginThenOffersMembership() {
        SearchVoiceActivity search = open();
        search(search, "明星");
        assertTrue(TestSupport.waitFor(() -> search.resultAdapter.getData().size() == 2));
        // Members-only results carry the member-unlock label.
        assertEquals("会员解锁", row(search, 0).get(2));
        search.mRvSearch.getChildAt(0).performClick();
        TestSupport.dialogWith(R.id.tv_getvip).findViewById(R.id.rtv_unlock).performClick();
        Intent login = shadowOf(search).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        // Logged out, the unlock starts the login with jumrType 1, not for a result.
        assertEquals(1, login.getIntExtra("jumrType", 0));

        TestSupport.logIn("10001");
        search.mRvSearch.getChildAt(0).performClick();
        TestSupport.dialogWith(R.id.tv_getvip).findViewById(R.id.rtv_unlock).performClick();
        // Logged in, the unlock opens a dialog with the goods list instead, and the result stays
        // locked.
        assertTrue(TestSupport.waitFor(() -> TestSupport.dialogWith(R.id.rv_good_list) != null));
        SearchBean locked = search.resultAdapter.getData().get(0);
        assertFalse(locked.isUnlock());
    }
}

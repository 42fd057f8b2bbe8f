/*
 * Exercises the home screen against the in-process backend. The categories become indicator titles
 * and pager tabs, and each tab pages its packages fifteen at a time, with load-more adding a page
 * and refresh going back to the first. An RxBus unlock event must reach the tabs that still exist,
 * and the banner's reward video grants a free membership only to a logged-in user. The static
 * helpers launch MainActivity and wait for the pager, fetch a tab once it is filled, and put
 * packages straight into BackendServer's JSON data. They must be called before the activity
 * requests its data.
 */
package com.vallelor.voicechanger;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallelor.voicechanger.activity.MainActivity;
import com.vallelor.voicechanger.activity.user.UserLoginActivity;
import com.vallelor.voicechanger.bean.CatRightBean;
import com.vallelor.voicechanger.bean.VoicePackageBean;
import com.vallelor.voicechanger.fragment.HomeFragment;
import com.vallelor.voicechanger.fragment.HomeTabFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.SpHelper;
import app.util.EventMessage;
import app.util.RxBus;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.fresh();
        // Stored before any activity is built, so the screens read the agreement as already
        // accepted.
        SpHelper.putBoolean("user_privacy_agreement", true);
    }

    @After
    public void tearDown() {
        // The reward gate is static and outlives a test, so it is closed again here for the next
        // one.
        TTRewardVideoAd.setRewardVerifiedForTest(false);
    }

    /** MainActivity with its home tab's categories loaded. */
    static MainActivity launchHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Blocks until the categories have filled the pager; reading tabs earlier would meet a
        // null pagerAdapter.
        assertTrue(TestSupport.waitFor(() -> main.homeFragment.pagerAdapter != null));
        return main;
    }

    static HomeTabFragment tab(MainActivity main, int index) {
        HomeTabFragment tab = (HomeTabFragment) main.homeFragment.pagerAdapter.getItem(index);
        // A tab fills its adapter asynchronously, so this waits for at least one package; a tab
        // whose category is empty would make the wait fail.
        assertTrue(TestSupport.waitFor(() -> tab.adapter != null && tab.adapter.getData().size() > 0));
        return tab;
    }

    /** Logs the known account in the way the login screen stores it. */
    static boolean lockShown(HomeTabFragment tab, int position) {
        // Position is a laid-out child of the RecyclerView, so it counts rows on screen rather
        // than adapter items.
        return tab.mRvHome.getChildAt(position).findViewById(R.id.iv_lock).getVisibility() == View.VISIBLE;
    }

    static View titleView(View view, String title) {
        // A match needs both the title view class and the exact text; otherwise the search goes
        // depth-first through every ViewGroup child and returns the first hit, or null if none.
        if (view instanceof CommonPagerTitleView
                && title.equals(((TextView) view.findViewById(R.id.tv_title)).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = titleView(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static List<String> titles(HomeTabFragment tab) {
        List<String> titles = new ArrayList<>();
        for (VoicePackageBean bean : tab.adapter.getData()) {
            titles.add(bean.getTitle());
        }
        return titles;
    }

    /** Adds count packages to category 2 ("游戏"), which holds 2. */
    static void addGamePackages(int count) throws Exception {
        // Numbering starts at 10. With count 16, i runs from 10 to 25, which gives pkgIds 2010 to
        // 2025, sortIds '0210' to '0225' and titles 游戏10 to 游戏25.
        for (int i = 10; i < 10 + count; i++) {
            addPackage("{pkgId: " + (2000 + i) + ", catId: 2, sortId: '02" + i
                    + "', title: '游戏" + i + "', playCount: '', unlockType: 0, voices: []}");
        }
    }

    /** Adds a package, given as JSON, to the backend's data. */
    static void addPackage(String json) throws Exception {
        // The backend keeps its data in a private field. Reflection reaches that live JsonObject,
        // so a package added to its array shows up in later responses.
        Field data = BackendServer.class.getDeclaredField("data");
        data.setAccessible(true);
        JsonObject backendData = (JsonObject) data.get(TestSupport.server);
        backendData.getAsJsonArray("packages").add(JsonParser.parseString(json));
    }

    @Test
    public void categoriesBecomeTabsThatPageTheirPackagesBySortCursor() throws Exception {
        // 18 packages in category 2: a full first page of 15, then 3.
        addGamePackages(16);
        MainActivity main = launchHome();
        HomeFragment home = main.homeFragment;
        assertEquals(Arrays.asList("搞笑", "游戏", "恋爱"), TestSupport.texts(home.magicIndicator));

        HomeTabFragment funny = tab(main, 0);
        assertEquals(Arrays.asList("搞笑日常", "整蛊专用", "明星模仿"), titles(funny));
        assertEquals(Arrays.asList("搞笑日常", "1280", "整蛊专用", "860", "明星模仿", "3020"),
                TestSupport.texts(funny.mRvHome));
        assertFalse(lockShown(funny, 0));
        assertTrue(lockShown(funny, 1));
        // A short page means there is no more data: load-more does not start.
        assertFalse(funny.mSrfHome.autoLoadMore());

        // Tapping a title moves the pager, and that title is shown selected.
        View gameTitle = titleView(home.magicIndicator, "游戏");
        gameTitle.performClick();
        assertEquals(1, home.mViewPager.getCurrentItem());
        assertEquals(View.VISIBLE, gameTitle.findViewById(R.id.iv_tab).getVisibility());

        HomeTabFragment games = tab(main, 1);
        // The first response stops at 15 of the 18 packages. Load-more then fetches the remaining
        // 3, which are the last three by sort order, 游戏23 to 游戏25.
        assertEquals(15, games.adapter.getData().size());
        assertTrue(games.mSrfHome.autoLoadMore());
        assertTrue(TestSupport.waitFor(() -> games.adapter.getData().size() == 18));
        assertEquals(Arrays.asList("游戏23", "游戏24", "游戏25"), titles(games).subList(15, 18));
        // After a page of 3 there is nothing more, so load-more refuses to start.
        assertFalse(games.mSrfHome.autoLoadMore());
        // A refresh starts again from the first page.
        assertTrue(games.mSrfHome.autoRefresh());
        // Refresh replaces the 18 loaded rows with the first 15 again, the category's own first
        // package on top, and load-more is allowed once more.
        assertTrue(TestSupport.waitFor(() -> games.adapter.getData().size() == 15));
        assertEquals("开黑必备", titles(games).get(0));
        assertTrue(games.mSrfHome.autoLoadMore());
    }

    @Test
    public void loadMoreOnAnEmptyNextPageKeepsTheGrid() throws Exception {
        // The 2 existing packages plus 13 added make exactly 15, one full page, so load-more is
        // allowed but the next page comes back empty.
        addGamePackages(13);
        HomeTabFragment games = tab(launchHome(), 1);
        assertEquals(15, games.adapter.getData().size());
        assertTrue(games.mSrfHome.autoLoadMore());
        // The data size stays at 15 whether or not the empty page has arrived, so the private
        // loading flag of SmartRefreshLayout is polled through reflection to see when loading
        // ends.
        Field loading = SmartRefreshLayout.class.getDeclaredField("loading");
        loading.setAccessible(true);
        assertTrue(TestSupport.waitFor(() -> {
            try {
                return !loading.getBoolean(games.mSrfHome);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
        assertEquals(15, games.adapter.getData().size());
        // An empty next page must not put the empty view in place while rows remain; its parent
        // stays null.
        assertNull(games.emptyView.getParent());
        assertFalse(games.mSrfHome.autoLoadMore());
    }

    @Test
    public void aTabWhoseViewIsDestroyedLeavesTheLiveTabsSubscribed() {
        MainActivity main = launchHome();
        HomeTabFragment funny = tab(main, 0);
        HomeTabFragment games = tab(main, 1);
        // The assertion below shows that this move destroys page 0's view, while pages 1 and 2
        // stay live.
        main.homeFragment.mViewPager.setCurrentItem(2);
        HomeTabFragment love = tab(main, 2);
        assertNull(funny.mRvHome);
        // A membership purchase posts code 1: every live tab unlocks its packages.
        RxBus.getInstance().post(new EventMessage(1));
        // Only the live tabs are checked. The post must not fail on the tab without a view, and
        // must not stop the other tabs from receiving the event.
        for (HomeTabFragment live : new HomeTabFragment[]{games, love}) {
            for (VoicePackageBean bean : live.adapter.getData()) {
                assertTrue(bean.isUnlock());
            }
        }
    }

    @Test
    public void bannerRewardVideoGivesLoggedInUserFreeMembership() {
        TestSupport.logIn("10001");
        // With the gate open, the reward video reports a verified reward when it closes.
        TTRewardVideoAd.setRewardVerifiedForTest(true);
        MainActivity main = launchHome();
        // The banner's first page is the reward entry.
        main.homeFragment.mHomeBanner.getChildAt(0).performClick();
        assertTrue(TestSupport.waitFor(() -> TestSupport.dialogWith(R.id.tv_confirm) != null));
        Dialog dialog = TestSupport.dialogWith(R.id.tv_confirm);
        assertEquals("免费会员获取成功", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Nothing is stored while the dialog waits for confirmation.
        assertEquals("", SpHelper.getString("user_cat_right"));
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Lets the work posted by the confirm click run before waiting for the stored right.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(TestSupport.waitFor(() -> !SpHelper.getString("user_cat_right").isEmpty()));
        CatRightBean right = new Gson().fromJson(SpHelper.getString("user_cat_right"), CatRightBean.class);
        assertTrue(right.isValid());
        // The end time must be more than 23 hours ahead, that is 82,800,000 ms past now.
        assertTrue(right.getEndTime() > System.currentTimeMillis() + 23 * 3600 * 1000L);
    }

    @Test
    public void bannerRewardAsksLoggedOutUserToLogInAndGivesNothingUnwatched() {
        MainActivity main = launchHome();
        View rewardPage = main.homeFragment.mHomeBanner.getChildAt(0);
        // Gate shut: the video closes without a verified reward, and nothing follows.
        rewardPage.performClick();
        TestSupport.settle(300);
        // Neither a login screen nor a success dialog appears: an unverified video leads nowhere,
        // even for a logged-out user.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(TestSupport.dialogWith(R.id.tv_confirm));

        TTRewardVideoAd.setRewardVerifiedForTest(true);
        rewardPage.performClick();
        TestSupport.settle(300);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        // A verified reward with nobody logged in opens the login screen with jumrType 2 and
        // stores no right.
        assertEquals(2, login.getIntExtra("jumrType", 0));
        assertEquals("", SpHelper.getString("user_cat_right"));
    }
}

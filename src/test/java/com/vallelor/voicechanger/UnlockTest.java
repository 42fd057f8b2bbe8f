/*
 * Tests how locked voice packages on the home tabs are unlocked: by a reward video, by buying a
 * membership through the goods dialog, or by a right stored under user_cat_right. Test hooks on
 * the ad and payment SDK classes decide whether a video's reward counts as verified and which
 * status a payment returns. tearDown shuts both again, so one test's gate does not leak into the
 * next. Each test starts with a fresh BackendServer, which holds the unlock and payment state that
 * reloads read. The HomeTest helpers launch MainActivity, reach a tab's HomeTabFragment and report
 * whether a row shows its lock.
 */
package com.vallelor.voicechanger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.vallelor.voicechanger.activity.MainActivity;
import com.vallelor.voicechanger.activity.user.UserLoginActivity;
import com.vallelor.voicechanger.bean.CatRightBean;
import com.vallelor.voicechanger.bean.GoodsBean;
import com.vallelor.voicechanger.bean.VoicePackageBean;
import com.vallelor.voicechanger.fragment.HomeTabFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.SpHelper;
import app.util.DateFormatter;
import app.util.DialogUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

    /**
     * A day in milliseconds: 24 × 3600 × 1000 = 86 400 000. Being a long keeps 364 * DAY, about
     * 3.1e10, from overflowing int.
     */
    static final long DAY = 24L * 3600 * 1000;

    @Before
    public void setUp() throws Exception {
        TestSupport.fresh();
        SpHelper.putBoolean("user_privacy_agreement", true);
    }

    @After
    public void tearDown() {
        // Puts back the shut gates, an unverified reward and a payment status that does not
        // succeed, which the tests relying on the defaults expect.
        TTRewardVideoAd.setRewardVerifiedForTest(false);
        PayTask.setResultStatusForTest("6001");
    }

    static String text(Dialog dialog, int id) {
        // Fails with a ClassCastException if the id is not a TextView, or a NullPointerException
        // if the dialog lacks it.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps a package of the list and gives the lock dialog it opens. */
    static Dialog tapLocked(HomeTabFragment tab, int position) {
        // getChildAt counts the attached row views, so position matches the data index only while
        // the list is unscrolled.
        tab.mRvHome.getChildAt(position).performClick();
        // The isShowing check rules out an older, dismissed lock dialog that dialogWith could
        // still return.
        Dialog lock = TestSupport.dialogWith(R.id.tv_getvip);
        assertTrue(lock.isShowing());
        return lock;
    }

    /** From the lock dialog of a membership package to the goods dialog. */
    static Dialog openGoods(HomeTabFragment tab, int position) {
        Dialog lock = tapLocked(tab, position);
        assertEquals("开通会员解锁语音包", text(lock, R.id.tv_title));
        lock.findViewById(R.id.rtv_unlock).performClick();
        // The goods dialog appears only after a backend reply, so the main looper is pumped until
        // it is listed.
        assertTrue(TestSupport.waitFor(() -> TestSupport.dialogWith(R.id.rv_good_list) != null));
        return TestSupport.dialogWith(R.id.rv_good_list);
    }

    @Test
    public void rewardVideoUnlocksAdPackage() {
        TestSupport.logIn("10001");
        // Set before the tap, so the video ends with a verified reward.
        TTRewardVideoAd.setRewardVerifiedForTest(true);
        MainActivity main = HomeTest.launchHome();
        HomeTabFragment tab = HomeTest.tab(main, 0);
        Dialog lock = tapLocked(tab, 1);
        assertEquals("观看短视频解锁语音包", text(lock, R.id.tv_title));
        assertEquals("看广告解锁", text(lock, R.id.rtv_unlock));
        lock.findViewById(R.id.rtv_unlock).performClick();
        // The lock dialog closes on the tap, before the unlock reply arrives.
        assertFalse(lock.isShowing());
        assertTrue(TestSupport.waitFor(() -> !HomeTest.lockShown(tab, 1)));
        assertTrue(tab.adapter.getData().get(1).isUnlock());
        assertTrue(HomeTest.lockShown(tab, 2));
        // The backend keeps it unlocked for the user.
        List<VoicePackageBean> shown = tab.adapter.getData();
        // autoRefresh reloads from the backend, and a new list object marks the reload. Row 1 is
        // still unlocked after it, so the unlock was stored on the server, not just in the
        // adapter.
        assertTrue(tab.mSrfHome.autoRefresh());
        assertTrue(TestSupport.waitFor(() -> tab.adapter.getData() != shown));
        assertTrue(tab.adapter.getData().get(1).isUnlock());
        assertFalse(tab.adapter.getData().get(2).isUnlock());
    }

    @Test
    public void adUnlockBuysTheTappedPackageThoughTheListReloadedMeanwhile() throws Exception {
        TestSupport.logIn("10001");
        TTRewardVideoAd.setRewardVerifiedForTest(true);
        HomeTabFragment tab = HomeTest.tab(HomeTest.launchHome(), 0);
        Dialog lock = tapLocked(tab, 1);
        // The bean is held so the unlock can be checked on the tapped object itself once the list
        // is replaced.
        VoicePackageBean tapped = tab.adapter.getData().get(1);
        // Before the video ends, a refresh brings a new package that sorts first.
        HomeTest.addPackage("{pkgId: 100, catId: 1, sortId: '0100', title: '新上架', playCount: '',"
                + " unlockType: 0, voices: []}");
        // The added package sorts first, so after the reload there are 4 rows and the tapped
        // package moves from index 1 to index 2.
        assertTrue(tab.mSrfHome.autoRefresh());
        assertTrue(TestSupport.waitFor(() -> tab.adapter.getData().size() == 4));
        lock.findViewById(R.id.rtv_unlock).performClick();
        // The unlock must land on the package tapped earlier, not on whatever now sits at index 1.
        assertTrue(TestSupport.waitFor(tapped::isUnlock));
        assertTrue(tab.mSrfHome.autoRefresh());
        // After another reload the tapped package, told by its title, is at index 2 and unlocked,
        // while index 3 stays locked.
        assertTrue(TestSupport.waitFor(() -> tab.adapter.getData().get(2).isUnlock()));
        assertEquals("整蛊专用", tab.adapter.getData().get(2).getTitle());
        assertFalse(tab.adapter.getData().get(3).isUnlock());
    }

    @Test
    public void paidMembershipUnlocksAllListsAndShowsOnProfile() {
        TestSupport.logIn("10001");
        // Opens the payment gate for this test only; tearDown shuts it again.
        PayTask.setResultStatusForTest("9000");
        MainActivity main = HomeTest.launchHome();
        main.mLlTabMy.performClick();
        assertEquals("普通会员", main.myFragment.mTvState.getText().toString());
        main.mLlTabHome.performClick();
        HomeTabFragment funny = HomeTest.tab(main, 0);
        HomeTabFragment games = HomeTest.tab(main, 1);

        // Row 2 is a membership package, and openGoods also checks the lock dialog's title.
        Dialog goodsDialog = openGoods(funny, 2);
        ((RecyclerView) goodsDialog.findViewById(R.id.rv_good_list)).getChildAt(1).performClick();
        // The second goods item was tapped just above, and the default pay type is kept.
        goodsDialog.findViewById(R.id.rtv_unlock).performClick();
        assertFalse(goodsDialog.isShowing());
        assertTrue(TestSupport.waitFor(() -> TestSupport.dialogWith(R.id.tv_confirm) != null));
        Dialog success = TestSupport.dialogWith(R.id.tv_confirm);
        assertEquals("购买会员成功", text(success, R.id.tv_title));
        // A successful payment alone unlocks nothing; the row stays locked until the right is
        // loaded.
        assertTrue(HomeTest.lockShown(funny, 2));

        // Alipay's notice of the payment reaches the backend; confirming loads the right.
        TestSupport.server.paid("10001");
        // server.paid records the user's payment before confirming, so the right that confirm
        // loads finds it.
        success.findViewById(R.id.tv_confirm).performClick();
        // The 200 ms idle runs what confirm posted; the wall-clock wait then covers the reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(TestSupport.waitFor(() -> !SpHelper.getString("user_cat_right").isEmpty()));
        CatRightBean right = new Gson().fromJson(SpHelper.getString("user_cat_right"), CatRightBean.class);
        // An end more than 364 days away tells a year from a month while leaving slack for time
        // that passed during the test.
        assertTrue(right.isValid());
        // The second goods item, a year, was bought.
        assertTrue(right.getEndTime() > System.currentTimeMillis() + 364 * DAY);
        // A valid right unlocks every package in both tabs, not only the one tapped.
        for (HomeTabFragment tab : new HomeTabFragment[]{funny, games}) {
            for (int i = 0; i < tab.adapter.getData().size(); i++) {
                assertTrue(tab.adapter.getData().get(i).isUnlock());
                assertFalse(HomeTest.lockShown(tab, i));
            }
        }
        // The profile line shows the right's end date formatted by DateFormatter.
        assertEquals("正式会员 " + DateFormatter.formatDate(right.getEndTime()) + "到期",
                main.myFragment.mTvState.getText().toString());
    }

    @Test
    public void unpaidOrWeChatPaymentLeavesPackagesLocked() {
        TestSupport.logIn("10001");
        MainActivity main = HomeTest.launchHome();
        HomeTabFragment tab = HomeTest.tab(main, 0);

        // Alipay, the default, answers unpaid while the gate is shut.
        openGoods(tab, 2).findViewById(R.id.rtv_unlock).performClick();
        // With the default status the payment fails, a toast appears and no success dialog
        // follows.
        assertTrue(TestSupport.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        // WeChat, chosen in the dialog, is not installed here.
        Dialog goodsDialog = openGoods(tab, 2);
        // Choosing ll_wx switches the pay type. Its app is not installed in this test, so the
        // purchase ends in a toast.
        goodsDialog.findViewById(R.id.ll_wx).performClick();
        goodsDialog.findViewById(R.id.rtv_unlock).performClick();
        assertTrue(TestSupport.waitFor(() -> "请安装微信".equals(ShadowToast.getTextOfLatestToast())));

        // 300 ms lets any late reply land before the test checks that nothing was bought: no
        // success dialog, no stored right, both rows locked.
        TestSupport.settle(300);
        assertNull(TestSupport.dialogWith(R.id.tv_confirm));
        assertEquals("", SpHelper.getString("user_cat_right"));
        assertTrue(HomeTest.lockShown(tab, 1));
        assertTrue(HomeTest.lockShown(tab, 2));
    }

    @Test
    public void adUnlockNeedsWatchedVideoAndLogin() {
        TestSupport.logIn("10001");
        MainActivity main = HomeTest.launchHome();
        HomeTabFragment tab = HomeTest.tab(main, 0);
        // Gate shut: the video ends without a verified reward, and the package stays locked.
        tapLocked(tab, 1).findViewById(R.id.rtv_unlock).performClick();
        // Half a second gives a reward callback time to arrive. With the gate shut nothing unlocks
        // and no login is started.
        TestSupport.settle(500);
        assertTrue(HomeTest.lockShown(tab, 1));
        assertNull(shadowOf(main).getNextStartedActivity());

        // Logged out, a watched video asks for a login, whose success reloads the list.
        SpHelper.remove("user_info");
        SpHelper.remove("user_uid");
        TTRewardVideoAd.setRewardVerifiedForTest(true);
        tapLocked(tab, 1).findViewById(R.id.rtv_unlock).performClick();
        // The login starts for a result only after the video ends, so the wait uses peek, which
        // leaves the intent in place for the read below.
        assertTrue(TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UserLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The login screen never runs. The user is stored directly, then RESULT_OK is delivered,
        // which makes the tab reload.
        TestSupport.logIn("10001");
        List<VoicePackageBean> shown = tab.adapter.getData();
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertTrue(TestSupport.waitFor(() -> tab.adapter.getData() != shown));
        // The reload brings a new list, yet the package stays locked.
        assertTrue(HomeTest.lockShown(tab, 1));

        // A membership package asks a logged-out user to log in first.
        SpHelper.remove("user_info");
        // Only user_info is gone and user_uid stays, yet the membership path already sends the
        // user to log in rather than to the goods dialog.
        tapLocked(tab, 2).findViewById(R.id.rtv_unlock).performClick();
        Intent vipLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), vipLogin.getComponent().getClassName());
        // This path hands the login screen jumrType 1, while SettingTest's logout hands it 3.
        assertEquals(1, vipLogin.getIntExtra("jumrType", 0));
        assertNull(TestSupport.dialogWith(R.id.rv_good_list));
    }

    @Test
    public void goodsDialogKeepsOneSelectionAndTheChosenPayType() {
        // No login is needed: the dialog is built straight from DialogUtils with two local goods.
        MainActivity main = HomeTest.launchHome();
        List<GoodsBean> list = new ArrayList<>();
        for (String name : new String[]{"月度会员", "年度会员"}) {
            GoodsBean goods = new GoodsBean();
            goods.setItemName(name);
            list.add(goods);
        }
        List<String> chosen = new ArrayList<>();
        // The callback records item name plus pay type, so the list shows which item and pay type
        // were passed and how often.
        Dialog dialog = DialogUtils.showGoodsDialog(main, list, (goods, payType) -> chosen.add(goods.getItemName() + payType));
        RecyclerView items = dialog.findViewById(R.id.rv_good_list);
        // Nothing selected: buying only asks for a choice.
        dialog.findViewById(R.id.rtv_unlock).performClick();
        // With no item selected, the buy button only toasts and the dialog stays open.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Tapping the second item clears the first, so only one select flag is true at a time.
        items.getChildAt(0).performClick();
        items.getChildAt(1).performClick();
        assertFalse(list.get(0).isSelect());
        assertTrue(list.get(1).isSelect());
        // Switching to ll_wx and back to ll_ali keeps the last choice, passed on as pay type "02".
        dialog.findViewById(R.id.ll_wx).performClick();
        dialog.findViewById(R.id.ll_ali).performClick();
        dialog.findViewById(R.id.rtv_unlock).performClick();
        assertFalse(dialog.isShowing());
        // Exactly one callback is made, for the selected second item.
        assertEquals(Collections.singletonList("年度会员02"), chosen);
    }

    @Test
    public void storedMembershipMarksLockedPackagesForMembershipUntilItEnds() {
        // A right ending a day from now is stored before the home screen loads.
        CatRightBean right = new CatRightBean();
        right.setValid(true);
        right.setEndTime(System.currentTimeMillis() + DAY);
        SpHelper.putString("user_cat_right", new Gson().toJson(right));
        MainActivity main = HomeTest.launchHome();
        HomeTabFragment tab = HomeTest.tab(main, 0);
        // Row 0, with unlockType 0, is left as it is, while the locked row 1 reads 3 under the
        // valid right. Its lock dialog offers membership.
        assertEquals(0, tab.adapter.getData().get(0).getUnlockType());
        assertEquals(3, tab.adapter.getData().get(1).getUnlockType());
        assertEquals("开通会员解锁语音包", text(tapLocked(tab, 1), R.id.tv_title));

        // Moving the end one second into the past and reloading turns row 1's unlockType from 3 to
        // 2.
        right.setEndTime(System.currentTimeMillis() - 1000);
        SpHelper.putString("user_cat_right", new Gson().toJson(right));
        List<VoicePackageBean> shown = tab.adapter.getData();
        assertTrue(tab.mSrfHome.autoRefresh());
        assertTrue(TestSupport.waitFor(() -> tab.adapter.getData() != shown));
        assertEquals(2, tab.adapter.getData().get(1).getUnlockType());
    }
}

/*
 * Robolectric tests that route one ad card at a time through AdRouter.route. Each call builds a
 * card with the given ext and a package with the given id, routes them, runs the main looper, and
 * records in events what the callback reported. The first test checks how ext chooses a loader and
 * a position id. The second checks how the package id chooses an ad type. The reward-verified flag
 * on TTRewardVideoAd is set by the tests and reset after each one.
 */
package com.vallelor.voicechanger;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.vallelor.voicechanger.activity.SplashActivity;
import com.vallelor.voicechanger.bean.AdCardBean;
import com.vallelor.voicechanger.bean.AdPackageBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ads.AdCallback;
import app.ads.AdRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** AdRouter's ext parsing and ToutiaoAdLoader's package-to-type mapping. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    /**
     * Cleared at the start of each route call, so it holds only the callbacks from that call.
     */
    private final List<String> events = new ArrayList<>();
    private final AdCallback callback = new AdCallback() {
        @Override
        public void onSuccess() {
            events.add("success");
        }

        @Override
        public void onFailure() {
            events.add("failure");
        }
    };
    private Activity activity;

    /** The splash screen without its own ad request, so that only the test's ad reaches it. */
    public static class QuietSplash extends SplashActivity {
        @Override
        public void initData() {
        }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.fresh();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Reset so that a verified reward set in one test cannot make a reward video succeed in
        // another.
        TTRewardVideoAd.setRewardVerifiedForTest(false);
    }

    /** Routes one card with this ext for this package; what the callback heard is in events. */
    private AdPackageBean route(Activity act, String ext, long pkgId, FrameLayout container) {
        events.clear();
        AdCardBean card = new AdCardBean();
        card.setExt(ext);
        AdPackageBean pkg = new AdPackageBean();
        pkg.setPkgId(pkgId);
        AdRouter.route(act, Collections.singletonList(card), pkg, container, callback);
        // Runs main-thread work that the loaders posted, so their callbacks reach events before
        // the assertions run.
        ShadowLooper.idleMainLooper();
        return pkg;
    }

    @Test
    public void extGivesTheLoaderAndThePositionId() {
        TTRewardVideoAd.setRewardVerifiedForTest(true);
        // With ext "6|a;123", the text after the semicolon becomes the package's position id. With
        // the reward marked as verified, the result is success.
        assertEquals("123", route(activity, "6|a;123", 81, null).getPositionId());
        assertEquals(Collections.singletonList("success"), events);

        // An empty ext or a blank second field: nothing is loaded and nobody is told.
        assertNull(route(activity, "6| ", 81, null).getPositionId());
        assertEquals(Collections.emptyList(), events);
        route(activity, "", 81, null);
        assertEquals(Collections.emptyList(), events);

        // Codes 1, 5 and 8 are loaded elsewhere; an unknown code fails.
        for (String code : new String[]{"1", "5", "8"}) {
            assertEquals("9", route(activity, code + "|a;9", 81, null).getPositionId());
            assertEquals(code, Collections.emptyList(), events);
        }
        route(activity, "4|a;9", 81, null);
        assertEquals(Collections.singletonList("failure"), events);

        // Code 6 without a position id reaches the loader, which fails.
        assertEquals("", route(activity, "6|a", 81, null).getPositionId());
        assertEquals(Collections.singletonList("failure"), events);
    }

    @Test
    public void loaderMapsPackagesToAdTypes() {
        // QuietSplash is used because this package's ad needs a splash activity to host it.
        ActivityController<QuietSplash> controller = Robolectric.buildActivity(QuietSplash.class).setup();
        FrameLayout container = new FrameLayout(activity);
        // Package 79 on a splash activity with a container: the ad becomes the container's only
        // child and reports success.
        route(controller.get(), "6|a;7", 79, container);
        assertEquals(Collections.singletonList("success"), events);
        assertEquals(1, container.getChildCount());
        controller.destroy();

        // A reward video (a verified one succeeds, above) closed without a verified reward tells nobody.
        route(activity, "6|a;7", 81, null);
        assertEquals(Collections.emptyList(), events);

        // Package 12 maps to no ad type, so the loader reports failure.
        route(activity, "6|a;7", 12, null);
        assertEquals(Collections.singletonList("failure"), events);
    }
}

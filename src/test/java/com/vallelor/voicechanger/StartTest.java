/*
 * Covers app start. The splash screen shows an ad served by BackendServer, waits out its countdown
 * and opens MainActivity, which asks once for the privacy agreement. Refusing twice exits the
 * process. The record tab requests the recording permissions before RecordVoiceActivity opens.
 * Every test starts from TestSupport.fresh, and the agreement flag is set only where a test puts
 * it.
 */
package com.vallelor.voicechanger;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.vallelor.voicechanger.activity.MainActivity;
import com.vallelor.voicechanger.activity.RecordVoiceActivity;
import com.vallelor.voicechanger.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;

import app.core.SpHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.fresh();
    }

    @Test
    public void splashHandsOverToMainWhichAsksForPrivacyAgreement() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash ad from the backend's channel 79 shows, then its countdown ends.
        assertTrue(TestSupport.waitFor(() -> splash.mFlAdContainer.getChildCount() > 0));
        // idleFor moves the looper's clock forward without sleeping, so the six-second countdown
        // runs out at once in test time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // MainActivity is built from the splash's own intent, so any extras the splash adds reach
        // it.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        Dialog dialog = TestSupport.dialogWith(R.id.tv_agree);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_agree).performClick();
        // Agreeing closes the dialog and stores the flag that the second start below reads.
        assertFalse(dialog.isShowing());
        assertTrue(SpHelper.getBoolean("user_privacy_agreement"));

        // Agreed once: the next start asks no more.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        // ShadowDialog.reset has emptied the shown-dialog list, so null here means the new
        // MainActivity showed no agreement dialog, not that an older one was missed.
        assertEquals(null, TestSupport.dialogWith(R.id.tv_agree));
    }

    @Test
    public void disagreeingTwiceEndsTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = TestSupport.dialogWith(R.id.tv_agree);
        dialog.findViewById(R.id.tv_no_agree).performClick();
        // After the first refusal the dialog stays up and the activity keeps running.
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        // The second tap ends the process: System.exit is stopped here so the test run goes on.
        SecurityManager noExit = new SecurityManager() {
            // Every permission check is allowed, so installing this manager blocks nothing but
            // exit.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Turns System.exit into an exception that unwinds out of performClick and carries
                // the exit status for the assertion below.
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(noExit);
        try {
            dialog.findViewById(R.id.tv_no_agree).performClick();
            fail("the app did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Removed in finally, so the rest of the test run goes on with no manager installed,
            // even if the assertion fails.
            System.setSecurityManager(null);
        }
        // These hold only if the app dismissed the dialog and finished the activity before it
        // called exit.
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
        assertFalse(SpHelper.getBoolean("user_privacy_agreement"));
    }

    @Test
    public void recordButtonOpensRecordingOnceAllowed() {
        SpHelper.putBoolean("user_privacy_agreement", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_record).performClick();
        // Runs the main looper for 50 ms of wall time so the work the click posted gets done.
        TestSupport.settle(50);
        // Without the permissions the system is asked first, and recording does not open yet.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        // The requested permissions are read back, so the very same array is granted and echoed in
        // the result.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(MainActivity.RECORD_PERMISSION_CODE, request.requestCode);

        shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        // Robolectric does not answer a permission request by itself, so the result is delivered
        // by hand. Each 0 is PackageManager.PERMISSION_GRANTED, and the array of two assumes two
        // permissions were asked.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        assertEquals(RecordVoiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Checks what the application does as activities start. It expects the started activity to be
 * tracked and a foreground log line to appear before resume. After resume and idling, it expects
 * the ad SDK set up and both ad kinds loaded.
 */
package ishan.lakshmi.suprabhatam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startUpLoadsTheAdsAndTracksTheActivityAndTheForeground() {
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        // Created and started but not resumed, so tracking and the foreground log are expected
        // already at the start step.
        ActivityController<MoreActivity> controller = Robolectric.buildActivity(MoreActivity.class).create().start();
        assertSame(controller.get(), application.getCurrentActivity());
        assertEquals("App moved to foreground", ShadowLog.getLogsForTag("MyApplication").get(0).msg);

        // Resume plus one idle lets the ad SDK report ready; the app-open and interstitial loads
        // then complete in that same pass.
        controller.resume();
        AppTestSupport.idle();
        assertEquals("MobileAds initialized successfully", ShadowLog.getLogsForTag("MyApplication").get(1).msg);
        assertEquals("App open ad loaded", ShadowLog.getLogsForTag("AppOpenAdManager").get(0).msg);
        assertTrue(InterstitialAdManager.getInstance(application).isAdReady());

        // A later activity that is started replaces the tracked one.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().start().resume().get();
        assertSame(home, application.getCurrentActivity());
    }
}

/*
 * Drives the splash screen on Robolectric's main-looper clock. The first test covers what onCreate
 * sets up and the om sound starting between 1.9 and 2.1 s. The second covers the handover at 8 s:
 * the player is released, the interstitial shows and is dismissed, the splash finishes and home is
 * started.
 */
package ishan.lakshmi.suprabhatam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashShowsTheVersionAndTestDevicesAndPlaysOmFromTwoSeconds() throws Exception {
        // Only created, so the test controls the clock from zero.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();

        String versionName = splash.getPackageManager().getPackageInfo(splash.getPackageName(), 0).versionName;
        assertEquals("1.0", versionName);
        assertEquals(splash.getString(R.string.tv_about, versionName), ((TextView) splash.findViewById(R.id.tv_about)).getText().toString());
        // The test device IDs from the resource array are expected to be registered with the ad
        // SDK's request configuration.
        assertEquals(Arrays.asList(splash.getResources().getStringArray(R.array.test_devices_id)),
                MobileAds.getRequestConfiguration().getTestDeviceIds());
        // Both animations are attached in onCreate, before any time passes.
        assertTrue(splash.iv_om.getAnimation() == splash.animRotate && splash.iv_worship.getAnimation() == splash.animBlink);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        // At 1.9 s no player exists yet; by 2.1 s one exists and is playing.
        assertNull(splash.myMediaPlayer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.myMediaPlayer.isPlaying());
    }

    @Test
    public void afterEightSecondsTheInterstitialShowsThenHomeOpens() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 7.9 s nothing has happened: not finishing and no activity started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7900));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // By 8.1 s the om player is released, both ad log lines are written in order, and the
        // splash finishes after starting home.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(splash.myMediaPlayer).getState());
        assertTrue(splash.isFinishing());
        assertEquals("The ad was shown.", ShadowLog.getLogsForTag("TAG").get(0).msg);
        assertEquals("The ad was dismissed.", ShadowLog.getLogsForTag("TAG").get(1).msg);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}

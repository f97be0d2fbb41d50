/*
 * Checks InterstitialAdManager's show-with-listener call from three starting points: an ad already
 * held, an ad already up or shown too recently, and no ad yet. An AtomicInteger counts listener
 * calls, and each test reads that count, the held-ad flag, the mantra player and the stored
 * last-show time, once straight after a call and again after the main looper is idled. The tests
 * expect exactly one listener call per show request. A skipped request counts at once, while a
 * shown ad counts only after idling.
 */
package ishan.lakshmi.suprabhatam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {
    /**
     * The preference key the manager is expected to store its last show time under; the test both
     * reads it and backdates it.
     */
    private static final String LAST_AD_TIME = "last_interstitial_ad_time";

    /**
     * JUnit builds a new test instance per method, so the count starts at zero in every test.
     */
    private final AtomicInteger completions = new AtomicInteger();
    private final InterstitialAdManager.AdCompleteListener listener = completions::incrementAndGet;

    @Test
    public void aHeldAdShowsWithTheMantraPausedThenRecordsTheTimeAndPreloads() {
        HomeActivity home = AppTestSupport.home();
        InterstitialAdManager manager = InterstitialAdManager.getInstance(home);
        // The manager is expected to be one shared instance, reached the same way from an activity
        // or from the application.
        assertSame(manager, InterstitialAdManager.getInstance(home.getApplication()));
        // Start-up has preloaded an ad.
        assertTrue(manager.isAdReady());
        // Started first so the test can see the ad pause it and the end of the ad resume it.
        HomeActivity.mediaPlayer.start();

        long before = System.currentTimeMillis();
        // The ad is up as soon as this returns: the player is paused and the listener has not yet
        // run.
        manager.showAdIfAvailable(home, listener);
        assertFalse(HomeActivity.mediaPlayer.isPlaying());
        assertEquals(0, completions.get());

        // After idling, playback resumes, the listener has run once, the show time is stored no
        // earlier than before, and another ad is already held.
        AppTestSupport.idle();
        assertTrue(HomeActivity.mediaPlayer.isPlaying());
        assertEquals(1, completions.get());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(home).getLong(LAST_AD_TIME, 0) >= before);
        assertTrue(manager.isAdReady());
    }

    @Test
    public void itSkipsWhileAnAdIsUpAndInsideThreeMinutesButAlwaysCompletes() {
        HomeActivity home = AppTestSupport.home();
        InterstitialAdManager manager = InterstitialAdManager.getInstance(home);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(home);

        // The second request comes while the first ad is still up, so it completes at once and the
        // count reads 1 before the first ad's completion brings it to 2.
        manager.showAdIfAvailable(home, listener);
        manager.showAdIfAvailable(home, listener);
        assertEquals(1, completions.get());
        AppTestSupport.idle();
        assertEquals(2, completions.get());

        // Inside the 3 minutes after a dismissal the held ad stays unshown.
        preferences.edit().putLong(LAST_AD_TIME, System.currentTimeMillis() - 179_000).commit();
        // 179 000 ms is under the 180 000 ms gap, so the request completes at once (count 3) and
        // the held ad is kept.
        manager.showAdIfAvailable(home, listener);
        assertEquals(3, completions.get());
        assertTrue(manager.isAdReady());

        // Past them, it shows.
        preferences.edit().putLong(LAST_AD_TIME, System.currentTimeMillis() - 181_000).commit();
        // At 181 000 ms the gap has passed, so the count stays 3 until the shown ad completes on
        // idle.
        manager.showAdIfAvailable(home, listener);
        assertEquals(3, completions.get());
        AppTestSupport.idle();
        assertEquals(4, completions.get());
    }

    @Test
    public void withNoAdItSkipsAndStartsALoad() {
        // Created but not started, so the application has not preloaded an ad yet.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        InterstitialAdManager manager = InterstitialAdManager.getInstance(home);

        // With nothing held the request completes immediately; the load it starts finishes only
        // once the looper runs.
        manager.showAdIfAvailable(home, listener);
        assertEquals(1, completions.get());
        assertFalse(manager.isAdReady());
        AppTestSupport.idle();
        assertTrue(manager.isAdReady());
    }
}

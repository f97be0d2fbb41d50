/*
 * Follows the more button from the home screen into MoreActivity and on to the privacy policy.
 * MoreActivity is built from the intent that home recorded, and an interstitial is expected to
 * show during setup.
 */
package ishan.lakshmi.suprabhatam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Test
    public void moreShowsTheInterstitialWithTheMantraPausedAndLeadsToThePrivacyPolicy() {
        HomeActivity home = AppTestSupport.home();
        // Playing first makes the ad's pause of the mantra observable.
        home.findViewById(R.id.btn_play).performClick();
        home.findViewById(R.id.btn_more).performClick();

        // Building MoreActivity from the recorded intent runs its onCreate, which shows the held
        // interstitial before this returns.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertFalse(HomeActivity.mediaPlayer.isPlaying());
        AppTestSupport.idle();
        // Once idled, the ad has ended: the mantra plays again and a nonzero show time is stored.
        assertTrue(HomeActivity.mediaPlayer.isPlaying());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(more).getLong("last_interstitial_ad_time", 0) > 0);

        more.findViewById(R.id.btn_privacy_policy).performClick();
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), next.getComponent().getClassName());
    }
}

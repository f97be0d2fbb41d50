package ishan.lakshmi.suprabhatam;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * Shared steps for the tests. Robolectric keeps the app's classes loaded from test to test, so
 * freshProcess() gives each test the static state that a new process starts with.
 */
final class AppTestSupport {
    private AppTestSupport() {
    }

    static void freshProcess() throws Exception {
        Field instance = InterstitialAdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        HomeActivity.mediaPlayer = null;
        TabbedFragment.flower_Status = false;
        TabbedFragment.isAartiGoingOn = false;
        TabbedFragment.player_FirstTime = 0;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Timers run on real time: waits, then runs what they posted to the main thread. */
    static void waitMillis(long millis) throws InterruptedException {
        Thread.sleep(millis);
        idle();
    }

    static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Opens a page of the home screen's pager. */
    static void openPage(HomeActivity home, int page) {
        TabbedFragment tabbed = (TabbedFragment) home.getSupportFragmentManager().findFragmentByTag(TabbedFragment.TAG);
        tabbed.mViewPager.setCurrentItem(page, false);
        idle();
    }

    static int shownResource(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}

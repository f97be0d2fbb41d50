package ishan.lakshmi.suprabhatam;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * Shared steps for the tests.
 */
final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Runs what is due on the main thread, letting one frame pass so views can lay out and draw. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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

package ishan.lakshmi.suprabhatam;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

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

    /** Moves the host's clock on in steps of 100 ms, running what falls due at each. */
    static void passMillis(long millis) {
        for (long passed = 0; passed < millis; passed += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis - passed)));
        }
    }

    /** Timers run on real time: waits, then runs what they posted to the main thread. */
    static void waitMillis(long millis) throws InterruptedException {
        Thread.sleep(millis);
        idle();
    }

    /** The last home screen's controller, to rebuild the screen as a rotation does. */
    static ActivityController<HomeActivity> homeController;

    /** Starts the home screen and lets its first frame lay out the pager's pages. */
    static HomeActivity home() {
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        return homeController.get();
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

    /** Polls until the view shows another picture; returns how many milliseconds that took. */
    static long waitForChange(ImageView view) throws InterruptedException {
        long start = System.nanoTime();
        int before = shownResource(view);
        while (shownResource(view) == before) {
            if (System.nanoTime() - start > 3_000_000_000L) {
                throw new AssertionError("the picture did not change");
            }
            waitMillis(10);
        }
        return (System.nanoTime() - start) / 1_000_000;
    }

    /** The pictures that the view shows over its next ten changes. */
    static Set<Integer> picturesShown(ImageView view) throws InterruptedException {
        Set<Integer> shown = new HashSet<>();
        for (int change = 0; change < 10; change++) {
            waitForChange(view);
            shown.add(shownResource(view));
        }
        return shown;
    }
}

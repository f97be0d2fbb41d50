/*
 * Checks the upper home pane once the home screen is up: the picture slideshow, forty coloured
 * lights, bell and conch sounds, the garland and the timers across a rotation. Slideshow and
 * lights run on real-time timers, so those tests poll with a wall clock and use tolerance windows.
 * Sound tests use Robolectric's simulated players and the main looper's clock instead.
 */
package ishan.lakshmi.suprabhatam;

import static ishan.lakshmi.suprabhatam.AppTestSupport.shownResource;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class PhotoFragmentTest {
    /**
     * The order matters: each tick moves a light one place along this list, wrapping from violet
     * back to red.
     */
    private static final List<Integer> COLOURS = Arrays.asList(R.drawable.light_red, R.drawable.light_orange,
            R.drawable.light_yellow, R.drawable.light_green, R.drawable.light_blue, R.drawable.light_indigo,
            R.drawable.light_violet);

    private HomeActivity home;

    @Before
    public void setUp() {
        home = AppTestSupport.home();
    }

    @Test
    public void picturesShowInTurnEverySecond() throws Exception {
        ImageView pictures = home.findViewById(R.id.iv_pictures);
        assertEquals(R.drawable.a, shownResource(pictures));
        AppTestSupport.waitForChange(pictures);
        assertEquals(R.drawable.b, shownResource(pictures));
        // Measured from b to c, one full interval; the 800 to 1300 ms window allows for real-time
        // timers and 10 ms polling.
        long interval = AppTestSupport.waitForChange(pictures);
        assertEquals(R.drawable.c, shownResource(pictures));
        assertTrue("took " + interval, interval > 800 && interval < 1300);
    }

    @Test
    public void fortyLightsTakeTheSevenColoursOneStepApartAndShiftEvery200Ms() throws Exception {
        ImageView[] lights = new ImageView[40];
        for (int i = 0; i < 40; i++) {
            lights[i] = home.findViewById(home.getResources().getIdentifier("iv_light_" + (i + 1), "id", home.getPackageName()));
        }
        // Waits for one change first so the timing below starts on a tick boundary.
        AppTestSupport.waitForChange(lights[0]);
        long millis = 0;
        for (int tick = 0; tick < 5; tick++) {
            int before = COLOURS.indexOf(shownResource(lights[0]));
            millis += AppTestSupport.waitForChange(lights[0]);
            // For example, violet at index 6 becomes (6 + 1) % 7 = 0, red.
            assertEquals((before + 1) % 7, COLOURS.indexOf(shownResource(lights[0])));
        }
        // Five ticks of 200 ms make 1000 ms, accepted within 150 ms either way.
        assertTrue("5 shifts took " + millis, millis > 850 && millis < 1150);
        int first = COLOURS.indexOf(shownResource(lights[0]));
        for (int i = 0; i < 40; i++) {
            // Light i is i steps ahead of light 1; with first = 5 (indigo), light 4 at i = 3 shows
            // (5 + 3) % 7 = 1, orange.
            assertEquals((first + i) % 7, COLOURS.indexOf(shownResource(lights[i])));
        }
    }

    @Test
    public void bellsRingAndSwingAndTheSankhSoundsAndFades() throws Exception {
        // Names each asset's sound by where it starts in the package.
        DataSource.setFileDescriptorTransform((fd, offset) -> "at " + offset);
        List<MediaPlayer> players = new ArrayList<>();
        // Records every player created, so the last entry is the one the latest click made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Built with the transform above, so equality with a player's data source tells the two
        // assets apart by start offset.
        DataSource bell = asset("bell_sound.mp3");
        DataSource sankh = asset("sankh_sound.mp3");

        for (int id : new int[]{R.id.btn_bell_first, R.id.btn_bell_second, R.id.btn_middle_bell}) {
            View button = home.findViewById(id);
            button.performClick();
            MediaPlayer player = players.get(players.size() - 1);
            assertTrue(player.isPlaying());
            assertEquals(bell, shadowOf(player).getDataSource());
            // Each bell swings with a rotation, while the conch below fades with an alpha
            // animation.
            assertTrue(button.getAnimation() instanceof RotateAnimation);
        }

        View sankhButton = home.findViewById(R.id.btn_sankh);
        sankhButton.performClick();
        MediaPlayer player = players.get(players.size() - 1);
        assertTrue(player.isPlaying());
        assertEquals(sankh, shadowOf(player).getDataSource());
        assertTrue(sankhButton.getAnimation() instanceof AlphaAnimation);

        // Each player is released once its sound has played.
        AppTestSupport.passMillis(TestMyApplication.MEDIA_DURATION_MS + 100);
        for (MediaPlayer played : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());
        }
    }

    private DataSource asset(String name) throws IOException {
        try (AssetFileDescriptor descriptor = home.getAssets().openFd(name)) {
            // Uses the asset descriptor's own offset and length, matching what the fragment hands
            // the player when it opens the same asset.
            return DataSource.toDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
        }
    }

    @Test
    public void theFlowerButtonSlidesTheGarlandDownAndTheNextTapHidesIt() {
        ImageView mala = home.findViewById(R.id.iv_mala);
        View flower = home.findViewById(R.id.btn_flower);
        assertEquals(View.GONE, mala.getVisibility());

        // The first tap shows the garland at 460 px height and slides it in.
        flower.performClick();
        assertEquals(View.VISIBLE, mala.getVisibility());
        assertEquals(460, mala.getLayoutParams().height);
        assertEquals(R.drawable.mala_picture, shownResource(mala));
        assertTrue(mala.getAnimation() instanceof TranslateAnimation);

        // The second tap collapses it to zero height and swaps in an empty picture rather than
        // hiding the view.
        flower.performClick();
        assertEquals(0, mala.getLayoutParams().height);
        assertEquals(R.drawable.gone_picture, shownResource(mala));
    }

    @Test
    public void aRotationWithTheAartiOnEndsTheOldTimersAndTheNextTapStopsTheAarti() {
        // Kept so its timers can be checked after the screen is rebuilt.
        PhotoFragment old = (PhotoFragment) home.getSupportFragmentManager().findFragmentByTag(PhotoFragment.TAG);
        home.findViewById(R.id.btn_aarti).performClick();
        AppTestSupport.idle();

        Bundle state = new Bundle();
        // State is saved before destroy so the rebuilt fragments inherit the aarti being on.
        AppTestSupport.homeController.pause().stop().saveInstanceState(state).destroy();
        home = Robolectric.buildActivity(HomeActivity.class).setup(state).get();
        AppTestSupport.idle();
        for (Timer timer : new Timer[]{old.timerLights, old.timerPictures, old.timerFallingLeaves1, old.timerPictures_flame}) {
            // Timer.schedule throws IllegalStateException once a timer is cancelled, so each old
            // timer must have been cancelled.
            assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0));
        }

        ImageView aarti = home.findViewById(R.id.btn_aarti);
        // The rebuilt button still shows aarti on, and one tap turns it off and brings the plain
        // flame back.
        assertEquals(R.drawable.btn_aarti_on_red, shownResource(aarti));
        aarti.performClick();
        AppTestSupport.idle();
        assertEquals(R.drawable.btn_aarti_red, shownResource(aarti));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_flame).getVisibility());
    }
}

/*
 * Checks the five-page pager below the photo pane and the controls on its pages. Settings pages
 * store values in the default shared preferences and mark the selected button red. The test
 * expects a page rebuilt after the pager drops it to read the selection back from storage. The
 * middle page drives the shared mantra player and toggles the flame, aarti and falling flowers
 * shown by PhotoFragment. Tests use preferences, HomeActivity.mediaPlayer and PhotoFragment fields
 * to see effects across fragments.
 */
package ishan.lakshmi.suprabhatam;

import static ishan.lakshmi.suprabhatam.AppTestSupport.shownResource;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabbedFragmentTest {
    /**
     * Selected buttons are red and the rest black.
     */
    private static final int RED = Color.parseColor("#ff0000");
    private static final int BLACK = Color.parseColor("#000000");

    private HomeActivity home;
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        home = AppTestSupport.home();
        preferences = PreferenceManager.getDefaultSharedPreferences(home);
    }

    private Button button(int id) {
        return home.findViewById(id);
    }

    /**
     * Looked up by tag on each call, so the current fragment is found even after the screen is
     * rebuilt.
     */
    private PhotoFragment photoFragment() {
        return (PhotoFragment) home.getSupportFragmentManager().findFragmentByTag(PhotoFragment.TAG);
    }

    @Test
    public void pictureSpeedIsStoredShownRedAndRestartsTheSlideshow() {
        AppTestSupport.openPage(home, 0);
        // With nothing stored, the first speed button is selected.
        assertEquals(RED, button(R.id.btn_imageSwitching_no1).getCurrentTextColor());

        button(R.id.btn_imageSwitching_no5).performClick();
        // The fifth speed button stores 4000 under Timer; PhotoFragment takes the new interval up
        // only after the looper runs.
        assertEquals(4000, preferences.getInt("Timer", 0));
        assertEquals(RED, button(R.id.btn_imageSwitching_no5).getCurrentTextColor());
        assertEquals(BLACK, button(R.id.btn_imageSwitching_no1).getCurrentTextColor());
        AppTestSupport.idle();
        assertEquals(4000, photoFragment().timeInterval);

        // Leaving for a page far enough away and coming back rebuilds page 0, so the red mark must
        // come from the stored value.
        AppTestSupport.openPage(home, 3);
        AppTestSupport.openPage(home, 0);
        assertEquals(RED, button(R.id.btn_imageSwitching_no5).getCurrentTextColor());
        assertEquals(BLACK, button(R.id.btn_imageSwitching_no1).getCurrentTextColor());
    }

    @Test
    public void mantraRepeatsAreStoredAndShownRed() {
        AppTestSupport.openPage(home, 1);
        button(R.id.btn_repeatMantra_no108).performClick();
        // 108 is stored under RepeatTime, and the selection again survives page 1 being rebuilt by
        // a trip to page 4.
        assertEquals(108, preferences.getInt("RepeatTime", 0));
        assertEquals(RED, button(R.id.btn_repeatMantra_no108).getCurrentTextColor());
        assertEquals(BLACK, button(R.id.btn_repeatMantra_no11).getCurrentTextColor());

        AppTestSupport.openPage(home, 4);
        AppTestSupport.openPage(home, 1);
        assertEquals(RED, button(R.id.btn_repeatMantra_no108).getCurrentTextColor());
        assertEquals(BLACK, button(R.id.btn_repeatMantra_no11).getCurrentTextColor());
    }

    @Test
    public void playPausesAndStopBringsAFreshPlayer() {
        ImageView play = home.findViewById(R.id.btn_play);
        View stop = home.findViewById(R.id.btn_stop);
        // Captured before playing, because stop releases this player and puts a new one in the
        // static field.
        MediaPlayer player = HomeActivity.mediaPlayer;
        // Stop stays hidden until playback starts.
        assertEquals(View.INVISIBLE, stop.getVisibility());

        play.performClick();
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, stop.getVisibility());
        assertEquals(R.drawable.btn_pause_red, shownResource(play));

        play.performClick();
        // A second tap pauses and restores the play picture, keeping the same player.
        assertFalse(player.isPlaying());
        assertEquals(R.drawable.btn_play_red, shownResource(play));

        play.performClick();
        stop.performClick();
        // Stop releases the player, puts a fresh one in its place, hides itself and resets the
        // play picture.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNotSame(player, HomeActivity.mediaPlayer);
        assertEquals(View.INVISIBLE, stop.getVisibility());
        assertEquals(R.drawable.btn_play_red, shownResource(play));
    }

    @Test
    public void theMantraRepeatsTheStoredCountThenThePlayerResets() {
        ImageView play = home.findViewById(R.id.btn_play);
        MediaPlayer player = HomeActivity.mediaPlayer;
        play.performClick();

        // Each play lasts TestMyApplication.MEDIA_DURATION_MS; RepeatTime defaults to 11.
        AppTestSupport.passMillis(10 * TestMyApplication.MEDIA_DURATION_MS + 1000);
        // Ten full plays plus one second leaves the eleventh play under way, still on the same
        // player.
        assertSame(player, HomeActivity.mediaPlayer);
        assertTrue(player.isPlaying());

        AppTestSupport.passMillis(TestMyApplication.MEDIA_DURATION_MS);
        // One more play ends the eleventh, reaching the count of 11, so the player is released and
        // replaced and the controls reset.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNotSame(player, HomeActivity.mediaPlayer);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.btn_stop).getVisibility());
        assertEquals(R.drawable.btn_play_red, shownResource(play));
    }

    @Test
    public void aLowerRepeatCountAfterAStopStillRepeatsThenResets() {
        ImageView play = home.findViewById(R.id.btn_play);
        // The stopped run passes fifteen plays, more than the new count of 11, yet the new run is
        // still expected to play eleven times and then reset.
        preferences.edit().putInt("RepeatTime", 21).commit();
        play.performClick();
        AppTestSupport.passMillis(15 * TestMyApplication.MEDIA_DURATION_MS + 1000);
        home.findViewById(R.id.btn_stop).performClick();

        preferences.edit().putInt("RepeatTime", 11).commit();
        // Taken after stop, since stop already replaced the player.
        MediaPlayer player = HomeActivity.mediaPlayer;
        play.performClick();
        AppTestSupport.passMillis(10 * TestMyApplication.MEDIA_DURATION_MS + 1000);
        assertTrue(player.isPlaying());
        AppTestSupport.passMillis(TestMyApplication.MEDIA_DURATION_MS);
        assertNotSame(player, HomeActivity.mediaPlayer);
    }

    @Test
    public void theFlameFlickersThroughItsFiveFramesAlsoAfterThePageIsBuiltAgain() throws Exception {
        List<Integer> frames = Arrays.asList(R.drawable.flame1, R.drawable.flame2, R.drawable.flame3,
                R.drawable.flame4, R.drawable.flame5);
        // Four round trips rebuild page 2 each time, and the flame on the newest page must still
        // cycle through every frame.
        for (int visit = 0; visit < 4; visit++) {
            AppTestSupport.openPage(home, 0);
            AppTestSupport.openPage(home, 2);
        }
        ImageView flame = home.findViewById(R.id.iv_flame);
        // Ten observed changes must cover all five frames and nothing else.
        assertEquals(new HashSet<>(frames), AppTestSupport.picturesShown(flame));
    }

    @Test
    public void aartiCirclesTheLampAndItsFlickeringFlameUntilTurnedOff() throws Exception {
        List<Integer> frames = Arrays.asList(R.drawable.flame_aarti1, R.drawable.flame_aarti2, R.drawable.flame_aarti3,
                R.drawable.flame_aarti4, R.drawable.flame_aarti5);
        ImageView aarti = home.findViewById(R.id.btn_aarti);
        ImageView lamp = home.findViewById(R.id.iv_lamp_aarti);
        ImageView lampFlame = home.findViewById(R.id.iv_flame_aarti);
        View flame = home.findViewById(R.id.iv_flame);

        // Turning aarti on hides the plain flame, shows the lamp with its lamp1 background, and
        // starts the same circling animation on lamp and lamp flame.
        aarti.performClick();
        AppTestSupport.idle();
        assertEquals(R.drawable.btn_aarti_on_red, shownResource(aarti));
        assertEquals(View.GONE, flame.getVisibility());
        assertEquals(View.VISIBLE, lamp.getVisibility());
        assertEquals(R.drawable.lamp1, shadowOf(lamp.getBackground()).getCreatedFromResId());
        assertTrue(lamp.getAnimation() instanceof PhotoFragment.MyAnimation);
        assertTrue(lampFlame.getAnimation() instanceof PhotoFragment.MyAnimation);
        // The first frame comes after 50 ms.
        AppTestSupport.waitMillis(100);
        // The lamp flame's ten changes must cover all five aarti frames.
        assertEquals(new HashSet<>(frames), AppTestSupport.picturesShown(lampFlame));

        aarti.performClick();
        AppTestSupport.idle();
        // Turning it off brings the plain flame back, clears the lamp background and hides the
        // lamp flame.
        assertEquals(R.drawable.btn_aarti_red, shownResource(aarti));
        assertEquals(View.VISIBLE, flame.getVisibility());
        assertNull(lamp.getBackground());
        assertEquals(View.INVISIBLE, lampFlame.getVisibility());
        int last = shownResource(lampFlame);
        // No change over 200 ms shows that the frame updates stopped with the aarti.
        AppTestSupport.waitMillis(200);
        assertEquals(last, shownResource(lampFlame));
    }

    @Test
    public void theHomePageBuiltAgainShowsTheAartiAndFlowersStillOn() {
        // Both are turned on before page 2 is rebuilt, and the rebuilt page is expected to show
        // them as still on.
        home.findViewById(R.id.btn_aarti).performClick();
        home.findViewById(R.id.btn_start_fallingflower).performClick();
        AppTestSupport.openPage(home, 0);
        AppTestSupport.openPage(home, 2);
        assertEquals(R.drawable.btn_aarti_on_red, shownResource(home.findViewById(R.id.btn_aarti)));
        assertEquals(View.GONE, home.findViewById(R.id.iv_flame).getVisibility());
        assertEquals(R.drawable.btn_flower_n, shownResource(home.findViewById(R.id.btn_start_fallingflower)));
    }

    @Test
    public void flowersFallInTurnUntilTurnedOff() throws Exception {
        ImageView flowers = home.findViewById(R.id.btn_start_fallingflower);
        ImageView leaf2 = home.findViewById(R.id.iv_falling_leaves_2);
        ImageView leaf4 = home.findViewById(R.id.iv_falling_leaves_4);

        flowers.performClick();
        AppTestSupport.idle();
        // flower_Status reads false while flowers are falling and true once they are off.
        assertFalse(photoFragment().flower_Status);
        assertEquals(R.drawable.btn_flower_n, shownResource(flowers));
        AppTestSupport.waitMillis(2300);
        // By 2.3 s leaf 2 shows and is falling, while leaf 4 still shows the empty picture.
        assertEquals(R.drawable.falling_leaves_2, shownResource(leaf2));
        assertTrue(leaf2.getAnimation().hasStarted());
        assertEquals(R.drawable.gone_picture, shownResource(leaf4));

        flowers.performClick();
        AppTestSupport.idle();
        assertTrue(photoFragment().flower_Status);
        assertEquals(R.drawable.btn_flower_f, shownResource(flowers));
        // Leaf 4 would fall at 4 s.
        AppTestSupport.waitMillis(2200);
        assertEquals(R.drawable.gone_picture, shownResource(leaf4));
    }

    @Test
    public void moreOpensTheMoreScreen() {
        home.findViewById(R.id.btn_more).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), intent.getComponent().getClassName());
        // Masking checks that CLEAR_TOP is set, whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void thePagerOpensOnHomeWithTitlesAndTheLyricsPages() {
        ViewPager pager = home.findViewById(R.id.pager);
        // Five pages, opening on the middle one at index 2.
        assertEquals(2, pager.getCurrentItem());
        int[] titles = {R.string.title_section1, R.string.title_section2, R.string.title_section3,
                R.string.title_section4, R.string.title_section5};
        for (int i = 0; i < 5; i++) {
            assertEquals(home.getString(titles[i]), pager.getAdapter().getPageTitle(i));
        }
        // The visible text includes the third section's title, so the home page is on screen.
        assertTrue(shadowOf(pager).innerText().contains(home.getString(R.string.title_section3)));

        AppTestSupport.openPage(home, 4);
        String shown = shadowOf(pager).innerText();
        // The last page shows both notes that lyrics are not included.
        assertTrue(shown.contains(home.getString(R.string.hindi_lyrics_not_included)));
        assertTrue(shown.contains(home.getString(R.string.english_lyrics_not_included)));
    }
}

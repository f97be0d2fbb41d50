package ishan.lakshmi.suprabhatam;

import android.media.MediaPlayer;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Home screen: PhotoFragment above and TabbedFragment's pager below. mediaPlayer is the mantra
 * player that the play page drives and InterstitialAdManager pauses while an ad is up.
 */
public class HomeActivity extends FragmentActivity {
    public static MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Made before the pages exist, so the play button always finds a prepared player.
        mediaPlayer = MediaPlayer.create(this, R.raw.m);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.photo_container, PhotoFragment.newInstance(), PhotoFragment.TAG)
                    .add(R.id.tabbed_container, TabbedFragment.newInstance(), TabbedFragment.TAG)
                    .commit();
        }
    }
}

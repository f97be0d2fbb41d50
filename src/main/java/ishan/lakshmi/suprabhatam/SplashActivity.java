/*
 * Shows an animated splash screen with the app version, sets up the ads SDK with test device ids,
 * and starts loading an interstitial. Two delayed tasks on the main thread drive the rest: at 2
 * seconds the om sound starts, and at 8 seconds the sound is stopped and released and the activity
 * finishes. At that point the loaded interstitial is shown, with HomeActivity opened from its
 * dismiss or failure callback, or HomeActivity opens directly when no ad is ready. The ad reaches
 * the delayed task only through mInterstitialAd.
 */
package ishan.lakshmi.suprabhatam;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Arrays;
import java.util.List;

public class SplashActivity extends Activity {
    /**
     * Delay in ms before leaving the splash; with the sound starting at 2000 ms it plays for about
     * 6 seconds before it is stopped.
     */
    private final int SPLASH_DISPLAY_LENGTH = 8000;
    private InterstitialAd mInterstitialAd;
    MediaPlayer myMediaPlayer;
    public ImageView iv_om, iv_god, iv_of;
    public ImageView iv_circle;
    public ImageView iv_worship;
    public Animation animRotate;
    public Animation animBlink;
    public Animation animCircle;
    private TextView tv_about;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_screen);

        // Rotate Animation
        animRotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_om);
        animBlink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        animCircle = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_circle);

        iv_om = findViewById(R.id.iv_om);
        iv_circle = findViewById(R.id.iv_circle);
        iv_om.startAnimation(animRotate);
        iv_circle.startAnimation(animCircle);

        iv_worship = findViewById(R.id.iv_worship);
        iv_worship.startAnimation(animBlink);

        //slide
        iv_of = findViewById(R.id.iv_of);
        // Slides the image from 400 px to the right back to its place over 3 seconds; fillAfter
        // keeps it at the end position.
        TranslateAnimation animation = new TranslateAnimation(400f, 0f, 0f, 0f);
        animation.setDuration(3000);
        animation.setFillAfter(true);
        iv_of.startAnimation(animation);

        //slide
        iv_god = findViewById(R.id.iv_god);
        TranslateAnimation animation1 = new TranslateAnimation(400f, 0f, 0f, 0f);
        // A longer 5-second slide, so iv_god settles after iv_of.
        animation1.setDuration(5000);
        animation1.setFillAfter(true);
        iv_god.startAnimation(animation1);

        tv_about = findViewById(R.id.tv_about);
        String versionName;
        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback version text used when the package lookup throws.
            versionName = "1.0.0";
        }

        // The tv_about string resource is a format pattern that takes the version name.
        String formattedString = String.format(getResources().getString(R.string.tv_about), versionName);
        tv_about.setText(formattedString);

        MobileAds.initialize(this, initializationStatus -> {
        });

        // Test device ids from an array resource apply to every ad request built after this call.
        List<String> testDeviceIds = Arrays.asList(getResources().getStringArray(R.array.test_devices_id));
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        AdRequest adRequest = new AdRequest.Builder().build();

        // The load is asynchronous; if it has not finished by the 8-second task, the splash goes
        // straight to HomeActivity.
        InterstitialAd.load(this, getString(R.string.ad_id_interstitial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                mInterstitialAd = null;
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The player is created only here, at 2 seconds, and the 8-second task stops and
                // releases it.
                myMediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.om);
                myMediaPlayer.start();
            }
        }, 2000);


        /* New Handler to start the Menu-Activity
         * and close this Splash-Screen after some seconds.*/
        new Handler().postDelayed(() -> {
            myMediaPlayer.stop();
            myMediaPlayer.release();
            finish();
            // Null when the load failed or had not finished yet.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(SplashActivity.this);
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    // HomeActivity opens only after the ad closes or fails to show, not while it
                    // is on screen.
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        /* Create an Intent that will start the Menu-Activity. */
                        Intent mainIntent = new Intent(SplashActivity.this, HomeActivity.class);
                        SplashActivity.this.startActivity(mainIntent);
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        /* Create an Intent that will start the Menu-Activity. */
                        Intent mainIntent = new Intent(SplashActivity.this, HomeActivity.class);
                        SplashActivity.this.startActivity(mainIntent);
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            } else {
                // No ad ready, so HomeActivity opens at once.
                startActivity(new Intent(this, HomeActivity.class));
            }
        }, SPLASH_DISPLAY_LENGTH);
    }
}

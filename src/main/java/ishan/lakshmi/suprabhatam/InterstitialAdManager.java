/*
 * Keeps one interstitial ad loaded for the whole process and shows it only when no ad is on
 * screen, at least three minutes have passed since the last dismissed ad, and an ad is ready. The
 * time of the last dismissal is saved in the default shared preferences, so the wait also holds
 * across restarts. The caller's listener runs once the ad flow ends: at once when the ad is
 * skipped, or from the dismiss or show-failure callback. While an ad is on screen, HomeActivity's
 * static media player is paused and later resumed, and each used or failed ad is dropped and a new
 * one loaded.
 */
package ishan.lakshmi.suprabhatam;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdManager {
    private static final String LOG_TAG = "InterstitialAdManager";
    /**
     * 3 * 60 * 1000 = 180000 ms, compared against the time since the last saved dismissal.
     */
    private static final long FREQUENCY_CAP_MILLISECONDS = 3 * 60 * 1000; // 3 minutes
    /**
     * When the key is missing the stored time reads as 0, so the elapsed time is the whole epoch
     * time and the first check passes.
     */
    private static final String PREF_LAST_INTERSTITIAL_TIME = "last_interstitial_ad_time";

    /**
     * Created lazily by getInstance and shared by every caller in the process.
     */
    private static InterstitialAdManager instance;
    /**
     * Non-null only between a successful load and the dismissal or show failure that uses it up;
     * it also serves as the readiness flag.
     */
    private InterstitialAd interstitialAd;
    private boolean isLoadingAd = false;
    private boolean isShowingAd = false;
    private final Context context;
    private final SharedPreferences sharedPreferences;
    /**
     * Records whether pauseMediaIfPlaying actually paused the player, so playback is only
     * restarted when this class stopped it.
     */
    private boolean wasMediaPlaying = false;

    private InterstitialAdManager(Context context) {
        // Keeps the application context, so the singleton does not hold on to the activity that
        // first asked for it.
        this.context = context.getApplicationContext();
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Synchronized so concurrent first calls build only one instance; the context passed in later
     * calls is ignored.
     */
    public static synchronized InterstitialAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new InterstitialAdManager(context);
        }
        return instance;
    }

    public void loadAd() {
        // Returns early while a request is in flight or an ad is cached, so repeated calls from
        // preloadAd and showAdIfAvailable do not stack requests.
        if (isLoadingAd || interstitialAd != null) {
            return;
        }

        isLoadingAd = true;
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(context,
                context.getString(R.string.ad_id_interstitial),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        isLoadingAd = false;
                        Log.d(LOG_TAG, "Interstitial ad loaded successfully");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // On failure nothing retries here; the next loadAd call, for example from
                        // a skipped show, tries again.
                        interstitialAd = null;
                        isLoadingAd = false;
                        Log.d(LOG_TAG, "Failed to load interstitial ad: " + loadAdError.getMessage());
                    }
                });
    }

    private boolean canShowAd() {
        // Example: last ad at time T and now T + 120000 gives 120000 < 180000, so it logs a wait
        // of 60 seconds and returns false.
        long lastAdTime = sharedPreferences.getLong(PREF_LAST_INTERSTITIAL_TIME, 0);
        long currentTime = System.currentTimeMillis();
        long timeSinceLastAd = currentTime - lastAdTime;

        if (timeSinceLastAd < FREQUENCY_CAP_MILLISECONDS) {
            long timeRemaining = FREQUENCY_CAP_MILLISECONDS - timeSinceLastAd;
            Log.d(LOG_TAG, "Frequency cap: Wait " + (timeRemaining / 1000) + " seconds before next ad");
            return false;
        }

        return true;
    }

    /**
     * Called only on dismissal, so an ad that failed to show does not start the three-minute wait.
     */
    private void updateLastAdTime() {
        sharedPreferences.edit()
                .putLong(PREF_LAST_INTERSTITIAL_TIME, System.currentTimeMillis())
                .apply();
    }

    /**
     * Checks run in order: an ad already showing, then the time cap, then whether an ad is loaded;
     * each skip calls the listener at once.
     */
    public void showAdIfAvailable(Activity activity, AdCompleteListener listener) {
        if (isShowingAd) {
            Log.d(LOG_TAG, "Ad already showing");
            listener.onAdComplete();
            return;
        }

        if (!canShowAd()) {
            Log.d(LOG_TAG, "Frequency cap active - skipping ad");
            listener.onAdComplete();
            return;
        }

        if (interstitialAd == null) {
            Log.d(LOG_TAG, "Ad not loaded yet - skipping");
            listener.onAdComplete();
            // The listener is called before the load starts, so the caller goes on without an ad
            // and a later call can use the new one.
            loadAd();
            return;
        }

        // Callbacks are attached before show so dismissal and failure are caught.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // An interstitial is used once, and clearing it also lets loadAd start the next
                // request.
                interstitialAd = null;
                isShowingAd = false;
                Log.d(LOG_TAG, "Interstitial ad dismissed");
                resumeMediaIfNeeded();
                updateLastAdTime();
                loadAd(); // Preload next ad
                // The listener runs last, after the state is reset and the next load is started.
                listener.onAdComplete();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                interstitialAd = null;
                isShowingAd = false;
                Log.d(LOG_TAG, "Failed to show interstitial ad: " + adError.getMessage());
                resumeMediaIfNeeded();
                loadAd(); // Try to load again
                listener.onAdComplete();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(LOG_TAG, "Interstitial ad showed successfully");
            }

            @Override
            public void onAdImpression() {
                Log.d(LOG_TAG, "Interstitial ad impression");
            }
        });

        // Pause media playback
        pauseMediaIfPlaying();
        // Set before show so a call made while the ad is on screen is skipped at once.
        isShowingAd = true;
        interstitialAd.show(activity);
    }

    // Simpler version for convenience
    public void showAdIfAvailable(Activity activity) {
        // Uses an empty listener for callers that do not need to continue after the ad.
        showAdIfAvailable(activity, new AdCompleteListener() {
            @Override
            public void onAdComplete() {
                // Do nothing
            }
        });
    }

    public boolean isAdReady() {
        return interstitialAd != null;
    }

    public void preloadAd() {
        loadAd();
    }

    private void pauseMediaIfPlaying() {
        try {
            // Any exception from the player is logged and counted as not playing, so nothing is
            // resumed later.
            if (HomeActivity.mediaPlayer != null && HomeActivity.mediaPlayer.isPlaying()) {
                HomeActivity.mediaPlayer.pause();
                wasMediaPlaying = true;
                Log.d(LOG_TAG, "Media paused for ad");
            } else {
                wasMediaPlaying = false;
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error pausing media: " + e.getMessage());
            wasMediaPlaying = false;
        }
    }

    private void resumeMediaIfNeeded() {
        try {
            if (wasMediaPlaying && HomeActivity.mediaPlayer != null) {
                HomeActivity.mediaPlayer.start();
                Log.d(LOG_TAG, "Media resumed after ad");
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error resuming media: " + e.getMessage());
        } finally {
            // The finally block always clears the flag, so an older pause can never trigger a
            // resume after a later ad.
            wasMediaPlaying = false;
        }
    }

    public interface AdCompleteListener {
        void onAdComplete();
    }
}

package ishan.lakshmi.suprabhatam;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads one app-open ad at a time and holds it. MyApplication creates it once the ad SDK is
 * initialised and loads against the tracked activity.
 */
public class AppOpenAdManager {
    private static final String LOG_TAG = "AppOpenAdManager";

    private final Application application;
    private AppOpenAd appOpenAd;
    private boolean isLoadingAd = false;

    public AppOpenAdManager(Application application) {
        this.application = application;
    }

    public void loadAd(Activity activity) {
        // Only one request in flight and one ad held at a time.
        if (isLoadingAd || appOpenAd != null) {
            return;
        }

        isLoadingAd = true;
        AppOpenAd.load(activity,
                application.getString(R.string.ad_id_app_open),
                new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                        Log.d(LOG_TAG, "App open ad loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        isLoadingAd = false;
                        Log.d(LOG_TAG, "Failed to load app open ad: " + loadAdError.getMessage());
                    }
                });
    }
}

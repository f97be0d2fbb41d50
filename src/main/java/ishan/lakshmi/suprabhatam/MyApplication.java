/*
 * Sets up the Mobile Ads SDK when the process starts, and once setup finishes, creates the
 * AppOpenAdManager and preloads the shared interstitial. Activity lifecycle callbacks track the
 * current activity, which the app-open ad load needs. loadAppOpenAd runs from the SDK setup
 * callback, or from onActivityStarted while the manager is still null. The process lifecycle
 * observer only logs when the app comes to the foreground.
 */
package ishan.lakshmi.suprabhatam;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MyApplication extends Application  implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver{
    private static final String LOG_TAG = "MyApplication";


    /**
     * Null until loadAppOpenAd runs; onActivityStarted uses the null check to decide whether to
     * create it.
     */
    private AppOpenAdManager appOpenAdManager;
    private Activity currentActivity;


    @Override
    public void onCreate() {
        super.onCreate();

        // Registered before SDK setup starts, so activity starts are seen even if setup completes
        // later.
        registerActivityLifecycleCallbacks(this);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                Log.d(LOG_TAG, "MobileAds initialized successfully");
                loadAppOpenAd();
            }
        });



        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private void loadAppOpenAd() {
        appOpenAdManager = new AppOpenAdManager(this);
        // The app-open load needs an activity; with none recorded yet, the manager is created but
        // no app-open ad is requested.
        if (currentActivity != null) {
            appOpenAdManager.loadAd(currentActivity);
        }

        // Preload interstitial ad
        InterstitialAdManager.getInstance(this).preloadAd();
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        Log.d(LOG_TAG, "App moved to foreground");
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (appOpenAdManager == null) {
            loadAppOpenAd();
        }
        // Set after loadAppOpenAd, so on the very first start that call still sees a null activity
        // and only the interstitial is preloaded.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
}

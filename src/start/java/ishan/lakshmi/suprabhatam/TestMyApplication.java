package ishan.lakshmi.suprabhatam;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part under Robolectric, which uses this class in place of MyApplication: it starts
 * the manifest's lifecycle-process provider before the application, as Android does, and tells
 * the host's media player how long each sound lasts (2 s). Frames wait for the host's clock, so
 * drawing an animation does not move the clock on by itself.
 */
public class TestMyApplication extends MyApplication {
    static final int MEDIA_DURATION_MS = 2000;

    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(MEDIA_DURATION_MS, 0));
        super.onCreate();
    }
}

package ishan.lakshmi.suprabhatam;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/**
 * The host's part under Robolectric, which uses this class in place of MyApplication. Robolectric
 * keeps classes loaded from one test to the next, so each start first restores the static state
 * that a new process has. Then it starts the manifest's lifecycle-process provider before the
 * application, as Android does, lets frames wait for the host's clock (so drawing an animation
 * does not move the clock on by itself), and tells the host's media player that each sound lasts
 * 2 s.
 */
public class TestMyApplication extends MyApplication {
    static final int MEDIA_DURATION_MS = 2000;

    @Override
    public void onCreate() {
        try {
            freshProcess();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(MEDIA_DURATION_MS, 0));
        super.onCreate();
    }

    private static void freshProcess() throws ReflectiveOperationException {
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        set(ProcessLifecycleOwner.class, owner, "mStartedCounter", 0);
        set(ProcessLifecycleOwner.class, owner, "mResumedCounter", 0);
        set(ProcessLifecycleOwner.class, owner, "mPauseSent", true);
        set(ProcessLifecycleOwner.class, owner, "mStopSent", true);
        set(ProcessLifecycleOwner.class, owner, "mRegistry", new LifecycleRegistry(owner));
        set(InterstitialAdManager.class, null, "instance", null);
        HomeActivity.mediaPlayer = null;
        PhotoFragment.countpictures = 0;
        TabbedFragment.flower_Status = false;
        TabbedFragment.isAartiGoingOn = false;
        TabbedFragment.player_RepeatCount = 0;
        TabbedFragment.repetition_Time = 11;
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}

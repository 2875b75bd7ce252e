package ralvabex.hit.videosong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.ApiStandIn;

/**
 * The host's part under Robolectric: one API stand-in on loopback for the whole run, the app's
 * base-URL setting pointed at it, a device id, and the main looper run while the app waits.
 */
public final class Host {

    public static final String DEVICE_ID = "a1b2c3d4e5f60718";
    private static ApiStandIn server;

    private Host() {
    }

    /** Runs before the application is created, as a device's process start would. */
    public static synchronized void prepare(Application app) throws Exception {
        if (server == null) {
            // Port 0 lets the system choose a free port, and baseUrl() reports the one chosen.
            server = ApiStandIn.start(0);
            System.setProperty("api.base.url", server.baseUrl());
            // Retrofit hands its replies to the main thread only on a Dalvik VM, which the
            // device is and this JVM is not; it reads the VM name once, here.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            // Initializing the class here runs its static set-up while the property still reads
            // Dalvik; a later first use would see the real JVM name.
            Class.forName("retrofit2.Platform", true, Host.class.getClassLoader());
            // The real name is put back once the platform has been chosen.
            System.setProperty("java.vm.name", vm);
        }
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
    }

    public static ApiStandIn server() {
        return server;
    }

    /** Runs the main looper until the condition holds, as the app waits for replies and images. */
    public static void waitUntil(BooleanSupplier condition) {
        // The limit is 20 seconds on the real clock, not on the looper's clock.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Runs whatever is due on the main thread, including replies posted from network
            // threads; the sleep below gives those threads time between polls.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's delayed handlers and timers run. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity an intent names, as the system does for a startActivity call. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        // The intent must name its component; an implicit intent has none, and this line then
        // throws a NullPointerException.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted(Activity from) {
        // Each call removes the intent it returns, so calling again gives the one started after
        // it.
        return shadowOf(from).getNextStartedActivity();
    }
}

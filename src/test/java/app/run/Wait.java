package app.run;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The tests' one wait: work that answers on other threads or after a delay, seen from the main looper. */
public final class Wait {
    private Wait() {}

    /**
     * Runs the main looper, its clock moving 100 ms a step (so delayed work runs), until the
     * condition holds; a condition that throws counts as not yet. Fails after 30 s.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        Throwable last = null;
        while (true) {
            try {
                if (Boolean.TRUE.equals(condition.call())) return;
            } catch (Exception | AssertionError e) {
                last = e;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out", last);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

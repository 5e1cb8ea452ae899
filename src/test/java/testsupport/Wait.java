/*
 * Wait.until polls a condition between runs of the main looper, for at most 30 seconds.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Lets the main looper run until the condition holds (server replies arrive from background threads). */
public final class Wait {

    private Wait() {
    }

    /**
     * The condition is checked after each idle and before the deadline, so a condition that
     * becomes true late is still seen. If the thread is interrupted, until returns without
     * failing.
     */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 30 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}

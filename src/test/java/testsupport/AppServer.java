package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import server.FakeDealerServer;

/** Starts the replacement web service (stubs/server) for a test and points the app's base URLs at it. */
public final class AppServer {

    private static FakeDealerServer server;

    private AppServer() {
    }

    /** A fresh server with the seed data, on a free port of 127.0.0.1. */
    public static synchronized FakeDealerServer start() throws Exception {
        stop();
        server = FakeDealerServer.start(0);
        server.configure();
        return server;
    }

    /**
     * Lets the main looper take the replies still on their way until the server has been idle for a
     * quarter second, so that they reach the screens of the test that asked for them.
     */
    public static synchronized void settle() {
        long end = System.currentTimeMillis() + 10000, quiet = System.currentTimeMillis() + 250;
        while (System.currentTimeMillis() < quiet && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (server != null && server.busy() > 0) quiet = System.currentTimeMillis() + 250;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            settle();
            server.stop();
            server = null;
        }
    }
}

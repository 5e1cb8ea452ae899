package testsupport;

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

    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}

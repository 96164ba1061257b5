package com.brarenor.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brarenor.httpserver.HostSetting;
import com.brarenor.stub.backend.BackendServer;
import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * The tests' one way to the backend stand-in (stubs/com/brarenor/stub/backend): start() starts it
 * once, puts its state back to the seed and points the app at it (HostSetting's property), so no
 * request leaves the machine. signIn() saves the seed user's token as the login does.
 */
public final class BackendStandIn {
    /** The seed's first user (child 101, "Mia"). */
    public static final String TOKEN = "demo-token";

    private static BackendServer server;

    private BackendStandIn() {
    }

    public static synchronized BackendServer start() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        } else {
            server.state().reset();
        }
        System.setProperty(HostSetting.PROPERTY, server.url());
        return server;
    }

    /** Saves the seed user's token where the login saves it (Hawk "Authorization"). */
    public static void signIn() {
        Hawk.put("Authorization", "Bearer " + TOKEN);
    }

    public static void signOut() {
        Hawk.delete("Authorization");
    }

    /**
     * Runs the paused main looper until done holds (answers arrive on Rx io threads and are then
     * posted to the main thread), failing after 10 seconds.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the backend stand-in within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

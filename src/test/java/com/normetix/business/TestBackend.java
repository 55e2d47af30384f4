package com.normetix.business;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.normetix.stub.BackendStub;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in once, points the server URL setting at it, and waits on the main looper. */
public class TestBackend {
    private static BackendStub stub;

    public static void start() throws IOException {
        if (stub == null) {
            stub = BackendStub.start();
        }
        System.setProperty("normetix.server.url", stub.url());
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}

package com.briviro.hindihdvideosongs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import api.ApiServer;

/**
 * Starts the web API stand-in once per test run, on a free loopback port, and points the app at
 * it before ApiUrls loads.
 */
public class TestApi {
    public interface Condition {
        boolean holds();
    }

    public static void start() throws Exception {
        if (System.getProperty("api.base.url") == null) {
            System.setProperty("api.base.url", new ApiServer("stubs/api/catalog.json", 0).getBaseUrl());
        }
    }

    /**
     * Runs the main looper until the condition holds, for up to ten seconds.
     */
    public static void waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.holds());
    }
}

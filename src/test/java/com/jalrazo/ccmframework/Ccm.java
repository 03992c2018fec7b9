package com.jalrazo.ccmframework;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.stub.StubServer;

import com.jalrazo.ccmframework.api.FrameworkApi;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/** The framework as the legacy login starts it, fresh for each test (its singletons outlive a test). */
final class Ccm {

    private static final String[] SINGLETONS = {"api.FrameworkApi", "configuration.AppConfig", "network.api.RestApi",
            "network.token.TokenManager", "db.DatabaseManager"};

    private Ccm() {
    }

    /** Starts the stub server, drops the singletons of an earlier test, then FrameworkApi.createInstance(application). */
    static FrameworkApi create() throws Exception {
        StubServer.start();
        for (String name : SINGLETONS) {
            Class<?> c = Class.forName("com.jalrazo.ccmframework." + name);
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        return FrameworkApi.createInstance(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper until the condition holds; the framework's calls answer on other threads. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!Boolean.TRUE.equals(safe(condition))) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private static Boolean safe(Callable<Boolean> c) {
        try {
            return c.call();
        } catch (Exception | AssertionError e) {
            return false;
        }
    }
}

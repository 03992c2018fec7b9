package com.zendania.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens the part's screens as the legacy tiles do, with the stub server running. */
public final class Zen {
    public static final String MEMBER = "4290041234567890";
    public static final String CLUB = "004";

    private Zen() {
    }

    public static <T extends Activity> T open(Class<T> screen, String... extras) throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS);
        Intent intent = new Intent(app, screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }
}

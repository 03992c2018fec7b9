package com.drarorio.sdk;

import static app.run.Wait.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import app.stub.StubServer;

import com.drarorio.sdk.callbacks.FloResultListener;
import com.drarorio.sdk.exceptions.FloException;
import com.drarorio.sdk.interfaces.FloTelematics;
import com.drarorio.sdk.interfaces.FloUserApi;
import com.drarorio.settings.SettingsStore;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.Callable;

/** Starts the SDK as the ccm framework does (AAADriveUtils): permissions, channel, startup, login. */
final class Flo {

    /** The app's key (the ccm framework's getFloowApiKey), which no resolver here knows. */
    static final String API_KEY = "YOUR_FLOOW_API_KEY";
    static final String DEMO_USER = "driver@example.com";
    static final String DEMO_PASSWORD = "drive123";

    /** What a FloResultListener was told. */
    static final class Result implements FloResultListener {
        volatile Boolean ok;
        volatile FloException error;

        @Override
        public void onSuccess() {
            ok = true;
        }

        @Override
        public void onFailure(FloException exception) {
            error = exception;
            ok = false;
        }
    }

    static ServiceController<FloService> service;

    private Flo() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants the permissions and creates the channel the ccm framework creates, with the stub server running. */
    static void prepare() throws Exception {
        StubServer.start();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel("com.jalrazo.ccmframework.pn.floow-channel", "AAA Drive",
                NotificationManager.IMPORTANCE_DEFAULT));
    }

    /** Behind the key check: the state that the maker's resolution of the app's key leaves (its server's URL stored with it). */
    static void keyResolved() {
        new SettingsStore(app()).setApiKey(API_KEY, StubServer.url());
    }

    /** FloTelematics.startup, creating the service when the SDK starts it; returns the listener's result. */
    static Result startup(String apiKey) throws Exception {
        Result r = new Result();
        FloTelematics.startup(apiKey, app(), r);
        await(() -> r.ok != null);
        return r;
    }

    static Result login(String user, String password) throws Exception {
        Result r = new Result();
        FloUserApi.login(user, password, r);
        await(() -> r.ok != null);
        return r;
    }

    /** Waits (app.run.Wait) for the condition, creating the service when the SDK starts it. */
    static void await(Callable<Boolean> condition) {
        waitFor(() -> {
            Intent started = shadowOf(app()).getNextStartedService();
            if (started != null && service == null) {
                service = Robolectric.buildService(FloService.class, started).create().startCommand(0, 1);
            }
            return condition.call();
        });
    }

    static void stop() {
        if (service != null) {
            service.destroy();
            service = null;
        }
    }
}

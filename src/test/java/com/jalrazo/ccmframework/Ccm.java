package com.jalrazo.ccmframework;

import static app.run.Wait.waitFor;

import android.content.Intent;
import android.widget.EditText;

import app.stub.StubServer;

import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.ui.prelogin.PreLoginActivity;
import com.quararo.api.managers.ACGModuleManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The framework as the legacy login starts it, fresh for each test (its singletons outlive a test). */
public final class Ccm {

    private static final String[] SINGLETONS = {"api.FrameworkApi", "configuration.AppConfig", "network.api.RestApi",
            "network.token.TokenManager", "db.DatabaseManager"};

    private Ccm() {
    }

    /**
     * Starts the stub server, drops the singletons of an earlier test (the deals module's sign-in with them),
     * then FrameworkApi.createInstance(application).
     */
    public static FrameworkApi create() throws Exception {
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
        Field deals = ACGModuleManager.class.getDeclaredField("initialized");
        deals.setAccessible(true);
        deals.set(null, false);
        return FrameworkApi.createInstance(RuntimeEnvironment.getApplication());
    }

    /** Signs `member` in through PreLoginActivity as EmailActivationActivity's log-in button opens it. */
    public static void signIn() throws Exception {
        Intent login = new Intent(RuntimeEnvironment.getApplication(), PreLoginActivity.class).putExtra("isLogin", true);
        PreLoginActivity screen = Robolectric.buildActivity(PreLoginActivity.class, login).setup().get();
        waitFor(() -> screen.findViewById(R.id.usernameEdit) != null);
        ((EditText) screen.findViewById(R.id.usernameEdit)).setText("member");
        ((EditText) screen.findViewById(R.id.passwordEdit)).setText("Passw0rd!");
        screen.findViewById(R.id.loginButton).performClick();
        waitFor(screen::isFinishing);
    }

    /** Whether a TextView under the activity's window shows the text. */
    static boolean shows(android.app.Activity screen, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}

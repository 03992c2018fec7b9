package com.jalrazo.ccmframework;

import static app.run.Wait.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import app.stub.StubServer;

import com.jalrazo.android.aaamaps.AAAMaps;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.ui.prelogin.PreLoginActivity;
import com.quararo.api.managers.ACGModuleManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The framework as the legacy login starts it, fresh for each test (its singletons outlive a test). */
public final class Ccm {

    private static final String[] SINGLETONS = {"api.FrameworkApi", "configuration.AppConfig", "network.api.RestApi",
            "network.token.TokenManager", "db.DatabaseManager"};

    private Ccm() {
    }

    /** Starts the stub server, drops the singletons of an earlier test, then FrameworkApi.createInstance(application). */
    public static FrameworkApi create() throws Exception {
        drop();
        return FrameworkApi.createInstance(RuntimeEnvironment.getApplication());
    }

    /** Starts the stub server and drops the framework's singletons (the deals module's sign-in and the maps' manager with them), as a new process has none. */
    public static void drop() throws Exception {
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
        ReflectionHelpers.setStaticField(AAAMaps.class, "AAA_MAPS_SINGLETON", null); // the maps' manager, which keeps an earlier test's application
        ReflectionHelpers.setStaticField(AAAMaps.class, "AAA_MAPS_MANAGER_SINGLETON", null);
    }

    /** Signs `member` in through PreLoginActivity as EmailActivationActivity's log-in button opens it. */
    public static void signIn() throws Exception {
        signIn("member");
    }

    /** Signs the stub's user in (password Passw0rd!): "member" of club 004, "acgmember" of the ACG club 069. */
    public static void signIn(String username) throws Exception {
        Intent login = new Intent(RuntimeEnvironment.getApplication(), PreLoginActivity.class).putExtra("isLogin", true);
        PreLoginActivity screen = Robolectric.buildActivity(PreLoginActivity.class, login).setup().get();
        waitFor(() -> screen.findViewById(R.id.usernameEdit) != null);
        ((EditText) screen.findViewById(R.id.usernameEdit)).setText(username);
        ((EditText) screen.findViewById(R.id.passwordEdit)).setText("Passw0rd!");
        screen.findViewById(R.id.loginButton).performClick();
        waitFor(screen::isFinishing);
    }

    /** The next start of the screen (from any screen or the app), waited for; other starts such as permission requests are passed over. */
    public static Intent started(Class<?> screen) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps the text under root, or the row holding it, as a user does; false while it is not shown. */
    static boolean tap(android.view.View root, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        for (android.view.View v : found) {
            for (android.view.View p = v; p != null; p = p.getParent() instanceof android.view.View ? (android.view.View) p.getParent() : null) {
                if (p.hasOnClickListeners()) {
                    return p.isShown() && p.performClick();
                }
            }
        }
        return false;
    }

    /** Whether a TextView under the activity's window shows the text. */
    static boolean shows(android.app.Activity screen, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Taps the shown, enabled toggle that shows the text (a toggle has no click listener), as a user does; false while there is none. */
    static boolean toggle(android.app.Activity screen, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        for (android.view.View v : found) {
            if (v instanceof android.widget.ToggleButton && v.isShown() && v.isEnabled()) {
                v.performClick();
                return true;
            }
        }
        return false;
    }
}

package cordova.plugin.acg.ccm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalrazo.android.discounts.MainActivity;

import app.run.PluginCalls;
import app.run.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The permission actions through MainActivity's Cordova layer, as the web app calls them. */
@RunWith(RobolectricTestRunner.class)
public class ACGNativePermissionsHandlerTest {

    @Test
    public void answersStatusAndOpensTheAppsSettingsPage() throws Exception {
        MainActivity main = (MainActivity) Screens.launch(null, null).get();

        assertEquals("resolve {\"status\":true,\"denied\":false}",
                PluginCalls.cordova(main.getBridge(), "ACGNativePermissionsHandler", "checkLocationPermissionStatus", "[\"not a number\"]"));
        PluginCalls.cordova(main.getBridge(), "ACGNativePermissionsHandler", "navigateToPermissionsSettings", "[]");

        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.jalrazo.android.discounts", settings.getDataString());
    }
}

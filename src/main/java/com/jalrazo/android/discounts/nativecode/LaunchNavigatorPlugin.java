/*
 * Lets the web layer list navigation apps and open one with a destination and an optional start
 * point. load() has the LaunchNavigator helper discover available apps, and getAvailableApps and
 * navigate read its map, whose keys are passed on as the application and whose values serve as
 * display names. navigate uses an explicitly named app, the only available app, or, when several
 * exist, a dialog on the UI thread whose choice is mapped back to a key through the helper's
 * supportedAppNames.
 */
package com.jalrazo.android.discounts.nativecode;

import android.util.Log;

import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.jalrazo.android.discounts.nativecode.implementations.LaunchNavigator;
import com.jalrazo.android.discounts.nativecode.infos.Position;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.util.Map;

@CapacitorPlugin(name = "AAALaunchNavigator")
public class LaunchNavigatorPlugin extends Plugin {
    public static final String TAG = "LaunchNavigatorPlugin";

    private final LaunchNavigator implementation = new LaunchNavigator();

    @Override
    public void load() {
        implementation.discoverAvailableApps(getContext());
    }

    @PluginMethod
    public void getAvailableApps(PluginCall call) {
        Map<String, String> apps = implementation.getAvailableApps();

        JSObject appsJSObject = new JSObject();
        // Copies each entry into a plain JSObject keyed by app key.
        for (Map.Entry<String, String> entry : apps.entrySet()) {
            appsJSObject.put(entry.getKey(), entry.getValue());
        }
        JSObject result = new JSObject();
        result.put("apps", appsJSObject);
        call.resolve(result);
    }

    @PluginMethod
    public void getAppDisplayName(PluginCall call) {
        try {
            String application = call.getString("application");
            String displayName = implementation.getAppDisplayName(application);
            JSObject result = new JSObject();
            result.put("displayName", displayName);
            call.resolve(result);
        }
        catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            call.reject("Error: " + e.getMessage());
        }
    }

    @PluginMethod(returnType = PluginMethod.RETURN_NONE)
    public void navigate(PluginCall call) {

        try {
            // dest is always converted; start is converted only when the option is present and
            // stays null otherwise.
            Position destination = Position.convert(call.getObject("dest"));
            Position start = null;
            if (call.hasOption("start")) {
                start = Position.convert(call.getObject("start"));
            }
            String application = call.getString("application");

            if (application != null) { // App explicitly specified
                implementation.navigate(getActivity(), application, destination, start);
                call.resolve();
            } else {
                Map<String, String> availableApps = implementation.getAvailableApps();

                if (availableApps.size() == 0) {
                    call.reject("No navigation apps available");
                } else if (availableApps.size() == 1) { // Only one app available
                    // With exactly one entry, findFirst yields its key; orElse(null) only matters
                    // for an empty set, already rejected above.
                    application = availableApps.keySet().stream().findFirst().orElse(null);
                    implementation.navigate(getActivity(), application, destination, start);
                    call.resolve();
                } else { // Several apps available. Display list and let user select application
                    // A final copy is needed because the anonymous callback cannot capture the
                    // reassigned local start.
                    Position finalStart = start;
                    showAppSelection(availableApps, new AppSelectionCallback() {
                        @Override
                        public void success(String application) {
                            implementation.navigate(getActivity(), application, destination, finalStart);
                            call.resolve();
                        }

                        @Override
                        public void error(String message) {
                            // Both cancelling and the Cancel button arrive here as "Cancel"; an
                            // unsupported choice arrives with its own message.
                            call.reject(message);
                        }
                    });
                }
            }
        }
        catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    private void showAppSelection(Map<String, String> availableApps, AppSelectionCallback callback) {
        AppCompatActivity activity = getActivity();
        // Wrapped in a Runnable so the dialog is built and shown on the UI thread, where it is
        // posted at the end.
        Runnable runnable = () -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
            builder
                    .setTitle("Select app for navigation")
                    .setCancelable(true);
            builder.setOnCancelListener((dialog) -> callback.error("Cancel"));
            builder.setNegativeButton("Cancel", (dialog, which) -> {
                dialog.dismiss();
                callback.error("Cancel");
            });

            // Display names are sorted in natural String order, and the tapped index is looked up
            // in this same array.
            String[] names = availableApps.values().stream().sorted().toArray(String[]::new);

            builder.setItems(names, (dialog, which) -> {
                String name = names[which];
                // The chosen name becomes an app key through supportedAppNames, not availableApps;
                // a name absent there reports an error instead of navigating.
                String application = getApplication(implementation.supportedAppNames, name);
                if (application == null) {
                    callback.error("Selected application not supported");
                    return;
                }
                callback.success(application);
            });
            AlertDialog appDialog = builder.create();
            appDialog.show();
        };

        getActivity().runOnUiThread(runnable);
    }

    private String getApplication(Map<String, String> supportedAppNames, String name) {
        // Reverse lookup by value: returns the key of the first entry in iteration order whose
        // value equals name, or null if none does.
        String application = supportedAppNames.entrySet().stream()
                .filter(entry -> name.equals(entry.getValue()))
                .map(Map.Entry::getKey).findFirst().orElse(null);
        return application;
    }

    /**
     * Receives the outcome of the selection dialog: the chosen app key or an error message.
     */
    public interface AppSelectionCallback {
        void success(String application);
        void error(String message);
    }
}

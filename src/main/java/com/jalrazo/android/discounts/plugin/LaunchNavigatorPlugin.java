/*
 * Lets the web layer start a navigation app. The available apps are discovered once, in load;
 * getAvailableApps and navigate both read that map, whose keys are application ids and whose
 * values are display names. When navigate gets no application, it uses the only app if there is
 * exactly one. With more, it shows a chooser dialog and finishes the call from the dialog's
 * callback.
 */
package com.jalrazo.android.discounts.plugin;

import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.jalrazo.android.discounts.plugin.implementations.LaunchNavigator;
import com.jalrazo.android.discounts.plugin.infos.Position;
import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.util.Map;

@CapacitorPlugin(name = "LaunchNavigator")
public class LaunchNavigatorPlugin extends Plugin {

    public static final String TAG = "LaunchNavigatorPlugin";

    private final LaunchNavigator implementation = new LaunchNavigator();

    /**
     * Finishes a pending navigate call from the chooser: success carries the chosen application
     * key, and error carries a reason such as Cancel.
     */
    public interface AppSelectionCallback {
        void success(String application);

        void error(String message);
    }

    @Override
    public void load() {
        implementation.discoverAvailableApps(this.getContext());
    }

    @PluginMethod
    public void getAvailableApps(PluginCall call) {
        var result = implementation.getAvailableApps();

        JSObject apps = new JSObject();
        for (var entry : result.entrySet()) {
            apps.put(entry.getKey(), entry.getValue());
        }

        JSObject ret = new JSObject();
        ret.put("apps", apps);

        call.resolve(ret);
    }

    @PluginMethod
    public void getAppDisplayName(PluginCall call) {
        try {
            // A missing application option arrives as null; any exception from the lookup becomes
            // a rejection prefixed with Error.
            String application = call.getString("application");
            String displayName = implementation.getAppDisplayName(application);

            JSObject ret = new JSObject();
            ret.put("displayName", displayName);
            call.resolve(ret);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            call.reject("Error: " + e.getMessage());
        }
    }

    @PluginMethod(returnType = PluginMethod.RETURN_NONE)
    public void navigate(PluginCall call) {
        try {
            // Any exception while converting dest lands in the catch and rejects the call; start
            // is converted only when present, so otherwise null goes to navigate.
            Position destination = Position.convert(call.getObject("dest"));
            Position start = null;

            if (call.hasOption("start")) {
                start = Position.convert(call.getObject("start"));
            }

            String application = call.getString("application");
            if (application == null) {
                var availableApps = implementation.getAvailableApps();

                // Zero apps rejects and one app is used without asking. Two or more show a
                // chooser, and only that path resolves later, from the dialog.
                if (availableApps.size() == 0) {
                    call.reject("No navigation apps available");
                } else if (availableApps.size() == 1) {
                    String app = availableApps.keySet().stream().findFirst().orElse(null);
                    implementation.navigate(getActivity(), app, destination, start);
                    call.resolve();
                } else {
                    // start may be reassigned above, so a final copy is needed for capture by the
                    // anonymous callback.
                    final Position finalStart = start;
                    showAppSelection(availableApps, new AppSelectionCallback() {
                        @Override
                        public void success(String application) {
                            implementation.navigate(getActivity(), application, destination, finalStart);
                            call.resolve();
                        }

                        @Override
                        public void error(String message) {
                            call.reject(message);
                        }
                    });
                }
            } else {
                implementation.navigate(getActivity(), application, destination, start);
                call.resolve();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            call.reject("Error: " + e.getMessage());
        }
    }

    private void showAppSelection(Map<String, String> apps, AppSelectionCallback callback) {
        AppCompatActivity activity = getActivity();

        // The dialog is built and shown on the UI thread, because Capacitor runs plugin methods
        // off it; the call stays open until an item, the button or a cancel fires the callback.
        activity.runOnUiThread(() -> {
            var builder = new AlertDialog.Builder(
                    activity,
                    androidx.appcompat.R.style.Base_Theme_AppCompat_Light_Dialog_Alert
            );

            builder.setTitle("Select app for navigation").setCancelable(true);

            // Back-press or outside-touch cancel and the Cancel button both reject with the same
            // message, so the web side sees a single cancel case.
            builder.setOnCancelListener(dialogInterface -> callback.error("Cancel"));

            builder.setNegativeButton("Cancel", (dialogInterface, i) -> {
                dialogInterface.dismiss();
                callback.error("Cancel");
            });

            // The names are sorted, so the clicked index must be read from this same array and not
            // from the map's iteration order.
            String[] displayNames = apps.values().stream().sorted().toArray(String[]::new);
            builder.setItems(displayNames, (dialog, which) -> {
                String supportedAppName = displayNames[which];
                // The display name is mapped back through supportedAppNames, not the
                // available-apps map; a name with no entry there rejects the call.
                String selectedApplication = getApplication(implementation.supportedAppNames, supportedAppName);
                if (selectedApplication == null) {
                    callback.error("Selected application not supported");
                } else {
                    callback.success(selectedApplication);
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        });
    }

    /**
     * Returns the key of the first entry whose value equals displayName, or null when none
     * matches; if two keys share a name, stream order picks the winner.
     */
    private String getApplication(Map<String, String> supportedAppNames, String displayName) {
        return supportedAppNames.entrySet()
                .stream()
                .filter(a -> displayName.equals(a.getValue()))
                .map(Map.Entry::getKey)
                .findFirst()
                .orElse(null);
    }

}

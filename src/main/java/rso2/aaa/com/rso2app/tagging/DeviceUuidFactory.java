package rso2.aaa.com.rso2app.tagging;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** One random id per installation, kept in the app's preferences (the key Split.io is set up with). */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "rso2_device_id";
    private static final String PREFS_DEVICE_ID = "device_id";

    private final UUID uuid;

    public DeviceUuidFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
        }
        uuid = UUID.fromString(id);
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}

// Stand-in for the Marketing Cloud push SDK (not served by any registry): it keeps
// the registration (device id, tokens, contact key, attributes) on the device and calls back as the
// SDK does; nothing is sent to a marketing server and no inbox message ever arrives.
package com.salesforce.marketingcloud.registration;

import android.content.Context;
import android.content.SharedPreferences;

import com.salesforce.marketingcloud.messages.push.PushMessageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Keeps the registration in the device preferences; a commit tells the listeners. */
public class RegistrationManager {
    private final SharedPreferences prefs;
    private final PushMessageManager push;
    private final List<RegistrationEventListener> listeners = new ArrayList<>();

    public RegistrationManager(Context context, PushMessageManager push) {
        this.prefs = context.getSharedPreferences("sfmc_registration", Context.MODE_PRIVATE);
        this.push = push;
        if (prefs.getString("deviceId", null) == null) {
            prefs.edit().putString("deviceId", UUID.randomUUID().toString()).apply();
        }
        push.setTokenListener(token -> notifyListeners());
    }

    public interface RegistrationEventListener { void onRegistrationReceived(Registration registration); }

    public String getDeviceId() { return prefs.getString("deviceId", null); }

    /** The push token the registration carries, once the app has handed one in. */
    public String getSystemToken() { return push.getPushToken(); }

    public String getContactKey() { return prefs.getString("contactKey", null); }

    public Set<String> getTags() { return prefs.getStringSet("tags", new HashSet<>()); }

    public Map<String, String> getAttributes() {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            if (e.getKey().startsWith("attr.")) out.put(e.getKey().substring(5), String.valueOf(e.getValue()));
        }
        return out;
    }

    public void registerForRegistrationEvents(RegistrationEventListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public Editor edit() { return new Editor(); }

    private void notifyListeners() {
        Registration r = new Registration(getDeviceId(), getSystemToken(), getContactKey(), getAttributes());
        for (RegistrationEventListener l : new ArrayList<>(listeners)) l.onRegistrationReceived(r);
    }

    public class Editor {
        private final SharedPreferences.Editor edit = prefs.edit();

        public Editor setAttribute(String key, String value) { edit.putString("attr." + key, value); return this; }
        public Editor setContactKey(String contactKey) { edit.putString("contactKey", contactKey); return this; }

        public boolean commit() {
            boolean ok = edit.commit();
            notifyListeners();
            return ok;
        }
    }
}

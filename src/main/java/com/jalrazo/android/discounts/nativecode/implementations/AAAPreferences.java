/*
 * Keeps a process-wide store of string settings in EncryptedSharedPreferences and tells registered
 * listeners about each value written through set. initialize must run first: until it succeeds,
 * get returns null and writes are skipped. If the encrypted file cannot be opened, it is deleted
 * and created again, which loses what it held. The club code key is checked on both read and
 * write, and a rejected value becomes "Unresolved".
 */
package com.jalrazo.android.discounts.nativecode.implementations;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.jalrazo.android.discounts.nativecode.infos.ClubCodeValidator;
import com.jalrazo.android.discounts.nativecode.infos.RemoteLog;
import com.jalrazo.android.discounts.nativecode.infos.SentryHelper;

import io.sentry.Sentry;

import java.util.ArrayList;

public class AAAPreferences {

    public static final String TAG = "AAAPreferences";

    public static final String PREF_NAME_SECURE = "AAAPreferencesSecure";

    /**
     * Created when the class loads, so every caller of getInstance shares one store and one
     * listener list.
     */
    private static final AAAPreferences instance = new AAAPreferences();
    public static AAAPreferences getInstance() { return instance; }

    /**
     * Stays null until createPreferences succeeds, including after a failed delete or a failed
     * second create; a later initialize call then tries again.
     */
    private SharedPreferences preferences;

    /**
     * Filled only by addListener and notified only from set, so remove changes nothing the
     * listeners see.
     */
    private ArrayList<PreferencesUpdateListener> listeners = new ArrayList<>();

    //region Initialize preferences
    public void initialize(Context context) {
        // Once a store exists, later calls return at once and keep it.
        if (preferences != null) {
            return;
        }

        try {
            // A failure here is recorded only as a breadcrumb; the fallback deletes the file and
            // builds a new one, so every stored value is lost.
            createPreferences(context);
        } catch (Exception e) {
            Sentry.addBreadcrumb("AAAPreferences => Failed to create preferences: " + e.getMessage());
            recreatePreferences(context);
        }
    }

    private void createPreferences(Context context) throws Exception {
        // The master key is kept by the Android Keystore and uses AES-256-GCM.
        MasterKey key = new MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build();

        // Keys are encrypted with the deterministic AES256_SIV scheme, so the same plain key
        // always maps to the same stored entry and lookups work; values use AES256_GCM.
        preferences = EncryptedSharedPreferences.create(
                context,
                PREF_NAME_SECURE,
                key,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        );
    }

    /**
     * Returns true only when the platform reports the file deleted; both failure paths are sent to
     * Sentry and return false, which stops recreatePreferences from creating again.
     */
    private boolean deleteOldPreferences(Context context) {
        try {
            boolean deleted = context.deleteSharedPreferences(PREF_NAME_SECURE);
            if (!deleted) {
                RemoteLog ex = new RemoteLog("Failed to delete preferences unknown reason", "AAAPreferences", "deleteOldPreferences");
                SentryHelper.sendError(ex);
            }
            return deleted;
        } catch (Exception e) {
            RemoteLog ex = new RemoteLog("Failed to delete preferences with exception", "AAAPreferences", "deleteOldPreferences");
            ex.exception = e;
            SentryHelper.sendError(ex);
            return  false;
        }
    }

    private void recreatePreferences(Context context) {
        // A second create is tried only after a successful delete; if it fails too, preferences
        // stays null.
        if (deleteOldPreferences(context)) {
            try {
                createPreferences(context);
            } catch (Exception e) {
                RemoteLog ex = new RemoteLog("Failed to recreate preferences", "AAAPreferences", "recreatePreferences");
                ex.exception = e;
                SentryHelper.sendError(ex);
            }
        }
    }
    //endregion

    //region Crud operations
    public String get(String key) throws Exception {
        if (preferences == null) {
            return null;
        }

        // A key that is missing gives null.
        String value = preferences.getString(key, null);

        // A stored club code the validator rejects reaches the caller as "Unresolved";
        // logBadClubCode reports it unless it is null or empty.
        if ("PREF_CLUB_CODE_KEY".equals(key) && !ClubCodeValidator.isValidClubCode(value)) {
            logBadClubCode(value, "get");
            return "Unresolved";
        }

        return value;
    }

    public void set(final String key, String value) throws Exception {
        // A rejected club code is not stored: "Unresolved" is written in its place.
        if ("PREF_CLUB_CODE_KEY".equals(key) && !ClubCodeValidator.isValidClubCode(value)) {
            logBadClubCode(value, "set");
            value = "Unresolved";
        }

        // The lambda needs an effectively final copy, because value may have been reassigned
        // above.
        final String remember = value;

        // If the store is not initialized this write is dropped, but the listeners below still
        // run.
        executeOperation(editor -> editor.putString(key, remember));

        // Listeners get the value actually written, for example "Unresolved" rather than a
        // rejected club code.
        for (PreferencesUpdateListener listener : listeners) {
            listener.onUpdate(key, value);
        }
    }

    public void remove(final String key) {
        executeOperation(editor -> editor.remove(key));
    }
    //endregion

    //region Helpers

    private void executeOperation(PreferencesOperation operation) {
        // Writes before initialize are ignored without any error.
        if (preferences == null) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();

        operation.execute(editor);

        // apply updates the in-memory copy at once and writes to disk in the background, so it
        // reports no failure.
        editor.apply();
    }
    //endregion

    //region Listener

    public void addListener(PreferencesUpdateListener listener) {
        // Nothing checks for duplicates: a listener added twice is called twice for each set, and
        // nothing removes it.
        listeners.add(listener);
    }

    public interface PreferencesUpdateListener {
        void onUpdate(String key, String value);
    }
    //endregion

    //region Error logging
    private void logBadClubCode(String clubCode, String method) {
        // Null and empty codes are not reported, so an unset club code produces no error.
        if (clubCode == null || clubCode.isEmpty()) {
            return;
        }

        RemoteLog ex = new RemoteLog("Bad club code", TAG, method);
        ex.addExtraTag("clubCode", clubCode);
        SentryHelper.sendError(ex);
    }
    //endregion

    //region Internal classes
    private interface PreferencesOperation {
        void execute(SharedPreferences.Editor prefs);
    }
    //endregion
}

package com.elririo.omv.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.elririo.omv.R;
import com.elririo.omv.support.Constants;

import java.util.UUID;

/**
 * The module's session and device settings, kept in its shared preferences.
 */
public class ApplicationStateImpl implements ApplicationState {

    private static ApplicationStateImpl instance;
    private final SharedPreferences preferences;

    private ApplicationStateImpl(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(Constants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized ApplicationStateImpl getInstance(Context context) {
        if (instance == null) {
            instance = new ApplicationStateImpl(context);
        }
        return instance;
    }

    private String get(String key) {
        return preferences.getString(key, null);
    }

    private void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public void setTokenExpirationDate(String tokenExpirationDate) {
        put("token_expiration_date", tokenExpirationDate);
    }

    public String getTokenExpirationDate() {
        return get("token_expiration_date");
    }

    public void setUserName(String userName) {
        put("user_name", userName);
    }

    @Override
    public String getUserName() {
        return get("user_name");
    }

    public void setBrandingLogo(String brandingLogo) {
        put("branding_logo", brandingLogo);
    }

    @Override
    public String getBrandingLogo() {
        return get("branding_logo");
    }

    public void setLoggedInUserId(String userId) {
        put("logged_in_user_id", userId);
    }

    @Override
    public String getLoggedInUserId() {
        return get("logged_in_user_id");
    }

    public void setRememberMe(RememberMe rememberMe) {
        preferences.edit()
                .putString("remember_me_user", rememberMe.getMaskedUserName())
                .putString("remember_me_device_token", rememberMe.getUserDeviceToken())
                .apply();
    }

    public RememberMe getRememberMe() {
        String user = get("remember_me_user");
        return user == null ? null : new RememberMe(user, get("remember_me_device_token"));
    }

    public void setAutoEnrollFingerprintAuthentication(Boolean state) {
        preferences.edit().putBoolean("auto_enroll_fingerprint", state).apply();
    }

    @Override
    public boolean shouldAutoEnrollFingerprintAuthentication() {
        return preferences.getBoolean("auto_enroll_fingerprint", false);
    }

    /** A random identifier made once per installation. */
    @Override
    public String getDeviceIdentifier() {
        String id = get("device_identifier");
        if (id == null) {
            id = UUID.randomUUID().toString();
            put("device_identifier", id);
        }
        return id;
    }

    @Override
    public String getSecretKeyName() {
        return get("secret_key_name");
    }

    @Override
    public void setSecretKeyName(String secretKeyName) {
        put("secret_key_name", secretKeyName);
    }

    @Override
    public void setFingerprintPromptCounter(int counter) {
        preferences.edit().putInt("fingerprint_prompt_counter", counter).apply();
    }

    public int getFingerprintPromptCounter() {
        return preferences.getInt("fingerprint_prompt_counter", 0);
    }

    @Override
    public void setFingerprintPromptSelection(int selection) {
        preferences.edit().putInt("fingerprint_prompt_selection", selection).apply();
    }

    public int getFingerprintPromptSelection() {
        return preferences.getInt("fingerprint_prompt_selection", TrancoreMessageHandler.FingerprintUserSelection.INVALID_OPTION.ordinal());
    }

    /** How often the user put off the fingerprint prompt ("not now" and "don't show again" count). */
    @Override
    public int getFingerprintDeclinedCount() {
        return getFingerprintPromptCounter();
    }

    /** The app's URL scheme, to which payment pages redirect back. */
    public String getHostUrlScheme(Context context) {
        return context.getString(R.string.custom_url_scheme) + "://";
    }

    public int getTestEnv() {
        return preferences.getInt("test_env", 0);
    }

    public void setTestEnv(int testEnv) {
        preferences.edit().putInt("test_env", testEnv).apply();
    }

    /**
     * The card portal's login page for a test environment: the portal address (R.string.omv_portal_url,
     * or the local stub server when the system property stub.server.url is set) with the environment
     * as a query parameter; an empty name is the default environment.
     */
    public String getLoginUrlForTestEnv(Context context, String envName) {
        String base = System.getProperty("stub.server.url", context.getString(R.string.omv_portal_url));
        Uri.Builder login = Uri.parse(base).buildUpon().appendPath("cardportal").appendPath("login");
        if (envName != null && !envName.isEmpty()) {
            login.appendQueryParameter("env", envName);
        }
        if (isUseLocationCode()) {
            login.appendQueryParameter("useLocationCode", "true");
        }
        return login.build().toString();
    }

    public void setUseLocationCode(boolean useLocationCode) {
        preferences.edit().putBoolean("use_location_code", useLocationCode).apply();
    }

    public boolean isUseLocationCode() {
        return preferences.getBoolean("use_location_code", false);
    }
}

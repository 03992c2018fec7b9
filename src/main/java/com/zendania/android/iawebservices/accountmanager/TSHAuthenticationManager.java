/*
 * Manages accounts whose name is a membership ID and whose type is the app's package name. Adding
 * an account stores the session token, the encrypted password, the club ID and the login type.
 * Most getters and setters resolve the account anew on each call from IAWebServicesUtils' current
 * membership ID, so they act on whichever account matches that ID at call time. LoginType converts
 * between enum constants and the strings kept in user data.
 */
package com.zendania.android.iawebservices.accountmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.zendania.android.iawebservices.util.IAWebServicesUtils;

public class TSHAuthenticationManager extends AuthenticationManager {


    private static final String TAG = TSHAuthenticationManager.class.getSimpleName();

    private static final String AM_KEY_TSH_SESSION_ID = "am_key_tsh_auth_session_id";
    private static final String AM_KEY_TSH_CLUB_ID = "am_key_tsh_club_id";
    private static final String AM_KEY_TSH_LOGIN_TYPE = "am_key_tsh_login_type";

    private static TSHAuthenticationManager instance = null;

    public static synchronized TSHAuthenticationManager getInstance(Context applicationContext) {
        if (instance == null) instance = new TSHAuthenticationManager(applicationContext);

        return instance;
    }

    /**
     * Replaces the shared instance. Passing null makes the next getInstance call build a fresh
     * one.
     */
    public static synchronized void setInstance(TSHAuthenticationManager tshAuthenticationManager) {
        instance = tshAuthenticationManager;
    }

    private TSHAuthenticationManager(Context applicationContext) {
        super(applicationContext);
    }

    /**
     * Unlike the other methods, this takes the account explicitly instead of using the current
     * membership ID.
     */
    public void invalidateAuthTokenForAccount(@NonNull Account account) {
        invalidateAuthTokenForAccount(applicationContext.getPackageName(), AccountManager.get(applicationContext).peekAuthToken(account, AM_KEY_TSH_SESSION_ID));
    }

    public void addAccountToAccountManager(@NonNull LoginType loginType, @NonNull String memberId, @NonNull String sessionId, @Nullable String clubId, String password) {
        // memberId becomes the account name, so the current-account getters find this account only
        // while the current membership ID equals memberId.
        Account account = addAccountToAccountManager(memberId, applicationContext.getPackageName(), AM_KEY_TSH_SESSION_ID, sessionId, password);
        if (account == null) {
            // A null account means the add failed, so no club ID or login type is written.
            return;
        }
        // A null clubId is written as is, which clears any club ID stored before.
        setUserDataForAccount(account, AM_KEY_TSH_CLUB_ID, clubId);
        setUserDataForAccount(account, AM_KEY_TSH_LOGIN_TYPE, loginType.key);
    }

    /**
     * Returns null both when no login type is stored and when the stored key matches no constant;
     * the second case is logged.
     */
    public LoginType getLoginTypeForCurrentAccount() {
        String loginTypeKey = getUserDataForAccount(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getPackageName(), AM_KEY_TSH_LOGIN_TYPE);
        if (loginTypeKey != null) {
            try {
                return LoginType.fromKey(loginTypeKey);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return null;
    }

    public String getClubIdForCurrentAccount() {
        return getUserDataForAccount(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getPackageName(), AM_KEY_TSH_CLUB_ID);
    }

    public String getSessionId() {
        return getSessionId(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getPackageName(), AM_KEY_TSH_SESSION_ID);
    }

    public void saveSessionId(String sessionId) {
        saveSessionId(IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(), applicationContext.getPackageName(), AM_KEY_TSH_SESSION_ID, sessionId);
    }

    /**
     * Has no effect if no account exists for the current membership ID.
     */
    public void setNewPassword(String password) {
        setNewPassword(
                IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(),
                applicationContext.getPackageName(),
                password
                );
    }

    @Nullable
    public String getDecryptedPassword(){
        return getDecryptedPassword(
                IAWebServicesUtils.getInstance(applicationContext).getCurrentMembershipId(),
                applicationContext.getPackageName()
                );
    }

    /**
     * Each constant's key is the exact string stored in user data, so changing a key makes values
     * stored earlier unreadable through fromKey.
     */
    public enum LoginType {
        SIMPLE("am_tsh_login_type_simple"),
        PIN("am_tsh_login_type_pin"),
        PASSWORD("am_tsh_login_type_password");

        private LoginType(String key) {
            this.key = key;
        }

        private String key;

        /**
         * Compares keys one by one. For example, "am_tsh_login_type_pin" gives PIN, while an
         * unknown key or null throws IllegalArgumentException.
         */
        public static LoginType fromKey(String key) throws IllegalArgumentException {
            for (LoginType loginType : LoginType.values()) {
                if (loginType.key.equals(key)) return loginType;
            }
            throw new IllegalArgumentException("Unknown enum key :" + key);
        }
    }
}

/*
 * Manages a single account whose type is the app's package name and whose name is fixed when the
 * singleton is first created. The session ID is kept as that account's auth token under a private
 * key. Named fields, including member and club IDs, are kept as user data under a common prefix.
 * No password is ever stored, because the add call always passes null.
 */
package com.zendania.android.iawebservices.accountmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ERAAuthenticationManager extends AuthenticationManager {

    @SuppressWarnings("unused")
    private static final String TAG = ERAAuthenticationManager.class.getSimpleName();

    public static final String AM_KEY_ERA_MEMBER_ID = "am_key_era_member_id";
    private static final String AM_KEY_ERA_SESSION_ID = "am_key_era_auth_session_id";
    /**
     * The field name is appended to this prefix. For example, the member ID is stored under
     * "am_key_era_field_" followed by "am_key_era_member_id", not under the bare public key.
     */
    private static final String AM_KEY_ERA_FIELD = "am_key_era_field_";
    public static final String AM_KEY_ERA_CLUB_ID = "am_key_era_club_id";

    private static ERAAuthenticationManager instance = null;

    private String accountName;

    /**
     * Only the first call's arguments are used; later calls return that same instance whatever
     * accountName they pass. The lock stops two first calls from building two instances.
     */
    public static synchronized ERAAuthenticationManager getInstance(@NonNull Context applicationContext, @NonNull String accountName) {
        if (instance == null)
            instance = new ERAAuthenticationManager(applicationContext, accountName);

        return instance;
    }

    private ERAAuthenticationManager(@NonNull Context applicationContext, @NonNull String accountName) {
        super(applicationContext);
        this.accountName = accountName;
    }

    public void invalidateAuthTokenForAccount() {
        Account account = new Account(accountName, applicationContext.getPackageName());
        // Peeks the current session token and then invalidates that value for the package-name
        // account type.
        invalidateAuthTokenForAccount(applicationContext.getPackageName(), AccountManager.get(applicationContext).peekAuthToken(account, AM_KEY_ERA_SESSION_ID));
    }

    public void addAccountToAccountManager(@NonNull String sessionId) {
        // If the account already exists, only its token is replaced; otherwise it is created with
        // no password.
        addAccountToAccountManager(accountName, applicationContext.getPackageName(), AM_KEY_ERA_SESSION_ID, sessionId, null);
    }

    @Nullable
    public String getFieldValueForCurrentAccount(@NonNull String fieldName) {
        return getUserDataForAccount(accountName, applicationContext.getPackageName(), AM_KEY_ERA_FIELD + fieldName);
    }

    public void setFieldValueForCurrentAccount(@NonNull String fieldName, @Nullable String fieldValue) {
        setUserDataForAccount(accountName, applicationContext.getPackageName(), AM_KEY_ERA_FIELD + fieldName, fieldValue);
    }

    public void setERAGatewayMemberId(@NonNull String degMemberId) {
        setFieldValueForCurrentAccount(AM_KEY_ERA_MEMBER_ID, degMemberId);
    }

    @Nullable
    public String getERAGatewayMemberId() {
        return getFieldValueForCurrentAccount(AM_KEY_ERA_MEMBER_ID);
    }

    public void clearERAGatewayMemberId() {
        // Writing null as the value removes the stored member ID, and the getter then returns
        // null.
        setFieldValueForCurrentAccount(AM_KEY_ERA_MEMBER_ID, null);
    }

    @Nullable
    public String getERAGatewayClubId() {
        return getFieldValueForCurrentAccount(AM_KEY_ERA_CLUB_ID);
    }

    public void setERAGatewayClubId(@NonNull String clubId) {
        setFieldValueForCurrentAccount(AM_KEY_ERA_CLUB_ID, clubId);
    }

    public void clearERAGatewayClubId() {
        setFieldValueForCurrentAccount(AM_KEY_ERA_CLUB_ID, null);
    }

    @Nullable
    public String getSessionId() {
        return getSessionId(accountName, applicationContext.getPackageName(), AM_KEY_ERA_SESSION_ID);
    }

    public void saveSessionId(String sessionId) {
        saveSessionId(accountName, applicationContext.getPackageName(), AM_KEY_ERA_SESSION_ID, sessionId);
    }
}

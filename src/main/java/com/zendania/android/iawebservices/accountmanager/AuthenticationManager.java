/*
 * Stores and reads app accounts through Android's AccountManager, where each account is identified
 * by a name and a type. Session IDs are kept as auth tokens under a token-type key that the caller
 * chooses. Free-form values are kept as per-account user data. Every password written or read goes
 * through the one Crypto instance built in the constructor, always with the account name as its
 * input. Subclasses supply the account type and keys and call these protected helpers; the public
 * session and password getters can also be called directly.
 */
package com.zendania.android.iawebservices.accountmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zendania.android.iawebservices.accountmanager.util.AESCrypto;
import com.zendania.android.iawebservices.accountmanager.util.Crypto;

public abstract class AuthenticationManager {

    private static final String TAG = AuthenticationManager.class.getSimpleName();

    /**
     * Used for every AccountManager.get call and for opening the preferences that back the cipher;
     * subclasses also read the package name from it.
     */
    protected Context applicationContext;
    protected Crypto crypto;

    protected AuthenticationManager(Context context) {
        this.applicationContext = context;
        // Every instance passes the same private preferences file to AESCrypto, so all subclasses
        // share one store there.
        crypto = new AESCrypto( applicationContext.getSharedPreferences("com.zendania.android.iawebservices.crypto", Context.MODE_PRIVATE));
    }

    /**
     * The stored token value itself is passed, not the token-type key, so callers must first peek
     * the token they want to drop.
     */
    protected void invalidateAuthTokenForAccount(@NonNull String accountType, String sessionId) {
        AccountManager.get(applicationContext).invalidateAuthToken(accountType, sessionId);
    }

    /**
     * Reuses an account with the same name and type if one exists, otherwise creates it. The
     * password is encrypted with the account name as input, so decryption must use that same name.
     * An add failure returns null; encrypt failures for an existing account are only printed.
     */
    protected Account addAccountToAccountManager(@NonNull String accountName, @NonNull String accountType,
                                              @NonNull String sessionKey, @NonNull String sessionId, String password) {
        // Looking the account up first means an existing account with this name and type is
        // updated in place rather than added a second time.
        Account account = getAccountByNameForType(accountName, accountType);

        if ( account == null) {
            account = new Account(accountName, accountType );
            if (password != null) {
                try {
                    // encrypt is evaluated before the add call, so an encryption exception leaves
                    // no account behind and the method returns null.
                    AccountManager.get(applicationContext).addAccountExplicitly(account,
                                    crypto.encrypt(account.name,password),
                                    null
                            );
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                try {
                    // An account added here has no password, so getDecryptedPassword later returns
                    // null for it.
                    AccountManager.get(applicationContext).addAccountExplicitly(account, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            // Reached only when the add above did not throw, so the token is written for the new
            // account.
            AccountManager.get(applicationContext).setAuthToken(account, sessionKey, sessionId);
        } else {
            if (password != null) {
                try {
                    AccountManager.get(applicationContext).setPassword( account,
                                    crypto.encrypt(account.name ,password) );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The token is written even if the password update above threw, so the session can
            // change while the old password stays.
            AccountManager.get(applicationContext).setAuthToken(account, sessionKey, sessionId);
        }
        return account;
    }

    /**
     * Does nothing if no account with this name and type exists; if encryption throws, the stored
     * password is left as it was.
     */
    protected void setNewPassword(@NonNull String accountName, @NonNull String accountType, @NonNull String password){
        Account account = getAccountByNameForType(accountName, accountType);
        if ( account != null) {
            try {
                AccountManager.get(applicationContext).setPassword( account , crypto.encrypt(account.name, password)  );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void setUserDataForAccount(@NonNull String accountName, @NonNull String accountType, @NonNull String key, @Nullable String value) {
        // Builds the Account from name and type without looking it up; Account equality compares
        // exactly these two fields.
        Account account = new Account(accountName, accountType);
        setUserDataForAccount(account, key, value);
    }

    protected void setUserDataForAccount(@NonNull Account account, @NonNull String key, @Nullable String value) {
        AccountManager.get(applicationContext).setUserData(account, key, value);
    }

    @Nullable
    protected String getUserDataForAccount(@NonNull String accountName, @NonNull String accountType, @NonNull String key) {
        Account account = new Account(accountName, accountType);
        return getUserDataForAccount(account, key);
    }

    @Nullable
    protected String getUserDataForAccount(@NonNull Account account, @NonNull String key) {
        return AccountManager.get(applicationContext).getUserData(account, key);
    }

    @Nullable
    protected Account getAccountByNameForType(@NonNull String accountName, @NonNull String accountType) {
        // Scans every account of the type and returns the first whose name matches;
        // TextUtils.equals also accepts null names. Returns null when none match.
        Account[] accounts = AccountManager.get(applicationContext).getAccountsByType(accountType);

        for (Account account1 : accounts) {
            if (TextUtils.equals(accountName, account1.name)) return account1;
        }

        return null;
    }

    @Nullable
    public String getSessionId(@NonNull String accountName, @NonNull String accountType, @NonNull String sessionKey) {
        // Reads the cached token for this token-type key without prompting or contacting an
        // authenticator.
        Account account = new Account(accountName, accountType);
        return AccountManager.get(applicationContext).peekAuthToken(account, sessionKey);
    }

    public void saveSessionId(@NonNull String accountName, @NonNull String accountType, @NonNull String sessionKey, String sessionId) {
        Account account = new Account(accountName, accountType);
        AccountManager.get(applicationContext).setAuthToken(account, sessionKey, sessionId);
    }

    /**
     * Returns null when no password is stored, when it is empty, or when decryption throws, so
     * callers cannot tell these cases apart.
     */
    @Nullable
    public String getDecryptedPassword(@NonNull String accountName, @NonNull String accountType) {
        Account account = new Account(accountName, accountType);

        String encrypted = AccountManager.get(applicationContext).getPassword( account );

        if ( !TextUtils.isEmpty( encrypted ) ) {
            try {
                return crypto.decrypt(account.name, encrypted);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

}

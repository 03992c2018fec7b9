/*
 * Starts login, account creation, user ID change and password change on the injected Executor, so
 * each public method returns before any network work begins. Each queued task builds its own
 * AuthHandler from the shared DatabaseManager, Gson, Handler and AppConfig plus the caller's
 * listener. It then calls the matching AuthHandler method with the caller's arguments, request
 * builder and pass-through object. Results reach the caller only through that listener.
 */
package com.jalrazo.ccmframework.network.api;

import android.os.Handler;

import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.db.DatabaseManager;
import com.jalrazo.ccmframework.network.handlers.AuthHandler;
import com.jalrazo.ccmframework.network.listeners.ChangePasswordListener;
import com.jalrazo.ccmframework.network.listeners.ChangeUserIDListener;
import com.jalrazo.ccmframework.network.listeners.CreateAccountListener;
import com.jalrazo.ccmframework.network.listeners.LoginListener;
import com.google.gson.Gson;

import java.util.concurrent.Executor;

import okhttp3.Request;

public class AuthenticationApi {

    private static final String TAG = "AuthenticationApi";
    private Handler mHandler;
    private Gson mGson;
    private Executor mExecutorService;
    private DatabaseManager mDatabaseManager;

    private AppConfig mAppConfig;
    private Object mainLooper;

    public AuthenticationApi(Executor executorService, DatabaseManager databaseManager, Handler handler, Gson gson, AppConfig appConfig) {
        this.mGson = gson;
        this.mExecutorService = executorService;
        this.mHandler = handler;
        this.mDatabaseManager = databaseManager;
        this.mAppConfig = appConfig;
    }

    /**
     * Login is the only operation here that prepares encryption keys before calling the handler.
     */
    public void authenticateUser(final String userName, final String password, final String gcmToken, final LoginListener loginListener, final Request.Builder tag, final Object passThroughObject) {

        this.mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                boolean encryptionStatus;
                // Key creation runs on the background thread for every login attempt. The
                // encryption state is set to true only after createKeys returns without throwing.
                try {
                    mAppConfig.createKeys();
                    mAppConfig.setEncryptionState(true);
                    encryptionStatus = true;
                } catch (Exception e) {
                    // Any exception from key creation is absorbed: the state is recorded as false
                    // and the login still goes ahead, with the handler told that encryption is
                    // off.
                    mAppConfig.setEncryptionState(false);
                    encryptionStatus = false;
                }

                // A fresh handler per task means concurrent calls never share a listener.
                AuthHandler authHandler = new AuthHandler(mDatabaseManager, loginListener, mGson, mHandler, mAppConfig);
                authHandler.authenticateUser(encryptionStatus, userName, password, gcmToken, tag, passThroughObject);
            }
        });
    }

    public void createAccount(final String membershipNumber, final String lastName,
                              final String userName, final String zipCode,
                              final String email, final String password,
                              final String passwordConfirm, final CreateAccountListener createAccountListener,
                              final Request.Builder tag, final Object passThroughObject) {

        this.mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // This method checks none of the account fields itself; all seven strings go to
                // the handler as given.
                AuthHandler authHandler = new AuthHandler(mDatabaseManager, createAccountListener, mGson, mHandler, mAppConfig);
                authHandler.createAccount(membershipNumber, lastName, userName, zipCode, email, password, passwordConfirm, tag, passThroughObject);
            }
        });
    }

    public void changeUserID(final String userName,
                             final String password,
                             final String newUserName,
                             final Integer maxRetries,
                             final ChangeUserIDListener resetUserIDListener,
                             final Request.Builder tag,
                             final Object passThroughObject
                             ) {

        this.mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // maxRetries is passed on as a boxed Integer, so a null value reaches the handler
                // untouched.
                AuthHandler authHandler = new AuthHandler(mDatabaseManager, resetUserIDListener, mGson, mHandler, mAppConfig);
                authHandler.changeUserID(userName, password, newUserName, maxRetries, tag, passThroughObject);
            }
        });
    }

    public void changePassword(final String userName, final String password, final String newPassword,
                               final Integer maxRetries,
                               final ChangePasswordListener changePasswordListener,
                                final Request.Builder tag, final Object passThroughObject) {

        this.mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                // Follows the same pattern as changeUserID: the current credentials, the new value
                // and the retry limit are forwarded in that order.
                AuthHandler authHandler = new AuthHandler(mDatabaseManager, changePasswordListener, mGson, mHandler, mAppConfig);
                authHandler.changePassword(userName, password, newPassword, maxRetries, tag, passThroughObject);
            }
        });
    }
}

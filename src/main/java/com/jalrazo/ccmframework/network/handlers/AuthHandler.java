/*
 * Runs the account calls: sign-in, account creation, username change and password change. Each
 * method builds its path segments and a JSON body, sets the shared type field to the expected
 * response model, and sends the body through a new RestHandler whose anonymous listener casts the
 * result and forwards it. Success reaches the caller only when listener implements the interface
 * for that call, while failures and cancellations go to listener directly in every method. Because
 * segments, type and mPassThroughObject are fields, each call overwrites them, so they describe
 * the latest request.
 */
package com.jalrazo.ccmframework.network.handlers;

import android.os.Handler;

import com.jalrazo.ccmframework.api.Message;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.db.DatabaseManager;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.AuthenticationResponse;
import com.jalrazo.ccmframework.model.DynamicResponse;
import com.jalrazo.ccmframework.network.HttpConstants;
import com.jalrazo.ccmframework.network.listeners.ChangePasswordListener;
import com.jalrazo.ccmframework.network.listeners.ChangeUserIDListener;
import com.jalrazo.ccmframework.network.listeners.CreateAccountListener;
import com.jalrazo.ccmframework.network.listeners.LoginListener;
import com.jalrazo.ccmframework.network.listeners.NetworkListener;
import com.jalrazo.ccmframework.network.listeners.RestApiListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class AuthHandler {

    private static final String TAG = MessagesHandler.class.getSimpleName();

    DatabaseManager mDatabaseManager;
    RestApiListener listener;
    Gson mGson;
    Handler mHandler;
    AppConfig mAppConfig;
    private String mUsername;
    Object mPassThroughObject;

    /**
     * This initializer and authenticateUser set AuthenticationResponse. createAccount,
     * changeUserID and changePassword reassign the field to DynamicResponse.
     */
    Type type = new TypeToken<AuthenticationResponse>(){}.getType();
    List<String> segments;
    Message mMessage;

    public AuthHandler(DatabaseManager databaseManager, RestApiListener listener, Gson gson, Handler handler, AppConfig appConfig) {
        this.listener = listener;
        mGson = gson;
        mHandler = handler;
        mDatabaseManager = databaseManager;
        mAppConfig = appConfig;
    }

    /**
     * Sends the credentials with a PUT to api/<version>/authentication. On success, encrypt
     * chooses between saveEncryptedToken and saveToken for storing the response.
     */
    public void authenticateUser(boolean encrypt, String username, String password, String membershipID,
                                 Request.Builder request, Object passThroughObject) {
        segments = new ArrayList<>();
        segments.add("api");
        segments.add(HttpConstants.apiVersion);
        segments.add("authentication");

        mPassThroughObject = passThroughObject;

        type = new TypeToken<AuthenticationResponse>(){}.getType();

        JsonObject json = new JsonObject();
        json.addProperty("Username", username);
        json.addProperty("Password", password);
        String body = json.toString();
        // The listener is created per call and captures password and encrypt, so each request
        // saves with its own values; its onSuccess parameter named mPassThroughObject shadows the
        // field and is not read.
        RestHandler mRestClient = new RestHandler(this.mGson, new NetworkListener() {
            @Override
            public void onSuccess(Response response, Object objResult, Type type, Object mPassThroughObject) {
                // Stored authentications are cleared before the new response is saved. The
                // password from this call is copied onto the response first, so whichever save
                // method runs receives an object that carries it.
                mAppConfig.clearAuthentications();
                AuthenticationResponse authenticationResponse = (AuthenticationResponse)objResult;
                authenticationResponse.setPassword(password);
                if (encrypt) {
                    mAppConfig.saveEncryptedToken(authenticationResponse);
                } else {
                    mAppConfig.saveToken(authenticationResponse);
                }

                // The login callback fires only after the save call has returned.
                if (listener instanceof LoginListener) {
                    ((LoginListener)listener).onLoginSucceeded(authenticationResponse);
                }
            }

            @Override
            public void onFailure(ApiError apiError, Object passThroughObject) {
                listener.onFailure(apiError, passThroughObject);
            }

            @Override
            public void onCancelled(Object passThroughObject) {
                listener.onCancelled(passThroughObject);
            }
        }, mHandler, mAppConfig);

        mRestClient.put(type, body,  segments, request, passThroughObject);
    }

    /**
     * Posts the sign-up form to the same authentication path that sign-in uses, but with POST
     * where sign-in uses PUT. confirmationPassword is sent as given, with no local comparison
     * against password.
     */
    public void createAccount(String memberShipID, String lastName, String username, String zipcode, String email, String password, String confirmationPassword,
                                 Request.Builder request, Object passThroughObject) {
        segments = new ArrayList<>();
        segments.add("api");
        segments.add(HttpConstants.apiVersion);
        segments.add("authentication");

        mPassThroughObject = passThroughObject;

        // From here the shared type field stays DynamicResponse until another method resets it.
        type = new TypeToken<DynamicResponse>(){}.getType();

        JsonObject json = new JsonObject();
        json.addProperty("MembershipId", memberShipID);
        json.addProperty("LastName", lastName);
        json.addProperty("Username", username);
        json.addProperty("ZipCode", zipcode);
        json.addProperty("Email", email);
        json.addProperty("Password", password);
        json.addProperty("PasswordConfirmation", confirmationPassword);
        String body = json.toString();

        RestHandler mRestClient = new RestHandler(this.mGson, new NetworkListener() {
            @Override
            public void onSuccess(Response response, Object objResult, Type type, Object mPassThroughObject) {
                DynamicResponse dynamicResponse = (DynamicResponse)objResult;
                if (listener instanceof CreateAccountListener) {
                    ((CreateAccountListener)listener).onAccountCreated(dynamicResponse);
                }
            }

            @Override
            public void onFailure(ApiError apiError, Object passThroughObject) {
                listener.onFailure(apiError, passThroughObject);
            }

            @Override
            public void onCancelled(Object passThroughObject) {
                listener.onCancelled(passThroughObject);
            }
        }, mHandler, mAppConfig);

        mRestClient.post(type, body,  segments, request, passThroughObject);
    }

    /**
     * Posts to api/<version>/customer/changeusername. The body's Username key receives
     * memberShipID and NewUsername receives username.
     */
    public void changeUserID(String memberShipID, String password, String username, Integer count,
                              Request.Builder request, Object passThroughObject) {
        segments = new ArrayList<>();
        segments.add("api");
        segments.add(HttpConstants.apiVersion);
        segments.add("customer");
        segments.add("changeusername");

        mPassThroughObject = passThroughObject;

        type = new TypeToken<DynamicResponse>(){}.getType();

        JsonObject json = new JsonObject();
        json.addProperty("Username", memberShipID);
        json.addProperty("Password", password);
        json.addProperty("NewUsername", username);
        // String.valueOf on a null Integer yields the text "null", so Count is always sent as a
        // string.
        json.addProperty("Count", String.valueOf(count));
        String body = json.toString();

        RestHandler mRestClient = new RestHandler(this.mGson, new NetworkListener() {
            @Override
            public void onSuccess(Response response, Object objResult, Type type, Object mPassThroughObject) {
                DynamicResponse dynamicResponse = (DynamicResponse)objResult;
                if (listener instanceof ChangeUserIDListener) {
                    ((ChangeUserIDListener)listener).onChangeUserID(dynamicResponse);
                }
            }

            @Override
            public void onFailure(ApiError apiError, Object passThroughObject) {
                listener.onFailure(apiError, passThroughObject);
            }

            @Override
            public void onCancelled(Object passThroughObject) {
                listener.onCancelled(passThroughObject);
            }
        }, mHandler, mAppConfig);

        mRestClient.post(type, body,  segments, request, passThroughObject);
    }

    /**
     * Posts to api/<version>/customer/changepassword. passwordConfirmation is sent under
     * NewPassword, and signin is sent as text under Count, the same way as in changeUserID.
     */
    public void changePassword(String username, String password, String passwordConfirmation, Integer signin,
                             Request.Builder request, Object passThroughObject) {
        segments = new ArrayList<>();
        segments.add("api");
        segments.add(HttpConstants.apiVersion);
        segments.add("customer");
        segments.add("changepassword");

        mPassThroughObject = passThroughObject;

        type = new TypeToken<DynamicResponse>(){}.getType();

        JsonObject json = new JsonObject();
        json.addProperty("Username", username);
        json.addProperty("Password", password);
        json.addProperty("NewPassword", passwordConfirmation);
        json.addProperty("Count", String.valueOf(signin));
        String body = json.toString();

        RestHandler mRestClient = new RestHandler(this.mGson, new NetworkListener() {
            @Override
            public void onSuccess(Response response, Object objResult, Type type, Object mPassThroughObject) {
                DynamicResponse dynamicResponse = (DynamicResponse)objResult;
                if (listener instanceof ChangePasswordListener) {
                    ((ChangePasswordListener)listener).onChangePassword(dynamicResponse);
                }
            }

            @Override
            public void onFailure(ApiError apiError, Object passThroughObject) {
                listener.onFailure(apiError, passThroughObject);
            }

            @Override
            public void onCancelled(Object passThroughObject) {
                listener.onCancelled(passThroughObject);
            }
        }, mHandler, mAppConfig);

        mRestClient.post(type, body,  segments, request, passThroughObject);
    }
}

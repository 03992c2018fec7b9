/*
 * Sends single-message requests to api/<HttpConstants.apiVersion>/customer/messages/<id>: a
 * DELETE, a PUT that sets the read flag, and a GET that asks for a Message. Each call rebuilds the
 * path into the shared segments field, records the pass-through object, and hands the request to a
 * new RestHandler that reports straight to the NetworkListener passed at construction.
 */
package com.jalrazo.ccmframework.network.handlers;

import android.os.Handler;

import com.jalrazo.ccmframework.api.Message;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.db.DatabaseManager;
import com.jalrazo.ccmframework.network.HttpConstants;
import com.jalrazo.ccmframework.network.listeners.NetworkListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Message Handler class.
 */
public class MessageHandler {

    private static final String TAG = MessagesHandler.class.getSimpleName();
    NetworkListener listener;
    Gson mGson;
    Handler mHandler;
    DatabaseManager mDatabaseManager;
    Message mMessage;
    /**
     * Type token for one Message, handed to RestHandler as the target type of get.
     */
    Type type = new TypeToken<Message>() {}.getType();
    List<String> segments;
    Object mPassThroughObject;
    AppConfig mAppConfig ;

    public MessageHandler(DatabaseManager databaseManager, NetworkListener listener, Gson gson, Handler handler,AppConfig appConfig) {
        this.listener = listener;
        this.mGson = gson;
        this.mHandler = handler;
        mDatabaseManager = databaseManager;
        mAppConfig = appConfig;
    }

    /**
     * Delete a message resource
     * message.getId() will provide message id used to do a HTTP DELETE method
     *
     * @param message
     * @param headers
     * @param passThroughObject
     */
    public void delete(Message message, Request.Builder headers, Object passThroughObject) {
        // Each call assigns a new list, so rebuilding segments for a later call does not alter one
        // already handed to RestHandler; a null message throws NullPointerException at getId
        // before any request starts.
        segments = new ArrayList<>();
        segments.add("api");
        segments.add(HttpConstants.apiVersion);
        segments.add("customer");
        segments.add("messages");
        // String.valueOf renders the id as text, so an id of 42 gives the final segment 42.
        segments.add(String.valueOf(message.getId()));
        mPassThroughObject = passThroughObject;
        RestHandler rh = new RestHandler(mGson, listener, mHandler, mAppConfig);
        rh.delete(segments, headers, passThroughObject);
    }

    /**
     * Update the message
     * message.getId() will provide message id used to do a HTTP PUT method
     *
     * @param message
     * @param read               status of the message
     * @param headers
     * @param passThroughObject
     */
    public void update(Message message, final boolean read, Request.Builder headers, Object passThroughObject) {

        segments = new ArrayList<>();
        segments.add("api");
        segments.add(HttpConstants.apiVersion);
        segments.add("customer");
        segments.add("messages");
        segments.add(String.valueOf(message.getId()));
        // The body is built by concatenation: read true yields {"read":true} and false yields
        // {"read":false}.
        String payload = "{\"read\":" + read + "}";
        mPassThroughObject = passThroughObject;
        RestHandler rh = new RestHandler(mGson, listener, mHandler,mAppConfig);
        // Casting null to Type fixes its static type for overload selection.
        rh.put((Type) null, payload, segments, headers, passThroughObject);
    }

    /**
     * Get Message by Id
     *
     * @param messageId
     * @param headers
     * @param passThroughObject
     */
    public void get(long messageId, Request.Builder headers, Object passThroughObject) {
        segments = new ArrayList<>();
        segments.add("api");
        segments.add(HttpConstants.apiVersion);
        segments.add("customer");
        segments.add("messages");
        segments.add(String.valueOf(messageId));
        // Reassigns the same Message type that the field was initialised with.
        type = new TypeToken<Message>() {}.getType();
        mPassThroughObject = passThroughObject;
        RestHandler rh = new RestHandler(mGson, listener, mHandler,mAppConfig);
        rh.get(type, null, segments, headers, passThroughObject);
    }

}

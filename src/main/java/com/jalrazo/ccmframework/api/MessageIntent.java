/*
 * Intent addressed to a given service class, always built on the framework's app context, and
 * optionally carrying a JSON object as a string in the json extra; FrameworkApi.sendMessages
 * starts the service with it.
 */
package com.jalrazo.ccmframework.api;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Intent used to send messages to a service, optionally carrying a JSON payload
 * in the "json" extra.
 */
public class MessageIntent extends Intent {

    public static final Parcelable.Creator<MessageIntent> CREATOR = new Parcelable.Creator<MessageIntent>() {
        @Override
        public MessageIntent createFromParcel(final Parcel source) {
            return new MessageIntent(source);
        }

        @Override
        public MessageIntent[] newArray(final int size) {
            return new MessageIntent[size];
        }
    };


    /**
     * The context argument is not used. FrameworkApi.getInstance() must already be set, or this
     * throws a NullPointerException.
     */
    public MessageIntent(Context context, Class<?> service) {
        super(FrameworkApi.getInstance().getAppContext(), service);
    }

    public MessageIntent(JSONObject jsonObject, Class<?> service) {
        super(FrameworkApi.getInstance().getAppContext(), service);

        // A null JSON object throws a RuntimeException instead of producing an intent with no
        // payload.
        if (jsonObject == null) {
            throw new RuntimeException("FrameworkApi->MessageIntent jsonObject is null");
        } else {
            putExtra("json", jsonObject.toString());
        }
    }

    /**
     * Used by CREATOR; Intent.readFromParcel restores the intent's own fields, extras included.
     */
    public MessageIntent(Parcel source) {
        readFromParcel(source);
    }
}

/*
 * Contract for a receiver that handles broadcast Intents and supplies the IntentFilters it listens
 * on.
 */
package com.quararo.api.callbacks;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;

public interface MessageReceiver {
    void onMessageReceiver(Context context, Intent intent);
    List<IntentFilter> getChannels();
}

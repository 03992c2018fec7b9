package com.drarorio.push;

import android.content.Intent;

/** Handles what the push service delivers: messages (data as extras), a new token, deleted messages. */
public interface PushHandler {

    void onMessage(Intent message);

    void onNewToken(String token);

    void onMessagesDeleted();
}

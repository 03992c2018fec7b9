/*
 * Declares three update callbacks (onStart, onSuccess with id and reason, and onMessageUpdated
 * with the Message) plus the inherited failure ones.
 */
package com.jalrazo.ccmframework.network.listeners;

import com.jalrazo.ccmframework.api.Message;

public interface UpdateMessageListener extends RestApiListener {
    void onStart();
    void onSuccess(long messageId, Object reason);
    void onMessageUpdated(Message message);
}

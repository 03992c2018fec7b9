/*
 * Offers two success callbacks: one with the deleted Message, one with only its id and the reason
 * object.
 */
package com.jalrazo.ccmframework.network.listeners;

import com.jalrazo.ccmframework.api.Message;

public interface DeleteMessageListener extends RestApiListener{
    void onMessageDeleted(Message message);
    void onSuccess(long messageId, Object reason);
}

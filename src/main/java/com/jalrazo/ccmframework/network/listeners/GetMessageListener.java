/*
 * Delivers a fetched Message with its id and the reason object, plus inherited failure callbacks.
 */
package com.jalrazo.ccmframework.network.listeners;

import com.jalrazo.ccmframework.api.Message;

public interface GetMessageListener extends RestApiListener {
    void onSuccess(Message message, long messageId, Object reason);
}

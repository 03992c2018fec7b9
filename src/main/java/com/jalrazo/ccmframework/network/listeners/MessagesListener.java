/*
 * Delivers a MessagesWrapper with the reason object; failure and cancellation come from
 * RestApiListener.
 */
package com.jalrazo.ccmframework.network.listeners;

import com.jalrazo.ccmframework.model.MessagesWrapper;

public interface MessagesListener  extends RestApiListener
{
    void onSuccess(MessagesWrapper messagesWrapper, Object reason);
}

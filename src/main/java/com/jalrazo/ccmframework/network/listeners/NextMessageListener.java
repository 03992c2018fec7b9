/*
 * Delivers the next Message with its position, unread count, reason object and a showtoast flag.
 */
package com.jalrazo.ccmframework.network.listeners;

import com.jalrazo.ccmframework.api.Message;

public interface NextMessageListener extends RestApiListener {
    void onSuccess(Message message,int position, int unreadCount,Object reason, boolean showtoast);
}

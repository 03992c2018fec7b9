// Stand-in for the Marketing Cloud push SDK (not served by any registry): it keeps
// the registration (device id, tokens, contact key, attributes) on the device and calls back as the
// SDK does; nothing is sent to a marketing server and no inbox message ever arrives.
package com.salesforce.marketingcloud.messages.inbox;

import java.util.ArrayList;
import java.util.List;

/** The inbox on the device: messages handed to deliver() reach the registered listeners. */
public class InboxMessageManager {
    public interface InboxResponseListener { void onInboxMessagesChanged(List<InboxMessage> messages); }

    private final List<InboxMessage> messages = new ArrayList<>();
    private final List<InboxResponseListener> listeners = new ArrayList<>();

    public void registerInboxResponseListener(InboxResponseListener listener) { listeners.add(listener); }

    public List<InboxMessage> getUnreadMessages() { return new ArrayList<>(messages); }

    public void markAllMessagesDeleted() { messages.clear(); }

    public void deliver(InboxMessage message) {
        messages.add(message);
        for (InboxResponseListener l : new ArrayList<>(listeners)) l.onInboxMessagesChanged(getUnreadMessages());
    }
}

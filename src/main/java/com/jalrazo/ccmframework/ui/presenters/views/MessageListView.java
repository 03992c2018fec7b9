/*
 * Callbacks a message list or detail screen implements for loading, updating, deleting and
 * stepping through Message objects, with separate success, error and cancel paths for loading and
 * deleting. Several callbacks carry an Object context alongside the result. isDetailView lets the
 * implementer say whether it shows a single message rather than the list.
 */
package com.jalrazo.ccmframework.ui.presenters.views;

import com.jalrazo.ccmframework.api.Message;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.ui.mvp.core.MvpView;

import java.util.List;

public interface MessageListView extends MvpView {

    void onMessagesLoaded(List<Message> messages);
    void onMessageListUpdated();
    void onMessageLoaded(Message message, long foldedDateInMilli, Object context);
    void onMessageLoadError(ApiError error);
    void onMessageLoadCancelled();
    void onMessageDeleteCancelled();
    void onMessageDeleted(long messageId, Object context);
    void onMessageDeleteError(ApiError error, Object context);
    void showProgressDialog(boolean show, String mTypeArchiveOrDelete);
    void onMessageUpdated(Message message, long messageId, Object context);
    void onNextMessage(Message message, int messageIndex, int messageCount, Object context, boolean skipped);
    void showEmptyInboxMessage(String emptyMessage);
    boolean isDetailView();

}

/*
 * Drives the message list screen. It asks RestApi for pages of messages, keeps the paging state
 * (offset, page size and the last response wrapper) and passes results, errors and cancellations
 * to the view. Loads, deletes, single fetches and next-message lookups post their view calls to
 * the main looper through mHandler, while updateMessageList calls the view directly from several
 * of its callbacks. A successful delete outside the detail view restarts paging from offset 0 and
 * reloads, and isLoading stops a second load from starting while one is in flight.
 */
package com.jalrazo.ccmframework.ui.messages.presenters;

import android.os.Handler;
import android.os.Looper;

import com.jalrazo.ccmframework.api.Message;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.MessagesWrapper;
import com.jalrazo.ccmframework.network.api.RestApi;
import com.jalrazo.ccmframework.network.listeners.DeleteMessageListener;
import com.jalrazo.ccmframework.network.listeners.GetMessageListener;
import com.jalrazo.ccmframework.network.listeners.MessagesListener;
import com.jalrazo.ccmframework.network.listeners.NextMessageListener;
import com.jalrazo.ccmframework.network.listeners.UpdateMessageListener;
import com.jalrazo.ccmframework.ui.mvp.core.MvpBasePresenter;
import com.jalrazo.ccmframework.ui.presenters.views.MessageListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import timber.log.Timber;

public class MessagesPresenter extends MvpBasePresenter<MessageListView> {
    private RestApi mRestApi;
    private MessageListView mView;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread RestApi
     * calls back on.
     */
    private Handler mHandler;
    private List<Message> mMessageList;
    /**
     * Last successful page response; it stays null until the first one, which leaves load()
     * unclamped and hasMoreMessages() false.
     */
    private MessagesWrapper mMessagesWrapper;

    private boolean READ = true;

    /**
     * Shrunk on the last page, and reset to 10 whenever paging starts again from the first page
     * (a reload or a successful delete).
     */
    private int mPageSize = 10;
    /**
     * Next offset to request; taken from the server's offset plus limit after each non-empty page,
     * and set back to 0 on reload or delete.
     */
    private int mOffset = 0;
    /**
     * Set on the calling thread and cleared in runnables on the main thread, hence volatile.
     */
    private volatile boolean isLoading = false;

    private String loadingMessage;
    private String updatingMessage;
    private String deleteIndicatorMessage;

    /**
     * All three progress texts start as the same string and are shown for load, update and delete
     * respectively.
     */
    public MessagesPresenter(RestApi restApi, MessageListView view) {
        loadingMessage = "Please wait...";
        updatingMessage = "Please wait...";
        deleteIndicatorMessage = "Please wait...";

        mRestApi = restApi;
        mView = view;
        mHandler = new Handler(Looper.getMainLooper());
        mMessageList = new ArrayList<>();
    }

    /**
     * Clears the stored messages through RestApi and empties the local list before loading;
     * mMessagesWrapper is kept, so the first clamp check still uses the previous total.
     */
    public void reloadFromZero() {
        mOffset = 0;
        mPageSize = 10;
        mRestApi.clearMessagesDb();
        mMessageList.clear();
        load();
    }

    public void load() {
        // A call made while a load is in flight is dropped, not queued.
        if (!isLoading) {
            isLoading = true;
            mView.showProgressDialog(true, loadingMessage);
            try {
                // The first load has no wrapper yet, so it asks for 10 messages from offset 0 with
                // no clamp.
                if (mMessagesWrapper != null) {
                    // Clamps the request to the remaining messages. For example, total 25 and
                    // offset 20 gives a page size of 5, and that size is kept for later loads
                    // until paging starts again from the first page.
                    if ((mOffset + mPageSize) > mMessagesWrapper.getTotal()) {
                        mPageSize = (mMessagesWrapper.getTotal() - mOffset);
                    }
                }
                mRestApi.getMessages(mPageSize, mOffset, new MessagesListener() {
                    @Override
                    public void onSuccess(final MessagesWrapper messagesWrapper, final Object passThroughObject) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mMessagesWrapper = messagesWrapper;
                                Timber.d("New message count = " + mMessagesWrapper.getTotal());
                                // A non-empty page replaces the whole local list rather than
                                // appending to it; a zero total or an empty or null message list
                                // shows the empty inbox instead.
                                if ((messagesWrapper.getTotal() > 0) && (messagesWrapper.getMessages() != null) && (!messagesWrapper.getMessages().isEmpty())) {
                                    mMessageList.clear();
                                    mMessageList.addAll(messagesWrapper.getMessages());
                                    Timber.d("New message list count = " + mMessagesWrapper.getTotal());

                                    // Uses the offset and limit the server reports, not the ones
                                    // requested. Example: offset 10 and limit 10 make the next
                                    // request start at 20.
                                    mOffset = (messagesWrapper.getOffset() + mMessagesWrapper.getLimit());
                                    mView.onMessagesLoaded(mMessageList);
                                } else {
                                    handleEmptyMessageList();
                                }
                                // isLoading is cleared only in these callbacks and in the catch
                                // block below, so the next load() can start only after one of them
                                // runs.
                                isLoading = false;
                                mView.showProgressDialog(false, null);
                            }
                        });
                    }

                    @Override
                    public void onFailure(final ApiError error, final Object passThroughObject) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.onMessageLoadError(error);
                                isLoading = false;
                                mView.showProgressDialog(false, null);
                                // On failure the empty inbox is shown only when nothing was loaded
                                // before; an existing list stays on screen.
                                if ((mMessageList == null) || (mMessageList.isEmpty())) {
                                    handleEmptyMessageList();
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancelled(final Object passThroughObject) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.onMessageLoadCancelled();
                                isLoading = false;
                                mView.showProgressDialog(false, null);
                                if ((mMessageList == null) || (mMessageList.isEmpty())) {
                                    handleEmptyMessageList();
                                }
                            }
                        });
                    }
                }, new Request.Builder(), null);
            } catch (Exception e) {
                // Catches only exceptions thrown while starting the request; the view gets no
                // error callback here, and only the progress dialog is hidden.
                Timber.e(e, "Error loading messages");
                isLoading = false;
                mView.showProgressDialog(false, null);
            }
        }
    }

    private void handleEmptyMessageList() {
        mView.showEmptyInboxMessage("");
    }

    /**
     * True while the last response holds fewer messages than its total. Example: 20 messages of 25
     * gives true, 25 of 25 gives false.
     */
    public boolean hasMoreMessages() {
        boolean retval = false;
        if (mMessagesWrapper != null) {
            // The wrapper lists every stored message, so the last page brings it up to the total.
            if ((mMessagesWrapper.getMessages() != null) && (mMessagesWrapper.getMessages().size() < mMessagesWrapper.getTotal())) {
                retval = true;
            }
        }
        return retval;
    }

    /**
     * Matches through Message's equals and only touches the local list, not the adapter or the
     * server.
     */
    public void removeMessage(Message message) {
        if (mMessageList.contains(message)) {
            mMessageList.remove(message);
        }
    }

    public List<Message> getMessages() {
        return mMessageList;
    }

    public MessagesWrapper getMessagesWrapper() {
        return mMessagesWrapper;
    }

    public List<Message> updateReadValues() {
        return mRestApi.updateReadValued(mMessageList);
    }

    /**
     * Shared by batchDelete and deleteMessage; each passes the message list itself as the
     * pass-through object, which comes back to the view in the success and failure callbacks.
     */
    private void deleteMessages(final List<Message> messageList, Object passThroughObject) {
        mRestApi.deleteMessage(messageList, new DeleteMessageListener() {
            @Override
            public void onMessageDeleted(Message message) {
                // Called once per deleted message; it is only logged, on whatever thread RestApi
                // uses.
                Timber.d("Message Deleted: %s", message.getId());
            }

            @Override
            public void onSuccess(final long count, final Object passThroughObject) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onMessageDeleted(count, passThroughObject);
                        // Outside the detail view, paging restarts at offset 0 with 10 per page
                        // and the list is reloaded.
                        if (!mView.isDetailView()) {
                            mOffset = 0;
                            mPageSize = 10;
                            load();
                        }
                    }
                });
            }

            @Override
            public void onFailure(final ApiError error, final Object passThroughObject) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Failure and cancel only report to the view and hide the progress dialog;
                        // paging state is left as is.
                        mView.onMessageDeleteError(error, passThroughObject);
                        mView.showProgressDialog(false, null);
                    }
                });
            }

            @Override
            public void onCancelled(final Object passThroughObject) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onMessageDeleteCancelled();
                        mView.showProgressDialog(false, null);
                    }
                });
            }
        }, new Request.Builder(), passThroughObject);
    }

    public void markMessagesAsRead(List<Message> messages) {
    }

    /**
     * A null message sends nothing; otherwise the one-item list doubles as the pass-through
     * object.
     */
    public void updateMessage(Message message) {
        if (message != null) {
            List<Message> messageList = new ArrayList<>();
            messageList.add(message);
            updateMessageList(messageList, messageList);
        }
    }

    /**
     * onStart shows the progress dialog and the other callbacks hide it; onSuccess and onStart
     * call the view directly rather than through mHandler, so they run on RestApi's callback
     * thread.
     */
    public void updateMessageList(final List<Message> messageList, final Object passThroughObject) {
        mRestApi.updateMessages(messageList, new UpdateMessageListener() {
            @Override
            public void onSuccess(final long count, final Object passThroughObject) {
                mView.onMessageListUpdated();
                mView.showProgressDialog(false, null);
            }

            @Override
            public void onMessageUpdated(final Message message) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each updated message is reported with a count of 0 and the caller's
                        // pass-through object.
                        mView.onMessageUpdated(message, 0L, passThroughObject);
                    }
                });
            }

            @Override
            public void onFailure(final ApiError error, final Object passThroughObject) {
                mView.showProgressDialog(false, null);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onMessageLoadError(error);
                    }
                });
            }

            @Override
            public void onCancelled(final Object passThroughObject) {
                mView.showProgressDialog(false, null);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A cancelled update is reported through the view's delete-cancelled
                        // callback.
                        mView.onMessageDeleteCancelled();
                    }
                });
            }

            @Override
            public void onStart() {
                mView.showProgressDialog(true, updatingMessage);
            }
        }, new Request.Builder(), passThroughObject);
    }

    /**
     * Fetches one message by ID and hands the result, with the count and pass-through value
     * RestApi returns, to the view on the main thread; cancellation is reported as
     * delete-cancelled.
     */
    public void getMessage(Message message) {
        mRestApi.getMessage(message.getId(), new GetMessageListener() {
            @Override
            public void onSuccess(final Message message, final long count, final Object passThroughObject) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onMessageLoaded(message, count, passThroughObject);
                    }
                });
            }

            @Override
            public void onFailure(final ApiError error, final Object passThroughObject) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onMessageLoadError(error);
                    }
                });
            }

            @Override
            public void onCancelled(final Object passThroughObject) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onMessageDeleteCancelled();
                    }
                });
            }
        }, new Request.Builder(), null);
    }

    /**
     * Asks RestApi for the message after the given position and message, and forwards every value
     * of its result unchanged to the view on the main thread.
     */
    public void getNextMessage(final int position, Message message) {
        mRestApi.getNextMessage(position, message, new NextMessageListener() {
            @Override
            public void onSuccess(final Message message, final int nextIndex, final int indexOfNextRead, final Object passThroughObject, final boolean loadedFromServer) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onNextMessage(message, nextIndex, indexOfNextRead, passThroughObject, loadedFromServer);
                    }
                });
            }

            @Override
            public void onFailure(final ApiError error, final Object passThroughObject) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onMessageLoadError(error);
                    }
                });
            }

            @Override
            public void onCancelled(final Object passThroughObject) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onMessageLoadCancelled();
                    }
                });
            }
        }, new Request.Builder(), null);
    }

    /**
     * Turns IDs into Message objects that carry only the ID; an empty list sends no request.
     */
    public void batchDelete(List<Long> ids) {
        mView.showProgressDialog(true, deleteIndicatorMessage);
        if (ids.size() > 0) {
            List<Message> messageList = new ArrayList<>();
            for (long id : ids) {
                Message message = new Message();
                message.setId(id);
                messageList.add(message);
            }
            deleteMessages(messageList, messageList);
        }
    }

    /**
     * Deletes a single message through the same path as batchDelete.
     */
    public void deleteMessage(Message message) {
        mView.showProgressDialog(true, deleteIndicatorMessage);
        List<Message> messageList = new ArrayList<>();
        messageList.add(message);
        deleteMessages(messageList, messageList);
    }
}

package com.jalrazo.ccmframework.network.api;

import android.os.Handler;

import com.jalrazo.ccmframework.api.Message;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.db.DatabaseManager;
import com.jalrazo.ccmframework.db.model.MessageColumns;
import com.jalrazo.ccmframework.db.model.MessagesMetaData;
import com.jalrazo.ccmframework.exceptions.InvalidMessage;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.MessagesWrapper;
import com.jalrazo.ccmframework.network.handlers.MessageHandler;
import com.jalrazo.ccmframework.network.handlers.MessagesHandler;
import com.jalrazo.ccmframework.network.listeners.DeleteMessageListener;
import com.jalrazo.ccmframework.network.listeners.GetMessageListener;
import com.jalrazo.ccmframework.network.listeners.MessagesListener;
import com.jalrazo.ccmframework.network.listeners.NetworkListener;
import com.jalrazo.ccmframework.network.listeners.NextMessageListener;
import com.jalrazo.ccmframework.network.listeners.UpdateMessageListener;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Message Network API Interface and Helper Class
 */
public class MessageApi {
    private DatabaseManager mDatabaseManager;
    private Executor mExecutorService;
    private Gson mGson;
    private Handler mHandler;
    private AppConfig mAppConfig;

    /**
     * All network work is submitted to the executor. The handler is given to every request handler
     * and is also used to post onStart for updates.
     */
    public MessageApi(Executor executorService, DatabaseManager databaseManager,
                       Handler handler, Gson gson, AppConfig appConfig) {
        mGson = gson;
        mExecutorService = executorService;
        mHandler = handler;
        mDatabaseManager = databaseManager;
        mAppConfig = appConfig;
    }

    private Object mainLooper;

    /**
     * Gets all the message based on the limit and offset and network request to fetch messages
     *
     * @param limit The number of records to return.
     * @param offset The number of records to skip before starting to return records.
     * @param listener The Callback Object to send the success and failure response back to the activity
     * @param builder  Network request Object for the API connection
     * @param passThroughObject The object which will be passed to the from network call to application
     */
    public void getMessages(final int limit, final int offset, final MessagesListener listener,
                            final Request.Builder builder, final Object passThroughObject) {
        // Building the handler and sending the request both happen on the executor, so this method
        // returns at once.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                MessagesHandler messagesHandler = new MessagesHandler(mDatabaseManager, new NetworkListener() {
                    @Override
                    public void onSuccess(Response response, Object object, Type type,
                                          Object passThroughObject) {
                        // Successful network request
                        String[] columns = new MessageColumns().getColumns();
                        // Reads every stored message, newest first, once the handler's request
                        // succeeds. Total, limit, offset and unread come from the stored metadata,
                        // not from the limit and offset arguments.
                        List<Message> messages = DatabaseManager.getInstance().getMessageDao().query(columns,"_id> 0",null,"timestamp desc");
                        MessagesMetaData metaData = mDatabaseManager.getMessageDao().queryMetaData();
                        MessagesWrapper messagesWrapper = new MessagesWrapper();
                        messagesWrapper.setTotal(metaData.getTotal());
                        messagesWrapper.setLimit(metaData.getLimit());
                        messagesWrapper.setOffset(metaData.getOffset());
                        messagesWrapper.setUnread(metaData.getUnread());
                        // A null or empty result leaves the wrapper's message list unset, so
                        // callers can receive counts with no messages.
                        if(messages != null && messages.size() > 0){
                            messagesWrapper.setMessages(messages);
                        }
                            listener.onSuccess(messagesWrapper, passThroughObject);
                        }


                    @Override
                    public void onFailure(ApiError error, Object passThroughObject) {
                        // Error in the network request
                        listener.onFailure(error, passThroughObject);

                    }

                    @Override
                    public void onCancelled(Object passThroughObject) {
                        // Cancel in the network request
                        listener.onCancelled(passThroughObject);
                    }
                }, mGson, mHandler, mAppConfig);
                messagesHandler.get(limit, offset, builder, passThroughObject);
            }
        };
        mExecutorService.execute(runnable);

    }

    /**
     * Deletes the messages in the message list and network request to fetch messages
     *
     * @param messageList list of message iterator
     * @param listener    callback Object for network requests
     * @param builder     Network request Object for the API connection
     * @param passThroughObject passing the object from network call to application
     */
    public void deleteMessage(final List<Message> messageList, final DeleteMessageListener listener,
                              final Request.Builder builder, final Object passThroughObject) {
        // One handler serves the whole batch, and its callbacks fire once per message. Only the
        // last response reaches the listener's onSuccess or onFailure.
        final int[] responseCount = {0};
        final List<Message> deletedMessages = new ArrayList<Message>();
        final MessageHandler messageHandler = new MessageHandler(mDatabaseManager, new NetworkListener() {
            @Override
            public void onSuccess(Response response, Object object, Type type,
                                  Object passThroughObject) {
                // Successful network request count
                deletedMessages.add(messageList.get(responseCount[0]));
                listener.onMessageDeleted(messageList.get(responseCount[0]));
                responseCount[0]++;
                // The reported message is chosen by response count, which assumes responses arrive
                // in request order. Until every message has answered, return. For example, with 3
                // messages the database delete runs on the third response.
                if (responseCount[0] < messageList.size()) {
                    return;
                }
                // If any database step throws, count stays 0 and onSuccess is still called.
                long count = 0;
                try {
                    int rowsUpdated = mDatabaseManager.getMessageDao().delete(deletedMessages);
                    Timber.d("database delete message in db,"+((long) rowsUpdated));
                    MessagesMetaData metaData = mDatabaseManager.getMessageDao().queryMetaData();
                    // Metadata is stored as strings, with the total reduced by the number of messages
                    // the server deleted. For example, a total of 10 after a 3-message batch is
                    // written as "7". It is then read back so the listener gets the stored value.
                    mDatabaseManager.getMessageDao().insertMetaData(""+(metaData.getTotal().intValue()-deletedMessages.size()),  ""+metaData.getLimit(), ""+metaData.getOffset(),
                            ""+metaData.getUnread(), ""+metaData.getCutoff());
                    metaData = mDatabaseManager.getMessageDao().queryMetaData();
                    count =  metaData.getTotal().intValue();

                    Timber.d("new message count"+count);
                } catch (Exception e) {
                    Timber.e(e, "error updating message in db"+e.getMessage());
                }
                listener.onSuccess(count, passThroughObject);
            }

            @Override
            public void onFailure(ApiError error, Object passThroughObject) {
                // Failed network request count
                responseCount[0]++;
                // Failures also advance the counter so the batch still completes. onMessageDeleted
                // is not called for a failed item, and only the last response's error is reported.
                if(responseCount[0] < messageList.size()){
                    return;
                }
                listener.onFailure(error, passThroughObject);
            }

            @Override
            public void onCancelled(Object passThroughObject) {
                // Cancellation goes to the listener at once and does not advance the counter.
                listener.onCancelled(passThroughObject);
            }
        }, mGson, mHandler, mAppConfig);
        // An empty list sends no request, and no listener method is ever called.
        Runnable deleteMessageRunnable = new Runnable() {
            @Override
            public void run() {
                for (Message message : messageList) {
                    messageHandler.delete(message, builder, passThroughObject);
                }
            }
        };

        mExecutorService.execute(deleteMessageRunnable);

    }

    /**
     * Check for new messages in the message list and network request to fetch messages
     *
     * @param messageList the messages which needs to be synced
     * @param listener    callback Object for network requests
     * @param builder     Network request Object for the API connection
     * @param passThroughObject passing the object from network call to application
     */
    public void updateMessageList(final List<Message> messageList, final UpdateMessageListener listener,
                                  final Request.Builder builder, final Object passThroughObject) {
        // Same batching as deleteMessage: the batch counter advances on every response, and only the
        // last one triggers the database write and the final callback.
        final int[] updateResponses = {0};
        final MessageHandler messageHandler = new MessageHandler(mDatabaseManager, new NetworkListener() {
            @Override
            public void onSuccess(Response response, Object object, Type type,
                                  Object passThroughObject) {
                // Successful network request
                listener.onMessageUpdated(messageList.get(updateResponses[0]));
                updateResponses[0]++;
                if (updateResponses[0] < messageList.size()) {
                    return;
                }
                long count = 0;
                try {
                    // Messages are marked read locally only after all responses are in. count is
                    // the metadata total, not the number of rows updated, and stays 0 if the
                    // database throws.
                    int rowsUpdated = mDatabaseManager.getMessageDao().markAsRead(messageList);
                    Timber.d("database updated message in db,"+((long) rowsUpdated));
                    count = mDatabaseManager.getMessageDao().queryMetaData().getTotal().intValue();
                    Timber.d("new message count"+count);
                } catch (Exception e) {
                    Timber.e(e, "error updating message in db"+e.getMessage());
                }
                listener.onSuccess(count, passThroughObject);
            }

            @Override
            public void onFailure(ApiError error, Object passThroughObject) {
                // Failed network request count
                updateResponses[0]++;
                if(updateResponses[0] < messageList.size()){
                    return;
                }
                listener.onFailure(error, passThroughObject);
            }

            @Override
            public void onCancelled(Object passThroughObject) {
                listener.onCancelled(passThroughObject);
            }
        }, mGson, mHandler, mAppConfig);
        Runnable deleteMessageRunnable = new Runnable() {
            @Override
            public void run() {
                // onStart is posted to the handler's thread before any request is sent, so it runs
                // there and not on the executor.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart();
                    }
                });
                for (Message message : messageList) {
                    // Each message is sent with its own current read flag.
                    messageHandler.update(message, message.getRead(), builder, passThroughObject);
                }
            }
        };

        mExecutorService.execute(deleteMessageRunnable);
    }

    /**
     * Fetches a single message and stores it in the database
     *
     * @param messageId id of the message which needs to be fetched
     * @param listener  callback Object for network requests
     * @param builder   Network request Object for the API connection
     * @param passThroughObject passing the object from network call to application
     */
    public void getMessage(final long messageId, final GetMessageListener listener,
                 final Request.Builder builder, final Object passThroughObject) {
        Runnable getMessageRunnable = new Runnable() {
            @Override
            public void run() {
                // A new handler is built for each call, so unlike the batch methods no counter is
                // shared.
                MessageHandler messageHandler = new MessageHandler(mDatabaseManager, new NetworkListener() {
                    @Override
                    public void onSuccess(Response response, Object object, Type type,
                                          Object passThroughObject) {
                        Message message = ((Message) object);
                        long count = 0;
                        // Only InvalidMessage is caught. If the insert is rejected, the fetched
                        // message is still delivered with count 0.
                        try {
                            long rowsUpdated = mDatabaseManager.getMessageDao().insert((Message) object).longValue();
                            Timber.d("database updated message in db,"+rowsUpdated);
                            MessagesMetaData messagesMetaData = mDatabaseManager.getMessageDao().queryMetaData();
                            Timber.d("new message count"+messagesMetaData.getTotal());
                            count = messagesMetaData.getTotal().intValue();
                        } catch (InvalidMessage e) {
                            Timber.e(e, "error updating message in db"+e.getMessage());
                        }
                        listener.onSuccess(message, count, passThroughObject);
                    }

                    @Override
                    public void onFailure(ApiError error, Object passThroughObject) {
                        listener.onFailure(error, passThroughObject);
                    }

                    @Override
                    public void onCancelled(Object passThroughObject) {
                        listener.onCancelled(passThroughObject);
                    }
                }, mGson, mHandler, mAppConfig);
                messageHandler.get(messageId, builder, passThroughObject);
            }
        };
        mExecutorService.execute(getMessageRunnable);
    }

    /**
     * Fetches the message following the current one: the next stored message (newest first) or,
     * past the stored ones, the next page from the server; after the last message the listener is
     * told the request was cancelled.
     *
     * @param index   current position of the message, counted from 1 (so the next one is stored at index)
     * @param message current message that is being viewed
     * @param listener callback Object for network requests
     * @param builder  Network request Object for the API connection
     * @param passThroughObject passing the object from network call to application
     */
    public void getNextMessage(final int index, final Message message,
                               final NextMessageListener listener, final Request.Builder builder,
                               final Object passThroughObject) {
        Runnable getMessageRunnable = new Runnable() {
            @Override
            public void run() {
                List<Message> stored = mDatabaseManager.getMessageDao().query(new MessageColumns().getColumns(), "_id> 0", null, "timestamp desc");
                if (index < stored.size()) {
                    getNext(stored.get(index), index, false, listener, builder, passThroughObject);
                } else if (index < mDatabaseManager.getMessageDao().queryMetaData().getTotal()) {
                    getMessages(10, index, new MessagesListener() {
                        @Override
                        public void onSuccess(MessagesWrapper messagesWrapper, Object reason) {
                            List<Message> all = messagesWrapper.getMessages();
                            if (all != null && index < all.size()) {
                                getNext(all.get(index), index, true, listener, builder, passThroughObject);
                            } else {
                                listener.onCancelled(passThroughObject);
                            }
                        }

                        @Override
                        public void onFailure(ApiError error, Object reason) {
                            listener.onFailure(error, passThroughObject);
                        }

                        @Override
                        public void onCancelled(Object reason) {
                            listener.onCancelled(passThroughObject);
                        }
                    }, builder, passThroughObject);
                } else {
                    listener.onCancelled(passThroughObject);
                }
            }
        };
        mExecutorService.execute(getMessageRunnable);
    }

    /** Fetches the next message with its body and hands it on as the one at position index + 1. */
    private void getNext(Message next, final int index, final boolean loadedFromServer, final NextMessageListener listener,
                         Request.Builder builder, Object passThroughObject) {
        getMessage(next.getId(), new GetMessageListener() {
            @Override
            public void onSuccess(Message message, long count, Object reason) {
                listener.onSuccess(message, index + 1, (int) count, reason, loadedFromServer);
            }

            @Override
            public void onFailure(ApiError error, Object reason) {
                listener.onFailure(error, reason);
            }

            @Override
            public void onCancelled(Object reason) {
                listener.onCancelled(reason);
            }
        }, builder, passThroughObject);
    }

}

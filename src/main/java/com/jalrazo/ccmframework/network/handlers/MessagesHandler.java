package com.jalrazo.ccmframework.network.handlers;

import android.os.Handler;
import android.util.Pair;

import com.jalrazo.ccmframework.api.Message;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.db.DatabaseManager;
import com.jalrazo.ccmframework.exceptions.InvalidMessage;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.network.HttpConstants;
import com.jalrazo.ccmframework.network.listeners.NetworkListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Fetches one page of messages and stores the page and its header metadata in one database
 * transaction. It then forwards the result to the wrapped listener.
 */
public class MessagesHandler implements NetworkListener {

    private static final String AAA_MESSAGES_TOTAL = "AAA-Messages-Total";
    private static final String AAA_MESSAGES_LIMIT = "AAA-Messages-Limit";
    private static final String AAA_MESSAGES_OFFSET = "AAA-Messages-Offset";
    private static final String AAA_MESSAGES_UNREAD = "AAA-Messages-Unread";
    private static final String AAA_MESSAGES_CUTOFF = "AAA-Messages-Cutoff";
    NetworkListener listener;
    Gson mGson;
    Handler mHandler;
    DatabaseManager mDatabaseManager;
    Type type = new TypeToken<List<Message>>() {}.getType();
    List<String> segments;
    List<Pair<String, String>> queryParams;
    AppConfig mAppConfig ;

    public MessagesHandler(DatabaseManager databaseManager, NetworkListener listener, Gson gson, Handler handler, AppConfig appConfig) {
        this.listener = listener;
        this.mGson = gson;
        this.mHandler = handler;
        mDatabaseManager = databaseManager;
        mAppConfig  = appConfig;
    }

    /**
     * The offset of the last requested page. onSuccess reads it to decide whether to clear stored
     * messages. Each get call hands the request its own handler, so overlapping calls do not share it.
     */
    private int offset;

    /**
     *
     * @param limit : The number of Customer messages to limit to in a single result set. See pagination
     * @param offset : The record offset. Ensure that the correct set of records are returned when paging through the list of messages.
     * @param headers : request builder carrying the request headers.
     * @param passThroughObject : object handed back to the listener with the result.
     */
    public void get(int limit, int offset, Request.Builder headers, Object passThroughObject){

        queryParams = new ArrayList<>();
        // For example, limit 20 and offset 40 send ?limit=20&offset=40.
        queryParams.add(new Pair<>("limit", String.valueOf(limit)));
        queryParams.add(new Pair<>("offset", String.valueOf(offset)));
        segments = new ArrayList<>();
        segments.add("api");
        segments.add(HttpConstants.apiVersion);
        segments.add("customer");
        segments.add("messages");
        // A handler for this request is passed as the listener so storage finishes before the
        // outer listener sees the result.
        MessagesHandler requestHandler = new MessagesHandler(mDatabaseManager, listener, mGson, mHandler, mAppConfig);
        requestHandler.offset = offset;
        RestHandler rh = new RestHandler(mGson, requestHandler, mHandler, mAppConfig);
        rh.get(type, queryParams, segments, headers, passThroughObject);
    }

    @Override
    public void onSuccess(Response response, final Object object, final Type type, Object passThroughObject){

        try {

            mDatabaseManager.getDatabase().beginTransaction();

            // Offset 0 means a fresh load: all stored messages are deleted first, while later
            // pages only append. The deletion is inside the transaction, so it is undone with
            // everything else if the transaction is not committed.
            if(offset==0) {
                int messagesDeleted = mDatabaseManager.getMessageDao().deleteAll();
                Timber.d("Existing Messages deleted on fresh load: %s", messagesDeleted);
            }

            List<Message> list = ((List<Message>)object);

            // Defaults used when a header is absent. Values are stored as strings, unparsed. This
            // local offset shadows the field, which was already checked above.
            String totalCount = "0";
            String limit = "1000";
            String offset = "0";
            String unreadCount = "0";
            String cutOff = "0";
            if(response.header(AAA_MESSAGES_TOTAL)!=null)
                totalCount = response.header(AAA_MESSAGES_TOTAL);

            if(response.header(AAA_MESSAGES_LIMIT)!=null)
                limit = response.header(AAA_MESSAGES_LIMIT);

            if(response.header(AAA_MESSAGES_OFFSET)!=null)
                offset = response.header(AAA_MESSAGES_OFFSET);

            if(response.header(AAA_MESSAGES_UNREAD)!=null)
                unreadCount = response.header(AAA_MESSAGES_UNREAD);

            if(response.header(AAA_MESSAGES_CUTOFF)!=null)
                cutOff = response.header(AAA_MESSAGES_CUTOFF);

            mDatabaseManager.getMessageDao().insertMetaData(totalCount,limit,offset,unreadCount,cutOff);

            if (list != null) {
                for (Message m : list) {
                    mDatabaseManager.getMessageDao().insert(m);
                    Timber.d("Message Inserted: %s", m.getId());
                }
            }

            // Reached only when every step has completed. An InvalidMessage leaves the transaction
            // unmarked, so the deletion, metadata and inserts are not committed.
            mDatabaseManager.getDatabase().setTransactionSuccessful();

        } catch (InvalidMessage e) {
            Timber.d("error loading messages into db" + e.getMessage());
        } finally {
            if (mDatabaseManager != null && mDatabaseManager.getDatabase().inTransaction()) {
                mDatabaseManager.getDatabase().endTransaction();
            }
        }

        // Called directly rather than through mHandler. It runs even after an InvalidMessage, with
        // the unchanged object.
        listener.onSuccess(response, object,type,passThroughObject);
    }

    @Override
    public void onFailure(ApiError error, Object passThroughObject){
        listener.onFailure(error, passThroughObject);
    }

    @Override
    public void onCancelled(Object passThroughObject){
        listener.onCancelled(passThroughObject);
    }

    /**
     * Orders newest first by sent time: 2000 ms sorts before 1000 ms, and equal times compare as
     * 0.
     */
    class MessageComparator implements Comparator<Message> {
        @Override public int compare(Message lhs, Message rhs) {
            if(lhs.getSent().getMillis() == rhs.getSent().getMillis()) {
                return 0;
            }

            return (lhs.getSent().getMillis() < rhs.getSent().getMillis()) ? 1 : -1;
        }
    }
}

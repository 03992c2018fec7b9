/*
 * Acts as the single entry point for the framework's network requests: each public request method
 * first makes sure a shared executor exists, then builds a fresh feature-specific API object from
 * some or all of the shared Gson, Handler, DatabaseManager, AppConfig and executor, and hands it
 * the caller's arguments, listener, header builder and passthrough object. No per-request state is
 * kept here, so the collaborators given to createInstance and the executor are the only state that
 * all requests share. The instance lives in a static field that createInstance sets and
 * getInstance reads, so createInstance must run first. Two helpers also work directly on the local
 * message tables.
 */
package com.jalrazo.ccmframework.network.api;

import android.os.Handler;

import com.jalrazo.ccmframework.api.Message;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.db.DatabaseManager;
import com.jalrazo.ccmframework.db.model.MessageColumns;
import com.jalrazo.ccmframework.model.CustomerPushSettings;
import com.jalrazo.ccmframework.network.listeners.AnalyticsListener;
import com.jalrazo.ccmframework.network.listeners.ApplicationSettingsListener;
import com.jalrazo.ccmframework.network.listeners.ChangePasswordListener;
import com.jalrazo.ccmframework.network.listeners.ChangeUserIDListener;
import com.jalrazo.ccmframework.network.listeners.CreateAccountListener;
import com.jalrazo.ccmframework.network.listeners.CustomerInfoListener;
import com.jalrazo.ccmframework.network.listeners.CustomerPushSettingsListener;
import com.jalrazo.ccmframework.network.listeners.DeleteMessageListener;
import com.jalrazo.ccmframework.network.listeners.GetCustomerPromotionsListener;
import com.jalrazo.ccmframework.network.listeners.GetMessageListener;
import com.jalrazo.ccmframework.network.listeners.GetMyAAAContentListener;
import com.jalrazo.ccmframework.network.listeners.GetMyAAAInfoListener;
import com.jalrazo.ccmframework.network.listeners.LoginListener;
import com.jalrazo.ccmframework.network.listeners.LogoutListener;
import com.jalrazo.ccmframework.network.listeners.MessagesListener;
import com.jalrazo.ccmframework.network.listeners.NextMessageListener;
import com.jalrazo.ccmframework.network.listeners.RSOStatusListener;
import com.jalrazo.ccmframework.network.listeners.StoreDeviceListener;
import com.jalrazo.ccmframework.network.listeners.TempTokenListener;
import com.jalrazo.ccmframework.network.listeners.UpdateMessageListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

import timber.log.Timber;

public class RestApi implements Api {

    private static final String TAG = "RestApi";

    /**
     * Bounds the pending-task queue; with the pool built in createExecutor, tasks wait here only
     * once all core threads are busy, and extra threads start only after these slots fill.
     */
    private static final int TASK_QUEUE_CAPACITY = 16;

    private Gson mGson;
    private Handler mHandler;
    private DatabaseManager mDatabaseManager;
    /**
     * Set by each createInstance call, replacing any earlier instance; getInstance returns null
     * until then.
     */
    private static RestApi mInstance;
    private AppConfig mAppConfig;

    private boolean cache = true;

    private Object mainLooper;

    /**
     * Null until the first request method runs initExecutorService, unless setExecutorService
     * supplied one earlier; every per-request API object receives this same executor.
     */
    private Executor mExecutorService;
    /**
     * Created only together with the default executor, so it stays null when an executor was
     * injected through setExecutorService.
     */
    private BlockingQueue<Runnable> mTaskQueue;

    /**
     * Private, so instances come only from createInstance, which also publishes the result for
     * getInstance.
     */
    private RestApi( DatabaseManager databaseManager
            , Handler handler, Gson gson, AppConfig appConfig){
        mGson = gson;
        mHandler = handler;
        mDatabaseManager = databaseManager;
        mAppConfig = appConfig;
    }

    /**
     * Builds a new instance on every call rather than reusing one, so callers holding an older
     * reference keep its separate executor and collaborators.
     */
    public static RestApi createInstance( DatabaseManager databaseManager
            , Handler handler, Gson gson, AppConfig appConfig)
            throws Exception{

        mInstance = new RestApi(databaseManager, handler, gson, appConfig);

        return mInstance;
    }

    /**
     * Like every request method here, this ensures the executor exists before building a new
     * MessageApi, because the API object captures the executor reference in its constructor and
     * would otherwise receive null on the first call.
     */
    public void getMessages(
            int currentPage,
            int perPageReturnCount,
            MessagesListener listener,
            Request.Builder headers,
            final Object passthroughObj) {
        initExecutorService();
        new MessageApi( mExecutorService, mDatabaseManager, mHandler, mGson, mAppConfig)
                .getMessages(currentPage, perPageReturnCount, listener, headers, passthroughObj);
    }

    /**
     * Forwards the whole list to a single MessageApi.deleteMessage call.
     */
    public void deleteMessage(
            List<Message> messages,
            DeleteMessageListener listener,
            Request.Builder headers,
            final Object passthroughObj) {
        initExecutorService();
        new MessageApi( mExecutorService, mDatabaseManager, mHandler, mGson, mAppConfig)
                    .deleteMessage(messages, listener, headers, passthroughObj);
    }

    /**
     * Wraps the single message in a one-element list so it takes the same updateMessageList path
     * as updateMessages.
     */
    public void updateMessage(
            Message message,
            boolean requiresSync,
            UpdateMessageListener listener,
            Request.Builder headers,
            final Object passthroughObj) {
        initExecutorService();
        List<Message> messages = new ArrayList<>();
        messages.add(message);
        new MessageApi( mExecutorService, mDatabaseManager, mHandler, mGson, mAppConfig)
                    .updateMessageList(messages, listener, headers, passthroughObj);
    }

    /**
     * Same path as updateMessage, but the caller's list is passed as is, so an empty list reaches
     * updateMessageList unchanged.
     */
    public void updateMessages(
            List<Message> messages,
            UpdateMessageListener listener,
            Request.Builder headers,
            final Object passthroughObj) {
        initExecutorService();
        new MessageApi( mExecutorService, mDatabaseManager, mHandler, mGson, mAppConfig)
                    .updateMessageList(messages, listener, headers, passthroughObj);
    }

    /**
     * Looks up one message by its numeric id through a fresh MessageApi.
     */
    public void getMessage(
            long messageId,
            GetMessageListener listener,
            Request.Builder headers,
            final Object passthroughObj) {
        initExecutorService();
        new MessageApi( mExecutorService, mDatabaseManager, mHandler, mGson, mAppConfig )
                    .getMessage(messageId, listener, headers, passthroughObj);
    }

    /**
     * direction and lastMessage are passed through without checks; their meaning is left to
     * MessageApi.getNextMessage.
     */
    public void getNextMessage(
            int direction,
            Message lastMessage,
            NextMessageListener listener,
            Request.Builder headers,
            final Object passthroughObj) {
        initExecutorService();
        new MessageApi( mExecutorService, mDatabaseManager, mHandler, mGson, mAppConfig )
                .getNextMessage(direction, lastMessage, listener, headers, passthroughObj);
    }

    /**
     * Each authentication call gets its own AuthenticationApi, built from the same shared
     * collaborators as the message calls.
     */
    public void authenticateUser(
            String username,
            String password,
            String deviceToken,
            LoginListener listener,
            Request.Builder headers,
            Object passthroughObj) {
        initExecutorService();
        new AuthenticationApi( mExecutorService, mDatabaseManager,
                mHandler, mGson, mAppConfig )
                .authenticateUser(username, password, deviceToken, listener, headers, passthroughObj);
    }

    /**
     * The arguments go to AuthenticationApi.createAccount in the same order they arrive here.
     */
    public void createUser(
            String firstName,
            String lastName,
            String email,
            String password,
            String membershipNumber,
            String zip,
            String countryCode,
            CreateAccountListener listener,
            Request.Builder headers,
            Object passthroughObj) {
        initExecutorService();
        new AuthenticationApi( mExecutorService, mDatabaseManager,
                mHandler, mGson, mAppConfig )
                    .createAccount(firstName, lastName, email, password, membershipNumber,
                            zip, countryCode, listener, headers, passthroughObj);
    }

    /**
     * Forwards the old and new ids together with the device token and its length to
     * AuthenticationApi.changeUserID.
     */
    public void changeUserID(
            String oldUserID,
            String newUserID,
            String deviceToken,
            Integer deviceTokenLength,
            ChangeUserIDListener changeUserIDListener,
            Request.Builder headers,
            Object passthroughObj) {
        initExecutorService();
        new AuthenticationApi( mExecutorService, mDatabaseManager,
                mHandler, mGson, mAppConfig )
                        .changeUserID(oldUserID, newUserID, deviceToken, deviceTokenLength,
                        changeUserIDListener, headers, passthroughObj);
    }

    /**
     * Same shape as changeUserID, delegating to AuthenticationApi.changePassword.
     */
    public void changePassword(
            String oldPassword,
            String newPassword,
            String deviceToken,
            Integer deviceTokenLength,
            ChangePasswordListener changePasswordListener,
            Request.Builder headers,
            Object passthroughObj) {
        initExecutorService();
        new AuthenticationApi( mExecutorService, mDatabaseManager,
                mHandler, mGson, mAppConfig )
                    .changePassword(oldPassword, newPassword, deviceToken, deviceTokenLength,
                    changePasswordListener, headers, passthroughObj);
    }

    /**
     * Uses RevokeAuthenticationApi, which runs the revocation as one task on the shared executor.
     */
    public void revokeAuthentication(
            LogoutListener listener,
            Request.Builder headers,
            Object passthroughObj) {
        initExecutorService();
        new RevokeAuthenticationApi(mExecutorService, mDatabaseManager, mHandler, mGson, mAppConfig)
                .revokeAuthentication(listener, headers, passthroughObj);
    }

    /**
     * DeviceInfoApi takes its collaborators in a different order, Gson first and executor last, so
     * reordering these constructor arguments needs care.
     */
    @Override
    public void storeDeviceInfo(
            String deviceToken,
            String deviceType,
            String deviceOS,
            Double longitude,
            Double latitude,
            String uuid,
            StoreDeviceListener storeDeviceListener,
            Request.Builder headers,
            Object passthroughObj) {
        initExecutorService();
        new DeviceInfoApi( mGson, mHandler, mDatabaseManager, mAppConfig,
                mExecutorService).storeDeviceInformation(
                        deviceToken, deviceType, deviceOS,
                        longitude, latitude, uuid,
                        storeDeviceListener, headers, passthroughObj);
    }

    /**
     * MyAAAInfoApi, MyAAAContentApi, CustomerPromotionsApi and AnalyticsApi below use the same
     * Gson-first constructor order as DeviceInfoApi.
     */
    public void getMyAAAInfo(GetMyAAAInfoListener listener,
                           Request.Builder headerBuilder, Object passthroughObj) {
        initExecutorService();
        new MyAAAInfoApi(mGson, mHandler, mDatabaseManager, mAppConfig,
                mExecutorService).getMyAAAInfo(listener, headerBuilder, passthroughObj);
    }

    public void getMyAAAContent(GetMyAAAContentListener listener,
                             Request.Builder headerBuilder, Object passthrough) {
        initExecutorService();
        new MyAAAContentApi(mGson, mHandler, mDatabaseManager, mAppConfig,
                mExecutorService).getMyAAAContent(listener, headerBuilder, passthrough);
    }

    @Override
    public void getCustomerPromotions(GetCustomerPromotionsListener listener,
                                     Request.Builder headerBuilder, Object passthrough) {
        initExecutorService();
        new CustomerPromotionsApi(mGson, mHandler, mDatabaseManager, mAppConfig,
                mExecutorService).getCustomerPromotions(listener, headerBuilder, passthrough);
    }

    /**
     * CustomerApi, TempTokenApi, CustomerPushSettingsApi and ApplicationSettingsAPI are built
     * without the DatabaseManager.
     */
    public void getCustomerInfo(CustomerInfoListener listener, Request.Builder headerBuilder, Object passthrough) {
        initExecutorService();
        new CustomerApi( mExecutorService, mHandler, mGson, mAppConfig )
                .getCustomerInfo(listener, headerBuilder, passthrough);
    }

    public void getTempToken(TempTokenListener listener, Request.Builder headerBuilder, Object passthrough) {
        initExecutorService();
        new TempTokenApi( mExecutorService, mHandler, mGson, mAppConfig )
                .getTempToken(listener, headerBuilder, passthrough);
    }

    /**
     * This overload, chosen when a server URL and ticket id are supplied, calls
     * RSOApi.getActiveCall; RSOApi takes AppConfig before Gson.
     */
    public void getRSOStatus(String serverUrl, String ticketId, RSOStatusListener listener,
                              Request.Builder headerBuilder, Object passthrough) {
        initExecutorService();
        new RSOApi( mExecutorService, mHandler, mAppConfig, mGson )
                .getActiveCall(serverUrl, ticketId, listener, headerBuilder, passthrough);
    }

    /**
     * The single-string overload instead calls RSOApi.requestRSOCallStatus with the status value.
     */
    @Override
    public void getRSOStatus(String status, RSOStatusListener listener, Request.Builder headerBuilder, Object passthrough) {
        initExecutorService();
        new RSOApi( mExecutorService, mHandler, mAppConfig, mGson )
                .requestRSOCallStatus(status, listener, headerBuilder, passthrough);
    }

    @Override
    public void getCustomerPushSettings(CustomerPushSettingsListener listener, Request.Builder headerBuilder, Object passthrough) {
        initExecutorService();
        new CustomerPushSettingsApi( mExecutorService, mHandler, mGson, mAppConfig)
                .getPushSettings(listener, headerBuilder, passthrough);
    }

    /**
     * The settings object is forwarded ahead of the listener because updatePushSettings takes its
     * parameters in that order.
     */
    @Override
    public void updateCustomerPushSettings(CustomerPushSettingsListener listener, CustomerPushSettings settings, Request.Builder headerBuilder, Object passthrough) {
        initExecutorService();
        new CustomerPushSettingsApi(mExecutorService, mHandler, mGson, mAppConfig)
                .updatePushSettings(settings, listener, headerBuilder, passthrough);
    }

    public void getApplicationSettings(ApplicationSettingsListener listener,
                                          Request.Builder headerBuilder, Object passthrough) {
        initExecutorService();
        new ApplicationSettingsAPI( mExecutorService, mHandler, mGson, mAppConfig)
                .getApplicationSettings(listener, headerBuilder, passthrough);
    }

    /**
     * Sends one event string through AnalyticsApi.sendAnalyticsInfo.
     */
    @Override
    public void sendAnalyticsEvent(String event, AnalyticsListener listener,
                                   Request.Builder headerBuilder, Object passthrough) {
        initExecutorService();
        new AnalyticsApi(mGson, mHandler, mDatabaseManager, mAppConfig, mExecutorService)
                .sendAnalyticsInfo(event, listener, headerBuilder, passthrough);
    }

    /**
     * Lazily builds the default executor and its bounded queue on first use; once mExecutorService
     * is non-null, whether built here or injected, it is left as is.
     */
    private void initExecutorService() {

        if (mExecutorService == null) {
            mTaskQueue = new ArrayBlockingQueue(TASK_QUEUE_CAPACITY);
            mExecutorService = createExecutor(mTaskQueue);
        }
    }

    /**
     * Builds the default pool from the given queue, with a thread factory that lowers the priority
     * of each thread it creates.
     */
    private ExecutorService createExecutor(BlockingQueue<Runnable> jobs) {
        ThreadFactory threadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r);
                // NORM_PRIORITY - 1 gives priority 4, one step below the default, for every pool
                // thread.
                thread.setPriority(Thread.NORM_PRIORITY - 1);
                return thread;
            }
        };

        // Yields 8 core and 16 maximum threads. Under ThreadPoolExecutor's rules, the first 8
        // concurrent tasks start core threads, the next 16 wait in the queue, up to 8 more start
        // extra threads, and any further task is rejected by the default policy with
        // RejectedExecutionException, so at most 32 tasks are outstanding. A zero keep-alive lets
        // extra threads end as soon as they are idle.
        final int numOfPriorityLevels = 16;

        // Note that a normal priority is 5

        return new ThreadPoolExecutor(numOfPriorityLevels / 2, numOfPriorityLevels, 0, TimeUnit.MILLISECONDS,
                jobs, threadFactory);
    }

    /**
     * Method to clear the sqlite database tables containing messages and their
     * metadata
     */
    public void clearMessagesDb(){

        // Each table is cleared in its own try block, so a failure on the first still lets the
        // second be cleared; errors are only logged, never rethrown.
        try {

            // Null selection and selection arguments mean no row filter, so the delete targets
            // every row of the table.
            mDatabaseManager.getDatabase().delete(
                    "MessagesTable",
                    null,
                    null
            );

        } catch (Exception e) {
            Timber.e( e, "Error during MessageColumns database cleanup" );
        }

        try {

            mDatabaseManager.getDatabase().delete(
                    "MessagesMetaDataColumns",
                    null,
                    null
            );

        } catch (Exception e) {
            Timber.e( e, "Error during MessagesMetaDataColumns database cleanup" );
        }
    }

    /**
     * Refreshes each message's read flag from the local database and returns the same list,
     * changed in place. A message whose id matches exactly one stored row takes that row's read
     * value; zero or several matches leave it untouched. getId() must be non-null, since its
     * longValue() is taken.
     */
    public List<Message> updateReadValued(List<Message> messages) {

        for (Message message : messages) {

            // For an id of 42 this yields the string "42", bound to the messageId=? placeholder
            // below.
            String messageId = "" + message.getId().longValue();

            // Queries through the static DatabaseManager.getInstance() rather than the
            // mDatabaseManager field, so that singleton must already be set up.
            List<Message> dbMessages = DatabaseManager.getInstance().getMessageDao().query(new MessageColumns().getColumns(), "messageId=?", new String[] {messageId}, null);
            if (dbMessages != null && dbMessages.size() == 1) {
                message.setRead(dbMessages.get(0).getRead());
            }

        }

        return messages;
    }

    /**
     * Returns whatever the last createInstance call stored, or null if it has never run.
     */
    public static RestApi getInstance(){
        return mInstance;
    }

    public void disableCache(){
        cache = false;
    }

    /**
     * May return null before the first request when no executor was injected.
     */
    public Executor getExecutorService() {
        return mExecutorService;
    }

    /**
     * Replacing the executor affects only requests made afterwards, because each API object takes
     * the reference at construction; an executor set before the first request stops
     * initExecutorService from creating the default pool and queue.
     */
    public void setExecutorService(Executor executorService) {
        mExecutorService = executorService;
    }
}

package com.drarorio.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.drarorio.api.client.v3.AuthenticationProviderType;
import com.drarorio.api.client.v3.BaseApiClient;
import com.drarorio.api.client.v3.CoreApi;
import com.drarorio.api.client.v3.interfaces.IApiTransactionV3;
import com.drarorio.api.client.v3.interfaces.IAuthenticationProviderV3;
import com.drarorio.api.v3.definition.data.LocationInfo;
import com.drarorio.api.v3.definition.data.SDKCredentials;
import com.drarorio.api.v3.definition.services.Base;
import com.drarorio.api.v3.definition.services.CreateUserRequest;
import com.drarorio.api.v3.definition.services.HistoricalScores;
import com.drarorio.api.v3.definition.services.JourneySummary;
import com.drarorio.api.v3.definition.services.Journeys;
import com.drarorio.api.v3.definition.services.RegistrationAttributes;
import com.drarorio.api.v3.definition.services.Scores;
import com.drarorio.api.v3.definition.services.SdkCreateUserRequest;
import com.drarorio.api.v3.definition.services.User;
import com.drarorio.api.v3.definition.services.Users;
import com.drarorio.apikey.InvalidApiKeyException;
import com.drarorio.core.powermanagement.heartbeat.HeartBeatManager;
import com.drarorio.events.LoggingEvent;
import com.drarorio.firebase.push.FirebasePushService;
import com.drarorio.context.StorageContext;
import com.drarorio.core.powermanagement.governor.BackgroundGovernor;
import com.drarorio.core.powermanagement.governor.RequestType;
import com.drarorio.gms.GoogleImpl;
import com.drarorio.journey.JourneyDetection;
import com.drarorio.journey.JourneyDetectionProvider;
import com.drarorio.journey.JourneyListener;
import com.drarorio.listeners.ResultListenerAdapter;
import com.drarorio.logging.Logger2;
import com.drarorio.notification.ChannelConfig;
import com.drarorio.platform.JourneyRecord;
import com.drarorio.platform.LocationPoint;
import com.drarorio.platform.ScorePoint;
import com.drarorio.push.PushHandler;
import com.drarorio.scheduling.BaseScheduler;
import com.drarorio.sdk.callbacks.FloDataListener;
import com.drarorio.sdk.callbacks.FloDeauthListener;
import com.drarorio.sdk.callbacks.FloResultListener;
import com.drarorio.sdk.callbacks.FloTelematicsListener;
import com.drarorio.sdk.enums.FloErrorCode;
import com.drarorio.sdk.enums.FloLoggingState;
import com.drarorio.sdk.enums.FloPreferenceKey;
import com.drarorio.sdk.enums.FloRegistrationFields;
import com.drarorio.sdk.exceptions.FloException;
import com.drarorio.sdk.exceptions.FloInvalidParameterException;
import com.drarorio.sdk.exceptions.FloInvalidStateException;
import com.drarorio.sdk.exceptions.FloUnknownException;
import com.drarorio.sdk.internal.DataManager;
import com.drarorio.sdk.internal.SdkContainer;
import com.drarorio.sdk.wrappers.FloHistoricalScores;
import com.drarorio.sdk.wrappers.FloTelemetry;
import com.drarorio.servicemode.ServiceModeStore;
import com.drarorio.settings.SettingsStore;
import com.drarorio.telemetry.TelemetryData;
import com.f.core.Core;

import org.apache.thrift.TException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The telematics service: holds the session with the telematics server, records journeys, uploads
 * them, and keeps the foreground notification while logging. The SDK's facades reach it through
 * {@link #instance}; {@link #getSdk()} serves the journey data.
 */
public abstract class BaseTelematicsService extends Service implements TelematicsEngine.Callback, PushHandler {

    private static final String TAG = "BaseTelematicsService";
    private static final int NOTIFICATION_ID = 0x464c4f;
    private static final long UPLOAD_INTERVAL = 15 * 60 * 1000L;

    protected static BaseTelematicsService instance;
    private static DataManager sdk;

    protected Notification foregroundNotification;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<FloTelematicsListener> listeners = new CopyOnWriteArrayList<>();
    private SettingsStore settings;
    private Session session;
    private Preferences preferences;
    private TelematicsEngine engine;
    private JourneyStore store;
    private BaseScheduler scheduler;
    private Core core;
    private SdkAuthenticationProvider authProvider;
    private JourneyDetection detection;
    private HeartBeatManager heartBeatManager;
    private FloDeauthListener deauthListener;
    private volatile boolean ready;
    private volatile boolean autoStarted;
    private BackgroundGovernor governor;
    private final Object uploadLock = new Object();

    protected BaseTelematicsService(Class<? extends BaseTelematicsService> serviceClass) {
    }

    // --- what the SDK's service class supplies

    public abstract int getIconResId();

    public abstract String getTitle();

    public abstract int getLargeIconResId();

    public abstract PendingIntent getContentIntent();

    public abstract ChannelConfig getChannelConfig();

    public abstract int getContentResId();

    public abstract String getSchedulerClassName();

    // --- static queries

    public static DataManager getSdk() {
        return sdk;
    }

    /** Whether a user logged in on this device and their credentials are stored. */
    public static boolean hasCachedCredentials(Context context, boolean checkSecure) {
        return Session.hasStoredUser(context) && new SettingsStore(context).hasCredentials();
    }

    /** Whether a user logged in on this device and has not logged out. */
    public static boolean isLoggedIn(Context context, boolean checkSecure) {
        return Session.hasStoredUser(context);
    }

    // --- life cycle

    @Override
    public void onCreate() {
        super.onCreate();
        settings = new SettingsStore(this);
        session = new Session(this);
        preferences = new Preferences(this, new Preferences.ChangeListener() {
            @Override
            public void onPreferenceChanged(FloPreferenceKey key, boolean value) {
                applyPreference(key, value);
            }
        });
        Logger2.setup(this, true, preferences.isEnabled(FloPreferenceKey.VERBOSE_LOGGING));
        store = new JourneyStore(this);
        engine = new TelematicsEngine(this, this);
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        core = new Core(this, BuildInfo.getVersion(), deviceId == null ? "" : deviceId, new Core.UserStateListener() {
            @Override
            public void onUnauthorisedUser(boolean permanent) {
                if (permanent) {
                    deauthorise();
                }
            }
        });
        authProvider = new SdkAuthenticationProvider(settings);
        new GoogleImpl().initializeDependencies(this);
        FirebasePushService.setPushHandler(this);
        try {
            scheduler = (BaseScheduler) Class.forName(getSchedulerClassName()).newInstance();
        } catch (Exception e) {
            Logger2.error(TAG, "No scheduler " + getSchedulerClassName(), e);
            scheduler = new BaseScheduler();
        }
        SdkContainer.INSTANCE.init(this, store);
        sdk = new DataManager(this);
        instance = this;
        if (ServiceModeStore.isForegroundMode(this)) {
            showDefaultNotification(getIconResId(), getLargeIconResId(), 0, getContentResId());
        }
        if (settings.hasCredentials()) {
            // a user registered on this device: log them in again, then the service is ready
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        startSession();
                    } catch (Exception e) {
                        Logger2.error(TAG, "Could not log the stored user in", e);
                    }
                    ready = true;
                }
            }, "FloLogin").start();
        } else {
            ready = true;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        ready = false;
        stopSessionWork();
        if (engine.isLogging()) {
            engine.stop();
        }
        FirebasePushService.setPushHandler(null);
        store.close();
        sdk = null;
        super.onDestroy();
    }

    public boolean isReady() {
        return ready;
    }

    public Session getSession() {
        return session;
    }

    public String getCurrentUserId() {
        return session.getUserInfo().getUserId();
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public TelematicsEngine getTelematicsEngine() {
        return engine;
    }

    // --- the server

    /** The API registry for the stored API key's server. */
    private synchronized CoreApi api() throws TException {
        if (core.W() == null) {
            String url = settings.getApiUrl();
            if (url == null) {
                throw new TException("No API URL resolved");
            }
            List<IAuthenticationProviderV3> providers = new ArrayList<>();
            providers.add(authProvider);
            core.connect(url, providers);
        }
        return core.W();
    }

    /** Runs a transaction on the client of the given plugin class with the session's token. */
    @SuppressWarnings("deprecation")
    public <T> T runTransaction(Class<? extends BaseApiClient> clientClass, IApiTransactionV3<T> transaction) throws TException {
        CoreApi api = api();
        BaseApiClient client = clientClass == null ? api.getCoreApiClient() : api.getClient(clientClass);
        return client.runTransaction(transaction);
    }

    /** Logs the stored user in: a token from the server, then the user's ids. */
    private void startSession() throws TException {
        CoreApi api = api();
        if (!api.loginForType(AuthenticationProviderType.SDK)) {
            throw new TException("Login refused");
        }
        User user = runTransaction(com.drarorio.api.client.v3.plugins.UsersApiClient.class, new IApiTransactionV3<User>() {
            @Override
            public User execute(String token, Base.Client client) throws TException {
                return ((Users.Client) client).getUser(token);
            }
        });
        core.setUserId(user.getUserId());
        session.start(user.getUserId(), user.getPlatformId(), api.getAuthenticationToken());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                startSessionWork();
            }
        });
    }

    private void startSessionWork() {
        scheduler.start(new Runnable() {
            @Override
            public void run() {
                uploadInBackground(false);
            }
        }, UPLOAD_INTERVAL);
        applyPreference(FloPreferenceKey.JOURNEY_DETECTION, preferences.isEnabled(FloPreferenceKey.JOURNEY_DETECTION));
    }

    private void stopSessionWork() {
        scheduler.stop();
        if (detection != null) {
            detection.stop();
            detection = null;
        }
        if (heartBeatManager != null) {
            heartBeatManager.stop();
            heartBeatManager = null;
        }
    }

    public void login(final String username, final String password, final ResultListenerAdapter listener) {
        settings.setCredentials(username, password);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    startSession();
                    listener.onSuccess();
                } catch (TException e) {
                    Logger2.error(TAG, "Login failed", e);
                    if (CoreApi.isAuthenticationExceptionPermanent(e)) {
                        settings.clearCredentials();
                    }
                    listener.onFailure(new FloUnknownException(FloErrorCode.LOGIN_FAILURE, e));
                }
            }
        }, "FloLogin").start();
    }

    /** Ends the session: logging, detection, uploads and the stored user stop. */
    public void logout(boolean deauthorised) {
        if (engine.isLogging()) {
            engine.stop();
        }
        stopSessionWork();
        session.clearSession();
        settings.clearCredentials();
        if (core.W() != null) {
            core.W().clearAuthenticationToken();
        }
        Logger2.info(TAG, deauthorised ? "Logged out by the server" : "Logged out");
    }

    private void deauthorise() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                logout(true);
                if (deauthListener != null) {
                    deauthListener.onUserDeauthorized();
                }
            }
        });
    }

    public void setDeauthorizedUserListener(FloDeauthListener listener) {
        deauthListener = listener;
    }

    /** Registers a new user (username, or else email, and password are required), then logs them in. */
    public void register(final Map<String, String> fields, final ResultListenerAdapter listener) {
        String user = fields.get(FloRegistrationFields.USERNAME.getKey());
        final String username = TextUtils.isEmpty(user) ? fields.get(FloRegistrationFields.EMAIL.getKey()) : user;
        final String password = fields.get(FloRegistrationFields.PASSWORD.getKey());
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            listener.onFailure(new FloInvalidParameterException(FloErrorCode.REGISTRATION_MISSING_REQUIRED_FIELDS,
                    "username (or email) and password are required"));
            return;
        }
        final CreateUserRequest request = new CreateUserRequest();
        try {
            RegistrationAttributes attributes = new RegistrationAttributes()
                    .setEmail(fields.get(FloRegistrationFields.EMAIL.getKey()))
                    .setFirstName(fields.get(FloRegistrationFields.FIRST_NAME.getKey()))
                    .setLastName(fields.get(FloRegistrationFields.LAST_NAME.getKey()))
                    .setCompanyName(fields.get(FloRegistrationFields.COMPANY_NAME.getKey()))
                    .setCarRegistration(fields.get(FloRegistrationFields.CAR_REG.getKey()))
                    .setZipPostCode(fields.get(FloRegistrationFields.POSTCODE.getKey()));
            request.setSdkCreateUserRequest(new SdkCreateUserRequest()
                    .setSdkCredentials(new SDKCredentials(settings.getApiKey(), username, password))
                    .setRegistrationAttributes(attributes));
        } catch (InvalidApiKeyException e) {
            listener.onFailure(new FloInvalidStateException(FloErrorCode.API_KEY_RESOLUTION_FAILURE));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    runTransaction(com.drarorio.api.client.v3.plugins.UsersApiClient.class, new IApiTransactionV3<Object>() {
                        @Override
                        public Object execute(String token, Base.Client client) throws TException {
                            return ((Users.Client) client).registerUser(request);
                        }
                    });
                } catch (TException e) {
                    Logger2.error(TAG, "Registration failed", e);
                    listener.onFailure(new FloUnknownException(FloErrorCode.REGISTRATION_FAILURE, e));
                    return;
                }
                settings.setCredentials(username, password);
                try {
                    startSession();
                    listener.onSuccess();
                } catch (TException e) {
                    listener.onFailure(new FloUnknownException(FloErrorCode.REGISTRATION_LOGIN_FAILURE, e));
                }
            }
        }, "FloRegister").start();
    }

    /** Starts the heartbeat with the server; the push token lets the server ping the device for one. */
    public void registerForHeartBeat(String pushToken) {
        core.setPushToken(pushToken);
        if (heartBeatManager == null) {
            heartBeatManager = new HeartBeatManager(core);
        }
    }

    // --- push

    @Override
    public void onMessage(Intent message) {
        if (heartBeatManager != null) {
            heartBeatManager.onReceive(this, message);
        }
    }

    @Override
    public void onNewToken(String token) {
        if (heartBeatManager != null) {
            core.setPushToken(token);
        }
    }

    @Override
    public void onMessagesDeleted() {
    }

    // --- journey logging

    public void addTelematicsListener(FloTelematicsListener listener) {
        listeners.add(listener);
    }

    public void removeTelematicsListener(FloTelematicsListener listener) {
        listeners.remove(listener);
    }

    public void clearTelematicsListeners() {
        listeners.clear();
    }

    public void startLogging() throws FloInvalidStateException, FloUnknownException {
        if (engine.isLogging()) {
            throw new FloInvalidStateException(FloErrorCode.LOGGING_ALREADY_STARTED);
        }
        if (isUserPaused()) {
            throw new FloInvalidStateException(FloErrorCode.USER_PAUSED);
        }
        if (isBelowPauseThreshold() || isBelowResumeThreshold()) {
            throw new FloInvalidStateException(FloErrorCode.BATTERY_BELOW_THRESHOLD);
        }
        try {
            engine.start();
        } catch (SecurityException e) {
            throw new FloUnknownException(FloErrorCode.START_LOGGING_ERROR, e);
        }
        autoStarted = false;
    }

    public void stopLogging() throws FloInvalidStateException {
        if (!engine.isLogging()) {
            throw new FloInvalidStateException(FloErrorCode.LOGGING_NOT_STARTED);
        }
        engine.stop();
    }

    @Override
    public void onLoggingEvent(final LoggingEvent event) {
        FloLoggingState state = FloLoggingState.valueOf(event);
        for (FloTelematicsListener l : listeners) {
            l.handleLogState(state);
        }
        onLoggingStateChanged(event);
    }

    @Override
    public void onTelemetry(TelemetryData sample) {
        FloTelemetry telemetry = new FloTelemetry(sample);
        for (FloTelematicsListener l : listeners) {
            l.handleTelemetry(telemetry);
        }
    }

    @Override
    public void onJourneyRecorded(JourneyRecord journey, List<LocationPoint> route, List<JourneyStore.RecordedEvent> events) {
        store.saveJourney(getCurrentUserId(), journey, null, route, events);
        uploadInBackground(false);
    }

    /** Shows the foreground notification while a journey is logged. */
    public void onLoggingStateChanged(LoggingEvent event) {
        if (event == LoggingEvent.LOGGING_STARTING || event == LoggingEvent.LOGGING_STARTED) {
            showDefaultNotification(getIconResId(), getLargeIconResId(), 0, getContentResId());
        }
    }

    /** Leaves the foreground when logging stops, unless the service was started in the foreground. */
    protected void handleLoggingStopped() {
        if (!ServiceModeStore.isForegroundMode(this)) {
            stopForeground(true);
            foregroundNotification = null;
        }
    }

    // --- notification

    private Notification buildNotification(int iconResId, int largeIconResId, int titleResId, int contentResId, String channelId) {
        Notification.Builder builder = new Notification.Builder(this, channelId)
                .setSmallIcon(iconResId)
                .setContentTitle(titleResId != 0 ? getString(titleResId) : getTitle())
                .setContentText(contentResId != 0 ? getString(contentResId) : "")
                .setContentIntent(getContentIntent())
                .setOngoing(true);
        if (largeIconResId != 0) {
            builder.setLargeIcon(android.graphics.drawable.Icon.createWithResource(this, largeIconResId));
        }
        return builder.build();
    }

    protected void showDefaultNotification(int iconResId, int largeIconResId, int titleResId, int contentResId) {
        if (iconResId == 0) {
            Logger2.warn(TAG, "No notification icon: not in the foreground");
            return;
        }
        String channelId = getChannelConfig().getChannelId();
        startForegroundNotification(NOTIFICATION_ID, buildNotification(iconResId, largeIconResId, titleResId, contentResId, channelId), channelId);
    }

    protected void startForegroundNotification(int notificationId, Notification notification, String notificationChannelId) {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm.getNotificationChannel(notificationChannelId) == null) {
            nm.createNotificationChannel(new NotificationChannel(notificationChannelId, getTitle(), NotificationManager.IMPORTANCE_LOW));
        }
        startForeground(notificationId, notification);
        foregroundNotification = notification;
    }

    /** Puts the app's own service in the foreground with the SDK's notification. */
    public void startSharedForeground(Service self, FloResultListener listener) {
        if (getIconResId() == 0) {
            listener.onFailure(new FloInvalidStateException(FloErrorCode.FOREGROUND_NOTIFICATION_NOT_PRESENT));
            return;
        }
        String channelId = getChannelConfig().getChannelId();
        Notification notification = foregroundNotification != null ? foregroundNotification
                : buildNotification(getIconResId(), getLargeIconResId(), 0, getContentResId(), channelId);
        self.startForeground(NOTIFICATION_ID, notification);
        listener.onSuccess();
    }

    public void stopSharedForeground(Service self) {
        self.stopForeground(true);
    }

    // --- uploads

    /** Uploads the unsynced journeys now, on any network. */
    public void forceUploads() throws FloInvalidStateException {
        if (!session.isLoggedIn()) {
            throw new FloInvalidStateException(FloErrorCode.NOT_LOGGED_IN);
        }
        uploadInBackground(true);
    }

    /** Uploads the unsynced journeys if the network is allowed (Wi-Fi, or mobile data when the user allows it). */
    public void triggerUploads() {
        uploadInBackground(false);
    }

    private void uploadInBackground(final boolean force) {
        if (!session.isLoggedIn()) {
            return;
        }
        if (!force && !governor().request(batteryLevel(), RequestType.UPLOAD).isSuccess()) {
            Logger2.info(TAG, "Upload waits for the battery");
            return;
        }
        if (!force && !preferences.isEnabled(FloPreferenceKey.MOBILE_UPLOAD) && !onWifi()) {
            Logger2.info(TAG, "Upload waits for Wi-Fi");
            return;
        }
        final String userId = getCurrentUserId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadJourneys(userId);
            }
        }, "FloUpload").start();
    }

    private boolean onWifi() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    void uploadJourneys(String userId) {
        synchronized (uploadLock) {
        for (JourneyRecord record : store.unsynced(userId, 0)) {
            final JourneySummary summary = new JourneySummary();
            summary.setServerId("");
            summary.setClientId(record.getClientId());
            summary.setDate(record.getStartDate().getTime());
            summary.setDuration(record.getDuration());
            summary.setDistance(record.getDistance());
            summary.setStartLocation(new LocationInfo(record.getStartLocation().getLatitude(), record.getStartLocation().getLongitude()));
            summary.setEndLocation(new LocationInfo(record.getEndLocation().getLatitude(), record.getEndLocation().getLongitude()));
            try {
                JourneySummary stored = runTransaction(com.drarorio.api.client.v3.plugins.JourneysApiClient.class,
                        new IApiTransactionV3<JourneySummary>() {
                            @Override
                            public JourneySummary execute(String token, Base.Client client) throws TException {
                                return ((Journeys.Client) client).submitJourney(token, summary);
                            }
                        });
                store.markSynced(record.getClientId(), stored.serverId, stored.getScore(),
                        Collections.singletonMap("overall", stored.getScore()));
            } catch (TException e) {
                Logger2.error(TAG, "Upload of " + record.getClientId() + " failed", e);
                return;
            }
        }
        }
    }

    // --- scores

    public void getUserScoreHistory(final Date startDate, final Date endDate, final FloDataListener<List<FloHistoricalScores>> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HistoricalScores history = runTransaction(com.drarorio.api.client.v3.plugins.ScoresApiClient.class,
                            new IApiTransactionV3<HistoricalScores>() {
                                @Override
                                public HistoricalScores execute(String token, Base.Client client) throws TException {
                                    return ((Scores.Client) client).getScoreHistory(token, startDate.getTime(), endDate.getTime());
                                }
                            });
                    List<ScorePoint> points = new ArrayList<>();
                    if (history.scores != null) {
                        for (Map.Entry<Long, Double> e : new java.util.TreeMap<>(history.scores).entrySet()) {
                            points.add(new ScorePoint(e.getKey(), e.getValue().floatValue()));
                        }
                    }
                    callback.onSuccess(FloHistoricalScores.fromPlatform(points));
                } catch (TException e) {
                    callback.onError(new FloUnknownException(FloErrorCode.SCORE_NOT_AVAILABLE, e));
                }
            }
        }, "FloScores").start();
    }

    public void getUserScoredDistance(final FloDataListener<Double> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    User user = runTransaction(com.drarorio.api.client.v3.plugins.UsersApiClient.class, new IApiTransactionV3<User>() {
                        @Override
                        public User execute(String token, Base.Client client) throws TException {
                            return ((Users.Client) client).getUser(token);
                        }
                    });
                    callback.onSuccess(user.getScoredDistance());
                } catch (TException e) {
                    callback.onError(new FloUnknownException(FloErrorCode.SCORE_NOT_AVAILABLE, e));
                }
            }
        }, "FloScores").start();
    }

    // --- pause and battery

    /** The background governor: user pause and battery thresholds, kept in the SDK's cache. */
    private synchronized BackgroundGovernor governor() {
        if (governor == null) {
            governor = BackgroundGovernor.loadOrCreate(20, 15, new StorageContext(this));
        }
        return governor;
    }

    private void saveGovernor() {
        BackgroundGovernor.saveIfDirty(new StorageContext(this), governor());
    }

    /** Pauses logging and detection for duration ms. */
    public void pauseTelematics(long duration) {
        governor().startUserPause(duration);
        saveGovernor();
    }

    public void resumeTelematics() {
        governor().resumeUserPause();
        saveGovernor();
    }

    public boolean isUserPaused() {
        boolean paused = governor().isUserPaused();
        saveGovernor();
        return paused;
    }

    public long getPausedAt() {
        return governor().getUserPauseStart();
    }

    public long getPauseDuration() {
        return governor().getUserPauseDuration();
    }

    public long getBatteryPauseThreshold() {
        return governor().getBatteryLowThreshold();
    }

    public long getBatteryResumeThreshold() {
        return governor().getBatteryHighThreshold();
    }

    public long getCurrentPauseThreshold() {
        return getBatteryPauseThreshold();
    }

    public long getCurrentResumeThreshold() {
        return getBatteryResumeThreshold();
    }

    /** Sets the battery levels (percent) below which logging pauses, and from which it resumes. */
    public void setBatteryThresholds(long pause, long resume) throws FloInvalidParameterException {
        if (pause < 0 || pause > 100) {
            throw new FloInvalidParameterException(FloErrorCode.PAUSE_THRESHOLD_INVALID, "pause threshold " + pause);
        }
        if (resume < pause || resume > 100) {
            throw new FloInvalidParameterException(FloErrorCode.RESUME_THRESHOLD_INVALID, "resume threshold " + resume);
        }
        governor().setBatteryThresholds(pause, resume);
        saveGovernor();
    }

    /** The battery level in percent; 100 when unknown. */
    private int batteryLevel() {
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 100;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return level < 0 || scale <= 0 ? 100 : level * 100 / scale;
    }

    public boolean isBelowPauseThreshold() {
        return batteryLevel() <= getBatteryPauseThreshold();
    }

    /** Once paused for the battery, logging stays paused until the level reaches the resume threshold. */
    public boolean isBelowResumeThreshold() {
        return governor().isBatteryPauseActive(batteryLevel());
    }

    // --- preferences and detection

    private void applyPreference(FloPreferenceKey key, boolean value) {
        switch (key) {
            case VERBOSE_LOGGING:
                Logger2.setup(this, true, value);
                com.f.core.diagnostics.f.setVerbose(value);
                break;
            case JOURNEY_DETECTION:
                if (value && session.isLoggedIn() && detection == null) {
                    detection = JourneyDetectionProvider.create();
                    if (detection != null) {
                        detection.start(this, new JourneyListener() {
                            @Override
                            public void onDrivingDetected(boolean driving) {
                                onDriving(driving);
                            }

                            @Override
                            public void reportError(int errorCode) {
                                Logger2.warn(TAG, "Journey detection error " + errorCode);
                            }
                        });
                    }
                } else if (!value && detection != null) {
                    detection.stop();
                    detection = null;
                }
                break;
            default:
                break;
        }
    }

    /** Starts logging when driving is detected, and stops a journey it started so when driving ends. */
    void onDriving(boolean driving) {
        try {
            if (driving && session.isLoggedIn() && !engine.isLogging()) {
                startLogging();
                autoStarted = true;
            } else if (!driving && engine.isLogging() && autoStarted) {
                stopLogging();
            }
        } catch (FloException e) {
            Logger2.info(TAG, "Detected driving not logged: " + e.getError());
        }
    }
}

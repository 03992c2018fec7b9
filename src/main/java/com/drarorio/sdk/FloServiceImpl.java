/*
 * Serves as the abstract Android service that turns the core journey-logging engine into a public
 * SDK: starting and stopping logging, uploads, login and registration, journey, score and distance
 * queries, battery pause thresholds, telemetry listeners and shared foreground notifications.
 * Nearly every method reaches the engine through the inherited getCore(), so each assumes onCreate
 * has set up a core. Network work runs as asynchronous API transactions. Their callbacks wrap raw
 * results in the Flo wrapper types, post them through a Handler to the caller's listener, and wrap
 * failures in FloUnknownException. Telemetry and collector state flow from the core through
 * TelemetryPassthrough and onCollectorStateChanged to the shared telemetryListeners. The
 * userPaused and batteryPaused flags keep pause notifications from repeating.
 */
package com.drarorio.sdk;

import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.f.core.Core;
import com.f.core.a.c;
import com.f.core.a.e;
import com.f.core.data.cache.h;
import com.f.core.data.d.g;
import com.f.core.data.d.i;
import com.f.core.data.models.JourneyType;
import com.f.core.data.models.d;
import com.f.core.diagnostics.b;
import com.f.core.diagnostics.f;
import com.f.core.exceptions.SecureStoreApiKeyAccessException;
import com.f.core.journeylogging.datacollector.JourneyStartStopCatalyst;
import com.f.core.journeylogging.datacollector.JourneyStartStopType;
import com.f.core.service.CoreService;
import com.f.core.service.Environment;
import com.f.core.service.INotificationIcon;
import com.f.core.service.LoggingStatus;
import com.f.core.service.status.CollectorState;
import com.drarorio.api.client.v3.interfaces.IAsyncApiTransactionV3;
import com.drarorio.api.v3.definition.data.AuthenticationCredentials;
import com.drarorio.api.v3.definition.data.JourneyTag;
import com.drarorio.api.v3.definition.data.JourneyTagFailureReason;
import com.drarorio.api.v3.definition.data.SDKCredentials;
import com.drarorio.api.v3.definition.exceptions.AuthenticationException;
import com.drarorio.api.v3.definition.services.Base;
import com.drarorio.api.v3.definition.services.CreateUserRequest;
import com.drarorio.api.v3.definition.services.CreateUserResponse;
import com.drarorio.api.v3.definition.services.HistoricalScores;
import com.drarorio.api.v3.definition.services.JourneySummary;
import com.drarorio.api.v3.definition.services.RegistrationAttributes;
import com.drarorio.api.v3.definition.services.ScoreDateRange;
import com.drarorio.api.v3.definition.services.ScoreHistoryTarget;
import com.drarorio.api.v3.definition.services.SdkCreateUserRequest;
import com.drarorio.api.v3.definition.services.UpdateJourneyTagRequest;
import com.drarorio.api.v3.definition.services.Users;
import com.drarorio.core.TelemetryData;
import com.drarorio.core.powermanagement.governor.GovernorRequestType;
import com.drarorio.sdk.callbacks.FloDataListener;
import com.drarorio.sdk.callbacks.FloDeauthListener;
import com.drarorio.sdk.callbacks.FloResultListener;
import com.drarorio.sdk.callbacks.FloTelematicsListener;
import com.drarorio.sdk.enums.FloErrorCode;
import com.drarorio.sdk.enums.FloLoggingState;
import com.drarorio.sdk.enums.FloRegistrationFields;
import com.drarorio.sdk.exceptions.FloException;
import com.drarorio.sdk.exceptions.FloInvalidParameterException;
import com.drarorio.sdk.exceptions.FloInvalidStateException;
import com.drarorio.sdk.exceptions.FloUnknownException;
import com.drarorio.sdk.internal.ScoreHistoryTransaction;
import com.drarorio.sdk.wrappers.FloHistoricalScores;
import com.drarorio.sdk.wrappers.FloJourneyEvent;
import com.drarorio.sdk.wrappers.FloJourneySummary;
import com.drarorio.sdk.wrappers.FloLocation;
import com.drarorio.sdk.wrappers.FloScoreSummary;
import com.drarorio.sdk.wrappers.FloTelemetry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.thrift.TException;

public abstract class FloServiceImpl extends CoreService implements e, com.f.core.data.a_2.a
{
    private static final String LOG_TAG = "Dc/FloSDKServiceImpl";
    private static final String MSG_UNABLE_TO_RETRIEVE = "Unable to retrieve data";
    private static final String MSG_UNKNOWN_ERROR = "Unknown Error";
    /**
     * Set by the constructor to the most recently constructed instance, so building a second
     * instance replaces the first one here.
     */
    protected static FloServiceImpl serviceInstance;
    /**
     * Listener collection built in the constructor for FloTelematicsListener. The passthrough, the
     * pause callbacks, userPause and onCollectorStateChanged all deliver by calling on the object
     * its b() returns. The add, remove and clear methods at the end of the class use its a, b and
     * c.
     */
    c<FloTelematicsListener> telemetryListeners;
    /**
     * Kept as a field after it is handed to setTelemetryListener in the constructor.
     */
    TelemetryPassthrough passthrough;
    
    /**
     * Bridges raw core telemetry to SDK listeners. Each TelemetryData sample is wrapped in a new
     * FloTelemetry and handed to handleTelemetry on the object telemetryListeners.b() returns, so
     * listeners never see the core type.
     */
    private class TelemetryPassthrough implements com.drarorio.core.d {
        /**
         * See {@link com.drarorio.core.d}
         * @param telemetryData the telemetry to forward to the registered listeners
         */
        @Override
        public void handleTelemetry(final TelemetryData telemetryData) {
            telemetryListeners.b().handleTelemetry(new FloTelemetry(telemetryData));
        }
    }

    /**
     * See {@link e}
     * @param state the new collector state
     */
    @Override
    public void onCollectorStateChanged(final CollectorState state) {
        // Converts through the FloLoggingState.valueOf overload that takes a CollectorState itself
        // rather than a name string. addTelemetryListener uses the same mapping for the first
        // state a new listener receives.
        telemetryListeners.b().handleLogState(FloLoggingState.valueOf(state));
    }

    /**
     * No-op.
     * @param status    update on the logging status
     * @param statusMsg a more detailed message
     */
    @Override
    public void onStatusChanged(final LoggingStatus status, final String statusMsg)
    {
    }
    
    /**
     * Returns true only when three checks pass. The setup block must run without throwing, the
     * core instance string from e() must be non-null and non-empty, and com.f.core.i.a.a(context,
     * true) must return true. Any exception in the setup block nulls both values, so the method
     * answers false instead of throwing.
     */
    public static boolean isOKToStart(final Context context, final boolean readApiKey)
    {
        boolean retVal = true;

        String apiKey = null;
        String sdkCoreInstance = null;

        try
        {
            com.f.core.service.d.a(context);
            sdkCoreInstance = new com.drarorio.core.a(context).e();
            if (readApiKey) {
            	apiKey = getApiKey(context);
            } else {
            	// With readApiKey false the key is never read. This placeholder only has to be
            	// non-null, so the check below depends on the core instance string alone.
            	apiKey = "unset"; // non-null
            }
        }
        catch(Exception e)
        {
            f.a("Dc/FloSDK", "sserrok");
            sdkCoreInstance = null;
            apiKey = null;
        }

        // Example: a key of "abc" with an instance string of "" still fails, because an empty
        // instance string is rejected just like a null one.
        if (!(apiKey != null && sdkCoreInstance != null && !sdkCoreInstance.equals(""))) {
            retVal = false;
        }
        
        // check that our connected type is able to sync data
        if (retVal) {
            // Evaluated only when the earlier checks passed, so this call is skipped once retVal
            // is false.
            if (!com.f.core.i.a.a(context, true)) {
                retVal = false;
            }
        }

        return retVal;
    }

    /**
     *
     * @param loggingClass the class passed on to the core service
     */
    public FloServiceImpl(final Class<?> loggingClass)
    {
        // Passes the PRODUCTION environment to CoreService; loggingClass is only forwarded there.
        super(Environment.PRODUCTION, loggingClass);
        
        // One day in milliseconds, computed in long arithmetic: 1 x 24 x 3600 x 1000 = 86,400,000.
        // onUnauthorisedUser uses it as the minimum gap between reminders.
        NAG_INTERVAL = 1l * 24l * 3600l * 1000l;
        telemetryListeners = new c<FloTelematicsListener>(FloTelematicsListener.class);
        // ConcurrentHashMap lets onDestroy iterate while other threads add or remove sharing
        // services. It also rejects null keys and values.
        sharedForegroundServices = new ConcurrentHashMap<Service, FloResultListener>();

        // Starts false so that the first updateJourneyList call can claim it.
        this.updateJourneyListInProgress = new AtomicBoolean(false);
        serviceInstance = this;  // TODO: Maybe there's a better place for this
        // Holds the deauthorisation listeners that onUnauthorisedUser notifies;
        // addFloDeauthListener resets and refills it.
        deauthCallbackProvider = new c<FloDeauthListener>(FloDeauthListener.class);
        
        passthrough = new TelemetryPassthrough();
        // Registers the passthrough with CoreService in the constructor, so core telemetry can
        // reach telemetryListeners before onCreate runs.
        setTelemetryListener(passthrough);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Without a core, neither exceptionCatcher nor the pause listener is set up, so no PAUSED
        // or resume states reach telemetry listeners from these callbacks.
        if (getCore() != null) {
            exceptionCatcher = new b();
            // report manual and battery pauses/resumes to the telemetry listeners
            getCore().J().a(new com.drarorio.core.powermanagement.b.a(getCore()) {
                @Override
                public void onManualPause(final long durationMillis) {
                    // The check-then-set on userPaused means a second manual pause while already
                    // paused sends no duplicate PAUSED to listeners.
                    if (!userPaused.get()) {
                        telemetryListeners.b().handleLogState(FloLoggingState.PAUSED);
                        userPaused.set(true);
                    }
                }

                @Override
                public void onManualResume(final boolean resumed) {
                    // Resume reports STOPPED rather than a logging state, and only when a manual
                    // pause was recorded, so a resume without a prior pause is silent.
                    if (userPaused.get()) {
                        telemetryListeners.b().handleLogState(FloLoggingState.STOPPED);
                        userPaused.set(false);
                    }
                }

                @Override
                public void onAutoPause() {
                    // Battery pauses keep their own flag, so a manual pause followed by a battery
                    // pause sends PAUSED twice, once per cause.
                    if (!batteryPaused.get()) {
                        telemetryListeners.b().handleLogState(FloLoggingState.PAUSED);
                        batteryPaused.set(true);
                    }
                }

                @Override
                public void onAutoResume() {
                    if (batteryPaused.get()) {
                        telemetryListeners.b().handleLogState(FloLoggingState.STOPPED);
                        batteryPaused.set(false);
                    }
                }
            });
        }
    }

    /**
     * Creates a new FloSDKPreferences on every call, over the application context rather than this
     * service's own context.
     */
    public FloSDKPreferences getFloSDKPreferences() {
        return new FloSDKPreferences(new com.drarorio.core.a(getApplicationContext()));
    }
    
    
    /**
    *
    * @throws FloInvalidStateException if the core is not ready or no valid network is available
    */
   private Core getCoreForUploads() throws Exception
   {
       // The checks run in order, so a missing core, core.k() or core.N() gives SERVICE_NOT_READY
       // even when there is also no network. Only after those does com.f.core.i.a.a(core, true)
       // decide NO_NETWORK. Returning the core lets callers use N() without repeating the null
       // checks.
       final Core core = getCore();
       if(core == null || core.k() == null || core.N() == null)
       {
           throw new FloInvalidStateException(FloErrorCode.SERVICE_NOT_READY);
       }
       
       if (!com.f.core.i.a.a(core, true)) {
           throw new FloInvalidStateException(FloErrorCode.NO_NETWORK);
       }

       return core;
   }
    
    /**
     * Forces all available data to be uploaded.
     * Return code is only indicative of scheduling success/error. You will need to use the telemetry listener to determine
     * more information
     * @throws FloInvalidStateException expanded to include "no network"
     */
    public void forceUpload() throws Exception
    {
        // Differs from triggerUploads only in the first argument to N().a, which is true here and
        // false there; both pass true as the second argument.
        getCoreForUploads().N().a(true, true);
    }
    
    /**
     * Triggers an upload, it will be scheduled to run at some point in the future.
     * Return code is only indicative of scheduling success/error. You will need to use the telemetry listener to determine
     * more information. 
     * @throws FloInvalidStateException
     */
    public void triggerUploads() throws Exception
    {
        getCoreForUploads().N().a(false, true);
    }
    
    @Override
    public void onUnauthorisedUser(final boolean unauthorised) {
        
        // Does nothing when unauthorised is false. The core call, the listener call and the store
        // accesses below each catch their own failures, so none of them stops stopSelf from being
        // reached.
        if (unauthorised) {
            try {
                this.getCore().s();
            } catch (Exception e1) {
                f.a(LOG_TAG, "err res c");
            }

            f.c(LOG_TAG, "Core is being unregistered!", new RuntimeException("Traceback"));
            
            try {
                // Deauth listeners are told before the service decides whether to stop itself.
                deauthCallbackProvider.b().onDeauthorized();
            } catch (Exception ex) {
                f.a(LOG_TAG, "cbprov fail");
            }
            
            final Long now = System.currentTimeMillis();
            Long lastNotifTime = 0l;
            
            final Core _core = getCore();
            
            try {
                // The last reminder time is read with a default of 0. If the read or the cast to
                // Long fails, lastNotifTime stays 0 and a reminder is allowed.
                lastNotifTime = (Long) com.f.core.store.e.a(_core).a("lastReminder", (Object) Long.valueOf(0l));
            } catch (Throwable t) {
            }
            
            // Example: a stored time 30 hours ago gives a difference of 108,000,000 ms, above the
            // 86,400,000 of NAG_INTERVAL, so it passes. A time 10 hours ago, 36,000,000 ms, does
            // not.
            boolean canDoNotif = lastNotifTime == null || lastNotifTime.longValue() == 0l;
            
            if (!canDoNotif) {
                final long difference = now - lastNotifTime;
                canDoNotif = difference > NAG_INTERVAL;
            }
            
            // This block runs only when unauthorised is true, so canDoNotif is true from here on.
            // The reminder time is therefore written and the service stops on every such call,
            // whatever the interval check found.
            canDoNotif = canDoNotif || unauthorised;

            if (canDoNotif) {
                // Storing now first means the next call's interval check sees this attempt even if
                // stopping the foreground state fails.
                try {
                	// record that we did this, before actually doing it
                    com.f.core.store.e.a(_core).a("lastReminder", now);
                } catch (Throwable t) {
                }
                
                try {
                    // The int overload of stopForeground exists only from API level 24, hence the
                    // version check; older versions go straight to stopSelf.
                    if(Build.VERSION.SDK_INT >= 24) {
                        // stop the foreground service and remove its notification
                        stopForeground(android.app.Service.STOP_FOREGROUND_REMOVE);
                    }
                } catch (Exception ex) {
                }
                
                stopSelf();
            }
        }
    }

    /**
     * Retrieves the battery resume threshold specified.
     * @return the percentage remaining to be resumed at
     * @throws FloUnknownException
     */
    public long getBatteryResumeThresholdSdk() throws FloUnknownException {
        try {
            // Both threshold getters wrap any failure, including a missing core, in
            // FloUnknownException, so callers handle a single checked exception type.
            long retVal = getCore().J().b();
            return retVal;
        } catch (Exception e) {
            throw new FloUnknownException(e);
        }
    }

    /**
     * Retrieves the battery pause threshold specified.
     * @return the percentage remaining to be paused at
     * @throws FloUnknownException
     */
    public long getBatteryPauseThresholdSdk() throws FloUnknownException {
        try {
            return getCore().J().a();
        } catch (Exception e) {
            throw new FloUnknownException(e);
        }
    }

    /**
     * No-op.
     */
    @Override
    public void dismissNag()
    {
    }
    
    /**
     * Returns false for any other request type and whenever a call throws, so startLogging cannot
     * tell a failed check from a refusal. For UPLOAD the answer is com.f.core.i.a.a(getCore(),
     * false). For JOURNEYLOGGING it is a() on the object getCore().J().a returns for the duration
     * from getCore().K().b().
     */
    private boolean getStartClearance(final GovernorRequestType reason) {
        boolean isOnGoodNetwork = false;
                
            try {
                switch (reason) {
                case UPLOAD:
                    isOnGoodNetwork = com.f.core.i.a.a(getCore(), false);
                    break;
                case JOURNEYLOGGING:
                    final long estimatedDurationMillis = getCore().K().b();
                    final com.drarorio.core.powermanagement.governor.a diversionIntent = getCore().J().a(estimatedDurationMillis, reason);
                    isOnGoodNetwork = diversionIntent.a();
                    break;
                default:
                    break;
                }

            } catch (Exception e) {
                f.a(LOG_TAG, "Get clearance failed", e);
            }

        
        return isOnGoodNetwork;
    }
    
    public void startLogging() throws FloInvalidStateException, FloUnknownException
    {
        // A false clearance, whether refused or caused by a thrown exception, is reported as
        // USER_PAUSED when the service is user-paused and as BATTERY_BELOW_THRESHOLD otherwise.
        final boolean isOnGoodNetwork = getStartClearance(GovernorRequestType.JOURNEYLOGGING);
        if (!isOnGoodNetwork) {
            if (this.getUserPaused()) {
                throw new FloInvalidStateException(FloErrorCode.USER_PAUSED);
            } else {
                throw new FloInvalidStateException(FloErrorCode.BATTERY_BELOW_THRESHOLD);
            }
        }
        final Core core = getCore();
        
        // Tested only after clearance, so a paused service reports the pause error even when
        // logging is already running.
        if(core.j().a())
        {
            // logging already started
            throw new FloInvalidStateException(FloErrorCode.LOGGING_ALREADY_STARTED);
        }
        try
        {
            core.k().d();
        }
        catch(Exception e)
        {
            // mask the exception
            throw new FloUnknownException(e);
        }
    }

    public void stopLogging()
    {
        final Core core = getCore();
        // Acts only when core.j().a() or core.j().b() is true and otherwise returns silently.
        // core.m().a receives this service and core.k().j() before the stop call, which is tagged
        // MANUAL with the SDK_METHOD catalyst.
        if(core.j().a() || core.j().b())
        {
            core.m().a(this, core.k().j());
            core.k().d(JourneyStartStopType.MANUAL, JourneyStartStopCatalyst.SDK_METHOD);
        }
    }

    /**
     * @param minRequirements the requirements reported by the core; not evaluated here
     */
    @Override
    public void handleJourneyMinRequirements(final d minRequirements)
    {
        StringBuilder sb = new StringBuilder();
        
        try{
            getCore();
            Core.Q();
        } catch(Throwable t) {}
    }

    /**
     * Returns null when there is no core or getCore().p() throws, so callers must handle null
     * rather than an exception.
     */
    public String getGUID() {
        String retVal = null;
        if (this.getCore() != null) {
            try {
                retVal = getCore().p();
            } catch (Exception e) {
            }
        }

        return retVal;
    }
    
    @Override
    public void logIn(boolean registrationInProgress) {
        // super.logIn runs first. Afterwards this service, which implements the e interface
        // through onCollectorStateChanged, is passed to core.j().a.
        super.logIn(registrationInProgress);
        
        final Core core = getCore();
        core.j().a(this);

    }
    
    
    /**
     * Log in using the supplied username and password. The result is delivered asynchronously to the listener.
     * 
     * @param username
     * @param password
     * @param loginListener notified of success or failure
     */
	public void doLogin(final String username, final String password, final FloResultListener loginListener) {
        // Bound to the main looper, so the success path runs on the main thread whichever thread
        // delivers the API callback. The three failure callbacks below do not use it and call
        // loginListener on the delivering thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        
        try {
            final g.a loginListenerCallback = new g.a() {
                
                @Override
                public void handleLoginResult(final AuthenticationCredentials sessionCredentials, final g.b loginResponse) {
                    handler.post(new Runnable() {
                        
                        @Override
                        public void run() {
                            try {
                                // Both core calls run before onSuccess, and if either throws the
                                // listener gets LOGIN_FAILURE instead, so success means both calls
                                // completed.
                                FloServiceImpl.this.getCore().b(loginResponse.b());
                                FloServiceImpl.this.getCore().a(username, password, loginResponse.a().getAuthenticationToken());
                                loginListener.onSuccess();
                            } catch (Exception e) {
                                loginListener.onFailure(new FloUnknownException(FloErrorCode.LOGIN_FAILURE, e));
                            }
                            
                        }
                    });
                }
                
                @Override
                public void handleLoginError(final Throwable t) {
                    f.e(LOG_TAG, "Unknown login error: " + t, t);
                    
                    // Credential, lockout and unknown errors all use the same LOGIN_FAILURE code
                    // and differ only in the attached cause.
                    loginListener.onFailure(new FloUnknownException(FloErrorCode.LOGIN_FAILURE, t));
                }
                
                @Override
                public void handleAuthenticationException(final AuthenticationException ae) {
                    f.e(LOG_TAG, "Login failed due to credentials");
                    
                    loginListener.onFailure(new FloUnknownException(FloErrorCode.LOGIN_FAILURE, ae));
                }
                
                @Override
                public void handleAccountLockOut(final AuthenticationException ae) {
                    f.e(LOG_TAG, "Login failed due to lockout!");
                    
                    loginListener.onFailure(new FloUnknownException(FloErrorCode.LOGIN_FAILURE, ae));
                }
                
            };
            
            // Using the Core client for this transaction
            getCore().W().getCoreApiClient().runAsyncTransaction(new g(new SDKCredentials(getApiKey(this), username, password), loginListenerCallback));
        } catch (Exception e) {
            // Catches failures while building or starting the transaction, including
            // getApiKey(this). The listener then hears of them synchronously on the calling
            // thread.
            loginListener.onFailure(new FloUnknownException(FloErrorCode.LOGIN_FAILURE, e));
        }
    }
    
    /**
     * Register a new user with the supplied details and log in on success. The result is delivered asynchronously
     * to the listener.
     * 
     * The fields Map requires the username and password keys; "udid" is generated when missing.
     * 
     * @param fields key value map of registration details (keys come from {@link FloRegistrationFields})
     * @param registerListener notified of success or failure
     */
    public void doRegister(final Map<String, String> fields, final FloResultListener registerListener) throws FloInvalidStateException {
        // A missing username or password throws synchronously, before the listener is involved;
        // later problems are reported to the listener instead.
        if (!fields.containsKey(FloRegistrationFields.USERNAME.getKey()) || !fields.containsKey(FloRegistrationFields.PASSWORD.getKey())) {
            throw new FloInvalidStateException(FloErrorCode.REGISTRATION_MISSING_REQUIRED_FIELDS);
        }
        
        if (!fields.containsKey("udid")) {
            // Writes the generated udid into the caller's map, so the map must accept put whenever
            // udid is absent.
            fields.put("udid", com.f.core.i.a.a());
        }
        
        final String username = fields.get(FloRegistrationFields.USERNAME.getKey());
        final String password = fields.get(FloRegistrationFields.PASSWORD.getKey());
        // new Handler() binds to the calling thread's Looper, so doRegister must be called on a
        // thread that has one, and results come back on that thread.
        final Handler handler = new Handler();
        final CreateUserRequest createUserRequest = new CreateUserRequest();
        final SdkCreateUserRequest sdkRequest = new SdkCreateUserRequest();
        // Uses the apiKey field inherited from CoreService directly, whereas doLogin reads the key
        // through getApiKey(this).
        sdkRequest.setSdkCredentials(new SDKCredentials(apiKey, username, password));
        
        final RegistrationAttributes registrationAttributes = new RegistrationAttributes();
        
        registrationAttributes.setUdid(fields.get("udid"));
        // Optional fields absent from the map come back from get as null and are set as null on
        // the attributes.
        registrationAttributes.setEmail(fields.get(FloRegistrationFields.EMAIL.getKey()));
        
        try {
            if (fields.containsKey(FloRegistrationFields.DATE_OF_BIRTH.getKey())) {
                // The date-of-birth string goes to com.f.core.i.a.a with the pattern dd/MM/yyyy.
                // If that throws, the listener gets REGISTRATION_MISSING_REQUIRED_FIELDS and no
                // request is sent.
                registrationAttributes.setDateOfBirth(com.f.core.i.a.a(fields.get(FloRegistrationFields.DATE_OF_BIRTH.getKey()), "dd/MM/yyyy"));
            }
        } catch (Exception e) {
            registerListener.onFailure(new FloUnknownException(FloErrorCode.REGISTRATION_MISSING_REQUIRED_FIELDS, e));
            return;
        }
        
        registrationAttributes.setCompanyName(fields.get(FloRegistrationFields.COMPANY_NAME.getKey()));
        registrationAttributes.setCarRegistration(fields.get(FloRegistrationFields.CAR_REG.getKey()));
        registrationAttributes.setLastName(fields.get(FloRegistrationFields.LAST_NAME.getKey()));
        registrationAttributes.setZipPostCode(fields.get(FloRegistrationFields.POSTCODE.getKey()));
        registrationAttributes.setFirstName(fields.get(FloRegistrationFields.FIRST_NAME.getKey()));
        
        sdkRequest.setRegistrationAttributes(registrationAttributes);
        
        createUserRequest.setSdkCreateUserRequest(sdkRequest);
        
        try {
            
            getCore().W().getUsersApiClient().runAsyncTransaction(new IAsyncApiTransactionV3<CreateUserResponse>() {
                
                @Override
                public CreateUserResponse execute(final String jobId, Base.Client client) throws TException {
                    // The client is cast to Users.Client because this transaction runs on the
                    // users API client.
                    return ((Users.Client) client).registerUser(createUserRequest);
                }
                
                @Override
                public void onResult(final CreateUserResponse res) {
                    handler.post(new Runnable() {
                        
                        @Override
                        public void run() {
                            // A response counts as success only when a user id is set.
                            // Registration then chains into doLogin with the same credentials, so
                            // registerListener succeeds only after login succeeds. Otherwise it
                            // receives the login failure with LOGIN_FAILURE, not
                            // REGISTRATION_FAILURE.
                            if (res != null && res.isSetUserId()) {
                                doLogin(username, password, new FloResultListener() {
                                    
                                    @Override
                                    public void onSuccess() {
                                        registerListener.onSuccess();
                                    }
                                    
                                    @Override
                                    public void onFailure(final FloException e) {
                                        registerListener.onFailure(e);
                                    }
                                    
                                });
                            } else {
                                // A null response, or one without a user id, fails with
                                // REGISTRATION_FAILURE and no cause.
                                registerListener.onFailure(new FloUnknownException(FloErrorCode.REGISTRATION_FAILURE, null));
                            }
                        }
                    });
                }
                
                @Override
                public void onError(final Throwable e) {
                    handler.post(new Runnable() {
                        
                        @Override
                        public void run() {
                            registerListener.onFailure(new FloUnknownException(FloErrorCode.REGISTRATION_FAILURE, e));
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Failures while starting the transaction are reported synchronously on the calling
            // thread.
            registerListener.onFailure(new FloUnknownException(FloErrorCode.REGISTRATION_FAILURE, e));
        }
    }
    
    /**
     * Get the SDK bugsense API key required for the framework
     * @return a string that can be set as the Bugsense API key
     */
    public String getBugsenseApiKey()
    {
        return FloSDKMetadata.getBugsenseApi();
    }

    /**
     * @return the internal version number and internal build number joined and delimited by "_"
     */
    public String getCompoundVersion() {
        return FloSDKMetadata.getInternalVersionNumber() + "_" + FloSDKMetadata.getInternalBuildNumber();
    }

    /**
     * @return result count of unsynced journeys for this user
     */
    public int getCountUnsyncedJourneys()
    {
        // -1 is the sentinel that turns off the timestamp filter.
        return getCountUnsyncedJourneysWithExpiry(-1);
    }
    
    /**
     * See {@link FloServiceImpl#getCountUnsyncedJourneys()}
     *
     * @param  journeysAfterEpochTimestamp set to -1 if you want to ignore this parameter
     * @return result count of unsynced journeys for this user
     */
    public int getCountUnsyncedJourneysWithExpiry(final long journeysAfterEpochTimestamp)
    {
        final Core core = getCore();
        // Counts for core.k().j() only when core.k().b() or core.k().c() is true, and for the
        // empty-string target otherwise.
        String target = core != null && core.k() != null &&  (core.k().b()  || core.k().c()  ) ? core.k().j() : "";
        return core.m().a(target, journeysAfterEpochTimestamp);
    }

    @Override
    public com.drarorio.core.powermanagement.governor.a userPause(final long durationMillis) {
        // CoreService decides the pause. Listeners get PAUSED only when a() on the returned object
        // is true, and the result goes back to the caller unchanged.
        com.drarorio.core.powermanagement.governor.a retVal = super.userPause(durationMillis);
        if (retVal.a()) {
            telemetryListeners.b().handleLogState(FloLoggingState.PAUSED);
        }

        return retVal;
    }
    
    /**
     * If you want to change the resume threshold you must call
     * this method at the same time as the pause threshold.
     *
     * For this function to be successful the following rules apply.
     * {pauseThreshold <= resumeThreshold && resumeThreshold <= 100}
     * {pauseThreshold >= 0}
     * Otherwise a {@link FloInvalidParameterException} will be thrown
     * ({@link FloErrorCode#PAUSE_THRESHOLD_INVALID} or
     * {@link FloErrorCode#RESUME_THRESHOLD_INVALID} as appropriate).
     *
     * @param pauseThresholdPercentage is the percentage value at which SDK should pause
     *                                 logging
     * @param resumeThresholdPercentage the percentage value at which SDK should resume
     *                                  logging
     * @exception FloUnknownException if the thresholds could not be set
     */
    public void setBatteryPauseThresholdsThrows(final long pauseThresholdPercentage, final long resumeThresholdPercentage)
            throws FloInvalidParameterException, FloUnknownException {
        // preconditions
        
        if (pauseThresholdPercentage < 0) {
            // The checks run in this order, so (-5, 200) reports the negative pause first with
            // PAUSE_THRESHOLD_INVALID, and (40, 30) fails the ordering check. (20, 101) reaches
            // the third check and gets RESUME_THRESHOLD_INVALID. (20, 30) and equal values such as
            // (50, 50) pass.
            throw new FloInvalidParameterException(FloErrorCode.PAUSE_THRESHOLD_INVALID, "Cannot set a negative pause threshold");
        }
        if (pauseThresholdPercentage > resumeThresholdPercentage) {
            throw new FloInvalidParameterException(FloErrorCode.PAUSE_THRESHOLD_INVALID, "Cannot set pause threshold above resume threshold");
        }
        if (resumeThresholdPercentage > 100) {
            throw new FloInvalidParameterException(FloErrorCode.RESUME_THRESHOLD_INVALID, "Cannot set a resume threshold higher than 100");
        }

        // action

        boolean pass = setBatteryPauseThresholdsWithResume(pauseThresholdPercentage, resumeThresholdPercentage);
        // A false result from the inherited setter becomes a FloUnknownException with code UNKNOWN
        // and no cause.
        if (!pass) {
            throw new FloUnknownException(FloErrorCode.UNKNOWN, null);
        }
    }
    
    private c<FloDeauthListener> deauthCallbackProvider;
    /**
     * Final and assigned exactly once in the constructor; only the interval check in
     * onUnauthorisedUser reads it.
     */
    private final long NAG_INTERVAL;
    
    private b exceptionCatcher;
    
    /**
     * @return always null
     */
    @Override
    public INotificationIcon getNagNotification(final INotificationIcon.NagType type)
    {
        return null;
    }

    /**Assign a tag to a journey.
     *
     * Returns an error (as per {@link FloResultListener#onFailure(FloException)} if tagging failed.
     * Returns on success where journey summary has been properly tagged
     *
     * @param journeyId the id of the journey to tag
     * @param journeyType the tag to assign
     * @param floResultListener {@link FloResultListener#onSuccess()}
     */
    public void tagJourney(final String journeyId, final JourneyType journeyType, final FloResultListener floResultListener) {
        // The Handler captures the caller's looper, so all three outcomes reach floResultListener
        // on the thread that called tagJourney.
        final Handler handler = new Handler();

        final UpdateJourneyTagRequest updateJourneyTagRequest = new UpdateJourneyTagRequest();

        updateJourneyTagRequest.setJourneyId(journeyId);
        // The JourneyType is mapped to a JourneyTag through JourneyTag.findByValue on the value
        // its a() returns.
        updateJourneyTagRequest.setTag(JourneyTag.findByValue(journeyType.a()));
        i.a tagListener = new i.a() {
            @Override
            public void onJourneyTagSuccess(final JourneySummary summary) {
                com.f.core.diagnostics.f.a(LOG_TAG, "Tagged journey: "+ summary.getClientId());

                // The tagged summary from the server is passed to getCore().m().c on the callback
                // thread before success is posted, so that call completes before the listener
                // hears of success.
                getCore().m().c(summary);
                
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        floResultListener.onSuccess();
                    }

                });
            }
            @Override
            public void onJourneyTagError(final Throwable throwable) {
                com.f.core.diagnostics.f.d(LOG_TAG, "Failed to tag journey: "+ throwable);

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        floResultListener.onFailure(new FloUnknownException(throwable));
                    }

                });
            }
            @Override
            public void onJourneyTagFailed(final JourneySummary journeySummary, final JourneyTagFailureReason journeyTagFailureReason) {
                f.d(LOG_TAG, "Failed to tag journey: "+ journeyTagFailureReason);

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // A rejected tag carries no exception, so the reason's toString becomes
                        // the message and the code is UNKNOWN.
                        floResultListener.onFailure(new FloUnknownException(journeyTagFailureReason.toString(), FloErrorCode.UNKNOWN));
                    }

                });
            }
        };

        i tagRequest = new i(updateJourneyTagRequest, tagListener);
        // Runs on the transaction client from getCore().am(), whereas login and registration use
        // clients reached through getCore().W().
        getCore().am().runAsyncTransaction(tagRequest);
    }

    /**
     * Registers an unauthorised user callback, replacing any registered before
     * (see {@link FloServiceImpl#onUnauthorisedUser(boolean)}).
     */
    public void addFloDeauthListener(final FloDeauthListener fsdl)
    {
        // c() runs first, then a(fsdl) runs only for a non-null listener, so passing null performs
        // only the c() step.
        this.deauthCallbackProvider.c();
        if (fsdl != null) {
            this.deauthCallbackProvider.a(fsdl);

        }
    }
    
    /**
     * Unregisters an unauthorised user callback
     * (see {@link FloServiceImpl#onUnauthorisedUser(boolean)}).
     */
    public void removeFloDeauthListener(final FloDeauthListener fsdl)
    {
        this.deauthCallbackProvider.b(fsdl);
    }

    /**
     * Returns a page of journeys ordered by start date, newest first.
     * @return the journeys of the requested page
     */
    public List<FloJourneySummary> getJourneyList(final int page, final int journeysPerPage) throws FloInvalidStateException
    {
        // The target is core.k().j() only when core.k().b() is true, else the empty string. Unlike
        // getCountUnsyncedJourneysWithExpiry, c() is not consulted. The page is fetched first and
        // then sorted, so the ordering holds within the returned page, not across pages.
        List<FloJourneySummary> retList = FloJourneySummary.fromPlatform(getCore().m().a(getCore().k().b() ? getCore().k().j() : "", journeysPerPage, page), getCore().m());
        
        SortByJourneyDate sorter = new SortByJourneyDate();
        Collections.sort(retList, sorter);

        return retList;
    }
    
    /**
     * Compares rhs to lhs, reversing natural order, so a journey starting at 2000 ms sorts before
     * one starting at 1000 ms; Long.compareTo gives -1, 0 or 1.
     */
    private class SortByJourneyDate implements Comparator<FloJourneySummary> {

        @Override
        public int compare(final FloJourneySummary lhs, final FloJourneySummary rhs) {
            long rhsV = rhs.getStartDate();
            long lhsV = lhs.getStartDate();
            final Long lhsVL = lhsV;
            final Long rhsVL = rhsV;
            return rhsVL.compareTo(lhsVL);
        }
    }

    /**
     * @return the number of journeys stored for this user
     */
    public int getJourneyCount()
    {
        // Uses the same b()-based target choice as getJourneyList.
        return getCore().m().e(getCore().k().b() ? getCore().k().j() : "");
    }

    /**
     * Retrieves the map points of a journey; the result is posted to the listener.
     * @param journeyId
     * @param mapPointsListener
     */
    public void getJourneyMapPoints(final String journeyId, final FloDataListener<List<FloLocation>> mapPointsListener)
    {
        // new Handler() binds to the caller's looper, so both success and failure are posted back
        // to the thread that called this method.
        final Handler handler = new Handler();
        com.f.core.data.cache.b listener = new com.f.core.data.cache.b()
        {
            @Override
            public void onData(final com.f.core.data.cache.d request, final Serializable data)
            {

                // Null data is treated as a failure with a null throwable, so the listener gets a
                // FloUnknownException with MSG_UNKNOWN_ERROR and no cause.
                if (data == null) {
                    onFail(request, null);
                } else {
                    // The raw list is cast without a type check and converted through
                    // FloLocation.fromPlatform before it is posted.
                    final List<FloLocation> retObj = FloLocation.fromPlatform((List) data);
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            mapPointsListener.onSuccess(retObj);
                        }

                    });
                }
            }

            @Override
            public void onFail(final com.f.core.data.cache.d request, final Throwable throwable)
            {
                f.e(LOG_TAG, "Failed to get journey map points: " + throwable);

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        mapPointsListener.onError(new FloUnknownException(MSG_UNKNOWN_ERROR, throwable));
                    }

                });
            }
        };

        // The listener above is given to the cache object when it is built. The h request made
        // from journeyId then goes to its b method, and the outcome returns through onData or
        // onFail.
        com.f.core.data.cache.a cacheFactory = new com.f.core.data.cache.a(listener, getCore().g(), getCore().W(), null);
        cacheFactory.b(new h(journeyId));
    }

    /**
     * Retrieves the events of a journey; the result is posted to the listener.
     * @param journeyId
     * @param journeyEventsListener
     */
    public void getJourneyEvents(final String journeyId, final FloDataListener<List<FloJourneyEvent>> journeyEventsListener)
    {
        // Follows the same flow as getJourneyMapPoints, differing only in the g request type and
        // the FloJourneyEvent conversion.
        final Handler handler = new Handler();

        com.f.core.data.cache.b listener = new com.f.core.data.cache.b()
        {
            @Override
            public void onData(final com.f.core.data.cache.d request, final Serializable data)
            {
                if (data == null) {
                    onFail(request, null);
                } else {
                    final List<FloJourneyEvent> retObj = FloJourneyEvent.fromPlatform((List) data);
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            journeyEventsListener.onSuccess(retObj);
                        }

                    });
                }
            }

            @Override
            public void onFail(final com.f.core.data.cache.d request, final Throwable throwable)
            {
                f.e(LOG_TAG, "Failed to get journey map events: " + throwable);

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        journeyEventsListener.onError(new FloUnknownException(MSG_UNKNOWN_ERROR, throwable));
                    }

                });
            }
        };

        com.f.core.data.cache.a cacheFactory = new com.f.core.data.cache.a(listener, getCore().g(), getCore().W(), null);
        cacheFactory.b(new com.f.core.data.cache.g(journeyId));
    }
    
    private AtomicBoolean updateJourneyListInProgress;
        
    public void updateJourneyList(final FloResultListener listener) throws FloInvalidStateException, FloUnknownException {
        // compareAndSet admits one update at a time. A call made while another is pending throws
        // FloUnknownException with UPDATE_IN_PROGRESS instead of queuing.
        if (!this.updateJourneyListInProgress.compareAndSet(false, true)) {
            throw new FloUnknownException(FloErrorCode.UPDATE_IN_PROGRESS, null);
        }
        final Handler handler = new Handler();

        // The flag is reset only inside the posted runnables, after the listener runs. The next
        // update can therefore start only once the previous result has been delivered on the
        // caller's thread.
        getCore().e().a(new com.f.core.data.e.c() {
            @Override
            public void onPrecachingSyncCompleted(int journeysSynced){

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        listener.onSuccess();
                        updateJourneyListInProgress.set(false);
                    }

                });
            }
            @Override
            public void onPrecachingSyncError(Throwable throwable) {

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        listener.onFailure(new FloUnknownException(FloErrorCode.UNKNOWN, throwable));
                        updateJourneyListInProgress.set(false);
                    }
                });
            }
        });
    }

    /**
     * Provides a scoring history with one range per day between the start and end dates,
     * sorted by date.
     * @param startDate
     * @param endDate
     * @param historyListener
     */
    public void getUserScoreHistory(final Date startDate, final Date endDate, final FloDataListener<List<FloHistoricalScores>> historyListener)
    {
        final Handler handler = new Handler();
        // The transaction is created with a null id. The execute override below fetches the user
        // id with the same correlation id and stores it in the inherited id field, then defers to
        // the base execute.
        ScoreHistoryTransaction scoreHistRequest = new ScoreHistoryTransaction(ScoreHistoryTarget.USER,
                null,
                getDateRanges(startDate, endDate),
                new ScoreHistoryTransaction.HistoricalScoresDataHandler() {

                    @Override
                    public void handleHistoricalScoresData(List<com.f.core.data.models.b> callsRet) {
                        // Results are converted and sorted oldest first with SortByHistoryScore on
                        // the callback thread, and only the finished list is posted.
                        final List<FloHistoricalScores> retObj = FloHistoricalScores.fromPlatform(callsRet);
                        SortByHistoryScore sorter = new SortByHistoryScore();
                        Collections.sort(retObj, sorter);

                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                historyListener.onSuccess(retObj);
                            }

                        });
                    }

                    @Override
                    public void handleNoHistoricalScoresData(Throwable exception) {
                        // This error path calls the listener directly instead of posting through
                        // handler, so it runs on the thread that delivers the callback.
                        historyListener.onError(new FloUnknownException(MSG_UNABLE_TO_RETRIEVE, exception));
                    }

                },
                getCore().m(), "default") {
                    @Override
                    public HistoricalScores execute(final String correlationId, final Base.Client client)
                            throws TException
                    {
                        // look up the user id before requesting the scores
                        id = FloServiceImpl.this.getCore().W().getUsersApiClient().getClient().getUser(correlationId).getUserId();
                        return super.execute(correlationId, client);
                    }
                };
        getCore().W().getScoresApiClient().runAsyncTransaction(scoreHistRequest);
    }

    /**
     * Produces a list of day ranges covering the start and end dates,
     * each running from 00:00:00.000 to 23:59:59.999.
     * If no full day fits, a single range from the start to the end date is returned.
     * @param startDate
     * @param endDate
     * @return
     */
    private List<ScoreDateRange> getDateRanges(final Date startDate, final Date endDate) {
        Calendar cStart = getClampedCalendar(startDate, true);

        Calendar cStartTemp = (Calendar) cStart.clone();
        // Adding a day and then subtracting 1 ms turns the day's first millisecond into its last,
        // 23:59:59.999.
        cStartTemp.add(Calendar.DAY_OF_YEAR, 1);
        cStartTemp.add(Calendar.MILLISECOND, -1);
        
        Calendar cEnd = getClampedCalendar(endDate, false);

        List<ScoreDateRange> list = new ArrayList<ScoreDateRange>();
        
        // Example: a start at 10:15 on day D and an end at 08:00 on day D+2 give ranges for D, D+1
        // and D+2, each from midnight to 23:59:59.999. The last range is kept because its end
        // equals cEnd exactly.
        while (cStartTemp.getTimeInMillis() <= cEnd.getTimeInMillis()) {
            list.add(new ScoreDateRange(cStart.getTimeInMillis(), cStartTemp.getTimeInMillis()));
            
            // Both calendars advance one calendar day at a time, so the days follow the default
            // time zone, including 23- or 25-hour days at daylight-saving changes.
            cStart.add(Calendar.DAY_OF_YEAR, 1);
            cStartTemp.add(Calendar.DAY_OF_YEAR, 1);
        }
        
        // The list is empty only when the end date's day falls before the start date's day, for
        // example an end on D-1. The fallback then uses the raw, unclamped start and end times.
        if (list.size() == 0) {
            list.add(new ScoreDateRange(startDate.getTime(), endDate.getTime()));
        }
        
        return list;
    }
    
    /**
     * Clamps the date to the start or the end of its day
     * @param date
     * @param isStartDate
     * @return
     */
    private Calendar getClampedCalendar(final Date date, final boolean isStartDate) {
        // Start dates become 00:00:00.000 and end dates 23:59:59.999 of the same day in the
        // default time zone; for example 14:30 maps to one or the other depending on isStartDate.
        int hour = isStartDate ? 0 : 23;
        int minute = isStartDate ? 0 : 59;
        int second = isStartDate ? 0 : 59;
        int millis = isStartDate ? 0 : 999;
        
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        c.set(Calendar.MILLISECOND, millis);
        
        return c;
    }
    
    /**
     * Returns in the callback errors or the scored distance of the user account.
     * @param distanceListener
     */
    public void getUserScoredDistance(final FloDataListener<Double> distanceListener)
    {
        // Both outcomes are posted to the thread that called this method. execute reads the scored
        // distance from the user record fetched with the transaction's first argument.
        final Handler handler = new Handler();
        
        getCore().W().getUsersApiClient().runAsyncTransaction(new IAsyncApiTransactionV3<Double>()
        {
            
            @Override
            public void onResult(final Double result)
            {
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        distanceListener.onSuccess(result);
                    }
                });
            }
            
            @Override
            public void onError(final Throwable exception)
            {
                handler.post(new Runnable()
                {
                    
                    @Override
                    public void run()
                    {
                        distanceListener.onError(new FloUnknownException(exception));
                    }
                });
            }
            
            @Override
            public Double execute(final String s, final Base.Client client) throws TException
            {
                return ((Users.Client) client).getUser(s).getScoredDistance();
            }
        });
        
    }
    
    /**
     * Sorts ascending by date, oldest first, the opposite direction to SortByJourneyDate.
     */
    private class SortByHistoryScore implements Comparator<FloHistoricalScores> {

        @Override
        public int compare(final FloHistoricalScores lhs, final FloHistoricalScores rhs) {
            return Long.valueOf(lhs.getDate().getTime()).compareTo(rhs.getDate().getTime());
        }
    }
    
    /**
     * Retrieves the score summary for a journey.
     */
    public void getJourneyScores(final String journeyId, final FloDataListener<FloScoreSummary> journeyListener)
    {
        // The transaction object is not kept, so its result can reach journeyListener only through
        // the transaction itself. This journey variant passes journeyId, while getUserScores
        // passes null with the user target.
        new ScoresWithBandsTransaction(getCore(), "journey", journeyId, journeyListener);
    }
    
    /**
     * Retrieves the overall score summary for the user.
     *
     * @param scoreSummaryListener notified with the scores or an error
     */
    public void getUserScores(final FloDataListener<FloScoreSummary> scoreSummaryListener)
    {
        new ScoresWithBandsTransaction(getCore(), "user", null, scoreSummaryListener);
    }
    
    /**
     * Gets a specific {@link FloJourneySummary} from the stored journeys.
     * @param journeyId
     * @return the journey summary
     */
    public FloJourneySummary getJourney(final String journeyId)
    {
        // Works synchronously on the calling thread, building the wrapper from l.b(), l.a() and
        // getCore().m().d(journeyId).
        com.f.core.data.models.g<JourneySummary> l = getCore().m().c(journeyId);

        FloJourneySummary journeySummary = new FloJourneySummary(l.b(), l.a(),
                getCore().m().d(journeyId));
        return journeySummary;
    }

    @Override
    public String getSDKCode() {
        return FloSDKMetadata.getInternalBuildNumber();
    }

    @Override
    public String getSDKVersion() {
        return FloSDKMetadata.getInternalVersionNumber();
    }
    
    /**
     * Registers for the heartbeat.
     * @param heartbeatListener
     */
    public void registerForHeartBeat(String heartbeatListener) throws FloInvalidStateException
    {
        try {
            // Any failure, including a missing core, becomes HEARTBEAT_NOT_INITIALIZED, and the
            // original exception is not kept as the cause.
            getCore().aF().a(heartbeatListener);
        } catch (Exception e) {
            throw new FloInvalidStateException(FloErrorCode.HEARTBEAT_NOT_INITIALIZED);
        }
    }
    
    /**
     * Returns true only for a non-null URL string other than "null" in any letter case, so "NULL"
     * also counts as absent. A SecureStoreApiKeyAccessException while reading the key yields
     * false; other unchecked exceptions propagate.
     */
    public static boolean checkApiUrl(final Context context) {
                
        boolean retVal = false;
        
        try {
            String url = com.drarorio.core.b.c(context, getApiKey(context));
            if (url == null || url.equalsIgnoreCase("null")) {
                retVal = false;
            } else {
                retVal = true;
            }
        } catch (SecureStoreApiKeyAccessException e) {
            e.printStackTrace();
        }
        
        return retVal;
    }

    /**
     * Reads the static CoreService.apiKey directly and reports only whether that field is
     * non-null.
     */
    public boolean isApiKeyPresent() {
        return CoreService.apiKey != null;
    }
    
    private Map<Service, FloResultListener> sharedForegroundServices;
    
    /**
     * Lets another service run in the foreground under this service's current notification. Both
     * checks throw before anything changes. The service is then put in the foreground with the
     * fixed id 5081 and stored with its listener, which onDestroy calls. Registering the same
     * service twice replaces its listener, and the ConcurrentHashMap requires a non-null listener.
     */
    public void startSharedForeground(final Service service, final FloResultListener floResultListener) throws FloInvalidStateException {
        
        // Check for Foreground Notification
        if (currentForegroundNotification == null) {
            throw new FloInvalidStateException(FloErrorCode.FOREGROUND_NOTIFICATION_NOT_PRESENT);
        }
        if (service == this) {
            throw new FloInvalidStateException(FloErrorCode.UNKNOWN, "Cannot startSharedForeground on on a Flo service.");
        }
        
        service.startForeground(5081, currentForegroundNotification);
        this.sharedForegroundServices.put(service, floResultListener);
    }
    
    public void stopSharedForeground(final Service service) throws FloInvalidStateException {
        
        if (service == this) {
            throw new FloInvalidStateException(FloErrorCode.UNKNOWN, "Cannot stopSharedForeground on on a Flo service.");
        }
        // stopForeground(false) takes the service out of the foreground state but leaves the
        // notification in place. Removing a service that was never registered does nothing.
        service.stopForeground(false);
        this.sharedForegroundServices.remove(service);
        
    }
    
    @Override
    public void onDestroy() {
        // Each sharing service's listener gets onSuccess only after super.onDestroy has finished
        // CoreService's own teardown.
        super.onDestroy();
        
        // Notify the sharing services of service death
        for (Map.Entry<Service, FloResultListener> eachService : sharedForegroundServices.entrySet())
        {
            eachService.getValue().onSuccess();
        }

    }

    ////////////////
    // Listeners
    ///////////////
    
    public void addTelemetryListener(final FloTelematicsListener telemetryListener) {
        // The new listener is added first and then given a snapshot. It receives the latest
        // telemetry from getCore().k().k() when the collector state is LOGGING_STARTED or
        // LOGGING_STARTING and a sample exists, and then the current logging state. The snapshot
        // goes only to this listener, not to the others.
        telemetryListeners.a(telemetryListener);
        
        CollectorState state = getCore().j().c();
        if (state == CollectorState.LOGGING_STARTED || state == CollectorState.LOGGING_STARTING) {
            TelemetryData item = getCore().k().k();

            if (item != null) {
                telemetryListener.handleTelemetry(new FloTelemetry(item));
            }
        }
        
        telemetryListener.handleLogState(FloLoggingState.valueOf(state));
    }
    
    public void removeTelemetryListener(final FloTelematicsListener telemetryListener) {
        telemetryListeners.b(telemetryListener);
    }
    
    public void clearTelemetryListeners() {
        telemetryListeners.c();
    }
    
}

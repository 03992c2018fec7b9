package com.norvavo.android.logic;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.norvavo.android.auth.AuthStorage;
import com.norvavo.android.common.DebugInfo;
import com.norvavo.android.db.DbInterface;
import com.norvavo.android.exception.CaughtExceptionInterface;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.log.LibLog;
import com.norvavo.android.model.CrashModel;
import com.norvavo.android.model.LogModel;
import com.norvavo.android.model.SessionModel;
import com.norvavo.android.protocol.ApiInterface;
import com.norvavo.android.protocol.ApiResponseCache;
import com.norvavo.android.protocol.login.LoginRequest;
import com.norvavo.android.protocol.login.LoginResponse;
import com.norvavo.android.protocol.model.BootstrapConfiguration;
import com.norvavo.android.protocol.model.Permission;
import com.norvavo.android.session.Session;
import com.norvavo.android.util.Protocol;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Core client that manages the active session, login and the reporting
 * of crashes and logs to Applause.
 */
public abstract class AbstractClient implements CaughtExceptionInterface {
    public static final String TAG = AbstractClient.class.getSimpleName();

    public Context context;
    /**
     * The session that crash, log and condition data is put into.
     */
    protected Session activeSession;

    /**
     * Hooks and unhooks the condition watcher subsystems.
     */
    protected ConditionWatcher conditionWatcher;
    /**
     * Single-threaded executor that runs session switches to online mode.
     */
    protected ExecutorService switchToOnlineModeExecutor = Executors.newSingleThreadExecutor();

    /**
     * Public constructor.
     *
     */
    public AbstractClient() {
        this.context = DaggerInjector.get().getContext();
        conditionWatcher = DaggerInjector.get().getConditionWatcher();
        activeSession = Session.create(ConditionWatcher.getFullCondition().toString());
    }

    /**
     * Reports a crash to the active session. Does nothing for a null throwable.
     *
     * @param ex the throwable that caused the crash
     */
    public void reportCrash(Throwable ex) {
        if (ex != null) {
            Log.i(TAG, "Reporting crash to Applause.");
            CrashModel crash = new CrashModel();
            crash.setMessage(ex);
            crash.setDebugInfo(ex);
            activeSession.put(crash);
        }
    }

    /**
     * Reports a crash to the active session.
     *
     * @param message a short description to accompany the crash
     * @param debugInfo debugging information (eg, a stack trace)
     */
    public void reportCrash(final String message, final String debugInfo) {
        Log.i(TAG, "Reporting crash to Applause.");
        CrashModel crash = new CrashModel();
        crash.setMessage(message);
        crash.setDebugInfo(debugInfo);
        activeSession.put(crash);
    }

    public void putLog(long timestamp, String level, String message, String tag, DebugInfo debugInfo) {
        Permission permission = DaggerInjector.get().getBootstrapPermission();

        if (permission.canLog()) {
            Protocol.MC.LogLevel minLogLevel = activeSession.getBootstrap().getConfiguration().getMinLogLevel();

            if (BootstrapConfiguration.isLevelAtLeast(level, minLogLevel)) {
                LogModel log = new LogModel();
                log.setTimestamp(timestamp);
                log.setLevel(level);
                log.setMessage(message);
                log.setTag(tag);
                log.setDebugInfo(debugInfo);
                activeSession.put(log);
            }
        }
    }

    /**
     * Gets the current session for this particular {@code AbstractClient}.
     *
     * @return the active session
     */
    public Session getActiveSession() {
        return activeSession;
    }

    /**
     * Puts condition data for the given filter into the active session.
     *
     * @param data the condition data
     * @param filter the condition filter the data belongs to
     */
    public void putCondition(JSONObject data, BootstrapConfiguration.Filter filter) {
        activeSession.putCondition(data, filter);
    }

    /**
     * Called when a network connection is detected; switches a local session
     * to online mode, otherwise flushes the session's packets.
     */
    public void onNetworkConnection() {
        LibLog.i(TAG, "Applause detected network connection.");
        if (activeSession.isLocal()) {
            LibLog.d(TAG, "Active session switching to online mode");
            switchToOnlineMode(activeSession);
        }
        else {
            LibLog.d(TAG, "Active session flushing packets");
            activeSession.flushPackets();
        }
    }

    protected abstract void finalizeLogin();

    public abstract void scheduleLogin();

    /**
     * Cleans up the client by unhooking all condition watchers.
     */
    protected void finish() {
        conditionWatcher.unhookAll();
        LibLog.d(TAG, "Finished work for Applause client");
    }

    public LoginResponse login(final String email, final String password) {
            final AuthStorage authStorage = DaggerInjector.get().getAuthStorage();
            authStorage.clean();

            final ApiResponseCache apiResponseCache = DaggerInjector.get().getApiResponseCache();
            LoginResponse loginResponse ;

            try {
                LoginRequest loginRequest = DaggerInjector.get().getLoginRequest();

                boolean userHasChanged = this.activeSession.hasDifferentUser(email);
                String initialCondition;
                // if someone else is trying to login then send full condition;
                if (userHasChanged) {
                    initialCondition = ConditionWatcher.getFullCondition().toString();
                }
                // use stored initial condition if same person is just relogging
                else {
                    initialCondition = this.activeSession.getInitialCondition();
                }

                loginRequest.setInitialCondition(initialCondition);

                loginResponse = DaggerInjector.get().getApiInterface().login(loginRequest, email, password);
                apiResponseCache.setLoginResponse(loginResponse);

                // Signal this client is in logged state now...
                if (loginResponse.status == LoginResponse.Status.OK) {
                    authStorage.setAuth(email, password);

                    // create new session for a non-local session when the user changed
                    if (!this.activeSession.isLocal() && userHasChanged) {
                        LibLog.d(TAG, "Creating new session as user has changed");
                        this.activeSession = Session.create(initialCondition);
                    }

                    this.activeSession.updateSessionInfo(loginResponse, email);

                    switchToOnlineMode(this.activeSession);

                    setOfflineSessions(email, password, loginRequest);

                    finalizeLogin();
                }
                else if (loginResponse.status == LoginResponse.Status.BAD_ENVIRONMENT) {
                    Toast.makeText(context, "Your device has not been recognized. Consult https://sdk.norvavo.com/ for more information.", Toast.LENGTH_SHORT).show();

                    finish();
                }
                else {
                    finish();
                }

            }
            catch (ApiInterface.ApiException apiException) {
                loginResponse = LoginResponse.getDefault();
                loginResponse.status = LoginResponse.Status.API_EXCEPTION;
                apiResponseCache.setLoginResponse(loginResponse);
                this.activeSession.setSessionKey(loginResponse.sessionKey);
            }

        return loginResponse;
    }

    void setOfflineSessions(String email, String password, LoginRequest loginRequest) throws ApiInterface.ApiException {
        DbInterface db = DaggerInjector.get().getDbInterface();
        ApiInterface apiInterface = DaggerInjector.get().getApiInterface();
        List<SessionModel> offlineSessions;

        // keep checking db for offline sessions with old session key and updating them
        // in case new offline sessions are added after this section
        while (!(offlineSessions = db.getLocalSessions()).isEmpty()) {
            // first, fix session keys of offline sessions
            for (SessionModel offlineSession : offlineSessions) {
                // create new session on the server
                LoginResponse loginResponse = apiInterface.login(loginRequest, email, password);

                if (loginResponse.status == LoginResponse.Status.OK) {
                    offlineSession.setKey(loginResponse.sessionKey);
                    db.updateLocalSession(offlineSession);
                }
                else {
                    return;
                }
            }
        }
    }

    /**
     * Switches the given session to online mode on the background executor.
     *
     * @param session the session to switch
     */
    public void switchToOnlineMode(final Session session) {
        switchToOnlineModeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                session.switchToOnlineMode();
            }
        });
    }
}

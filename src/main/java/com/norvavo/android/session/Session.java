/*
 * Holds the current logging session: a key that starts local (a fixed prefix plus a random string)
 * until a login replaces it, the user name, and a running weight of messages stored since the last
 * packet. put hands messages to the database executor, which stores them and closes a packet for
 * upload after a minute or at weight 50. switchToOnlineMode upgrades a local key by logging in,
 * then flushes packets.
 */
package com.norvavo.android.session;

import android.text.TextUtils;

import com.norvavo.android.auth.AuthStorage;
import com.norvavo.android.db.DbInterface;
import com.norvavo.android.executors.DatabaseExecutor;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.log.LibLog;
import com.norvavo.android.model.BaseModel;
import com.norvavo.android.model.ConditionModel;
import com.norvavo.android.protocol.ApiInterface;
import com.norvavo.android.protocol.ApiResponseCache;
import com.norvavo.android.protocol.login.LoginRequest;
import com.norvavo.android.protocol.login.LoginResponse;
import com.norvavo.android.protocol.model.Bootstrap;
import com.norvavo.android.protocol.model.BootstrapConfiguration;
import com.norvavo.android.protocol.model.Permission;
import com.norvavo.android.session.packet.PacketUploader;
import com.norvavo.android.util.Strings;

import ext.javax.inject.Inject;

import org.json.JSONObject;

public class Session {
    public static final String TAG = Session.class.getSimpleName();

    public static final String SESSION_LOCAL_PREFIX = "$local$";

    String sessionKey;

    /**
     * Set at construction, so a time-based packet can close only for a message stored at least a
     * minute after the session was created.
     */
    long lastPostTime = System.currentTimeMillis();

    long storedItemsWeight = 0;

    String user;

    @Inject
    ApiResponseCache apiResponseCache;

    @Inject
    PacketUploader packetUploader;

    @Inject
    DbInterface dao;

    @Inject
    AuthStorage authStorage;

    @Inject
    DatabaseExecutor dbExecutor;

    /**
     * Injection runs first so the injected fields exist; callers outside the package go through
     * create, which also records the session in the database.
     */
    Session() {
        DaggerInjector.get().inject(this);
        this.sessionKey = generateLocalSessionKey();
        this.user = "";

    }

    public static Session create(String initialCondition) {
        Session session = new Session();
        // Records the new local key with its initial condition, so getInitialCondition can later
        // read it back from the current session.
        session.dao.startNewSession(session.sessionKey, initialCondition);
        return session;
    }

    public synchronized boolean put(final BaseModel message) {
        boolean queued = false;

        // Returns false, queuing nothing, when the bootstrap permission forbids logging or the
        // message is null; true means only that the message was queued, not yet stored.
        if (getBootstrap().permission.canLog()) {
            if (message != null) {
                dbExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        triggerUploadIfNeeded(message);
                    }
                });

                queued = true;
            }
        }

        return queued;
    }

    void triggerUploadIfNeeded(BaseModel message) {
        dao.put(message);

        long currTime = System.currentTimeMillis();
        boolean timeExceeded = currTime - lastPostTime >= 60000L;

        /** wait up to a minute or until we have a total session weight of 50 */
        storedItemsWeight += message.getWeight();

        // Either condition alone suffices. Example: three messages of weight 20 within a minute
        // reach 60 on the third, so the packet closes, the uploader is triggered, and both weight
        // and timer restart from there.
        if (timeExceeded || storedItemsWeight >= 50) {
            LibLog.v(TAG, "Packet ready to upload");
            lastPostTime = currTime;

            dao.startNewPacket();

            packetUploader.trigger();

            storedItemsWeight = 0;
        }
    }

    /**
     * Tries to get a session Id for a local session, then uploads unsent packets if the session
     * is no longer local and logging is permitted.
     *
     * @return always true
     */
    public boolean switchToOnlineMode() {
        LibLog.v(TAG, "Switching to ONLINE mode ");

        // The login attempt blocks; if it fails, the key stays local and no packets are flushed.
        if (isLocal()) {
            getIdForLocalSession();
        }

        Permission mode = DaggerInjector.get().getBootstrapPermission();
        if (!isLocal() && mode.canLog()) {
            flushPackets();
        }

        return true;
    }

    public void updateSessionInfo(LoginResponse loginResponse, String user) {
        this.sessionKey = loginResponse.sessionKey;
        this.user = user;
        dao.updateCurrentSessionKey(loginResponse.sessionKey);
    }

    /**
     * Best effort to upgrade a local session to an id session.
     * This call blocks.
     *
     * @return true if we were able to get an Id, false otherwise.
     */
    public boolean getIdForLocalSession() {
        try {
            LoginRequest loginRequest = DaggerInjector.get().getLoginRequest();
            loginRequest.setInitialCondition(dao.getCurrentSession().getInitialCondition());
            // An ApiException from either login attempt is caught below and reported as false.
            LoginResponse loginResponse = DaggerInjector.get().getApiInterface().login(loginRequest, authStorage.getUsername(), authStorage.getPassword());

            if (loginResponse.status == LoginResponse.Status.OK) {
                updateSessionInfo(loginResponse, authStorage.getUsername());
                return true;
            }

            // credentials were rejected: try logging in as anonymous
            else if (loginResponse.status == LoginResponse.Status.BAD_CREDENTIALS) {
                // Only a BAD_CREDENTIALS status leads to this anonymous retry with an empty
                // password; any other non-OK status falls through to false.
                loginResponse = DaggerInjector.get().getApiInterface().login(loginRequest, "anonymous@service.example", "");

                if (loginResponse.status == LoginResponse.Status.OK) {
                    updateSessionInfo(loginResponse, "anonymous@service.example");
                    return true;
                }
            }
        } catch (ApiInterface.ApiException e) {
        }
        return false;
    }

    public void flushPackets() {
        packetUploader.trigger();
    }

    public void putCondition(final JSONObject data, final BootstrapConfiguration.Filter filter) {
        // if the config has this particular filter, submit the data.
        if (getBootstrap().getConfiguration().getConditionFilter().contains(filter)) {
            // Reached only when the configuration lists this filter; put still applies the logging
            // permission check, so the condition may be dropped.
            ConditionModel condition = new ConditionModel();
            condition.setData(data);
            put(condition);
        }
    }

    public static String generateLocalSessionKey() {
        return SESSION_LOCAL_PREFIX + Strings.randomString();
    }

    public boolean isLocal() {
        return sessionKey.startsWith(SESSION_LOCAL_PREFIX);
    }

    public void setSessionKey(String sessionKey) {
        // TextUtils.isEmpty treats null and empty alike, so both are refused and the previous key
        // stays.
        if (!TextUtils.isEmpty(sessionKey)) {
            this.sessionKey = sessionKey;
        } else {
            LibLog.e(TAG, "Cannot set session key to empty one");
        }
    }

    public Bootstrap getBootstrap() {
        return apiResponseCache.getBootstrap();
    }

    public String getUser() {
        return user;
    }

    public boolean hasEmptyUser() {
        return TextUtils.isEmpty(user);
    }

    public boolean hasDifferentUser(String currentUser) {
        // Compares ignoring case, so a name differing only in letter case counts as the same user.
        return !user.equalsIgnoreCase(currentUser);
    }

    public String getInitialCondition() {
        return dao.getCurrentSession().getInitialCondition();
    }
}

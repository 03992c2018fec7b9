/*
 * Implements AuthenticationRepository by caching one oAuth token for an hour and fetching a fresh
 * one through RestApi.getCustomerInfo once it is stale or invalidated. Each getToken caller queues
 * its AuthenticationListener in pendingListeners. Every outcome is posted to the main looper,
 * where the whole queue is drained at once with either the token or COMMUNICATIONS_ERROR.
 * isRunning lets only one customer-info request run at a time, and failures or empty tokens are
 * retried until MAX_RETRY_COUNT is passed. Each successful response also stores its refresh token
 * in AppConfig.
 */
package com.jalrazo.ccmframework.network.token;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import android.content.Context;

import com.jalrazo.android.common.sso.AuthenticationListener;
import com.jalrazo.android.common.sso.AuthenticationListenerError;
import com.jalrazo.android.common.sso.AuthenticationRepository;
import com.jalrazo.ccmframework.api.Customer;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.network.api.RestApi;
import com.jalrazo.ccmframework.network.listeners.CustomerInfoListener;

import okhttp3.Request;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class TokenManager implements AuthenticationRepository {

    private static final String TAG = "ACG-Token - ";
    /**
     * Because retryCounter starts at 1 and is pre-incremented, failures take it to 2 and 3, which
     * retry, and then to 4, which gives up: three requests in all.
     */
    private static final int MAX_RETRY_COUNT = 3;
    /**
     * Equals 3,600,000 ms, one hour; int arithmetic at this size does not overflow before the
     * widening to long.
     */
    private static final long OAUTH_TOKEN_REFRESH_INTERVAL = 1 * 60 * 60 * 1000;
    /**
     * Set by requestAuthToken and cleared first in each customerInfoListener callback, so a retry
     * from that callback can start a new request.
     */
    private boolean isRunning = false;
    private static TokenManager manager;
    private int retryCounter;
    private String oAuthToken;
    /**
     * Starts at 0, so the first getValidAuthToken sees an age far above the interval and returns
     * null, which forces a fetch.
     */
    private long lastTokenGeneratedTime;
    private RestApi restApi;
    /**
     * Every getToken call adds one listener; each delivery copies and clears the list, so a
     * listener added during a callback waits for the next delivery.
     */
    private final List<AuthenticationListener> pendingListeners = new ArrayList<>();
    private AppConfig appConfig;

    private CustomerInfoListener customerInfoListener = new CustomerInfoListener() {
        @Override
        public void onSuccess(Customer customerInfo, Object reason) {
            isRunning = false;
            if (customerInfo != null) {
                // Even a non-empty token only counts once this check passes; an empty one goes
                // down the same retry path as a failure.
                oAuthToken = customerInfo.getToken().getoAuthToken();
                Timber.d("ACG-Token - oAuth Token received");
                if (!TextUtils.isEmpty(oAuthToken)) {
                    // Delivery is posted to the main thread; the refresh token and timestamp are
                    // stored right after, on the callback's thread.
                    deliverTokenInMainThread(oAuthToken);
                    appConfig.setRefreshToken(customerInfo.getToken().getRefreshToken());
                    lastTokenGeneratedTime = System.currentTimeMillis();
                } else {
                    retry();
                }
            } else {
                retry();
            }
        }

        @Override
        public void onFailure(ApiError apiError, Object reason) {
            String message = apiError == null ? "- Reason Not available-" : apiError.getErrorMessage();
            Timber.d("ACG-Token - oAuth Token Failure - %s", message);
            isRunning = false;
            retry();
        }

        @Override
        public void onCancelled(Object reason) {
            isRunning = false;
            // Cancellation skips any retry and fails every waiting listener at once.
            deliverTokenErrorInMainThread();
        }
    };

    private TokenManager() {
        restApi = RestApi.getInstance();
        appConfig = AppConfig.getInstance();
        resetRetryCounter();

    }

    public static TokenManager getInstance() {
        if (manager == null) {
            manager = new TokenManager();
        }
        return manager;
    }

    /**
     * Posting through the main looper makes listeners run on the main thread even when the network
     * callback arrives on a background thread.
     */
    private synchronized void deliverTokenInMainThread(final String token) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliverToken(token);
            }
        });
    }

    private synchronized void deliverToken(String oAuthToken) {
        Timber.d("token delivered in main thread - %s", Looper.myLooper() == Looper.getMainLooper());
        // Resetting the counter gives the next stale-token fetch its full three attempts.
        resetRetryCounter();
        // Snapshot first, so a listener that calls getToken again re-enters this lock and adds to
        // the emptied list instead of changing the list being iterated.
        List<AuthenticationListener> waiting = new ArrayList<>(pendingListeners);
        pendingListeners.clear();
        for (AuthenticationListener listener : waiting) {
            listener.completedAuthWithToken(oAuthToken);
        }
    }

    private synchronized void deliverTokenErrorInMainThread() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliverTokenError();
            }
        });
    }

    private synchronized void deliverTokenError() {
        // Resetting the counter gives the next fetch its full attempts after a failure was
        // delivered.
        resetRetryCounter();
        List<AuthenticationListener> waiting = new ArrayList<>(pendingListeners);
        pendingListeners.clear();
        for (AuthenticationListener listener : waiting) {
            listener.failedAuthWithError(AuthenticationListenerError.COMMUNICATIONS_ERROR);
        }
    }

    /**
     * Hands the customer's oAuth token to the listener on the main thread: the one of the last
     * hour at once, else a fresh one from the customer service.
     */
    @Override
    public void getToken(Context context, AuthenticationListener listener) {
        // This call may also clear a stale cached token as a side effect.
        String token = getValidAuthToken();
        synchronized (this) {
            // The listener is queued before the branch, so either the posted delivery or the
            // pending fetch's outcome will include it.
            pendingListeners.add(listener);
        }
        if (!TextUtils.isEmpty(token)) {
            // Every queued listener gets this cached token, including any still waiting from an
            // earlier request.
            deliverTokenInMainThread(token);
        } else {
            requestAuthToken();
        }
    }

    private synchronized void requestAuthToken() {
        if (!isRunning) {
            isRunning = true;
            Timber.d("ACG-Token - Requesting auth token");
            // The framework may have started after this manager was made (DealsActivity opened first).
            restApi = RestApi.getInstance();
            appConfig = AppConfig.getInstance();
            // Sends a fresh Request.Builder and a null reason; the result arrives in
            // customerInfoListener, which clears isRunning.
            restApi.getCustomerInfo(customerInfoListener, new Request.Builder(), null);
        } else {
            // The caller's listener is already queued, so it gets the outcome of the request
            // already running.
            Timber.d("ACG-Token - Auth token requesting service is already running");
        }
    }

    /**
     * Example: with a token stored at time T, a call at T+59 minutes returns it; a call at T+61
     * minutes nulls the field and returns null.
     */
    public String getValidAuthToken() {
        if (System.currentTimeMillis() - lastTokenGeneratedTime < OAUTH_TOKEN_REFRESH_INTERVAL) {
            Timber.d("Token generated within threshold time is available");
            return oAuthToken;
        } else {
            Timber.d("Token generated within threshold time not available");
            oAuthToken = null;
        }
        return oAuthToken;
    }

    /**
     * Returns the stored refresh token.
     */
    public String getRefreshToken()
    {
        // The value is written by customerInfoListener on each response that carries a non-empty
        // oAuth token.
        return appConfig.getRefreshToken();
    }

    private void retry() {
        // A failure with the counter at 3 makes it 4, which exceeds the maximum and fails all
        // waiting listeners instead of requesting again.
        if (++retryCounter <= MAX_RETRY_COUNT) {
            Timber.d("ACG-Token - Trying %s/%s attempt", retryCounter, MAX_RETRY_COUNT);
            requestAuthToken();
        } else {
            Timber.d("ACG-Token - Retry attempts exceeded, %s/%s", retryCounter, MAX_RETRY_COUNT);
            deliverTokenErrorInMainThread();
        }
    }

    /**
     * The timestamp is left unchanged, so getValidAuthToken returns null within the hour and the
     * next getToken fetches a new token.
     */
    public void invalidateToken() {
        oAuthToken = null;
        Timber.d("ACG-Token -  token invalidated");
    }

    private void resetRetryCounter() {
        retryCounter = 1;
    }

    /**
     * Unlike getValidAuthToken, this skips the age check and does not clear the field.
     */
    public String getLastGeneratedAuthToken() {
        return oAuthToken;
    }
}

/*
 * Async task whose constructor checks the MarketingCloud app id and token, reads the sender id
 * resource and, for a user with a member number, stores an MD5 hash of that number as the
 * subscriber key in default preferences. call() does no network work and returns the same string
 * every time, and onSuccess posts it to the Bus. onThrowable posts a
 * ConfigurationNetworkErrorEvent instead. onPreExecute must inject mBus before either callback
 * posts. running is true from onPreExecute until onFinally.
 */
package com.jalrazo.android.discounts.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.Strings;
import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.event.api.membership.ConfigurationNetworkErrorEvent;
import com.jalrazo.android.discounts.model.security.MD5Hash;
import com.jalrazo.android.discounts.util.Ln;
import com.jalrazo.android.discounts.util.Log;
import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * This <code>SafeAsyncTask</code> registers the application for notifications and opt-in with
 * MarketingCloud (ExactTarget) when the user signs in. ET
 * IDs are pulled from the MCSDK ETAppID & ETDeviceToken
 */
public class ETRegisterPushTask extends SafeAsyncTask<Object> {

    private static final String LOG_TAG = ETRegisterPushTask.class.getSimpleName();
    @Inject
    protected Bus mBus;
    private final String ET_APP_ID;
    private final String ET_TOKEN;
    private User user;
    private String EXACTTARGET_SUBSCRIBER_KEY = "EXACTTARGET_SUBSCRIBER_KEY"; // same key for SubscriberKey / ContactKey
    private String GCM_SENDER_ID;
    private String memberNumber;
    private String newSubscriberKey;
    private boolean running = false;
    /**
     * Field initializers run before the constructor body, so BaseApplication must already have an
     * instance when this task is built.
     */
    private Context context = BaseApplication.getInstance().getApplicationContext();
    private SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance().getBaseContext());
    private MD5Hash md5Hash = new MD5Hash();

    /**
     * @param etClientAppId the MarketingCloud app id.
     * @param etClientToken the MarketingCloud access token.
     */
    public ETRegisterPushTask(String etClientAppId, String etClientToken) {

        Log.i("AAA Mobile App", "ETRegisterPushTask WAS TRIGGERED!!");

        // When Strings.isEmpty reports true for either argument, construction throws
        // IllegalArgumentException before any subscriber key is written.
        if (Strings.isEmpty(etClientAppId)) {
            throw new IllegalArgumentException("etClientAppId number cannot be null");
        }

        if (Strings.isEmpty(etClientToken)) {
            throw new IllegalArgumentException("etClientToken cannot be null");
        }

        ET_APP_ID = etClientAppId;
        android.util.Log.i("AAA Mobile App", "etAppId is " + ET_APP_ID);

        ET_TOKEN = etClientToken;
        android.util.Log.i("AAA Mobile App", "etDeviceToken is set");

        GCM_SENDER_ID = BaseApplication.getInstance().getString(R.string.gcm_sender_id);

        // get userObject MD5Hash() apply/commit Prefs Key
        user = User.getInstance(context);
        android.util.Log.d(LOG_TAG, "MemberNUmber is:" + user);
        android.util.Log.d(LOG_TAG, "MemberNUmber is:" + user.getMemberNumber());

        // Only a user with a member number gets a subscriber key. Otherwise the stored key keeps
        // whatever value it had.
        if (user != null && user.getMemberNumber() != null) {
            memberNumber = user.getMemberNumber();
            android.util.Log.d(LOG_TAG, "memberNumber is: " + memberNumber);

            // convert memberNumber to MD5Hash
            md5Hash.setMd5Hash(memberNumber);
            // The hash of the member number, not the number itself, becomes the subscriber and
            // contact key.
            newSubscriberKey = md5Hash.getMd5Hash();
            android.util.Log.d(LOG_TAG, "newSubscriberKey / contactKey is: " + newSubscriberKey);
            // apply() updates the in-memory preferences at once and writes to disk later, so
            // readers in this process see the key immediately.
            sharedPreferences.edit().putString(EXACTTARGET_SUBSCRIBER_KEY, newSubscriberKey).apply();
        } else {
            android.util.Log.d(LOG_TAG, "MD5 - MemberNumber / contactKey is null: " + user.getMemberNumber());
        }
    }

    /**
     * Set by onPreExecute and cleared by onFinally, so it reports only whether an execution is in
     * progress.
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * Returns a fixed, non-null string without any registration, so it always passes the null
     * check in onSuccess.
     */
    @Override
    public Object call() throws Exception {
        // Dummy call
        Object result = "ET Registration: Failed";
        android.util.Log.d("AAA Mobile App", "ETRegistrationPushTask ONCREATE was initiated!!");
        return result;
    }

    @Override
    protected void onSuccess(final Object response) throws Exception {
        if (response != null) {
            mBus.post(response);
        }
    }

    /**
     * Injection happens here, before call(), so mBus stays null until the task is executed.
     */
    @Override
    protected void onPreExecute() throws Exception {
        super.onPreExecute();
        Ln.d("Registering with  ET");
        running = true;

        Injector.inject(this);
    }

    @Override
    protected void onFinally() throws RuntimeException {
        super.onFinally();
        Ln.d("Finished ExactTarget Registration");
        running = false;
    }

    /**
     * Any throwable, after the superclass handler runs, turns into a
     * ConfigurationNetworkErrorEvent on the Bus.
     */
    @Override
    protected void onThrowable(Throwable t) throws RuntimeException {
        super.onThrowable(t);
        mBus.post(new ConfigurationNetworkErrorEvent());
    }
}

/*
 * Runs the splash-screen startup work on a background thread and drives a progress value from its
 * starting point to 100. It clears the JSON table, requests the AAA content and, for non-guest
 * users, the customer info. Their listener callbacks set volatile flags, which the timed loop in
 * run reads after each sleep. The loop advances progress in steps derived from the duration and
 * interval. It holds at PROGRESS_WAIT_VALUE until both flags are set, and it stops early when the
 * customer step fails or is cancelled. Results reach the Listener only through the handler, ending
 * with onFinished or onFailed.
 */
package com.jalrazo.ccmframework.ui.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jalrazo.ccmframework.api.Customer;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.bridge.MyCardsBridge;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.db.DatabaseManager;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.network.api.RestApi;
import com.jalrazo.ccmframework.network.listeners.CustomerInfoListener;
import com.jalrazo.ccmframework.network.listeners.GetMyAAAContentListener;
import com.jalrazo.ccmframework.tagging.SASHelper;
import com.jalrazo.ccmframework.ui.presenters.CustomerInfoPresenter;
import com.jalrazo.ccmframework.ui.presenters.MyAAAContentPresenter;
import com.jalrazo.ccmframework.ui.presenters.StoreDeviceInfoPresenter;

import timber.log.Timber;

/**
 * The thread that loads the startup data and updates the progress bar on the splash screen.
 */
public class ProgressBarThread extends Thread {
    public final static String TAG = "ProgressBarThread";
    /**
     * Read from the framework singleton when the thread object is built; it is also handed to the
     * content and store presenters.
     */
    private AppConfig mAppConfig = FrameworkApi.getInstance().getAppConfig();

    private CustomerInfoPresenter customerPresenter;
    private StoreDeviceInfoPresenter storePresenter;
    private MyAAAContentPresenter contentPresenter;
    /**
     * Passed as the view to the content and store presenters.
     */
    private ProgressBarView progressBarView;

    /**
     * Every Listener call is posted through this handler, so listener code runs on the handler's
     * thread and not on this one.
     */
    private Handler mHandler;
    /**
     * Remaining time, in the same unit as mInterval; run() lowers it by mInterval on each step the
     * loop takes.
     */
    private float mDuration;
    /**
     * Sleep length per loop pass, cast to long for Thread.sleep. It is also the amount removed
     * from mDuration on each step.
     */
    private float mInterval;
    /**
     * Current percentage. The loop runs while it is below 100, so a start value of 100 or more
     * leads straight to onFinished.
     */
    private int mProgress;
    private Listener mListener;
    private Context mAppContext = FrameworkApi.getInstance().getAppContext();

    /**
     * Progress value at which the loop holds until both load flags are set. The hold applies only
     * when mProgress equals this value exactly.
     */
    public final static int PROGRESS_WAIT_VALUE = 90;
    /**
     * Written by presenter listener callbacks and read by the loop in run(); volatile makes each
     * write visible to the loop thread.
     */
    private volatile boolean getCustFinish = false;
    private volatile boolean getCustFailed = false;
    private volatile boolean getContentFinished = false;

    /**
     * duration and interval are stored as floats, so the progress formula divides without integer
     * truncation.
     */
    public ProgressBarThread(Handler handler, Listener listener, int progress, long duration, long interval, ProgressBarView _progressBarView) {
        mListener = listener;
        mDuration = duration;
        mInterval = interval;
        mHandler = handler;
        mProgress = progress;
        progressBarView = _progressBarView;

        //Create the presenters
        customerPresenter = new CustomerInfoPresenter(FrameworkApi.getInstance().getAppContext(), RestApi.getInstance(), null);
        contentPresenter = new MyAAAContentPresenter(progressBarView, mAppConfig, RestApi.getInstance());
        storePresenter = new StoreDeviceInfoPresenter(mAppConfig, progressBarView, RestApi.getInstance());
    }

    @Override
    public void run() {
        //Reset the JSON table.
        DatabaseManager.getInstance().clearJsonTable();
        // The content flag is set straight after the request is made, so the loop does not wait on
        // the content callbacks. Their onSuccess and onFailure only set it again.
        getMyAAAContent();
        getContentFinished = true;
        // Guests skip the customer load, so the customer flag is set here directly and the hold at
        // PROGRESS_WAIT_VALUE lets progress through.
        if (!mAppConfig.getCurrentUser().isGuest()) {
            getCustomer();
            startGeolocationService();
        } else {
            //Make sure geolocation services are stopped
            stopGeolocationService();
            getCustFinish = true;
        }

        // total duration; mDuration counts down the remaining time
        float time = mDuration;
        while (mProgress < 100) {
            try {

                // An interrupt is caught and ignored, so it does not end the loop; only reaching
                // 100 or a customer failure does.
                Thread.sleep((long) mInterval);
            } catch (Exception ignored) {

            }
            // Checked after every sleep. On failure the listener gets onFailed, and the method
            // returns without onFinished or the subscription request.
            if (getCustFailed) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onFailed();
                    }
                });
                return;
            }
            // progress stops at PROGRESS_WAIT_VALUE until the data has been loaded
            if ((getCustFinish && getContentFinished) || mProgress != PROGRESS_WAIT_VALUE) {
                // Computes the next value from the remaining time before that time is reduced.
                // Example with duration 3000 and interval 300: the first step gives 100 -
                // (int)(2700 / 3000 * 100) = 10. The ninth step gives 100 - 10 = 90 and holds
                // there. The tenth gives 100 - 0 = 100 and ends the loop. Math.min caps any value
                // above 100 once the remaining time goes negative.
                mProgress = Math.min(100, 100 - (int) ((mDuration - mInterval) / time * 100));
                mDuration -= mInterval;

                // The posted runnable reads mProgress when it runs rather than copying it now, so
                // a later step may already have changed the value.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onProgressUpdate(mProgress);
                    }
                });
            }

        }

        // Posted once progress reaches 100. The subscription request that follows runs on this
        // background thread, not on the handler's.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onFinished();
            }
        });
        MyCardsBridge.getSubscriptionInfo();
    }

    private void startGeolocationService() {
    }

    private void stopGeolocationService() {
    }

    /**
     * An interface for the listener to it can update the views.
     */
    public interface Listener {

        /**
         * Listener to update the progress.
         *
         * @param value progress
         */
        void onProgressUpdate(int value);

        /**
         * Listener when loading has finished.
         */
        void onFinished();

        void onFailed();
    }

    /**
     * Asynchronous request. The callbacks log the outcome and set the content flag on success or
     * failure; cancellation only logs.
     */
    private void getMyAAAContent() {
        contentPresenter.getMyAAAContent(new GetMyAAAContentListener() {
            @Override
            public void onSuccess(Object data) {
                Timber.d("AAA content downloaded.");
                getContentFinished = true;
            }

            @Override
            public void onFailure(ApiError error, Object data) {
                Timber.e(error.getException(), "Error during AAA content download. --- %s", error.getErrorMessage());
                getContentFinished = true;
            }

            @Override
            public void onCancelled(Object data) {
                Timber.d("AAA content download cancelled.");
            }
        });
    }

    /**
     * Loads the customer info, stores it on the current user and registers the device for push.
     */
    private void getCustomer() {
        customerPresenter.getCustomerInfo(new CustomerInfoListener() {
            @Override
            public void onSuccess(Customer customer, Object data) {
                Timber.d("Customer info retrieved.");

                // The customer info is stored on the current user before the push step and before
                // the SAS identity is set, because both of those read that user.
                mAppConfig.getCurrentUser().setCustomerInfoFromResponse(customer);

                // When a GCM token is stored, the device is registered through the store
                // presenter, passing the token twice plus the value of customer.getProxyUI(). When
                // there is none, a new push token is requested for the user's club code.
                if (!TextUtils.isEmpty(mAppConfig.getGcmToken())) {
                    //Send the GCM token to the server.
                    storePresenter.storeDeviceInformation("GCM", mAppConfig.getGcmToken(), mAppConfig.getGcmToken(), null, null, customer.getProxyUI());
                } else {
                    //Request a Push Token
                    FrameworkApi.getInstance().requestPushToken(mAppConfig.getCurrentUser().getClubCode());
                }

                if (FrameworkApi.getInstance().getModuleApiBridge() != null) {
                    mAppConfig.getCurrentUser();
                }

                // The customer flag is set only after the push step, so the progress hold lasts
                // until then.
                getCustFinish = true;
                setIdentityWithSAS();
            }

            @Override
            public void onFailure(ApiError error, Object data) {
                Timber.e(error.getException(), "Error during customer info download. %s", error.getErrorMessage());
                // This makes run() post onFailed after its next sleep and then stop.
                getCustFailed = true;
            }

            @Override
            public void onCancelled(Object data) {
                // Cancellation is treated as a failure so the progress loop does not wait forever.
                Timber.d("Customer info download cancelled.");
                getCustFailed = true;
            }
        });
    }

    /**
     * Passes the current user, already filled with customer info, to the SAS helper singleton.
     */
    private void setIdentityWithSAS() {
        SASHelper.getInstance().setIdentity(mAppConfig.getCurrentUser());
    }
}

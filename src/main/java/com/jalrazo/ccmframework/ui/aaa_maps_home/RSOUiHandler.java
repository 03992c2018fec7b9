package com.jalrazo.ccmframework.ui.aaa_maps_home;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.jalrazo.android.common.sso.AuthenticationListener;
import com.jalrazo.android.common.sso.AuthenticationListenerError;
import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.api.RSOStatus;
import com.jalrazo.ccmframework.bridge.RSOBridge;
import com.jalrazo.ccmframework.configuration.preferences.CurrentUser;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.network.listeners.RSOStatusListener;
import com.jalrazo.ccmframework.network.token.TokenManager;
import com.jalrazo.ccmframework.ui.common.TextViewTF;
import com.jalrazo.ccmframework.ui.prelogin.PreLoginActivity;
import com.jalrazo.ccmframework.ui.utils.DialogUtils;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

import timber.log.Timber;

/**
 * Class that handles RSO Call status polling update logic and UI Update logic. 2 Simple constrcutors are provided to init
 * the update logic or just the UI on a particular context.
 */
public class RSOUiHandler {

    /**
     * Poll interval in milliseconds: 60000 ms is one minute between status checks.
     */
    private static final long RSO_UPDATE_INTERVAL = 60000;

    private TextViewTF rsoText;

    private View rsoBanner;

    private Activity activity;

    private Handler rsoHandler;

    private boolean isRSOCallPending = false;

    private boolean isStopped = false;

    private TokenManager tokenManager;

    private RSOBannerCallback rsoBannerCallback;

    /**
     * Init the UI logic with a calling activity and a banner visibility callback
     *
     * @param activity
     * @param rsoBannerCallback
     */
    public RSOUiHandler(@NonNull Activity activity, RSOBannerCallback rsoBannerCallback) {
        // Sets tokenManager, which the poll runnable reads.
        this.activity = activity;
        this.rsoBannerCallback = rsoBannerCallback;
        this.tokenManager = TokenManager.getInstance();
    }

    /**
     * Init just the logic/UI Handling without any callback
     *
     * @param activity
     */
    public RSOUiHandler(@NonNull Activity activity) {
        // No banner callback here; one can be set later with setRsoBannerCallback.
        this(activity, null);
    }

    public RSOBannerCallback getRsoBannerCallback() {
        return rsoBannerCallback;
    }

    public void setRsoBannerCallback(RSOBannerCallback rsoBannerCallback) {
        this.rsoBannerCallback = rsoBannerCallback;
    }

    /**
     * Async token result. An empty token or a failure starts no call, and nothing reposts the
     * poll, so polling stays stopped until checkForRSOCall runs again.
     */
    private AuthenticationListener tokenListener = new AuthenticationListener() {
        @Override
        public void completedAuthWithToken(String token) {
            Timber.d("Token for RSO status calls. %s", token);
            if (!TextUtils.isEmpty(token)) {
                fetchRSOCallStatus(token);
            }
        }

        @Override
        public void failedAuthWithError(AuthenticationListenerError error) {
            Timber.d("Token not available for RSO status calls. %s", error);
        }
    };

    /**
     * One poll tick. It never reschedules itself: only the status listener posts the next tick. If
     * a call is still outstanding, the tick clears the flag and does nothing, so a later tick can
     * fetch.
     */
    private Runnable rsoPollUpdateRunnable = new Runnable() {
        @Override public void run() {

            if (isRSOCallPending) {
                // The RSO Call is pendng so try the next cycle
                isRSOCallPending = false;
                return;
            } else {
                isRSOCallPending = true;
            }

            // Use the cached token when present; otherwise the token arrives through
            // tokenListener.
            String token = tokenManager.getValidAuthToken();
            if (TextUtils.isEmpty(token)) {
                tokenManager.getToken(activity, tokenListener);
            } else {
                fetchRSOCallStatus(token);
            }
        }
    };

    private RSOStatusListener rsoStatusListener = new RSOStatusListener() {
        @Override public void onSuccess(RSOStatus rsoStatus, Object passThroughObject) {

            // Stop the polling to avoid duplicates update posts
            stopRSOPolling();
            if (rsoStatus != null) {
                //RSO is still in progress so fetch the status again.
                switch (rsoStatus.getStatus()) {
                    case REQUEST_RECEIVED:
                    case ASSIGNED:
                    case ENROUTE:
                    case ET_UPDATE:
                        postToRSOHandler();
                        break;
                    default:
                        break;
                }

                // Posted for every non-null status, including final ones, so subscribers also see
                // the last state.
                FrameworkApi.getInstance().getEventBus().post(rsoStatus);
            }

            isRSOCallPending = false;
        }

        // Only a null error or code 2002 schedules another poll. Any other code ends polling.
        @Override public void onFailure(ApiError apiError, Object passThroughObject) {

            // Stop the polling to avoid duplicates update posts
            stopRSOPolling();

            if (apiError != null) {
                // Fetch the error code & invalidate token if older token is returned from the server.
                int errorCode = apiError.getErrorCode();
                // Invalid token
                if (errorCode == 2002) {
                    // Dropping the token makes the next tick request a fresh one through
                    // tokenListener.
                    tokenManager.invalidateToken();
                    postToRSOHandler();
                }
                // No active RSO found
                if (errorCode == 1501) {
                    // Null text hides the banner; no further poll is scheduled.
                    toggleRSOBanner(null);
                }
            } else {
                // For any general error, safe to reattempt the rso call
                postToRSOHandler();
            }
            isRSOCallPending = false;
        }

        // A cancelled call schedules nothing, so polling ends.
        @Override public void onCancelled(Object passThroughObject) {
            isRSOCallPending = false;
        }
    };

    private void fetchRSOCallStatus(String token) {
        try {
            // Exceptions thrown while issuing the request are logged and swallowed.
            FrameworkApi.getInstance().getRestApi().getRSOStatus(token, rsoStatusListener, new Request.Builder(), null);
        } catch (Exception ex) {
            Timber.e(ex, "RSO Call Status error");
        }
    }

    private void postToRSOHandler() {
        // rsoHandler is null until onCreate, so before then nothing is scheduled.
        if (!isStopped && rsoHandler != null && rsoPollUpdateRunnable != null) {
            rsoHandler.postDelayed(rsoPollUpdateRunnable, RSO_UPDATE_INTERVAL);
        }
    }

    /**
     * Activity calls this method inside the onStart() Activity Lifecycle.
     */
    public void onStart() {
        checkForRSOCall();
    }

    /**
     * Activity calls this mehtod inside the onStop() Activity Lifecycle.
     */
    public void onStop() {
        isStopped = true;
        stopRSOPolling();
    }

    @SuppressWarnings("EmptyMethod") public void onResume() {
        // No Implementation currently
    }

    @SuppressWarnings("EmptyMethod") public void onPause() {
        // No Implementation currently.
    }

    /**
     * Activity needs to call this method when onCreate is called with the rsoRoot View and all the necesaary UI elemtns are
     * initialized
     *
     * @param rsoRoot
     */
    public void onCreate(View rsoRoot) {
        if (activity != null) {
            // The poll runnable runs on the main thread.
            rsoHandler = new Handler(activity.getMainLooper());
            rsoBanner = rsoRoot.findViewById(R.id.rso_banner_container);
            rsoText = rsoRoot.findViewById(R.id.rso_banner_text);

            //set up an on click listener for the rso details bar in the banner
            View rsoBannerRightText = rsoRoot.findViewById(R.id.top_message_bar_text_end);
            if (rsoBannerRightText != null) {
                rsoBannerRightText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRSODetailsClickEvent();
                    }
                });
            }
        }
    }

    /**
     * Needs onCreate to have run first, because it uses rsoHandler without a null check. Guests
     * never poll. The first tick runs at once rather than after the interval.
     */
    @SuppressWarnings("ConstantConditions") public void checkForRSOCall() {
        isStopped = false;
        if (!FrameworkApi.getInstance().getAppConfig().getIsGuest()) {
            rsoHandler.post(rsoPollUpdateRunnable);
        }
    }

    /**
     * Null or empty text hides the banner; any other text shows it.
     */
    private void toggleRSOBanner(String rsoText) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override public void run() {
                    if (RSOUiHandler.this.rsoText != null && rsoBanner != null) {
                        if (!TextUtils.isEmpty(rsoText)) {
                            RSOUiHandler.this.rsoText.setText(rsoText);
                            // Fade in only from GONE. An INVISIBLE banner just gets new text.
                            if (rsoBanner.getVisibility() == View.GONE) {
                                // Detach any fade-out listener first, or its end callback would
                                // set the banner GONE right after this fade-in.
                                rsoBanner.animate().setListener(null);
                                rsoBanner.setAlpha(0);
                                rsoBanner.setVisibility(View.VISIBLE);
                                rsoBanner.animate().alpha(1).setDuration(800).start();
                                if (rsoBannerCallback != null) {
                                    // Shown right away. The GONE notice waits for the fade-out to
                                    // end.
                                    rsoBannerCallback.onBannerVisibilityChanged(View.VISIBLE);
                                }
                            }
                        } else {
                            if (rsoBanner.getVisibility() == View.VISIBLE) {
                                rsoBanner.animate()
                                        .alpha(0)
                                        .setDuration(800)
                                        .setListener(rsoBannerAnimatorListener)
                                        .start();
                            }
                        }
                    }
                }
            });
        }
    }

    private Animator.AnimatorListener rsoBannerAnimatorListener = new Animator.AnimatorListener() {
        @Override public void onAnimationStart(Animator animation) {
            // Fade Animation starting. Nothing to do here.
        }

        @Override public void onAnimationEnd(Animator animation) {
            if (rsoBanner != null) {
                rsoBanner.setVisibility(View.GONE);
                // Detached so later animations on this view don't hide the banner again.
                rsoBanner.animate().setListener(null);
            }
            if (rsoBannerCallback != null) {
                rsoBannerCallback.onBannerVisibilityChanged(View.GONE);
            }
        }

        @Override public void onAnimationCancel(Animator animation) {
            // Ignore the cancel event
        }

        @Override public void onAnimationRepeat(Animator animation) {
            // Ignore the repeat event
        }
    };

    public void onRSOEvent(RSOStatus rsoStatus) {
        if (activity != null) {
            String bannerText = null;
            // Any other status, or an empty ETA, leaves the text null and hides the banner.
            switch (rsoStatus.getStatus()) {
                case REQUEST_RECEIVED:
                case ASSIGNED:
                case ENROUTE:
                case ET_UPDATE:
                    //If rso data not available, we won't show anything on the status banner
                    if (!TextUtils.isEmpty(rsoStatus.getRsoETA())) {
                        long timeDiffMillis = getDifferenceInMillis(rsoStatus.getRsoETA());
                        // Minutes are truncated, e.g. 179999 ms gives 2. The count also picks the
                        // plural form.
                        int diffMins = (int) TimeUnit.MILLISECONDS.toMinutes(timeDiffMillis);
                        bannerText = activity.getBaseContext()
                                .getResources()
                                .getQuantityString(R.plurals.ccm_RSO_ETA_FORMAT, diffMins, diffMins);
                    }
                    break;
                default:
                    break;
            }

            toggleRSOBanner(bannerText);
        }
    }

    private void stopRSOPolling() {
        if (rsoHandler != null) {
            rsoHandler.removeCallbacks(rsoPollUpdateRunnable);
        }
        isRSOCallPending = false;
    }

    /**
     * Returns milliseconds from now until a "hh:mm a" ETA such as "03:45 PM", clamped at 0. A
     * string that doesn't match the pattern makes parse throw.
     */
    private long getDifferenceInMillis(String rsoTime) {
        long diff = 0;
        DateTimeFormatter fmt = new DateTimeFormatterBuilder().appendPattern("hh:mm a").toFormatter()
                .withLocale(Locale.US);

        //Parse ETA into LocalTime
        LocalTime rsoLocalTime = LocalTime.parse(rsoTime, fmt);

        //ETA time on the current date
        DateTime rsoTimeWithCurrentDate = new DateTime().withHourOfDay(rsoLocalTime.getHourOfDay())
                .withMinuteOfHour(rsoLocalTime.getMinuteOfHour());
        DateTime curDateTime = new DateTime();
        // Counts as PM from 12:00. Example: at 23:50 an ETA of "12:10 AM" (hour 0) moves to
        // tomorrow 00:10, giving 20 minutes.
        if ((curDateTime.getHourOfDay() >= 12) && (rsoLocalTime.getHourOfDay() < 12)) {
            //Current time is PM and ETA time is AM, so adding 1 day to ETA.
            rsoTimeWithCurrentDate = rsoTimeWithCurrentDate.plusDays(1);
        }
        diff = rsoTimeWithCurrentDate.getMillis() - curDateTime.getMillis();
        if (diff < 0) {
            diff = 0;
        }

        return diff;
    }

    public void setBannerVisibility(int visibility) {
        if (rsoBanner != null) {
            rsoBanner.setVisibility(visibility);
        }
    }

    private void onRSODetailsClickEvent() {

        if (activity != null) {
            CurrentUser currentUser = FrameworkApi.getInstance().getAppConfig().getCurrentUser();
            // Insurance-only users and guests get a login prompt instead of RSO history. A null
            // user goes to history.
            if (currentUser != null && currentUser.isInsuranceOnlyOrGuest()) {
                DialogUtils.showLoginDialog(activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(activity, PreLoginActivity.class);
                        // Clears the stack above PreLoginActivity and finishes this one.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        activity.startActivity(i);
                        activity.finish();
                    }
                }).show();
            } else {
                RSOBridge rsoBridge = new RSOBridge(activity);
                rsoBridge.startRSOHistoryIntent();
            }
        }
    }

    /**
     * Interface to notify the parent layout when the RSO Banner visibility changes.
     */
    public interface RSOBannerCallback {
        void onBannerVisibilityChanged(int visibility);
    }
}

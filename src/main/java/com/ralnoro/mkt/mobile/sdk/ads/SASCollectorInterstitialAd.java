package com.ralnoro.mkt.mobile.sdk.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.util.Base64;
import android.view.View;

import com.ralnoro.ia.android.sdk.AbstractAd;
import com.ralnoro.ia.android.sdk.AdDelegate;
import com.ralnoro.ia.android.sdk.AdRequest;
import com.ralnoro.ia.android.sdk.InterstitialAd;
import com.ralnoro.ia.android.sdk.InterstitialWebActivity;
import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesException;
import com.ralnoro.mkt.mobile.sdk.tasks.AdRequestRedirectTask;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Extension to the InterstitialAd class that intercepts the delegate in order to provide
 * the ability for SASCollector to track events based on user interaction with the ad.
 *
 */
public class SASCollectorInterstitialAd extends InterstitialAd {

	private final String TAG = SASCollectorInterstitialAd.class.getSimpleName();

	/**
	 * Static and separate from the flag in SASCollectorAd, so this class asks the package manager
	 * once, on its first construction.
	 */
	private static Boolean internalBrowserAvailable = null;

	private boolean isAdVisible = true;

	private boolean isAdWindowVisible = true;

	private String spotId = null;
	private String creativeId = null;
	private String taskId = null;
	private Map<String, String> tags = null;

	private AdDelegate interceptDelegate = null;
	private AdDelegate userDelegate = null;

	/**
	 * Sets up the Ad with a delegate proxy so we can send events with creative context.
	 * @param context the context the ad is running in
	 */
	public SASCollectorInterstitialAd(Context context) {
		super(context);
		setupInterceptDelegate(context);
	}

	/**
	 * Sets up intercept delegate
	 */
	private void setupInterceptDelegate(Context context) {
		// Check to see if the InterstitialWebActivity has been registered so we can use that
		// for click through; otherwise, ActionInBrowser is set to true.
		if (internalBrowserAvailable == null) {
			try {
				ComponentName cn = new ComponentName(context, InterstitialWebActivity.class);
				// Throws NameNotFoundException when the activity is not declared in the app
				// manifest, which selects the external browser.
				context.getPackageManager().getActivityInfo(cn, 0);
				internalBrowserAvailable = Boolean.TRUE;
			} catch (PackageManager.NameNotFoundException nnfe) {
				SLog.i(TAG, InterstitialWebActivity.class.getSimpleName() + " activity is not registered, defaulting to external browser for click through.");
				internalBrowserAvailable = Boolean.FALSE;
			}
		}
		setActionInBrowser(internalBrowserAvailable ? false : true);

		// Set the parent delegate so that we can intercept the callbacks in order to send
		// SASCollector events before passing them on to the user's delegate.
		interceptDelegate = new AdDelegate() {

			public void onLoaded(AbstractAd ad) {
				// Sent before the user delegate runs, so within one load spot_change comes before
				// spot_viewable.
				sendSpotEvent("spot_change", null);
				if (userDelegate != null) {
					userDelegate.onLoaded(ad);
				}
				super.onLoaded(ad);

				// check our visibility state in case the ad is already in view
				if (isFullyVisible()) {
					sendSpotEvent("spot_viewable", null);
				}
			}

			public void onDefaultLoaded(AbstractAd ad) {
				sendSpotEvent("spot_default_delivered", null);
				if (userDelegate != null) {
					userDelegate.onDefaultLoaded(ad);
				}
				super.onDefaultLoaded(ad);
			}

			public void onLoadFailed(AbstractAd ad, int errorCode,
					String description, String failingUrl) {
				sendSpotEvent("spot_failed", null);
				if (userDelegate != null) {
					userDelegate.onLoadFailed(ad, errorCode, description, failingUrl);
				}
				super.onLoadFailed(ad, errorCode, description, failingUrl);
			}

			public boolean willClose(AbstractAd ad) {
				// The base result is taken first. The user delegate can only turn an allowed call
				// into a refused one. willExpand and willResize follow the same rule.
				boolean result = super.willClose(ad);
				if (userDelegate != null && result) {
					result = userDelegate.willClose(ad);
				}
				return result;
			}

			public void onClosed(AbstractAd ad) {
				// The interstitial reports spot_closed on close, before the user delegate runs.
				sendSpotEvent("spot_closed", null);
				if (userDelegate != null) {
					userDelegate.onClosed(ad);
				}
				super.onClosed(ad);
			}

			public boolean willBeginAction(AbstractAd ad, String url) {
				Map<String, String> attrs = new HashMap<String, String>(1);
				attrs.put("uri", url);
				// Sent before either delegate decides, so the click is reported even when the
				// action is then refused.
				sendSpotEvent("spot_clicked", attrs);
				boolean result = super.willBeginAction(ad, url);
				if (userDelegate != null && result) {
					result = userDelegate.willBeginAction(ad, url);
				}
				return result;
			}

			public void onActionFinished(AbstractAd ad) {
				if (userDelegate != null) {
					userDelegate.onActionFinished(ad);
				}
				super.onActionFinished(ad);
			}

			public boolean willExpand(AbstractAd ad, String url) {
				boolean result = super.willExpand(ad, url);
				if (userDelegate != null && result) {
					result = userDelegate.willExpand(ad, url);
				}
				return result;
			}

			public void onExpandFinished(AbstractAd ad) {
				if (userDelegate != null) {
					userDelegate.onExpandFinished(ad);
				}
				super.onExpandFinished(ad);
			}

			public boolean willResize(AbstractAd ad, Rect size) {
				boolean result = super.willResize(ad, size);
				if (userDelegate != null && result) {
					result = userDelegate.willResize(ad, size);
				}
				return result;
			}

			public void onResizeFinished(AbstractAd ad) {
				if (userDelegate != null) {
					userDelegate.onResizeFinished(ad);
				}
				super.onResizeFinished(ad);
			}
		};

		// Goes to the base setter directly, because this class's setDelegate only stores the user
		// delegate.
		super.setDelegate(interceptDelegate);
	}

	/**
	 * Cache the delegate so that the user and SASCollector can both tap into the
	 * creative life-cycle.  The motivation behind keeping SASCollector's delegate
	 * separate from the user's is so that SASCollector can keep track of creative
	 * ID/task ID for collection purposes.  This data would not otherwise be
	 * available if SASCollector used the same delegate since the user would be
	 * in control of it.
	 *
	 * @param delegate the delegate assigned to this ad instance
	 */
	public void setDelegate(AdDelegate delegate) {
		this.userDelegate = delegate;
	}

	/**
	 * Calls the Decision Server to fetch ad content and loads it into the view.
	 *
	 * @param spotId String value representing the spot on the Decision Server
	 * @param attributes Text attributes associated with ad
	 */
	public void load(String spotId, Map<String, String> attributes) {
		if (SASCollector.getInstance().isInitialized()) {
			this.spotId = spotId;
			this.tags = attributes;
			// Clears the previous creative's ids so events for the new request do not carry them.
			creativeId = null;
			taskId = null;
			AdRequestRedirectTask task = new AdRequestRedirectTask(getRedirectResultHandler());
			task.execute(this.spotId);
			sendSpotEvent("spot_requested", null);
		} else {
			SLog.w(TAG, "SASCollector is not initialized, unable to load spot.");
		}
	}

	/**
	 * Loads the ad from the fetched redirect, encoding the tag values first.
	 */
	private AdRequestRedirectTask.ResultHandler getRedirectResultHandler() {
		return new AdRequestRedirectTask.ResultHandler() {

			@Override
			public void handleResult(String result) {

				// A blank redirect ends here: no request is made and no failure is reported.
				if (result == null || result.trim().length() == 0) {
					return;
				}

				try {
					Map<String, String> encTags = null;
					if (tags != null) {
						encTags = new LinkedHashMap<String, String>(tags.size());
						for (Map.Entry<String, String> entry : tags.entrySet()) {
							// Base64 without padding or line breaks, using the platform default
							// charset. Then '/' becomes '-' and '+' becomes '.'. Example: "a"
							// gives "YQ". A null value throws NullPointerException.
							String encTagValue = Base64.encodeToString(entry.getValue().getBytes(), Base64.NO_PADDING | Base64.NO_WRAP);
							encTagValue = encTagValue.replace('/', '-');
							encTagValue = encTagValue.replace('+', '.');
							// Writes into a separate map, so the map that was passed to load
							// keeps its original values.
							encTags.put(entry.getKey(), encTagValue);
						}
					}
					AdRequest req = new AdRequest(result, encTags);
					load(req);
				} catch (IOException e) {
					handleError(new MidtierServicesException(e));
				}
			}

			@Override
			public void handleError(MidtierServicesException exception) {
				// Only logs. No spot event is sent for a failed redirect here.
				SLog.e(TAG, "Error fetching ad redirect: " + exception.getLocalizedMessage(), exception);
			}
		};
	}

	private void sendSpotEvent(String eventType, Map<String, String> params) {
		if (params == null) {
			params = new HashMap<String, String>();
		}
		if (spotId != null) {
			// Context keys are added only when known, into the caller's map when one is given.
			params.put("spot_id", spotId);
		}
		if (creativeId != null) {
			params.put("creative_id", creativeId);
		}
		if (taskId != null) {
			params.put("task_id", taskId);
		}

		SASCollector.getInstance().addAppEvent(eventType, params);
	}

	/**
	 * Returns the current visibility of the ad in the context of the calling activity.
	 *
	 * @return true if the full ad area is visible in the view.
	 */
	public boolean isFullyVisible() {
		return isAdVisible && isAdWindowVisible;
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (isLoaded() && !isDefaultLoaded()) {
			if (visibility == View.VISIBLE) {
				if (getVisibility() == View.VISIBLE) {
					sendSpotEvent("spot_viewable", null);
				}
			} else {
				// Only report the close if the window was visible and the
				// view itself is still visible
				if (isAdWindowVisible && getVisibility() == View.VISIBLE) {
					sendSpotEvent("spot_closed", null);
				}
			}
		}
		// Updated after the checks so the close test above sees the previous window state.
		isAdWindowVisible = (visibility == View.VISIBLE);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (isLoaded() && !isDefaultLoaded()) {
			if (getWindowVisibility() == View.VISIBLE) {
				// Events fire only on a change from the last recorded view state, and only while
				// the window is visible.
				if (visibility == View.VISIBLE && !isAdVisible) {
					sendSpotEvent("spot_viewable", null);
				} else if (visibility != View.VISIBLE && isAdVisible) {
					sendSpotEvent("spot_closed", null);
				}
			}
		}
		isAdVisible = (visibility == View.VISIBLE);
	}

	@Override
	protected void processAdHTML(String ad) {
		DataTagParser dtp = new DataTagParser();
		List<DataTagParser.DataTag> dataTags = dtp.parse(ad);
		for (DataTagParser.DataTag dt : dataTags) {
			// A later tag overrides an earlier one. A tag without the attribute keeps the previous
			// value.
			String nextCreativeId = dt.attributes.get("data-creativeid");
			if (nextCreativeId != null) {
				creativeId = nextCreativeId;
			}
			String nextTaskId = dt.attributes.get("data-taskid");
			if (nextTaskId != null) {
				taskId = nextTaskId;
			}
		}
	}
}

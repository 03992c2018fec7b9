package com.ralnoro.ia.android.sdk;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Opens a URL in the in-app browser (InterstitialWebActivity) and tells its delegate when the
 * browser is closed.
 */
public class InterstitialWebBrowser {

	public interface Delegate {
		void onClose();
	}

	private String url;
	private Delegate delegate;
	private WeakReference<Activity> activity = new WeakReference<Activity>(null);

	public void show(Activity hostActivity, String url, Delegate delegate) {
		this.url = url;
		this.delegate = delegate;
		LaggingActivity.start(hostActivity, InterstitialWebActivity.class, this);
	}

	public String getUrl() {
		return url;
	}

	public Activity getActivity() {
		return activity.get();
	}

	public void close() {
		Activity browserActivity = activity.get();
		if (browserActivity != null) {
			browserActivity.finish();
		}
	}

	void onOpen(Activity browserActivity) {
		activity = new WeakReference<Activity>(browserActivity);
	}

	void onClose() {
		activity.clear();
		if (delegate != null) {
			delegate.onClose();
		}
	}
}

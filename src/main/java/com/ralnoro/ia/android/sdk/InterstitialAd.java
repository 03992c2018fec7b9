package com.ralnoro.ia.android.sdk;

import android.content.Context;

/**
 * A full-screen ad: loaded like any ad, then shown over the activity with show().
 */
public class InterstitialAd extends AbstractAd {

	public InterstitialAd(Context context) {
		super(context);
		mraidView.isInterstitial = true;
	}

	/**
	 * Moves the ad content into an interstitial screen; does nothing until the ad has loaded.
	 */
	public void show() {
		if (mraidView.getParent() == this) {
			removeView(mraidView);
		}
		mraidView.showInterstitially(getParentActivity(), this);
	}
}

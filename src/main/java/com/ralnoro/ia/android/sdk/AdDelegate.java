package com.ralnoro.ia.android.sdk;

import android.graphics.Rect;

/**
 * Receives an ad's events. Every method does nothing by default and every will* method allows the
 * step, so an ad without a delegate of its own uses a plain instance; override what you need.
 */
public class AdDelegate {

	public void onLoaded(AbstractAd ad) {
	}

	public void onDefaultLoaded(AbstractAd ad) {
	}

	public void onLoadFailed(AbstractAd ad, int errorCode, String description, String failingUrl) {
	}

	public boolean willClose(AbstractAd ad) {
		return true;
	}

	public void onClosed(AbstractAd ad) {
	}

	public boolean willBeginAction(AbstractAd ad, String url) {
		return true;
	}

	public void onActionFinished(AbstractAd ad) {
	}

	public boolean willExpand(AbstractAd ad, String url) {
		return true;
	}

	public void onExpandFinished(AbstractAd ad) {
	}

	public boolean willResize(AbstractAd ad, Rect resizeDimensions) {
		return true;
	}

	public void onResizeFinished(AbstractAd ad) {
	}
}

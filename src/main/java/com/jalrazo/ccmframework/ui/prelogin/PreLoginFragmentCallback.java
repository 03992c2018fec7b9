/*
 * Host contract letting PreLoginFragment request screen changes and loading events.
 */
package com.jalrazo.ccmframework.ui.prelogin;

public interface PreLoginFragmentCallback {
	
	void onNext(int newScreen);

	void onLoading();

	void onFinishedLoading();

}

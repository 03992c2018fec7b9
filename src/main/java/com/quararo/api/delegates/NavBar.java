package com.quararo.api.delegates;

/**
 * Implemented by the host activity that owns a navigation bar; ScreenFragment.hideNavBar and
 * showNavBar pass View.GONE or View.VISIBLE.
 */
public interface NavBar {

    void onSetNavBarVisibility(int visibility);
}

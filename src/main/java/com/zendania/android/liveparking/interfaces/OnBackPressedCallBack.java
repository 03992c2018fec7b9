/*
 * No-argument callback handed to OnBackPressedListener.onBackPressed; its one method is finished.
 */
package com.zendania.android.liveparking.interfaces;

public interface OnBackPressedCallBack {

    void finished();
}

/*
 * Back-press listener that receives an OnBackPressedCallBack with the event, so the handler can
 * signal completion through finished.
 */
package com.zendania.android.liveparking.interfaces;

public interface OnBackPressedListener {

    void onBackPressed(OnBackPressedCallBack callBack);

}

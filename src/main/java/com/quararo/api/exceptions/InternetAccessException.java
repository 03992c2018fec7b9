/*
 * Checked exception holding a response message and a NetworkInfo in a private field; the
 * no-argument printStackTrace is overridden to print nothing.
 */
package com.quararo.api.exceptions;

import android.net.NetworkInfo;

public class InternetAccessException extends Exception {

    private final String TAG = InternetAccessException.class.getSimpleName();
    private NetworkInfo _netInfo;

    public InternetAccessException(NetworkInfo netInfo, String response) {
        super(response);
        _netInfo = netInfo;
    }

    @Override
    public void printStackTrace() {
    }
}

/*
 * Single-result counterpart of ListResponseHandler: success receives one T, failure a text
 * description.
 */
package com.zendania.android.liveparking.interfaces;

public interface ResponseHandler<T> {

    void success(T result);

    void failure(String description);
}

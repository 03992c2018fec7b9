/*
 * Callback with only onResponse, so unlike IAWebServicesCallBack it has no error path.
 */
package com.zendania.android.iawebservices.interfaces;

public interface IAWebServicesERACallBack<T> {
    void onResponse(T response);
}

/*
 * Generic callback that reports either a typed response through onResponse or an
 * IAWebServicesException through onError.
 */
package com.zendania.android.iawebservices.interfaces;

import com.zendania.android.iawebservices.exception.IAWebServicesException;

public interface IAWebServicesCallBack<T> {
    void onResponse(T response);

    void onError(IAWebServicesException exception);

}

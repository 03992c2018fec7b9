package com.zendania.android.iawebservices.interfaces;

import com.zendania.android.iawebservices.exception.IAWebServicesResultCode;

/**
 * This interface will apply to all Responses.
 */
public interface CommonResponse {

    /**
     * Lets callers read the outcome of any response without knowing its concrete type.
     */
    IAWebServicesResultCode getResultCode();

}

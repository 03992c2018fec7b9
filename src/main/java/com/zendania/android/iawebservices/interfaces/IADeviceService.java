/*
 * Declares a Retrofit 1 client for device calls: each method posts one request object as the body
 * to one of two paths and delivers the typed response asynchronously through a Callback.
 */
package com.zendania.android.iawebservices.interfaces;

import com.zendania.android.iawebservices.model.rest.device.ConfirmPasswordRequest;
import com.zendania.android.iawebservices.model.rest.device.ConfirmPasswordResponse;
import com.zendania.android.iawebservices.model.rest.device.DanLawMessageRequest;
import com.zendania.android.iawebservices.model.rest.device.DanlawGetPasswordRequest;
import com.zendania.android.iawebservices.model.rest.device.DanlawGetPasswordResponse;
import com.zendania.android.iawebservices.model.rest.device.DanlawMessageResponse;
import com.zendania.android.iawebservices.model.rest.log.ErrorLogEventRequest;
import com.zendania.android.iawebservices.model.rest.log.ErrorLogResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface IADeviceService {

    /**
     * getPassword and confirmPassword post to the same path, so only the request body
     * distinguishes them.
     */
    @POST("/getDPwd/")
    void getPassword(@Body DanlawGetPasswordRequest body,
                     Callback<DanlawGetPasswordResponse> cb);

    @POST("/getDPwd/")
    void confirmPassword(@Body ConfirmPasswordRequest body,
                         Callback<ConfirmPasswordResponse> cb);

    /**
     * sendErrorLog and sendMessage likewise share "/sendData/", and the request type decides the
     * operation.
     */
    @POST("/sendData/")
    void sendErrorLog(@Body ErrorLogEventRequest body, Callback<ErrorLogResponse> cb);

    @POST("/sendData/")
    void sendMessage(@Body DanLawMessageRequest body, Callback<DanlawMessageResponse> cb);
}

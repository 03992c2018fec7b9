/*
 * Declares the Retrofit 1 client for the ERA gateway. Each call wraps an operation-specific body
 * in BaseERAGatewayRequest, POSTs it to one shared root path and gets the matching response type
 * back through a Callback. All eight methods use "/", so the serialized body is the only thing
 * that tells the server which operation is meant. Each body type must therefore stay paired with
 * its response type. Void methods that take a Callback run asynchronously in Retrofit 1, so
 * results arrive later through the callback.
 */
package com.zendania.android.iawebservices.interfaces;

import com.zendania.android.iawebservices.model.xml.request.BaseERAGatewayRequest;
import com.zendania.android.iawebservices.model.xml.request.CancelERARequestBody;
import com.zendania.android.iawebservices.model.xml.request.CreateSessionRequestBody;
import com.zendania.android.iawebservices.model.xml.request.GetCurrentERARequestListRequestBody;
import com.zendania.android.iawebservices.model.xml.request.GetTriageRequestBody;
import com.zendania.android.iawebservices.model.xml.request.GetValidationInputFieldsRequestBody;
import com.zendania.android.iawebservices.model.xml.request.SubmitERARequestBody;
import com.zendania.android.iawebservices.model.xml.request.UpdateERAStatusRequestBody;
import com.zendania.android.iawebservices.model.xml.request.ValidateEntitlementRequestBody;
import com.zendania.android.iawebservices.model.xml.response.CancelERAResponseImp;
import com.zendania.android.iawebservices.model.xml.response.CreateSessionResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.GetCurrentERARequestListResponseImp;
import com.zendania.android.iawebservices.model.xml.response.GetTriageResponseImp;
import com.zendania.android.iawebservices.model.xml.response.GetValidationInputFieldsResponseImpl;
import com.zendania.android.iawebservices.model.xml.response.SubmitERAResponseImp;
import com.zendania.android.iawebservices.model.xml.response.UpdateERAStatusResponseImp;
import com.zendania.android.iawebservices.model.xml.response.ValidateEntitlementResponseImpl;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * The suppression only affects IDE inspections, and javac ignores keys it does not know, so
 * removing it changes no behavior.
 */
@SuppressWarnings("OverloadedMethodsWithSameNumberOfParameters")
public interface ERAGatewayService {
    /**
     * Path "/" is resolved against the endpoint the RestAdapter was built with, not against a
     * fixed URL.
     */
    @POST("/")
    void requestSession(@Body BaseERAGatewayRequest<CreateSessionRequestBody> body, Callback<CreateSessionResponseImpl> cb);

    @POST("/")
    void requestValidationFeilds(@Body BaseERAGatewayRequest<GetValidationInputFieldsRequestBody> body, Callback<GetValidationInputFieldsResponseImpl> cb);

    @POST("/")
    void validateEntitlement(@Body BaseERAGatewayRequest<ValidateEntitlementRequestBody> body, Callback<ValidateEntitlementResponseImpl> cb);

    @POST("/")
    void getCurrentERARequestList(@Body BaseERAGatewayRequest<GetCurrentERARequestListRequestBody> body, Callback<GetCurrentERARequestListResponseImp> cb);

    @POST("/")
    void requestTriage(@Body BaseERAGatewayRequest<GetTriageRequestBody> body, Callback<GetTriageResponseImp> cb);

    @POST("/")
    void cancelERA(@Body BaseERAGatewayRequest<CancelERARequestBody> body, Callback<CancelERAResponseImp> cb);

    @POST("/")
    void updateERAStatus(@Body BaseERAGatewayRequest<UpdateERAStatusRequestBody> body, Callback<UpdateERAStatusResponseImp> cb);

    @POST("/")
    void submitERARequest(@Body BaseERAGatewayRequest<SubmitERARequestBody> request, Callback<SubmitERAResponseImp> callback);


}

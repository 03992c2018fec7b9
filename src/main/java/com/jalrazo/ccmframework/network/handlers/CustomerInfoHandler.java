/*
 * Fetches the customer record with a GET on api/<version>/customer, attaching the current access
 * and refresh tokens from TokenManager as headers when they are non-empty. The handler is its own
 * NetworkListener and hands results straight to a CustomerInfoListener without posting through
 * mHandler, so the listener runs on whatever thread RestHandler calls back on. A customer with no
 * membership gets a placeholder membership before delivery.
 */
package com.jalrazo.ccmframework.network.handlers;

import android.os.Handler;
import android.text.TextUtils;

import com.jalrazo.ccmframework.api.Customer;
import com.jalrazo.ccmframework.api.CustomerMembership;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.network.HttpConstants;
import com.jalrazo.ccmframework.network.listeners.CustomerInfoListener;
import com.jalrazo.ccmframework.network.listeners.NetworkListener;
import com.jalrazo.ccmframework.network.token.TokenManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class CustomerInfoHandler implements NetworkListener {

    private static final String TAG = "CustomerInfoHandler";

    Type mType = new TypeToken<Customer>(){}.getType();
    CustomerInfoListener mListener;
    Gson mGson;
    Handler mHandler;
    AppConfig mAppConfig;
    Object mPassThroughObject;

    public CustomerInfoHandler(CustomerInfoListener listener, Gson gson, Handler handler, AppConfig appConfig) {
        mListener = listener;
        mGson = gson;
        mHandler = handler;
        mAppConfig = appConfig;
    }

    public void getInfo(Request.Builder requestBuilder, Object passThroughObject) {

        List<String> segments = new ArrayList<>();
        segments.add("api");
        segments.add(HttpConstants.apiVersion);
        segments.add("customer");
        mPassThroughObject = passThroughObject;

        TokenManager tokenManager = TokenManager.getInstance();
        String token =  tokenManager.getLastGeneratedAuthToken();

        String refreshToken = tokenManager.getRefreshToken();

        // TextUtils.isEmpty covers both null and empty, so a missing token leaves out its header
        // instead of sending an empty value.
        if (!TextUtils.isEmpty(token)){
            requestBuilder.addHeader("accessToken", token);
            Timber.d("Access Token Added to customer api header ");
        }

        if (!TextUtils.isEmpty(refreshToken)){
            requestBuilder.addHeader("refreshToken", refreshToken);
            Timber.d("Refresh Token Added to customer api header ");
        }
        RestHandler mRestClient = new RestHandler(this.mGson, this, mHandler, mAppConfig);

        mRestClient.get(mType, null,  segments, requestBuilder, passThroughObject);
    }

    @Override
    public void onSuccess(Response response, Object objResult, Type type, Object passThroughObject) {
        Customer customer = (Customer) objResult;
       // A null customer passes through unchanged. Only a non-null customer lacking membership
       // gets a default CustomerMembership built from INSURANCEONLY, empty strings and 0.0, so
       // listeners can read getMembership without a null check.
       if(customer!=null && customer.getMembership()==null) {
           CustomerMembership customerMembership = new CustomerMembership("", "INSURANCEONLY", "", "", 0.0);
           customer.setMembership(customerMembership);
       }
        mListener.onSuccess(customer, passThroughObject);
    }

    @Override
    public void onFailure(ApiError apiError, Object passThroughObject) {
        mListener.onFailure(apiError, passThroughObject);
    }

    @Override
    public void onCancelled(Object passThroughObject) {
        mListener.onCancelled(passThroughObject);
    }
}

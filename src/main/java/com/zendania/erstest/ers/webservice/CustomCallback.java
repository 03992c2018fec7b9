package com.zendania.erstest.ers.webservice;

import com.zendania.erstest.ers.events.EventBusProvider;
import com.zendania.erstest.ers.events.api.errors.ApiErrorEvent;
import com.zendania.erstest.ers.events.api.errors.NetworkErrorEvent;
import com.zendania.erstest.ers.util.DebugLog;
import com.zendania.erstest.ers.util.DialogUtils2;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback that hands successful results to the subclass and routes failures to the event
 * bus.
 */
public abstract class CustomCallback<T extends CommandResponse> implements Callback<T> {

    public abstract void success(T t);

    @Override
    public final void success(T t, Response response) {
        // A response that parses but reports a non-zero code is not passed to success(T). An
        // ApiErrorEvent is posted instead, and the dialog stays open.
        if (t.getResultCode() == WebServiceConstants.SUCCESS) {
            DebugLog.debug("Request success. Response name: " + t.getClass().getSimpleName());
            // The dialog is dismissed before the subclass runs.
            DialogUtils2.dismissDialog();
            success(t);
        } else {
            DebugLog.debug(String.format("ApiErrorEvent, Response name: %s, Result Code: %s",
                    t.getClass().getSimpleName(), ResultCode.fromInt(t.getResultCode()).toString()));

            ApiErrorEvent apiErrorEvent = new ApiErrorEvent(t.getClass().getSimpleName());
            apiErrorEvent.setResultCode(t.getResultCode());
            EventBusProvider.getBus().post(apiErrorEvent);
        }
    }

    /**
     * Posts a network error event for every kind of failure: HTTP and network failures, an answer
     * that cannot be read and an unexpected error.
     *
     * @param error the details of the failure
     */
    @Override
    public void failure(RetrofitError error) {
        DebugLog.error("Error: " + error.getMessage());
        //Send Network error to EventBus
        NetworkErrorEvent networkErrorEvent = new NetworkErrorEvent();
        networkErrorEvent.setMessage(error.getMessage());
        EventBusProvider.getBus().post(networkErrorEvent);
    }
}

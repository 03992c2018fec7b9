package com.zendania.erstest.ers.webservice.retryrequest;

import com.zendania.erstest.ers.util.DebugLog;
import com.zendania.erstest.ers.webservice.CommandResponse;
import com.zendania.erstest.ers.webservice.ResultCode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * @param <T> - Response Object
 */
public class RetryRequestCallback<T extends  CommandResponse> implements Callback<T> {
    private RetryRequest<T> retryRequest;
    /**
     * Only the constructor sets this; the shown methods never read it.
     */
    private boolean postFailureEvents;

    public RetryRequestCallback(RetryRequest<T> retryRequest) {
        this(retryRequest, false);
    }

    public RetryRequestCallback(RetryRequest<T> retryRequest, boolean postFailureEvents) {
        this.retryRequest = retryRequest;
        this.postFailureEvents = postFailureEvents;
    }

	/*
     * This method is overriding the superclass
	 * @param t
	 *  Generic object
	 *
	 * @param response
	 *  the raw HTTP response
	 */
    @Override
    public final void success(T t, Response response) {
        // Result code 0 is the only success. Any other code is logged and reported as a failure
        // that is not retried.
        if (t.getResultCode() == 0) {
            DebugLog.debug("Request success. Response name: " + t.getClass().getSimpleName());

            /*
             * Calling the retry request success(t) method
             * instance continues execution on Object
             */
            retryRequest.success(t);
        } else {
            // ResultCode.fromInt is used here only to name the code in the log line.
            DebugLog.debug(String.format("Request failure. Response name: %s, Result Code: %s", t.getClass().getSimpleName(), ResultCode.fromInt(t.getResultCode()).toString()));
            // The failing response is stored first, so getData() on the request returns it when
            // the handler's failure runs.
            retryRequest.setData(t);
            /* a failing result code is not retried */
            retryRequest.failure(false, t);
        }
    }
	/*
     * This method is overriding the superclass failure
	 *
	 * @param retrofitError
	 *  Error object of type {@link retrofit.RetrofitError}
	 *
	 */
    @Override
    public void failure(RetrofitError retrofitError) {
        DebugLog.error("Request HTTP failure: " + retrofitError.getMessage());
        // HTTP-level failures are retryable. The handler gets only the error message string, never
        // the RetrofitError itself.
        retryRequest.failure(true, retrofitError.getMessage());
    }
}

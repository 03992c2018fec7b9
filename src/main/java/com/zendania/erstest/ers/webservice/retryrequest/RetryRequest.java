package com.zendania.erstest.ers.webservice.retryrequest;

import com.zendania.erstest.ers.webservice.CommandResponse;

/**
 * This abstract class implements the Generic base class which
 * will be implemented for subclasses specific request.
 *
 */
@SuppressWarnings("all")
public abstract class RetryRequest<T extends CommandResponse> {
    /* maximum retries */
    private static final int MAX_TRY_COUNT = 3;
    /* used to hold the response data */
    private T data;
    /* Used to hold the number of retries */
    private int tryCount = 0;
    /* used to hold the maximum retries */
    private int maxTryCount = 0;
    /* Used to handle the success and failed calls from the Retry Callback */
    private ResultHandler resultHandler;
    /* Set when the request completed through success() */
    private boolean succeeded = false;

    /**
     * Constructor initializes the resultHandler and the
     * maxTryCount. Use this constructor for while extending
     * the RetryRequest class.
     *
     * @param resultHandler {@link ResultHandler} to handle the success and failures from the {@link RetryRequestCallback}
     *                               {@link RetryRequestCallback} which will be implemented to pass to Retrofit. These callbacks
     *                               will intern call the actual request for a number of times based on {@link RetryRequest#MAX_TRY_COUNT} and
     *                               {@link RetryRequest#maxTryCount}
     * @param maxTryCount maxTryCount maximum number of times to call the actual request
     */
    public RetryRequest(ResultHandler resultHandler, int maxTryCount) {
        this.resultHandler = resultHandler;
        this.maxTryCount = maxTryCount;
    }

    /**
     * Constructor initializes the resultHandler and the
     * maxTryCount. Use this constructor for while extending
     * the RetryRequest class.
     *
     * @param resultHandler {@link ResultHandler} to handle the success and failures from the {@link RetryRequestCallback}
     *                               {@link RetryRequestCallback} which will be implemented to pass to Retrofit. These callbacks
     *                               will intern call the actual request for a number of times based on {@link RetryRequest#MAX_TRY_COUNT} and
     *                               {@link RetryRequest#maxTryCount}
     */
    public RetryRequest(ResultHandler resultHandler) {
        // The default limit of 3 means at most three attempts in total: the first call and two
        // retries.
        this(resultHandler, MAX_TRY_COUNT);
    }

    /**
     * Used to check whether the call is success of failure
     *
     * @return boolean
     * true if success
     * false if failure
     */
    public boolean isSuccess() {
        // True only once the request has completed through success(). A response stored through
        // setData alone does not make it true.
        return succeeded;
    }

    public T getData() {
        return data;
    }

    protected void setData(T data) {
        this.data = data;
    }

    /* Implementing subclass responsibility,which should
     * call the actual request to be retried.
     */
    public abstract void execute();
    /*
     * Success call for RetryRequestCallback
     * @param object
     *      Generic object
     */

    public void success(T object) {
        setData(object);
        succeeded = true;
        // The counter also advances on success. It is only compared against the limit in
        // failure().
        tryCount++;
        // The handler receives the request itself and reads the response through getData().
        resultHandler.success(this);
    }

    /*
     * Failure call for RetryRequestCallback
     *
     * @param isNetworkAvailable
     *  boolean
     *  true if the request may be retried (HTTP failure)
     *  false if it must not be retried
     * @param object
     *  generic object
     *
     * @return true if the failure was passed on to the result handler,
     *  false if the request is being retried
     */
    public boolean failure(boolean isNetworkAvailable,Object object ){
        boolean failed=false;
        // Pre-increment counts the failed attempt before the check. With a limit of 3, the first
        // and second failures retry, and the third goes to the handler. A limit of 0 or 1 never
        // retries. Non-retryable failures skip the increment because of short-circuit evaluation.
        if(isNetworkAvailable && ++tryCount <maxTryCount ){
            execute();
        }
        else{
            // Whatever the caller passed arrives here unchanged. That may be a response object or
            // an error message string.
            resultHandler.failure(object);
            failed=true;
        }
        return failed;
    }

    /**
     * Receives the final success or failure of a retry request.
     */
    public interface ResultHandler<T extends RetryRequest> {
        void success(T retryRequest);

        void failure(Object retrofitError);
    }

}

package com.drarorio.api.client.v3;

import com.drarorio.api.client.v3.interfaces.IAsyncApiTransactionV3;
import com.drarorio.api.client.v3.interfaces.IUiRunnableV3;

/**
 * <p>
 * A bridge between #IAsyncApiTransactionV3 and the Main thread of the app.
 * Simply implement #onUiResult(T) or #onUiError(Throwable) for your
 * operations on the UI and use this class's instance with #IAsyncApiTransactionV3 implementations
 * as the callback.
 */
public abstract class UiApiResponseHandlerV3<T> implements IAsyncApiTransactionV3<T> {

    /**
     * Every result and error is routed through this so the subclass callbacks run on the main
     * thread.
     */
    private final IUiRunnableV3 uiRunnable;

    /**
     * Constructor
     *  @param uiRunnable The interface for performing operations on the Main thread
     */
    public UiApiResponseHandlerV3(IUiRunnableV3 uiRunnable) {
        this.uiRunnable = uiRunnable;
    }

    @Override
    public final void onResult(final T result) {
        uiRunnable.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onUiResult(result);
            }
        });
    }

    @Override
    public final void onError(final Throwable exception) {
        uiRunnable.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onUiError(exception);
            }
        });
    }

    /**
     * A callback to allow synchronisation between the end of a request-response
     * service call and the immediate tidying up of elements in a UI. It is executed on the app's
     * Main Thread.
     *
     * @param result the result of the service call
     */
    public abstract void onUiResult(T result);

    /**
     * A callback to allow synchronisation between the failure of a request-response
     * service call and the immediate display of data feedback in a UI. It is executed on the app's
     * Main Thread.
     *
     * @param throwable the Throwable that triggered the error
     */
    public abstract void onUiError(Throwable throwable);

}

package com.drarorio.api.client.v3.interfaces;

/** A transaction run on the transaction queue; its outcome is reported to onResult or onError. */
public interface IAsyncApiTransactionV3<T> extends IApiTransactionV3<T> {

	void onResult(T result);

	void onError(Throwable exception);
}

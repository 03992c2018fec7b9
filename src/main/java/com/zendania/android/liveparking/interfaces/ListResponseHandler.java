/*
 * Callback pair for a list request: success receives the list of T, failure a text description.
 */
package com.zendania.android.liveparking.interfaces;

import java.util.List;

public interface ListResponseHandler<T> {

	void success(List<T> result);

	void failure(String description);
}

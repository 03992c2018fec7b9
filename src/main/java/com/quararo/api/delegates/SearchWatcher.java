/*
 * Declares one generic callback that receives a query of type T.
 */
package com.quararo.api.delegates;

public interface SearchWatcher<T> {

    void executeQuery(T query);
}

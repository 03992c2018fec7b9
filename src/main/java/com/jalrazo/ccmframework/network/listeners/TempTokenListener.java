/*
 * Success callback carrying only the reason object, plus RestApiListener's failure callbacks.
 */
package com.jalrazo.ccmframework.network.listeners;

public interface TempTokenListener extends RestApiListener {
    void onSuccess(Object reason);
}

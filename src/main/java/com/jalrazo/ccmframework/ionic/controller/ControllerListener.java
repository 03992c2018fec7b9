/*
 * Callback base where subclasses must handle success; failure is ignored unless overridden.
 */
package com.jalrazo.ccmframework.ionic.controller;

import com.jalrazo.ccmframework.model.ApiError;

public abstract class ControllerListener {

    public abstract void onSuccess(Object data);

    public void onFailed(ApiError error, Object data) {
    }
}

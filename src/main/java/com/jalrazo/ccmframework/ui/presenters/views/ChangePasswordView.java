/*
 * Callbacks a change-password screen implements to learn whether the request failed with an
 * ApiError, was cancelled, or succeeded with a response.
 */
package com.jalrazo.ccmframework.ui.presenters.views;

import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.DynamicResponse;
import com.jalrazo.ccmframework.ui.mvp.core.MvpView;

public interface ChangePasswordView extends MvpView {
    void onChangePasswordFailed(ApiError error);
    void onChangePasswordCancelled();
    void onChangePasswordSuccess(DynamicResponse response);
}

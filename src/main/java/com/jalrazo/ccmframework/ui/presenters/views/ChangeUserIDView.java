/*
 * Callbacks a change-user-ID screen implements to hear of failure with an ApiError, of
 * cancellation, or of success with the response.
 */
package com.jalrazo.ccmframework.ui.presenters.views;

import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.DynamicResponse;
import com.jalrazo.ccmframework.ui.mvp.core.MvpView;

public interface ChangeUserIDView extends MvpView {
    void onChangeUserIDFailed(ApiError error);
    void onChangeUserIDCancelled();
    void onChangeUserIDSuccess(DynamicResponse response);
}

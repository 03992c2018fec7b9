package com.jalrazo.ccmframework.ui.presenters.views;

import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.RevokeAuthResponse;
import com.jalrazo.ccmframework.ui.mvp.core.MvpView;

/**
 * View for logout flows.
 */
public interface LogoutView extends MvpView {

    /**
     * This event is fired when the RevokeAuth call is successful.
     * @param response - The response retrieved from the successful RevokeAuth.
     */
    void onLogoutSuccess(RevokeAuthResponse response);

    /**
     * This event is fired when the RevokeAuth call fails.
     * @param error - The error that occurred while trying to logout.  Check the error to determine the correct error messaging to display to the user.
     */
    void onLogoutFailed(ApiError error);

    /**
     * This event is fired when the user cancels the logout operation.
     */
    void onLogoutCancelled();
}

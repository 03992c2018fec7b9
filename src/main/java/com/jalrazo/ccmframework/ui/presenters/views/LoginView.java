package com.jalrazo.ccmframework.ui.presenters.views;

import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.AuthenticationResponse;
import com.jalrazo.ccmframework.ui.mvp.core.MvpView;

/**
 * Login view.
 */
public interface LoginView extends MvpView {
    /**
     * This event is fired when the login was successful.
     * @param response User information retrieved from the successful login.
     */
    void onAuthenticationSucceeded(AuthenticationResponse response);

    /**
     * This event is fired when the login attempt fails.
     * @param error The error that occurred. Contains the exception and error message. Check the error to determine the correct error messaging to display to the user.
     */
    void onAuthenticationFailed(ApiError error);

    /**
     * This event is fired when anything goes wrong in the creation of the system security keys.
     */
    void onCannotCreateSecurityKeys();

    /**
     * This event is fired when the user cancels the login operation.
     */
    void onAuthenticationCancelled();
}

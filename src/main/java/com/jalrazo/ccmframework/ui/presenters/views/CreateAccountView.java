package com.jalrazo.ccmframework.ui.presenters.views;

import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.DynamicResponse;
import com.jalrazo.ccmframework.ui.mvp.core.MvpView;

/**
 * View for Create Account flows.
 */
public interface CreateAccountView extends MvpView {

    /**
     * Notify when the account is created successfully.
     */
    void onAccountCreated(DynamicResponse data);

    /**
     * Notify when the user cancels the creation of an account.
     */
    void onCreateAccountCancelled();

    /**
     * Notify on errors.
     */
    void onCreateAccountFailed(ApiError error);
}

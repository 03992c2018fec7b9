package com.jalrazo.ccmframework.ui.mvp.core;

/**
 * Presenter that can be attached to and detached from an MvpView.
 */

public interface MvpPresenter<V extends MvpView> {
    /**
     * MvpBaseActivity calls this in onCreate with the activity as view.
     */
    void attachView(V view);

    /**
     * MvpBaseActivity calls this in onDestroy, before super.onDestroy.
     */
    void detachView();
}

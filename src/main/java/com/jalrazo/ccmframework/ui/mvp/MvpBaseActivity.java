/*
 * Base activity for the MVP layer: onCreate asks the subclass for a presenter, rejects null and
 * attaches this activity as the presenter's view, and onDestroy detaches it again before the
 * framework teardown runs.
 */
package com.jalrazo.ccmframework.ui.mvp;

import android.os.Bundle;

import android.support.annotation.CallSuper;
import android.support.v4.app.FragmentActivity;

import com.jalrazo.ccmframework.ui.mvp.core.MvpPresenter;
import com.jalrazo.ccmframework.ui.mvp.core.MvpView;

/**
 * All activities in the application using Mvp should implement this class.
 */

public abstract class MvpBaseActivity<V extends MvpView, P extends MvpPresenter<V>>
        extends FragmentActivity implements MvpView {

    protected P mPresenter;

    @CallSuper
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter == null) {
            throw new NullPointerException("Presenter cannot be null!");
        }
        mPresenter.attachView(getMvpView());
    }

    @CallSuper
    @SuppressWarnings("unchecked")
    @Override
    public void onDestroy() {
        // Detaching before super.onDestroy means the presenter drops the view while the activity
        // is still intact.
        mPresenter.detachView();
        super.onDestroy();
    }

    public abstract P createPresenter();

    public V getMvpView() {
        // The cast is unchecked and cannot fail at this line; it relies on the subclass itself
        // implementing V.
        return (V) this;
    }
}

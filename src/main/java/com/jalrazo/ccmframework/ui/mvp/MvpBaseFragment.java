package com.jalrazo.ccmframework.ui.mvp;

import android.app.Fragment;
import android.os.Bundle;

import com.jalrazo.ccmframework.ui.mvp.core.MvpPresenter;
import com.jalrazo.ccmframework.ui.mvp.core.MvpView;

/**
 * The fragment twin of MvpBaseActivity: the presenter is created in onCreate, attached to this
 * fragment as its view, and detached in onDestroy.
 */
public abstract class MvpBaseFragment<V extends MvpView, P extends MvpPresenter<V>> extends Fragment implements MvpView {

    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter == null) {
            throw new NullPointerException("Presenter cannot be null!");
        }
        mPresenter.attachView((V) this);
    }

    @Override
    public void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    public abstract P createPresenter();
}

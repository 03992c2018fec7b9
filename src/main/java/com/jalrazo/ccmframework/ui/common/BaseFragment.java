/*
 * Base for fragments that supply their layout through onInflateView, which onCreateView forwards
 * to; the default returns null, so a subclass that does not override it shows no view.
 */
package com.jalrazo.ccmframework.ui.common;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onInflateView(inflater, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected View onInflateView(final LayoutInflater inflater, final ViewGroup container) {
        return null;
    }

}

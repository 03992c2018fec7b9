/*
 * Lighter base for toolbar fragments in the same parent container. Arguments exist from
 * construction for the putArg overloads, and closing the activity or app and sending bundles go
 * through a ParentContainerCallback injected with setParentContainerCallback. Unlike
 * ContainedFragment it keeps no tag, so its close calls need only the callback, a fragment manager
 * and a view.
 */
package rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import java.io.Serializable;

import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.activity.ParentContainerCallback;

public abstract class ContainedToolbarFragment extends Fragment {

    protected ParentContainerCallback parentContainerCallback;

    public ContainedToolbarFragment() {
        super();
        setArguments(new Bundle());
    }

    protected void closeActivity() {
        // Skipped silently when the callback, fragment manager or view is missing.
        if (parentContainerCallback != null && getFragmentManager() != null && getView() != null) {
            parentContainerCallback.closeActivity();
        }
    }

    protected void closeEntireApp(boolean askFirst) {
        if (parentContainerCallback != null && getFragmentManager() != null && getView() != null) {
            // askFirst is passed through unchanged to the callback.
            parentContainerCallback.closeEntireApp(askFirst);
        }
    }

    public void sendMessageBundleToParentContainer(Bundle bundle) {
        // Does nothing when no callback has been set.
        if (parentContainerCallback != null) {
            parentContainerCallback.onDataBundleMessage(bundle);
        }
    }


    public void putArg(String key, Serializable object) {
        getArguments().putSerializable(key, object);
    }

    public void putArg(String key, String stringTag) {
        getArguments().putString(key, stringTag);
    }

    /**
     * Unboxing means a null Boolean or Integer argument throws NullPointerException.
     */
    public void putArg(String key, Boolean booleanTag) {
        getArguments().putBoolean(key, booleanTag);
    }

    public void putArg(String key, Parcelable parcelable) {
        getArguments().putParcelable(key, parcelable);
    }

    public void putArg(String key, Integer intTag) {
        getArguments().putInt(key, intTag);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setParentContainerCallback(@NonNull ParentContainerCallback parentContainerCallback) {
        this.parentContainerCallback = parentContainerCallback;
    }


}

/*
 * Base class for fragments hosted by a parent container: it carries a tag in its argument bundle
 * and forwards navigation and messaging requests to a ParentContainerCallback. The tag must be set
 * with setFragTag before onCreate, which copies it from the arguments into the field that
 * getFragTag returns; before then getFragTag yields null. Every forwarding method is a no-op until
 * setParentContainerCallback has been called. The class also offers helpers for a progress dialog
 * and simple message dialogs.
 */
package com.jalrazo.android.aaamaps.hostcontainer.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.jalrazo.android.aaamaps.hostcontainer.activity.ParentContainerCallback;
import com.jalrazo.android.aaamapsv2.R;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.Serializable;

public abstract class ContainedFragment extends Fragment {

    protected ParentContainerCallback parentContainerCallback;
    /**
     * Argument key for the tag, shared by all subclasses.
     */
    protected static String FRAG_TAG = "FRAG_TAG";
    private String fragTag;

    /**
     * Only the most recent progress dialog is held, so calling showProgressDialog again before
     * hiding leaves only the newest one reachable by hideProgressDialog.
     */
    MaterialDialog progressDialog = null;

    /**
     * Passed to the parent container on every pop; subclasses may override it to return false.
     */
    public boolean useParentContainerDefaultAnimation() {
        return true;
    }

    public ContainedFragment() {
        // Installing an empty bundle here lets setFragTag and putArg write arguments right after
        // construction without a null check.
        setArguments(new Bundle());
    }

    public String getFragTag() {
        return fragTag;
    }

    /**
     * Writes only to the arguments, not to the fragTag field, which is refreshed in onCreate.
     */
    public void setFragTag(String fragTag) {
        getArguments().putString(FRAG_TAG, fragTag);
    }

    // Pops this fragment one level off the parent container's back stack
    protected void popMeOffBackStack() {
        // Requires a callback, a fragment manager, a view and a tag; if any is missing, nothing
        // happens. It asks the container to pop exactly one level, and any exception from the pop
        // is printed and swallowed.
        if (parentContainerCallback != null) {
            if (getFragmentManager() != null) {
                if (getView() != null) {
                    if (getFragTag() != null) {
                        try {
                            parentContainerCallback.popChildFromBackStack(getFragmentManager(), getView(), getFragTag(),
                                    1, useParentContainerDefaultAnimation());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same four guards as popMeOffBackStack but has no try block, so an exception from
     * the callback propagates to the caller.
     */
    protected void closeActivity() {
        if (parentContainerCallback != null) {
            if (getFragmentManager() != null) {
                if (getView() != null) {
                    if (getFragTag() != null) {

                        parentContainerCallback.closeActivity();
                    }
                }
            }
        }
    }

    public void putArg(String key, Serializable object) {
        getArguments().putSerializable(key, object);
    }

    public void putArg(String key, String stringTag) {
        getArguments().putString(key, stringTag);
    }

    /**
     * The Boolean and Integer overloads unbox their value, so passing null throws
     * NullPointerException.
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

    protected void fetchFragmentTag() {
        fragTag = getArguments().getString(FRAG_TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fetchFragmentTag();
    }

    // Callbacks
    public void setParentContainerCallback (@NonNull ParentContainerCallback parentContainerCallback) {
        this.parentContainerCallback = parentContainerCallback;
    }

    public void sendMessageBundleToParentContainer(Bundle bundle) {
        if (parentContainerCallback != null) {
            parentContainerCallback.onDataBundleMessage(bundle);
        }
    }

    public void sendMessageBundleBroadcastToParentContainer(String intentFilterString, Bundle bundle) {
        if (parentContainerCallback != null) {
            parentContainerCallback.sendMessageBundleBroadcast(intentFilterString, bundle);
        }
    }

    /**
     * Does the same as sendMessageBundleToParentContainer: the bundle goes to the parent, not to
     * this fragment.
     */
    public void onDataBundleMessage(Bundle bundle) {

        if (parentContainerCallback != null) {
            parentContainerCallback.onDataBundleMessage(bundle);
        }
    }

    public void clearAllChildFragments() {
        if (parentContainerCallback != null) {
            parentContainerCallback.clearAllChildFragments();
        }
    }

    public void sendMenuClickedToParentContainer(int position) {
        if (parentContainerCallback != null) {
            parentContainerCallback.onMenuClicked(position);
        }
    }

    protected void addChildBackFragment(ContainedFragment containedFragment, String fragTag) {
        if (parentContainerCallback != null) {
            parentContainerCallback.addChildBackFragment(containedFragment, fragTag);
        }
    }

    /**
     * Returns null when no callback is set, and callers pass that null tag on.
     */
    protected String getFragmentTagName(Class<?> clazz)
    {
        String clazzName = null;

        if (parentContainerCallback != null)
        {
            clazzName = parentContainerCallback.getFragmentTagName(clazz);
        }

        return clazzName;
    }

    // BACK action delegate, override to add additional logic or say you handled it
    public boolean onBackAction() {
        popMeOffBackStack();
        // Reports the back action as handled even when the guards in popMeOffBackStack stopped the
        // pop.
        return true;
    }

    protected void showProgressDialog(Integer titleResId, boolean cancelable)
    {
        // Use default
        if (titleResId == null)
        {
            titleResId = R.string.loading;
        }

        // Shows an indeterminate progress indicator with a please-wait message. It uses
        // getContext, so it must be called while the fragment is attached.
        progressDialog = new MaterialDialog.Builder(getContext())
                .title(titleResId)
                .content(R.string.please_wait)
                .progress(true, 0)
                .cancelable(cancelable)
                .show();
    }

    protected void hideProgressDialog()
    {
        // The field is not cleared after dismissing, so a later call dismisses the same dialog
        // again.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows a titled message with a single OK button; the dialog is not stored, so the caller
     * cannot close it.
     */
    protected void showMessageDialog(int title, int message) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        builder.positiveText(R.string.ok)
                .title(title)
                .content(message)
                .show();
    }

    protected void showMessageDialog(int message) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        builder.positiveText(R.string.ok)
                .content(message)
                .show();
    }
}

/*
 * Base for fragments hosted in a parent container. Each instance starts with an empty arguments
 * Bundle that the putArg overloads and setFragTag fill before display, and onCreate copies the
 * stored tag back into fragTag. Back-stack, navigation, messaging and child-fragment requests are
 * forwarded to a ParentContainerCallback injected through setParentContainerCallback, and until it
 * is set these calls do nothing. The class also keeps one progress dialog reference, shown by
 * showProgressDialog and dismissed by hideProgressDialog, and builds one-button message dialogs.
 */
package rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.Serializable;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.activity.ParentContainerCallback;

public abstract class ContainedFragment extends Fragment {

    /**
     * Filled only by fetchFragmentTag; setFragTag writes to the arguments, not here, so getFragTag
     * returns null before onCreate has run.
     */
    private String fragTag;
    /**
     * Arguments key under which setFragTag stores the tag and fetchFragmentTag reads it back.
     */
    protected static String FRAG_TAG = "FRAG_TAG";
    protected ParentContainerCallback parentContainerCallback;
    MaterialDialog progressDialog = null;

    /**
     * Subclasses can override this; the value is handed to popChildFromBackStack as its animation
     * flag.
     */
    public boolean useParentContainerDefaultAnimation() {
        return true;
    }

    public ContainedFragment() {
        super();
        // Arguments exist from construction, so putArg and setFragTag can write before the
        // fragment is added without a null check.
        setArguments(new Bundle());
    }

    public String getFragTag() {
        return fragTag;
    }

    public void setFragTag(String fragTag) {
        getArguments().putString(FRAG_TAG, fragTag);
    }

    protected void popMeOffBackStack() {
        // Needs a callback, a fragment manager, a created view and a tag; if any is missing the
        // pop is skipped silently. Exceptions thrown by the callback are printed and swallowed.
        if (parentContainerCallback != null && getFragmentManager() != null && getView() != null &&
                getFragTag() != null) {
            try {
                parentContainerCallback.popChildFromBackStack(getFragmentManager(), getView(), getFragTag(), 1, useParentContainerDefaultAnimation());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    protected void closeActivity() {
        // Same guards as popMeOffBackStack, including a tag, but with no exception handling around
        // the callback.
        if (parentContainerCallback != null && getFragmentManager() != null && getView() != null &&
                getFragTag() != null) {
            parentContainerCallback.closeActivity();
        }
    }


    public void putArg(String key, Serializable object) {
        getArguments().putSerializable(key, object);
    }

    public void putArg(String key, String stringTag) {
        getArguments().putString(key, stringTag);
    }

    /**
     * The value is unboxed, so a null Boolean throws NullPointerException; the Integer overload
     * behaves the same way.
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
        // The arguments Bundle is kept by the framework across recreation, so this restores
        // getFragTag after a restore as well.
        fetchFragmentTag();
    }

    public void onDataFromParent(Bundle bundle) {
    }

    public void setParentContainerCallback(@NonNull ParentContainerCallback parentContainerCallback) {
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
     * Forwards to the parent's onDataBundleMessage, exactly as sendMessageBundleToParentContainer
     * does.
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

    public boolean onBackAction() {
        // Returns true whether or not the pop happened, since popMeOffBackStack reports nothing
        // back.
        popMeOffBackStack();
        return true;
    }

    protected void addChildBackFragment(@NonNull ContainedFragment containedFragment, @NonNull String fragTag) {
        if (parentContainerCallback != null) {
            parentContainerCallback.addChildBackFragment(containedFragment, fragTag);
        }
    }

    protected String getFragmentTagName(Class<?> clazz) {
        // Stays null when no callback is set.
        String clazzName = null;
        if (parentContainerCallback != null) {
            clazzName = parentContainerCallback.getFragmentTagName(clazz);
        }

        return clazzName;
    }

    protected void showProgressDialog(Integer titleResId, boolean cancelable) {
        hideProgressDialog(); // one spinner at a time: the one shown before is no longer referenced, so nothing would hide it
        // A null resource id falls back to the default loading title; progress(true, 0) makes the
        // spinner indeterminate.
        Integer tempTitleResId = titleResId == null ? R.string.fm_loading : titleResId;
        progressDialog = new MaterialDialog.Builder(getContext()).
                title(tempTitleResId).
                content(R.string.fm_please_wait).
                progress(true, 0).cancelable(cancelable).show();
    }

    /**
     * This cancels any progress/spinner dialog.
     */
    protected void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected void showMessageDialog(int title, int message) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.
                positiveText(R.string.fm_ok).
                title(title).
                content(message).
                show();
    }

    /**
     * Variant without a title; both variants build from getActivity and show a single OK button.
     */
    protected void showMessageDialog(int message) {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.
                positiveText(R.string.fm_ok).
                content(message).
                show();
    }
}

package com.zendania.android.lib.utils.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Simple utility class for showing alert dialog's with custom content.<br/>
 *
 * This is simply a wrapper around the {@link AlertDialog.Builder} which allows you to set a custom layout for the dialog title, buttons
 * and content. <br/>
 * This allows you to customise the dialog however you like.
 */
public class CustomAlertDialogBuilder{

    /** Pass into any method expecting a resource Id when no resource exists **/
    public static final int NULL_RESOURCE_ID = 0;
    /**
     * Kept within 23 characters, the longest log tag that older Android versions accept.
     */
    public final static String TAG = "CustomAlertDialogBuilde";

    /** Container for custom icon and title **/
    private ViewGroup titleContainer = null;
    /** Container for button1, button2 and button3 **/
    private ViewGroup buttonContainer = null;
    /** Container for custom content view **/
    private ViewGroup contentContaier = null;

    /** Contains the icon, title, message, button1, button2 and button3 views **/
    private ViewGroup rootView = null;

    /** Base Builder object used to show the dialog **/
    private AlertDialog.Builder builder = null;

    /** Keeps track of whether or not we have a icon set for the dialog **/
    private boolean hasIcon = false;
    /** Keeps track of whether or not we have title set for the dialog **/
    private boolean hasTitle = false;
    /** Keeps track of whether or not we have buttons set for the dialog **/
    private boolean hasButtons = false;
    /** Keeps track of whether or not we have a content set for the dialog **/
    private boolean hasContent = false;
    /** Local instance of the dialog object, this will be created once the intended dialog has been built **/
    private AlertDialog dialog;

    /**
     * Create a custom alert dialog
     * @param context Context
     * @param layoutResId Layout resId which should be used as the root layout for the dialog
     * @param titleContainerResId The resId for the parent view which will hold the custom dialog title
     * @param buttonContainerId The resId for the parent view which will hold the custom button layouts
     */
    public CustomAlertDialogBuilder(Context context, final int layoutResId, final int titleContainerResId, final int buttonContainerId) {

        // Must be assigned before hideButton() runs, because that method reads it to log the name
        // of a missing button.
        this.context = context;
        // inflate the dialog layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the dialog becomes its parent through setView().
        // Layout params on the root element are therefore not applied.
        rootView = (ViewGroup) inflater.inflate(layoutResId, null);

        // Look up the title, content and button containers
        titleContainer = getContainer("title", rootView, titleContainerResId);
        // The content container must use android.R.id.content in the layout. Unlike the title and
        // button containers, its id cannot be passed in.
        contentContaier = getContainer("content", rootView, android.R.id.content);
        buttonContainer = getContainer("button", rootView, buttonContainerId);

        // Ensure buttons are invisible, this allows easy detection when creating the dialog
        hideButton(android.R.id.button1);
        // The layout must contain button1, button2 and button3. A missing one is only logged here,
        // but setting that button later would fail on the null view.
        hideButton(android.R.id.button2);
        hideButton(android.R.id.button3);

        // Create base builder and set the root view
        builder = new AlertDialog.Builder(context);
        // Container visibility is decided only in show(), so the setters may be called in any
        // order before it.
        builder.setView(rootView);
    }

    /**
     * Hide the specified button if can be found.
     */
    private void hideButton(int buttonId) {

        View view = rootView.findViewById(buttonId);
        if (view != null){
            view.setVisibility(View.GONE);
        }
        else{
            String idName = context.getResources().getResourceEntryName(buttonId);
            Log.e(TAG, String.format("Unable to find button with name %s and resource id %d", idName, buttonId));
        }
    }

    /**
     * Find a view group from the specified parent view
     */
    private ViewGroup getContainer(String containerName, final ViewGroup parentView, final int resId) {

        ViewGroup group = (ViewGroup)parentView.findViewById(resId);
        if (group == null){
            Log.e(TAG, "Unable to find " + containerName + " view group. Ensure it exists in the layout.");
        }

        // Returns null when the id is absent. show() skips null containers.
        return group;
    }

    private final Context context;

    /** Set the icon for the dialog, if a valid resource Id is not passed, it is hidden. See {@link AlertDialog.Builder#setIcon(int)}
     * for details **/
    public CustomAlertDialogBuilder setIcon(@DrawableRes int iconResId) {

        // NULL_RESOURCE_ID (0) clears the icon instead of loading a resource. With no icon, the
        // title container stays visible only if a title is set. The layout must contain an
        // ImageView with android.R.id.icon.
        if (iconResId == NULL_RESOURCE_ID) {
            hasIcon = false;
            ((ImageView) rootView.findViewById(android.R.id.icon)).setImageDrawable(null);
        }
        else {
            hasIcon = true;
            ((ImageView) rootView.findViewById(android.R.id.icon)).setImageResource(iconResId);
        }

        return this;
    }

    public CustomAlertDialogBuilder setIcon(@Nullable Drawable iconDrawable) {

        // A null drawable clears the icon and counts as no icon.
        hasIcon = iconDrawable != null;
        ((ImageView) rootView.findViewById(android.R.id.icon)).setImageDrawable(iconDrawable);

        return this;
    }

    /** Set the title for the dialog, if a valid resource Id is not passed, it is hidden. See {@link AlertDialog.Builder#setTitle(int)} for
     * details **/
    public CustomAlertDialogBuilder setTitle(@StringRes int titleResId) {

        if (titleResId == NULL_RESOURCE_ID){
            hasTitle = false;
            ((TextView) rootView.findViewById(android.R.id.title)).setText(null);
        }
        else{
            hasTitle = true;
            ((TextView) rootView.findViewById(android.R.id.title)).setText(titleResId);
        }

        return this;
    }

    public CustomAlertDialogBuilder setTitle(@Nullable CharSequence title) {

        // If empty, title is hidden.
        hasTitle = !TextUtils.isEmpty(title);
        ((TextView) rootView.findViewById(android.R.id.title)).setText(title);

        return this;
    }

    /** Set the message content for the dialog, if a valid resource Id is not passed, the content is hidden. See {@link
     * AlertDialog.Builder#setMessage(CharSequence)} for details **/
    public CustomAlertDialogBuilder setMessage(@StringRes int messageResId) {

        // Resource id 0 clears the message and marks the content as absent. setContentView()
        // shares the hasContent flag, so whichever is called last decides whether the content
        // container is shown.
        if (messageResId == NULL_RESOURCE_ID){
            hasContent = false;
            ((TextView) rootView.findViewById(android.R.id.message)).setText(null);
        }
        else{
            hasContent = true;
            ((TextView) rootView.findViewById(android.R.id.message)).setText(messageResId);
        }

        return this;
    }

    public void setMessage(@Nullable CharSequence message) {

        // If empty, content is hidden.
        hasContent = !TextUtils.isEmpty(message);
        ((TextView) rootView.findViewById(android.R.id.message)).setText(message);
    }

    /** Set the view to show as the dialog content** */
    public CustomAlertDialogBuilder setContentView(View contentView) {

        // If view is not null content is shown.
        hasContent = contentView != null;
        // Any previous content view is replaced, not stacked.
        contentContaier.removeAllViews();
        if (contentView != null) {
            contentContaier.addView(contentView);
        }

        return this;
    }

    /** Set the text and listener for a valid button resource Id **/
    private void setButtonTextAndListener(@IdRes final int buttonId, @StringRes int buttonTextResId, final DialogInterface
            .OnClickListener listener) {

        setButtonTextAndListener(buttonId, context.getString(buttonTextResId), listener);
    }

    /** Set the text and listener for a valid button resource Id **/
    private void setButtonTextAndListener(final int buttonId, CharSequence buttonText, final DialogInterface.OnClickListener listener) {

        // Nothing resets this flag, so once any button is set the button container is always
        // shown.
        hasButtons = true;
        Button button = (Button)rootView.findViewById(buttonId);
        // show the button
        button.setVisibility(View.VISIBLE);
        // set button text
        button.setText(buttonText);

        // This replaces the AlertDialog's own button handling. The dialog is closed first, then
        // the listener runs. The listener receives the button's view id as "which", not a
        // DialogInterface.BUTTON_* constant. The dialog field is assigned only in show(), so a
        // click can reach this only after show() has run.
        button.setOnClickListener(new View.OnClickListener() {

            // button1 is cancelled rather than dismissed, so an OnCancelListener set through
            // setOnCancelListener() also fires for it.
            @Override
            public void onClick(View v) {

                // Dismiss dialog
                if (buttonId == android.R.id.button1)
                    dialog.cancel();
                else
                    dialog.dismiss();

                // If a listener exists, perform the onClick action.
                if (listener != null) {
                    listener.onClick(dialog, buttonId);
                }
            }
        });
    }

    /** Set the title and listener for the button2 **/
    public CustomAlertDialogBuilder setPositiveButton(@StringRes int textId, final DialogInterface.OnClickListener listener) {

        setButtonTextAndListener(android.R.id.button2, textId, listener);
        return this;
    }

    /** Set the title and listener for the button2 **/
    public CustomAlertDialogBuilder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {

        setButtonTextAndListener(android.R.id.button2, text, listener);
        return this;
    }

    /** Set the title and listener for the button1 **/
    public CustomAlertDialogBuilder setNegativeButton(@StringRes int textId, final DialogInterface.OnClickListener listener) {

        setButtonTextAndListener(android.R.id.button1, textId, listener);
        return this;
    }

    /** Set the title and listener for the button1 **/
    public CustomAlertDialogBuilder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {

        setButtonTextAndListener(android.R.id.button1, text, listener);
        return this;
    }

    /** Set the title and listener for the button3 **/
    public CustomAlertDialogBuilder setNeutralButton(@StringRes int textId, final DialogInterface.OnClickListener listener) {

        setButtonTextAndListener(android.R.id.button3, textId, listener);
        return this;
    }
    /** Set the title and listener for the button3 **/
    public CustomAlertDialogBuilder setNeutralButton(CharSequence text, final DialogInterface.OnClickListener listener) {

        setButtonTextAndListener(android.R.id.button3, text, listener);
        return this;
    }

    /** See {@link AlertDialog.Builder#setCancelable(boolean)} for details **/
    public CustomAlertDialogBuilder setCancelable(boolean cancellable) {

        // Passed straight to the underlying builder and applied when show() calls create().
        builder.setCancelable(cancellable);
        return this;
    }

    /** See {@link AlertDialog.Builder#setOnCancelListener(DialogInterface.OnCancelListener)} for details **/
    public CustomAlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {

        builder.setOnCancelListener(listener);
        return this;
    }

    /** Show the dialog **/
    public void show(){

        // Each container is hidden when nothing was set for it. The title container stays visible
        // when either a title or an icon is set.
        if (buttonContainer != null){
            buttonContainer.setVisibility(hasButtons ? View.VISIBLE : View.GONE);
        }

        if (contentContaier != null){
            contentContaier.setVisibility(hasContent ? View.VISIBLE : View.GONE);
        }

        if (titleContainer != null){
            titleContainer.setVisibility(hasTitle || hasIcon ? View.VISIBLE :  View.GONE);
        }

        // A new AlertDialog is created on every call. The dialog field then points to the newest
        // one, which is the dialog that button clicks close.
        dialog = builder.create();
        dialog.show();
    }
}

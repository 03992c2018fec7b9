/*
 * Builds and shows Android AlertDialogs for the framework: a generic error dialog, a custom-layout
 * login prompt, and two-button and one-button message dialogs. Strings that callers leave empty
 * fall back to resource defaults. HTML resource text gets clickable links by setting a link
 * movement method on the message view. The message dialogs report clicks and dismissal through a
 * DialogListener subclass, handing back the object given to its constructor. They return null
 * instead of showing when the activity is missing or finishing.
 */
package com.jalrazo.ccmframework.ui.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.ui.common.TextViewTF;

public class DialogUtils {

	/**
	 * Shorthand for the three-argument form with no button listener, so tapping OK only closes the
	 * dialog.
	 */
	public static AlertDialog showGenericErrorDialog(Context context, String title) {

		return showGenericErrorDialog(context, null, title);
	}

	/**
	 * Shows the dialog at once and returns it already visible. The title must be non-null because
	 * isEmpty is called on it; an empty title is replaced by the login-failure title resource.
	 */
	public static AlertDialog showGenericErrorDialog(Context context, DialogInterface.OnClickListener buttonClickListener, String title) {
		if(title.isEmpty()){
			title = context.getResources().getString(R.string.ccm_login_failure_title);
		}
		// The generic error text is parsed as HTML. A null listener still gives an OK button,
		// which only dismisses the dialog.
		AlertDialog alert = new AlertDialog.Builder(context).setTitle(title).setMessage(Html.fromHtml(context.getString(R.string.ccm_error_generic))).setPositiveButton(android.R.string.ok, buttonClickListener).show();
		// The message view is looked up only after show(), because AlertDialog builds its content
		// views when it is shown. LinkMovementMethod makes links in the HTML text respond to taps.
		TextView textView = (TextView) alert.findViewById(android.R.id.message);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		return alert;
	}

	/**
	 * Builds but does not show a dialog with inflated custom title and body layouts; the caller
	 * must call show() on the returned dialog.
	 */
	public static AlertDialog showLoginDialog(Context context, final View.OnClickListener loginClickListener) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// Inflated with no parent, since the dialog supplies the container once the view is set on
		// it.
		View titleView = layoutInflater.inflate(R.layout.login_dialog_title, null);
		((TextView) titleView.findViewById(R.id.ccm_title)).setText(R.string.ccm_member_number_required);
		dialog.setCustomTitle(titleView);
		View loginView = layoutInflater.inflate(R.layout.login_dialog, null);
		((TextViewTF) loginView.findViewById(R.id.ccm_message)).setText(Html.fromHtml(context.getString(R.string.ccm_member_number_required_body)));
		((TextViewTF) loginView.findViewById(R.id.ccm_login)).setOnClickListener(loginClickListener);
		// This is the same view whose HTML text was just set; the movement method lets its links
		// be tapped.
		TextView textView = (TextView) loginView.findViewById(R.id.ccm_message);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		dialog.setView(loginView);
		// The dialog is created before the button listeners are attached, because both anonymous
		// listeners capture this final reference in order to dismiss it.
		final AlertDialog alert = dialog.create();
		loginView.findViewById(R.id.ccm_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.dismiss();
			}
		});
		// Replaces the listener attached to the same view earlier in this method. The dialog is
		// dismissed first, and the caller's listener then receives the tapped view.
		loginView.findViewById(R.id.ccm_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.dismiss();
				loginClickListener.onClick(v);
			}
		});
		return alert;
	}
	/**
	 * Callback for showDialog and showSimpleDialog. The object given to the constructor is kept
	 * and passed back unchanged to the positive and cancel callbacks, so callers can carry context
	 * through the dialog. Only the positive callback must be overridden.
	 */
	public abstract static class DialogListener{

		private Object passThroughObject;
		public DialogListener(Object passThroughObject)
		{
			this.passThroughObject = passThroughObject;
		}
		public abstract void onPositiveButtonClicked(DialogInterface dlg, Object passThroughObject);
		public void onCancelButtonClicked(DialogInterface dlg, Object passThroughObject){}
		public void onNeutralButtonClicked(DialogInterface dlg, Object passThroughObject){}
		/**
		 * Called from the dialog's dismiss listener, which fires however the dialog closes,
		 * including after either button.
		 */
		public void onDismiss(){}
	}

	/**
	 * Shows a two-button dialog and returns it, or returns null when the activity is null or
	 * already finishing. Example: passing an empty title, OK text and cancel text gives the
	 * default title resource with the platform OK and Cancel labels.
	 */
	public static AlertDialog showDialog(Activity callingActivity, String dialogTitle, String dialogMessage,
										 String okButtonString, String cancelButtonString, final DialogListener dialogListener) {
		if (callingActivity != null && !callingActivity.isFinishing()) {

			// the default dialog title is used if an empty value is passed in
			String title = dialogTitle;
			if (TextUtils.isEmpty(title)) {
				title = callingActivity.getString(R.string.acg_dialog_title);
			}

			// the ok button string will be "OK" if an empty value is passed in
			String ok = okButtonString;
			if (TextUtils.isEmpty(ok)) {
				ok = callingActivity.getString(android.R.string.ok);
			}

			// the cancel button string will be "CANCEL" if an empty value is passed in
			String cancel = cancelButtonString;
			if (TextUtils.isEmpty(cancel)) {
				cancel = callingActivity.getString(android.R.string.cancel);
			}

			final AlertDialog.Builder builder = new AlertDialog.Builder(callingActivity)
					.setTitle(title)
					.setMessage(dialogMessage)
					.setPositiveButton(ok, new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dlg, int which){
							// The dialog is dismissed before the listener runs. Dismissal also
							// reaches the DialogListener's onDismiss through the dismiss listener
							// set below.
							dlg.dismiss();
							if (dialogListener != null)
								dialogListener.onPositiveButtonClicked(dlg, dialogListener.passThroughObject);
						}
					})
					.setNegativeButton(cancel, new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dlg, int which){
							dlg.dismiss();
							if (dialogListener != null)
								dialogListener.onCancelButtonClicked(dlg, dialogListener.passThroughObject);
						}
					}).setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override public void onDismiss(DialogInterface dlg) {
							if(dialogListener!=null)
								dialogListener.onDismiss();
						} });

			// The finishing state is checked again just before show, because the builder has been
			// set up since the first check.
			if (!callingActivity.isFinishing()) {
				return builder.show();
			}
		}

		return null;
	}

	/**
	 * One-button form of showDialog with the same defaults and the same null return. It has no
	 * cancel button, so only the positive and dismiss callbacks can fire.
	 */
	public static AlertDialog showSimpleDialog(Activity callingActivity, String dialogTitle, String dialogMessage,
											   String okButtonString, final DialogListener dialogListener) {
		if (callingActivity != null && !callingActivity.isFinishing()) {

			// the default dialog title is used if an empty value is passed in
			String title = dialogTitle;
			if (TextUtils.isEmpty(title)) {
				title = callingActivity.getString(R.string.acg_dialog_title);
			}

			// the ok button string will be "OK" if an empty value is passed in
			String ok = okButtonString;
			if (TextUtils.isEmpty(ok)) {
				ok = callingActivity.getString(android.R.string.ok);
			}

            final AlertDialog.Builder builder = new AlertDialog.Builder(callingActivity)
                    .setTitle(title)
                    .setMessage(dialogMessage)
                    .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dlg, int which) {
                            dlg.dismiss();
                            if (dialogListener != null)
                                dialogListener.onPositiveButtonClicked(dlg, dialogListener.passThroughObject);
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dlg) {
                            if (dialogListener != null)
                                dialogListener.onDismiss();
                        }
                    });

            if (!callingActivity.isFinishing()) {
                return builder.show();
            }
        }

        return null;
	}
}

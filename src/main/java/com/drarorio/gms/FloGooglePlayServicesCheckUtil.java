package com.drarorio.gms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class FloGooglePlayServicesCheckUtil 
{
	public static String GMS_URI = "market://details?id=com.google.android.gms";
	
	/**
	 * A dialog box that displays a warning message when Google Play services are not available on the device.
	 * 
	 * @param activity : The android activity
	 * @param titleId : The dialog box title resource id
	 * @param messageId : The dialog box message resource id
	 * @return the dialog box instance
	 */
	public static Dialog displayWarningDialog(final Activity activity, int titleId, int messageId)
	{
		Dialog dlg = 
				new AlertDialog.Builder(activity)
					.setTitle( titleId)
					.setMessage( messageId)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// If no app can open the store link, the error is ignored
										// and the dialog is still dismissed.
										try {
											Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(GMS_URI));
											activity.startActivity(i);
										}
										catch(Exception e)
										{}
										dialog.dismiss();
									}
								}).create();
		
		// Cancel and dismiss both finish the activity, so closing the dialog in any way, OK
		// included, ends it.
		dlg.setOnCancelListener( new DialogInterface.OnCancelListener() {
			public void onCancel( 
					DialogInterface dialog) 
			{
				activity.finish();
			}
		});
		
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss( 
					DialogInterface dialog) 
			{
				activity.finish();
			}
		});
		
		dlg.show();
		
		return dlg;
	}
	
	/**
	 * Make a call to GoogleApiAvailability.isGooglePlayServicesAvailable()
	 * @param context : the Context used for the call
	 * @return true if it is available
	 */
	public static boolean isCheckSuccessful(Context context)
	{
		
		// GMS dependent functionality
		try
		{			
			// Any result other than SUCCESS, including one that needs an update, counts as
			// unavailable. A thrown exception does too.
			if(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS)
			{
				return true;
			}
		}catch (Exception e) {
			return false;
		}
		
		return false;
		
	}	

}

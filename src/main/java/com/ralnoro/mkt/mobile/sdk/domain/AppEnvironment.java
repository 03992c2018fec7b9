/*
 * Builds a one-time snapshot of what the host app's context supports: granted permissions, whether
 * the SDK intent service is declared, and whether Google Play Services is present and usable. The
 * private constructor leaves initialize as the only way to get an instance, and it sets the fields
 * once; the getters only read them afterwards. Each call to initialize runs every check again and
 * returns a new object.
 */
package com.ralnoro.mkt.mobile.sdk.domain;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.ralnoro.mkt.mobile.sdk.SASCollectorIntentService;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.List;

public class AppEnvironment {

	public static final String TAG = AppEnvironment.class.getSimpleName();

	private boolean internetPermissions = false;
	private boolean bluetoothPermissions = false;
	private boolean locationPermissions = false;
	private boolean playServices = false;
	private boolean sdkIntentService = false;
	
	private AppEnvironment() { 
		// empty constructor to force use of factory method
	}
	
	public boolean hasInternetPermissions() { 
		return internetPermissions;
	}

	public boolean hasBluetoothPermissions() {
		return bluetoothPermissions;
	}

	public boolean hasPlayServices() { 
		return playServices;
	}

	public boolean hasSDKIntentService() {
		return sdkIntentService;
	}
	
	public static AppEnvironment initialize(Context context) { 

		AppEnvironment ae = new AppEnvironment();

		boolean hasBTPermission = context.checkCallingOrSelfPermission(Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED;
		boolean hasBTAdminPermission = context.checkCallingOrSelfPermission(Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED;
		// Bluetooth counts as available only when both BLUETOOTH and BLUETOOTH_ADMIN are granted;
		// either one alone yields false.
		ae.bluetoothPermissions = hasBTPermission && hasBTAdminPermission;

		ae.internetPermissions = context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;

		// check for existence of the SDK intent service in the manifest
		Intent intent = new Intent(context, SASCollectorIntentService.class);
		// Querying with an explicit intent for the service class returns an entry only if the
		// app's manifest declares that service, so an empty list means it is not declared.
		List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentServices(intent, 0);
		ae.sdkIntentService = resolveInfo != null && resolveInfo.size() > 0;

		// check at runtime that the google play services library is present before using it
		try {
			// If the Play Services library is not on the classpath this throws
			// ClassNotFoundException, the empty catch swallows it, and playServices stays false
			// without GooglePlayServicesUtil ever being called.
			Class.forName("com.google.android.gms.common.GooglePlayServicesUtil");
			// Any status other than SUCCESS, such as a missing or outdated Play Services install,
			// gives false.
			ae.playServices = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
		} catch (ClassNotFoundException cnf) {}


		// The five flags are passed in the same order as the five %s placeholders in the message.
		SLog.d(TAG, "AppEnvironment initialized.  Internet=%s Bluetooth=%s Location=%s PlayServices=%s SDKIntentService=%s",
				ae.internetPermissions, ae.bluetoothPermissions, ae.locationPermissions, ae.playServices, ae.sdkIntentService);
		
		return ae;
	}
}

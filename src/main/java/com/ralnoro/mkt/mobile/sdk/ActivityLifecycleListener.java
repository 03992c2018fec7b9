/*
 * Tracks whether the app is in the foreground by counting started activities. It sends a "focus"
 * app event when the count goes from 0 to 1 and a "defocus" event when it returns to 0, and it
 * remembers the most recently started activity. On focus it may request a location update from
 * SASCollectorIntentService, asking for fine location permission at runtime on API 23+. If the
 * resume after the permission prompt still finds no permission, further prompts are turned off in
 * shared preferences. ignoreActivityReload lets a configuration change skip lifecycle stops until
 * the next start, which is skipped as well.
 */
package com.ralnoro.mkt.mobile.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * ActivityLifecycleListener is a listener for the lifecycle of the Activities and
 * the Application object.
 *
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks
{
	private final String TAG = ActivityLifecycleListener.class.getSimpleName();

	/**
	 * Read only by ignoreActivityReload, so the reload skip is armed only while the app is in the
	 * foreground.
	 */
	private boolean appIsFocused = true;
	/**
	 * While true, every stop is ignored without touching the counter; the next start is ignored
	 * and clears the flag.
	 */
	private boolean ignoreActivityReload = false;
	/**
	 * Set only when the permission request is sent, and consumed by onActivityResumed.
	 */
	private boolean doDelayedLocationUpdate = false;
	/**
	 * Set when an activity pauses while a delayed location update is pending, so only a resume that
	 * follows the permission dialog consumes it.
	 */
	private boolean locationPromptPaused = false;
	/**
	 * False means doLocationUpdate never shows the permission prompt; onActivityResumed persists
	 * false after a refusal.
	 */
	private boolean promptForLocationPerms = true;

	/**
	 * Started minus stopped activities, e.g. A starts (1), B starts (2), A stops (1), so no
	 * defocus yet.
	 */
	private AtomicInteger foregroundCounter = new AtomicInteger();

	private Activity currentActivity = null;

	public ActivityLifecycleListener(Context ctx)
	{
		// Same preferences file and key that onActivityResumed writes, so a refusal outlives this
		// listener.
		SharedPreferences prefs = ctx.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE);
		this.promptForLocationPerms = prefs.getBoolean("location.permission.prompt.enable", true);
	}

	public void ignoreActivityReload()
	{
		//SDK will call this method prior to iterating through our activities and changing orientation
		//if we are focused, the next activity callback that we get needs to be ignored
		if(appIsFocused == true)
		{
			SLog.d(TAG, "Ignoring next activity load.");
			ignoreActivityReload = true;
		}
	}

	public Activity getCurrentActivity() { return this.currentActivity; }
	public void setCurrentActivity(Activity actvty, boolean manualNotify)
	{
		this.currentActivity = actvty;
		if(manualNotify) {
			// Resetting to 0 makes the following onActivityStarted reach 1 and send "focus", even
			// though this activity's real start may have come before the callbacks were
			// registered.
			foregroundCounter.set(0);
			this.onActivityStarted(actvty);
		}
	}

	@Override
	public void onActivityStopped(Activity actvty)
	{
		SLog.d(TAG, "Activity stopped: " + actvty.getLocalClassName());
        if(ignoreActivityReload == false)
        {
            int previousForegroundCount = foregroundCounter.get();
            // A stop that arrives with the counter at 0 is not decremented below zero, but it
            // still sends "defocus".
            if (previousForegroundCount == 0 || foregroundCounter.decrementAndGet() == 0)
            {
                currentActivity = null;
                appIsFocused = false;
                SASCollector.getInstance().addAppEvent("defocus", null);
            }
			SLog.d(TAG, "Foreground counter : " + foregroundCounter.get());
        }
		else
		{
			SLog.d(TAG, "Ignoring due to activity reload.");
		}
	}

	@Override
	public void onActivityStarted(Activity actvty)
	{
		currentActivity = actvty;
		SLog.d(TAG, "Activity started: " + actvty.getLocalClassName());
        if(ignoreActivityReload == false)
        {
            // Only the 0-to-1 transition counts as gaining focus; later starts just raise the
            // count.
            if(foregroundCounter.incrementAndGet() == 1)
            {
                // The environment is null until InternalSingleton.initialize sets it, so no
                // location work happens before then.
                if(SASCollector.getInstance().getAppEnvironment() != null)
				{
                    if (!((InternalSingleton)SASCollector.getInstance()).getLocationMonitoringDisabled())
                    {
						doLocationUpdate();
                    }
                    else
                    {
                        SLog.d(TAG, "Location monitoring is disabled.");
                    }
                }
                appIsFocused = true;
                SASCollector.getInstance().addAppEvent("focus", null);
            }
			SLog.d(TAG, "Foreground counter : " + foregroundCounter.get());
        }
        else
        {
            SLog.d(TAG, "Ignoring due to activity reload.");
            ignoreActivityReload = false;
        }
	}

	/**
	 * Called when the app comes to the foreground and when location monitoring is started.
	 */
	public void doLocationUpdate()
	{
		if(this.currentActivity != null)
		{
			// Without the intent service registered, nothing can receive the location request, so
			// the permission is not asked for either.
			if(SASCollector.getInstance().getAppEnvironment().hasSDKIntentService())
			{
				boolean doStandardLocationUpdate = false;
				if(this.currentActivity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
				{
					doStandardLocationUpdate = true;
				}
				else
				{
					//check for API 23 and permissions
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
					{
						if(this.promptForLocationPerms)
						{
							//request location perms
							SLog.d(TAG, "Requesting runtime location permissions.");
							String[] permsToRequest = { Manifest.permission.ACCESS_FINE_LOCATION };
							// Set before the request, so the pause caused by the prompt marks
							// locationPromptPaused and the next resume performs the update.
							this.doDelayedLocationUpdate = true;
							// Request code 0; the result is read back by re-checking the
							// permission on resume, not through a result callback.
							this.currentActivity.requestPermissions(permsToRequest, 0);
						}
						else
						{
							SLog.d(TAG, "Location permission prompt is disabled because it has been previously refused.");
						}
					}
					else
					{
						SLog.d(TAG, "App does not have location permissions or OS version capable of requesting them.");
					}
				}

				if(doStandardLocationUpdate)
				{
					Intent intent = new Intent(this.currentActivity, SASCollectorIntentService.class);
					intent.setAction(SASCollectorIntentService.ACTION_REQUEST_LOCATION_UPDATE);
					this.currentActivity.startService(intent);
				}
			}
			else
			{
				SLog.d(TAG, "App does not have SASCollectorIntentService registered, location will not be sent.");
			}
		}
		else
		{
			SLog.w(TAG, "No current activity, unable to perform location update.");
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity actvty, Bundle bundle) {
		SLog.d(TAG, "Activity save instance state: %s", actvty.getLocalClassName());
	}

	@Override
	public void onActivityResumed(Activity actvty) {
		SLog.d(TAG, "Activity resumed: %s", actvty.getLocalClassName());
		//check if we should do a location update
		if(this.doDelayedLocationUpdate && this.locationPromptPaused)
		{
			// Both flags are cleared first, so a single prompt is handled on exactly one resume.
			this.doDelayedLocationUpdate = false;
			this.locationPromptPaused = false;
			//check for location permissions
			if(actvty.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
			{
				//we have delayed location update queued, do it now
				Intent intent = new Intent(actvty, SASCollectorIntentService.class);
				intent.setAction(SASCollectorIntentService.ACTION_REQUEST_LOCATION_UPDATE);
				actvty.startService(intent);
			}
			else
			{
				//we still don't have location perms, disable prompts forever (@see doLocationUpdate)
				SLog.d(TAG, "Activity still does not have location permissions, canceling delayed location update.");
				// Persisting false makes the constructor of a later listener load the disabled
				// state, so the app never prompts again.
				this.promptForLocationPerms = false;
				SharedPreferences prefs = actvty.getSharedPreferences("com.ralnoro.mkt.mobile.sdk.SASCollector", Context.MODE_PRIVATE);
				prefs.edit().putBoolean("location.permission.prompt.enable", false).apply();

			}

		}
	}

	@Override
	public void onActivityPaused(Activity actvty) {
		SLog.d(TAG, "Activity paused: %s", actvty.getLocalClassName());
		if(this.doDelayedLocationUpdate)
		{
			// Recording the pause lets only a resume that follows it act on the pending update.
			this.locationPromptPaused = true;
		}
	}

	@Override
	public void onActivityDestroyed(Activity actvty) {
		SLog.d(TAG, "Activity destroyed: %s", actvty.getLocalClassName());
	}

	@Override
	public void onActivityCreated(Activity actvty, Bundle bundle)
	{
		SLog.d(TAG, "Activity created: %s", actvty.getLocalClassName());
	}
}

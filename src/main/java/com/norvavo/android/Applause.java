/*
 * Starts the SDK at most once. The API-key overload wraps the key in a Configuration, and the
 * synchronized overload checks and sets a static started flag before handing off to init. init
 * checks the configuration and context, then submits the real setup to a background executor. That
 * setup starts dependency injection, starts the NavigationCenter, installs a default
 * uncaught-exception handler and schedules a login.
 */
package com.norvavo.android;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.norvavo.android.config.Configuration;
import com.norvavo.android.exception.ApplauseUncaughtExceptionHandler;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.inject.DaggerModule;
import com.norvavo.android.logic.AbstractClient;
import com.norvavo.android.navigation.NavigationCenter;
import com.norvavo.android.util.ApplauseThreadFactory;

public class Applause {
	protected Applause() {
	}

	/**
	 * This is set before init runs, so any later call returns false whatever the first init
	 * returned.
	 */
	static boolean started = false;

	public enum Mode {
		QA, MARKET;
	}

	;

	static public boolean startNewSession(Context appContext, String apiKey) {
		Configuration conf = new Configuration.Builder(appContext)
				.withAPIKey(apiKey).build();
		return startNewSession(appContext, conf);
	}

	static public synchronized boolean startNewSession(Context appContext,
													   Configuration configuration) {
		if (started) {
			return false;
		} else {
			started = true;
			return init(appContext, configuration);
		}
	}

	/**
	 * DaggerInjector.start must run first, because every DaggerInjector.get() call after it reads
	 * the graph that start creates.
	 */
	static void initImpl(Context appContext, Configuration configuration) {
		DaggerInjector.start(new DaggerModule(
				appContext, configuration));
		NavigationCenter navigationCenter = DaggerInjector.get()
				.getNavigationCenter();
		navigationCenter.start();
		AbstractClient client = DaggerInjector.get().getAbstractClient();
		Thread.setDefaultUncaughtExceptionHandler(new ApplauseUncaughtExceptionHandler());
		client.scheduleLogin();
	}

	static boolean init(final Context context,
						final Configuration configuration) {
		if (!configuration.isValid()) {
			Log.d("APPLAUSE", "SDK can't start. Configuration is not valid");
			return false;
		}

		if (context == null) {
			Log.d("APPLAUSE", "SDK can't start. Configuration is null");
			return false;
		}

		// A true result means only that the setup was queued, not that it has finished.
		ApplauseThreadFactory.applauseExecutor.submit(new Runnable() {
			@Override
			public void run() {
				// Prepares a Looper only if this executor thread lacks one, since Looper.prepare
				// throws when called twice on the same thread.
				if (Looper.myLooper() == null) {
					Looper.prepare();
				}
				initImpl(context, configuration);
			}
		});

		return true;
	}


}

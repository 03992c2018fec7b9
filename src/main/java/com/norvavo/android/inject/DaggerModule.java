package com.norvavo.android.inject;

import android.content.Context;

import com.norvavo.android.config.Configuration;

/**
 * What the SDK is started with: the application context and the configuration.
 */
public class DaggerModule {
	final Context context;
	final Configuration configuration;

	public DaggerModule(Context context, Configuration configuration) {
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
		this.configuration = configuration;
	}

	public Context provideContext() {
		return context;
	}

	public Configuration provideConfiguration() {
		return configuration;
	}
}

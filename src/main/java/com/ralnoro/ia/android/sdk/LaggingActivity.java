package com.ralnoro.ia.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * An activity started with a live object (its launch object) rather than intent extras. The object
 * waits in a table under an id carried by the intent until the activity is created, and lives on
 * across a configuration change; softDestroy is set when the activity is destroyed only to be made
 * again.
 */
public abstract class LaggingActivity extends Activity {

	private static final String EXTRA_LAUNCH_ID = LaggingActivity.class.getName() + ".launchId";
	private static final Map<Integer, Object> pending = new HashMap<Integer, Object>();
	private static int nextId = 0;

	protected boolean softDestroy = false;
	private Object launchObject;

	static void start(Context context, Class<? extends LaggingActivity> activityClass, Object launchObject) {
		int id;
		synchronized (pending) {
			id = ++nextId;
			pending.put(id, launchObject);
		}
		Intent intent = new Intent(context, activityClass);
		intent.putExtra(EXTRA_LAUNCH_ID, id);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	abstract void onCreate(Bundle savedInstanceState, Object launchObject);

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		launchObject = getLastNonConfigurationInstance();
		if (launchObject == null) {
			synchronized (pending) {
				launchObject = pending.remove(getIntent().getIntExtra(EXTRA_LAUNCH_ID, 0));
			}
		}
		if (launchObject == null) {
			// started again by the system after the process was gone: nothing to show
			finish();
			return;
		}
		onCreate(savedInstanceState, launchObject);
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		softDestroy = true;
		return launchObject;
	}
}

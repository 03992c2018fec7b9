/*
 * Records launch and version details once, at construction. It reads the stored launch count and
 * the current and previous versions, increments the count, saves the new count with the current
 * version and builds the JSON a single time. acquire does nothing afterwards, and toJson always
 * returns that same object.
 */
package com.norvavo.android.conditions;

import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.protocol.JsonUtils;
import com.norvavo.android.ui.util.PreferencesStore;

import ext.javax.inject.Inject;
import ext.javax.inject.Singleton;

import org.json.JSONObject;

@Singleton
public class BuildCondition implements ConditionModel {

	@Inject PreferencesStore preferencesStore;

	int launchCount = 0;
	int changedFrom = -1;
	JSONObject jsonObject = new JSONObject();

	@Inject
	BuildCondition() {
		DaggerInjector.get().inject(this);
		acquireImpl();
	}

	private void buildJson() {
		JsonUtils.safePut(jsonObject, "launch_count", launchCount);
		// installation is true only when the incremented count is 1, which means the stored count
		// was 0.
		JsonUtils.safePut(jsonObject, "installation", launchCount == 1);

		if(changedFrom != -1)
			JsonUtils.safePut(jsonObject, "changed_from", changedFrom);
	}

	private void acquireImpl() {
		launchCount = preferencesStore.getLaunchCount();
		int currentVersion = preferencesStore.getCurrentVersion();
		int prevVersion = preferencesStore.getPreviousVersion();

		// changed_from is set only when the versions differ. For example, previous 3 and current 4
		// yield changed_from 3 in the JSON.
		if(prevVersion != currentVersion){
			changedFrom = prevVersion;
		}

		++launchCount;

		preferencesStore.putLaunchCountAndVersion(launchCount,
				currentVersion);

		buildJson();
	}

	public void acquire() {}

	public JSONObject toJson() {
		return jsonObject;
	}
}

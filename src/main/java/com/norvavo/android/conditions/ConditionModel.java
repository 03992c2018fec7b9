package com.norvavo.android.conditions;

import org.json.JSONObject;

/**
 * A device condition the SDK reports: read it, then hand it on as JSON.
 */
public interface ConditionModel {
	void acquire();

	JSONObject toJson();
}

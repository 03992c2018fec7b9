package com.jalrazo.android.discounts.model.deserializer;

import com.jalrazo.android.common.model.MembershipLevel;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * This class is responsible for deserializing a membership level code into the matching {@link MembershipLevel}.
 */
public class MembershipLevelDeserializer implements JsonDeserializer<MembershipLevel> {

	/**
	 * Reads the element as a string code and maps it with MembershipLevel.byCode. Whatever byCode
	 * gives for an unknown code is returned unchanged.
	 */
	@Override
	public MembershipLevel deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
		MembershipLevel level = MembershipLevel.byCode(json.getAsString());
		return level;
	}

}

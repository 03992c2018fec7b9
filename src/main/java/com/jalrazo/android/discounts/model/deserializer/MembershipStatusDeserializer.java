/*
 * Converts a JSON element holding a membership status code into a MembershipStatus for Gson, in
 * the same way the level deserializer handles MembershipLevel.
 */
package com.jalrazo.android.discounts.model.deserializer;

import com.jalrazo.android.common.model.MembershipStatus;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Deserialize to respective values
 */
public class MembershipStatusDeserializer implements JsonDeserializer<MembershipStatus> {

    @Override
    public MembershipStatus deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        // The element is read as a string and passed straight to byCode with no fallback here, so
        // callers get whatever byCode returns for that code.
        MembershipStatus level = MembershipStatus.byCode(json.getAsString());
        return level;
    }

}

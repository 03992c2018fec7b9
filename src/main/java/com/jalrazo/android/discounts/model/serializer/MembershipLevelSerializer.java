/*
 * Gson serializer that writes a MembershipLevel as the bare JSON value returned by its code()
 * method instead of as an object; it takes effect only where it is registered with a GsonBuilder.
 */
package com.jalrazo.android.discounts.model.serializer;

import com.jalrazo.android.common.model.MembershipLevel;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class MembershipLevelSerializer implements JsonSerializer<MembershipLevel> {

    @Override
    public JsonElement serialize(MembershipLevel src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.code());
    }

}

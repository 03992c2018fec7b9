/*
 * Turns a category name from the services layer into a Category for Gson, returning
 * Category.UNKNOWN and logging the value when the name does not match.
 */
package com.jalrazo.android.discounts.model.deserializer;

import com.jalrazo.android.discounts.model.card.Category;
import com.jalrazo.android.discounts.util.Ln;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * This class is responsible for deserializing the mobile nav category values returned from the services layer.
 */
public class MobileNavCategoryDeserializer implements JsonDeserializer<Category> {

	@Override
	public Category deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
		// UNKNOWN is the starting value so that a rejected name still produces a non-null result.
		Category category = Category.UNKNOWN;

		try {
			category = Category.fromName(json.getAsString());
		} catch (IllegalArgumentException iae) {
			Ln.e("Error matching value to category, value was: " + json.getAsString());
		}

		return category;
	}

}

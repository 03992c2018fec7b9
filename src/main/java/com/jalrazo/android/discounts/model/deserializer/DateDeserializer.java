package com.jalrazo.android.discounts.model.deserializer;

import com.jalrazo.android.discounts.util.DateUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the dates of the cards service: epoch milliseconds, or text in one of the DateUtils
 * patterns (date and time, without seconds, date only).
 */
public class DateDeserializer implements JsonDeserializer<Date> {

    private static final String[] PATTERNS = {DateUtils.SIMPLE_DATE_FORMAT, DateUtils.SIMPLE_DATE_FORMAT_NO_SECONDS,
            DateUtils.SIMPLE_DATE_FORMAT_NO_TIME};

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber()) {
            return new Date(json.getAsLong());
        }
        String text = json.getAsString();
        for (String pattern : PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(text);
            } catch (ParseException e) {
                // next pattern
            }
        }
        throw new JsonParseException("Unparseable date: " + text);
    }
}

/*
 * Converts Joda DateTime values to and from JSON strings for Gson. Serializing formats the instant
 * in UTC with three millisecond digits and no zone suffix. Deserializing parses a pattern with a
 * seven-digit fraction, read as UTC. Both directions are synchronized on the adapter, and
 * formatting shares one SimpleDateFormat instance.
 */
package com.jalrazo.ccmframework.network.typeadapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import timber.log.Timber;

public class DateTimeTypeAdapter implements JsonSerializer, JsonDeserializer {
    private static final String TAG = DateTimeTypeAdapter.class.getSimpleName();
    /**
     * SimpleDateFormat keeps mutable state, so this shared instance is only used inside the
     * synchronized serialize.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);

    @Override
    public JsonElement serialize(Object object, Type type, JsonSerializationContext jsonSerializationContext) {
        // Any value that is not a DateTime fails here with a ClassCastException.
        return serialize((DateTime) object, type, jsonSerializationContext);
    }

    public DateTimeTypeAdapter() {
        // Set once here so every formatted time is written in UTC: an instant at hour 12 UTC
        // prints with hour 12 whatever the device zone is.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public synchronized JsonElement serialize(DateTime date, Type type, JsonSerializationContext jsonSerializationContext) {
        return new JsonPrimitive(dateFormat.format(date.toDate()));
    }

    @Override
    public synchronized DateTime deserialize(JsonElement element, Type type, JsonDeserializationContext jsonDeserializationContext) {
        try {
            DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS");
            fmt = fmt.withZone(DateTimeZone.UTC);

            DateTime parseDateTime = fmt.parseDateTime(element.getAsString());
            // UTC has a zero offset, so this leaves the parsed millis unchanged; the returned
            // DateTime carries the default zone.
            long utcMillis = DateTimeZone.UTC.convertUTCToLocal(parseDateTime.getMillis());

            return new DateTime(utcMillis);
        } catch (Exception e) {
            // The failure is logged and then rethrown, so Gson still sees the parse error.
            Timber.e(e, "date time format is incorrect" + e.getMessage());
            throw e;
        }
    }
}

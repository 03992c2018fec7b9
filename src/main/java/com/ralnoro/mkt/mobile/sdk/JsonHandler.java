package com.ralnoro.mkt.mobile.sdk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class handles parsing to and from JSON objects. It uses the GSON library provided by Google.
 * This is a wrapper class for this library.
 */
public class JsonHandler {
    //Reference to the JSON parser
    private GsonBuilder builder = null;
    private Gson gson = null;

    /**
     * Initialize the JSON Handler.
     */
    public JsonHandler() {
        builder = new GsonBuilder();
        // Every Date in every type passes through the adapter below, so dates are written and read
        // as UTC strings in JSON_DATE_FORMAT instead of Gson's default locale-dependent form.
        builder.registerTypeAdapter(Date.class, new GmtDateTypeAdapter());
        gson = builder.create();
    }

    /**
     * Converts a JSON string into an object.
     *
     * @param json      The JSON string.
     * @param typeOfT   The <Class> object for the JSON String
     * @param <T>       The class type of the original object.
     * @return          A new object instance that matches the typeOfT.
     */
    public <T> T fromJson(String json, Type typeOfT) {
        // Taking a Type rather than a Class lets callers pass generic types such as a list of a
        // class; Gson returns null for a null string.
        return gson.fromJson(json, typeOfT);
    }

    /**
     * Reads JSON from a reader and converts it into an object.
     *
     * @param reader    The JSON reader.
     * @param typeOfT   The <Class> object for the JSON String
     * @param <T>       The class type of the original object.
     * @return          A new object instance that matches the typeOfT.
     */
    public <T> T fromJson(Reader reader, Type typeOfT) {
        return gson.fromJson(reader, typeOfT);
    }

    /**
     * Converts an object to a JSON string.
     *
     * @param object    The object to parse.
     * @return          A JSON string that represents the object.
     */
    public String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Converts an object to a JSON string and writes to a <Writer/>.
     *
     * @param object    The object to parse.
     * @param writer    A writer that the json string is written to.
     */
    public void toJson(Object object, Writer writer) {
        gson.toJson(object, writer);
    }

    /**
     * This class instructs the JSON Parser how to handle java Date objects.
     */
    private static class GmtDateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
        private final DateFormat dateFormat;
        private GmtDateTypeAdapter() {
            // Locale.US fixes digits and separators whatever the device locale is, so the server
            // and parser always see the same shape.
            dateFormat = new SimpleDateFormat(MobileEventConstants.JSON_DATE_FORMAT, Locale.US);
            // The 'Z' in the pattern is literal text, not a zone, so the zone must be set here;
            // otherwise device local time would be written yet still end in Z.
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC")); // This is what makes the Date GMT!
        }
        public synchronized JsonElement serialize(Date date, Type type,
                                                  JsonSerializationContext jsonSerializationContext) {
            // SimpleDateFormat keeps mutable state between calls, and one instance is shared by
            // every conversion, so each use holds this lock.
            synchronized (dateFormat) {
                String dateFormatAsString = dateFormat.format(date);
                return new JsonPrimitive(dateFormatAsString);
            }
        }
        public synchronized Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
            try {
                synchronized (dateFormat) {
                    return dateFormat.parse(jsonElement.getAsString());
                }
            } catch (ParseException e) {
                // A ParseException is rewrapped so callers of fromJson get the same exception type
                // as for other malformed JSON, with the raw text as the message.
                throw new JsonSyntaxException(jsonElement.getAsString(), e);
            }
        }
    }
}

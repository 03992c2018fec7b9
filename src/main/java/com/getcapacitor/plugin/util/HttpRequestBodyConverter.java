/*
 * Turns a request body sent from JavaScript into an OkHttp RequestBody, chosen by content type and
 * data type. JSON content is sent as text and file data is Base64-decoded to raw bytes.
 * Url-encoded content is built from an object's keys, and form-data entries become a multipart
 * body. The three private builders return anonymous bodies that produce bytes only when OkHttp
 * calls writeTo. Any other input, or a url-encoded body that cannot be read as an object, falls
 * through to the body's string form.
 */
package com.getcapacitor.plugin.util;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.getcapacitor.JSValue;
import com.getcapacitor.PluginCall;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpRequestBodyConverter {

    /**
     * A missing or empty content type yields an empty body with no media type, before any other
     * check runs.
     */
    public static RequestBody toRequestBody(PluginCall call, JSValue body, String dataType, String contentType) throws JSONException {
        if (contentType == null || contentType.isEmpty()) {
            return RequestBody.create(ByteString.EMPTY, null);
        }
        JSArray formData = null;
        String data = "";

        // The JSON check comes first, so a JSON content type is sent as text even when the data
        // type is file or formData.
        if (contentType.contains("application/json")) {
            // A body with a value is sent as its string. Otherwise the call's data array is tried,
            // and if that is absent and no body was passed, the call's data string is used. A null
            // result is sent as an empty string.
            if (body != null && body.getValue() != null) {
                data = body.toString();
            } else
                formData = call.getArray("data", null);
            if (formData != null)
                data = formData.toString();
            else if (body == null)
                data = call.getString("data");
            return RequestBody.create(data != null ? data : "", MediaType.get(contentType));
        } else if (dataType != null && dataType.equals("file")) {
            return writeFileRequestBody(contentType, body);
        } else if (contentType.contains("application/x-www-form-urlencoded")) {
            // If the body cannot be read as an object, the exception is dropped and control
            // reaches the generic string body at the end.
            try {
                return writeObjectRequestBody(contentType, body.toJSObject());
            } catch (Exception ignored) {}
        } else if (dataType != null && dataType.equals("formData")) {
            return writeFormDataRequestBody(contentType, body.toJSArray());
        }

        return RequestBody.create(body.toString(), MediaType.get(contentType));
    }

    private static RequestBody writeFileRequestBody(String contentType, JSValue body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.get(contentType);
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(Base64.getDecoder().decode(body.toString()));
            }
        };
    }

    private static RequestBody writeObjectRequestBody(String contentType, JSObject object) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.get(contentType);
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Pairs are written as key=value with both sides URL-encoded, and & only when
                // another key follows: {a: "x y", b: 1} becomes a=x+y&b=1. A key whose value
                // cannot be read is skipped.
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    try {
                        String key = iterator.next();
                        Object value = object.get(key);
                        sink.writeUtf8(URLEncoder.encode(key, "UTF-8"));
                        sink.writeUtf8("=");
                        sink.writeUtf8(URLEncoder.encode(value.toString(), "UTF-8"));
                        if (iterator.hasNext())
                            sink.writeUtf8("&");
                    } catch (JSONException ignored) {}
                }
            }
        };
    }

    private static RequestBody writeFormDataRequestBody(String contentType, JSArray entries) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.get(contentType);
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The boundary comes from the content type's second ;-separated part:
                // multipart/form-data; boundary=XYZ gives XYZ. A content type without that
                // parameter throws here, outside the try.
                String boundary = contentType.split(";")[1].split("=")[1];
                try {
                    for (Object element : entries.toList()) {
                        if (element instanceof JSONObject) {
                            JSONObject obj = (JSONObject) element;
                            String type = obj.getString("type");
                            String key = obj.getString("key");
                            String value = obj.getString("value");
                            // Each string entry becomes a part with its name header, a blank line
                            // and the UTF-8 value. Elements that are not objects, or whose type is
                            // neither string nor base64File, produce nothing.
                            if (type.equals("string")) {
                                sink.writeUtf8(("--" + boundary) + "\r\n");
                                sink.writeUtf8(("Content-Disposition: form-data; name=\"" + key + "\"") + "\r\n\r\n");
                                sink.write(value.getBytes(StandardCharsets.UTF_8));
                                sink.writeUtf8("\r\n");
                            } else if (type.equals("base64File")) {
                                String fileName = obj.getString("fileName");
                                String contentType = obj.getString("contentType");
                                sink.writeUtf8(("--" + boundary) + "\r\n");
                                sink.writeUtf8(("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + fileName + "\"") + "\r\n");
                                sink.writeUtf8(("Content-Type: " + contentType) + "\r\n");
                                sink.writeUtf8("Content-Transfer-Encoding: binary" + "\r\n");
                                sink.writeUtf8("\r\n");
                                // The value is decoded from Base64 and written as raw bytes after
                                // the part's headers.
                                sink.write(Base64.getDecoder().decode(value));
                                sink.writeUtf8("\r\n");
                            }
                        }
                    }
                    // The body ends with the boundary followed by two dashes, which marks the last
                    // part.
                    sink.writeUtf8(("--" + boundary + "--") + "\r\n");
                } catch (Exception e) {
                    sink.writeUtf8("");
                    // Any failure inside the loop, such as a missing type, key or value field, is
                    // rethrown as IOException so OkHttp fails the request.
                    throw new IOException(e);
                }
            }
        };
    }
}

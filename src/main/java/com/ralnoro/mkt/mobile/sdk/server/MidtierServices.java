package com.ralnoro.mkt.mobile.sdk.server;

import android.net.Uri;
import android.webkit.CookieManager;

import com.ralnoro.mkt.mobile.sdk.JsonHandler;
import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.domain.AdRequestRedirect;
import com.ralnoro.mkt.mobile.sdk.domain.ErrorData;
import com.ralnoro.mkt.mobile.sdk.domain.EventList;
import com.ralnoro.mkt.mobile.sdk.domain.GeofenceContainer;
import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;
import com.ralnoro.mkt.mobile.sdk.domain.SimpleGeofence;
import com.ralnoro.mkt.mobile.sdk.domain.TokenData;
import com.ralnoro.mkt.mobile.sdk.domain.VersionedAPIData;
import com.ralnoro.mkt.mobile.sdk.offline.OfflineEventManager;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Utility class for sending and retrieving data from the midtier server.
 */
public class MidtierServices {
    /**
     * Each endpoint is a path segment appended after the tag server URL. For example, events go to
     * "<tagServer>/e/<tenantId>".
     */
    private static final String REST_ENDPOINT_EVENTS = "e";
    private static final String REST_ENDPOINT_PARAM_LATITUDE = "latitude";
    private static final String REST_ENDPOINT_PARAM_LONGITUDE = "longitude";
    private static final String REST_ENDPOINT_GEOFENCES = "geofences";
    private static final String REST_ENDPOINT_SPOT = "spots";
    private static final String REST_ENDPOINT_PUSH_TOKEN = "tokens";
    private static final String TAG = MidtierServices.class.getSimpleName();
    private static final String HTTP_HEADER_CONTENT_LENGTH = "Content-Length";
    private static final String HTTP_HEADER_CONTENT_TYPE = "Content-Type";
    private static final String HTTP_HEADER_ACCEPT = "Accept";
    private static final String HTTP_HEADER_SET_COOKIE = "Set-Cookie";
    private static final String HTTP_HEADER_COOKIE = "Cookie";
    private static final String HTTP_HEADER_USER_AGENT = "User-Agent";
    private static final String COOKIE_SI_M_SID = "_SI_M_SID";
    private static final String HTTP_DEFAULT_CONTENT_TYPE = "application/json";
    private static final String HTTP_USER_AGENT = "SASCollector";
    private JsonHandler jsonHandler = new JsonHandler();

    /**
     * Checks connection to the server defined in SASCollector.getTagServer().
     *
     * @return true if the system is able to resolve the host specified by
     *         SASCollector.getTagServer()
     * @throws MidtierServicesException if an error occurs retrieving host and port information for
     *                                  the server
     */
    public boolean checkConnection() throws MidtierServicesException {
        // No request is sent here. The host only has to resolve through DNS, and an
        // UnknownHostException (an IOException) yields false. A null, blank or malformed tag
        // server URL throws instead.
        boolean connected = false;

        try {
            String host = this.getServerHost();

            SLog.d(TAG, "Resolving host " + host);
            InetAddress addr = InetAddress.getByName(host);
            SLog.d(TAG, "Resolved to " + addr.getHostAddress());
            connected = true;
        } catch (IOException ioe) {
            SLog.i(TAG, "Connection unavailable: " + ioe.getLocalizedMessage());
        }

        return connected;
    }

    /**
     * Retrieves fully qualified host name for server connection
     *
     * @return A String representing the fully qualified host name
     * @throws MidtierServicesException if an error occurs retrieving host and port information for
     *                                  the server
     */
    private String getServerHost() throws MidtierServicesException {
        return this.getBaseServerURL().getHost();
    }

    /**
     * Retrieves the base server URL.
     *
     * @return A URL containing the server address.
     * @throws MidtierServicesException if an error occurs retrieving host and port information for
     *                                  the server
     */
    private URL getBaseServerURL() throws MidtierServicesException {
        try {
            String urlString = SASCollector.getInstance().getTagServer();

            // A null or whitespace-only tag server is rejected with code -1 before any URL
            // parsing.
            if ((urlString == null) || (urlString.trim().length() <= 0)) {
                ErrorData errorData = new ErrorData();
                errorData.setCode(-1);
                errorData.setMessage("Invalid tag server URL");
                errorData.setDetailedMessage("Invalid tag server URL (" + urlString + ")");
                throw new MidtierServicesException(errorData);
            }

            SLog.d(TAG, "Using base server URL: " + urlString);
            return new URL(urlString);
        } catch (MalformedURLException mue) {
            throw new MidtierServicesException(mue);
        }
    }

    /**
     * Retrieves the base request string to be used for posting/retrieving information from the
     * server.
     *
     * @return URI Builder
     * @throws MidtierServicesException if an error occurs retrieving the base server URL
     */
    private Uri.Builder getUriBuilder(String... additionalParams) throws MidtierServicesException {
        // Unlike getBaseServerURL, this method does not check the tag server for null or blank.
        String urlString = SASCollector.getInstance().getTagServer();
        Uri.Builder builder = Uri.parse(urlString).buildUpon();

        if (additionalParams != null) {
            for (String param : additionalParams) {
                // appendPath encodes each segment, so ids containing '/' or spaces stay a single
                // segment.
                builder.appendPath(param);
            }
        }

        return builder;
    }

    /**
     * Posts a single event to the server via HTTP POST.
     *
     * @param event The MobileEvent to send.
     * @throws MidtierServicesException if an error occurs trying to post the event
     */
    public void postEvent(MobileEvent event) throws MidtierServicesException {
        EventList eventList = new EventList();
        eventList.add(event);
        this.postEvents(eventList);
    }

    /**
     * Posts event data to the server via HTTP POST.
     *
     * @param events A collection of events.
     * @throws MidtierServicesException if an error occurs trying to post the event
     */
    public void postEvents(EventList events) throws MidtierServicesException {
        // build the REST call URL
        Uri uri = this.getUriBuilder(REST_ENDPOINT_EVENTS, SASCollector.getInstance().getTenantID()).build();
        // execute the POST request
        this.executeHttp(HttpMethod.POST, uri, events, null);
    }

    /**
     * Retrieves an ad spot redirect to be used for retrieving an ad file from the server
     *
     * @param spotId   The spot ID string.
     * @param deviceId The device ID string.
     * @param appId    The application ID string.
     * @return A AdRequestRedirect pointing to the ad file for the spotId.
     * @throws MidtierServicesException if an error occurs attempting to retrieve the redirect
     */
    public AdRequestRedirect getAdRequestRedirect(String spotId, String deviceId, String appId) throws MidtierServicesException {
        // build the REST call URL
        Uri uri = this.getUriBuilder(REST_ENDPOINT_SPOT, SASCollector.getInstance().getTenantID(), deviceId, appId, spotId).build();
        // execute the GET request
        AdRequestRedirect adRequestRedirect = this.executeHttp(HttpMethod.GET, uri, null, AdRequestRedirect.class);
        return adRequestRedirect;
    }

    /**
     * Retrieves the current list of geofence regions for the current device's location
     *
     * @param latitude  The double representing the latitude of the current device loation
     * @param longitude The double representing the longitude of the current device location
     * @return A GeofenceContainer with a list of geofence regions
     * @throws MidtierServicesException if an error occurs attempting to retrieve the geofence data
     */
    public GeofenceContainer getGeofences(double latitude, double longitude) throws MidtierServicesException {
        // build the REST call URL
        Uri.Builder builder = this.getUriBuilder(REST_ENDPOINT_GEOFENCES, SASCollector.getInstance().getTenantID(), SASCollector.getInstance().getApplicationID());
        builder.appendQueryParameter(REST_ENDPOINT_PARAM_LATITUDE, Double.toString(latitude));
        builder.appendQueryParameter(REST_ENDPOINT_PARAM_LONGITUDE, Double.toString(longitude));
        Uri uri = builder.build();
        GeofenceContainer geofenceContainer = null;

        try {
            // execute the GET request
            geofenceContainer = this.executeHttp(HttpMethod.GET, uri, null, GeofenceContainer.class);
        } catch (MidtierServicesException mse) {
            // For situations where there are no geofences available (404), just
            // return an empty container, otherwise throw the exception.
            if (mse.getErrorData().getCode() == 404) {
                SLog.d(TAG, "No fences registered for tenant " + SASCollector.getInstance().getTenantID() + " application " + SASCollector.getInstance().getApplicationID());
                geofenceContainer = new GeofenceContainer();
                // An empty array, not null, means callers can iterate the regions without a null
                // check.
                geofenceContainer.setRegions(new SimpleGeofence[] {});
            } else {
                throw mse;
            }
        }

        return geofenceContainer;
    }

    /**
     * Updates the push token associated with this mobile application
     *
     * @throws MidtierServicesException if an error occurs attempting to update the push token
     */
    public void updateToken(String deviceId, String token) throws MidtierServicesException {
        TokenData tokenData = new TokenData();
        tokenData.setDeviceId(deviceId);
        // The token is sent as "Android-<token>".
        tokenData.setToken(String.format("%s-%s", "Android", token));
        // The resulting path is "<tagServer>/tokens/<tenantId>/<deviceId>".
        this.executeHttp(HttpMethod.PUT, this.getUriBuilder().appendPath(REST_ENDPOINT_PUSH_TOKEN).appendPath(SASCollector.getInstance().getTenantID()).appendPath(deviceId).build(), tokenData, null);
    }

    /**
     * Executes an HTTP request with optional JSON data. The optional responseType parameter
     * identifies the type of object to instantiate from the response of the operation.
     *
     * @param data         The data to be uploaded to the server as json.
     * @param responseType the type of object to instantiate from the JSON response of this operation;
     *                     if null no entity is created
     * @return An instance of the class specified by responseType or null if responseType is null.
     * @throws MidtierServicesException if an error occurs trying to execute the request
     */
    private <T> T executeHttp(HttpMethod method, Uri uri, Object data, Class<?> responseType) throws MidtierServicesException {
        SLog.d(TAG, "Outbound request: %s %s", method.toString().toUpperCase(), uri.toString());

        HttpURLConnection conn = null;
        try {
            String contentType = HTTP_DEFAULT_CONTENT_TYPE;
            String accept = null;

            // Construct the URL
            URL url = new URL(uri.toString());
            // Open an HTTP connection to the URL
            conn = HttpURLConnectionFactory.getInstance().open(url);
            conn.setRequestMethod(method.toString().toUpperCase());
            byte[] json = null;

            // The body is serialized into memory first, so Content-Length is known before the
            // output stream is opened.
            if (data != null) {
                // gets the content type defined by this class' annotations
                VersionedAPIData version = data.getClass().getAnnotation(VersionedAPIData.class);
                if (version != null) {
                    contentType = version.contentType();
                }

                SLog.d(TAG, "JSON data for %s : %s", data == null ? "null" : data.getClass().getName(), this.jsonHandler.toJson(data));
                // write the data
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The writer uses the platform default charset, and the length header counts those
                // bytes.
                OutputStreamWriter writer = new OutputStreamWriter(out);
                this.jsonHandler.toJson(data, writer);
                writer.flush();
                json = out.toByteArray();

                // set the content length of the data
                int length = json == null ? 0 : json.length;
                SLog.d(TAG, "Content-Length: %d", length);

                if (length == 0) {
                    SLog.d(TAG, "Empty content");
                }

                conn.setRequestProperty(HTTP_HEADER_CONTENT_LENGTH, Integer.toString(length));
                conn.setDoOutput(true);
            }

            // we are expected to get a response from this operation
            if (responseType != null) {
                // set the response format as annotated on the response object
                VersionedAPIData version = responseType.getAnnotation(VersionedAPIData.class);

                if (version != null) {
                    accept = version.contentType();
                }

                // we intend to get back a response from this operation
                conn.setDoInput(true);
            }

            // This check only logs. Cookies are still sent and stored below.
            if (!CookieManager.getInstance().acceptCookie()) {
                SLog.w(TAG, "Unable to accept session cookie.");
            }

            String cookies = CookieManager.getInstance().getCookie(url.toString());
            conn.setRequestProperty(HTTP_HEADER_COOKIE, cookies);
            conn.setRequestProperty(HTTP_HEADER_CONTENT_TYPE, contentType);
            conn.setRequestProperty(HTTP_HEADER_USER_AGENT, HTTP_USER_AGENT);

            if (accept != null) {
                conn.setRequestProperty(HTTP_HEADER_ACCEPT, accept);
            }

            // Send the data to the server
            if (json != null) {
                OutputStream os = conn.getOutputStream();
                os.write(json);
                os.close();
            }

            // Get the response code
            int responseCode = conn.getResponseCode();
            SLog.d(TAG, "Response Code: %d", responseCode);

            // Read session timeouts from the session cookie and persist the returned cookies
            for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
                // Response Header field name is "Set-Cookie"
                if (HTTP_HEADER_SET_COOKIE.equals(entry.getKey())) {
                    // Iterate through all the cookies from the field
                    for (String cookie : entry.getValue()) {
                        // Find the session cookie
                        if (cookie.indexOf(COOKIE_SI_M_SID) != -1) {
                            String[] parts = cookie.split(";");

                            if (parts != null) {
                                // Iterate through all of the parts of the cookie
                                for (String part : parts) {
                                    String[] tokens = part.split("=");
                                    SLog.d(TAG, "Part %s %d", part, tokens.length);

                                    // If we have a cookie name/value (i.e. foo=bar)
                                    if ((tokens != null) && (tokens.length == 2)) {
                                        // Check that we're looking at the si cookie
                                        if (COOKIE_SI_M_SID.equals(tokens[0])) {
                                            String[] sidParts = tokens[1].split("\\.");
                                            SLog.d(TAG, "Subpart %s %d", tokens[1], sidParts.length);

                                            // We should have 3 parts, and the second and third contain the
                                            // session timeout and max in minutes
                                            if ((sidParts != null) && (sidParts.length == 3)) {
                                                try {
                                                    // Multiplying by a long constant keeps the product
                                                    // from overflowing int for large minute values.
                                                    long sessionTimeout = Integer.parseInt(sidParts[1]) * 60000L;
                                                    long sessionMax = Integer.parseInt(sidParts[2]) * 60000L;
                                                    SLog.d(TAG, "Timeout update session: %d max: %d", sessionTimeout, sessionMax);
                                                    OfflineEventManager.sessionTimeout = sessionTimeout;
                                                    OfflineEventManager.sessionMax = sessionMax;
                                                } catch (NumberFormatException nfe) {
                                                    SLog.w(TAG, "Error parsing session timeouts: " + nfe.getMessage());
                                                }
                                            }

                                            // Scanning stops at the first SID part, whether or not
                                            // its value had three parts.
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        // Every Set-Cookie value is stored, not only the session cookie.
                        SLog.d(TAG, "Setting cookie %s %s", url.toString(), cookie);
                        // Persist the session cookie
                        CookieManager.getInstance().setCookie(url.toString(), cookie);
                    }
                }
            }

            // decode if success
            Object result = null;

            // Only 2xx counts as success. The body is read only when a responseType is given.
            if (responseCode / 100 == 2) {
                if (responseType != null) {
                    InputStreamReader reader = new InputStreamReader(conn.getInputStream());
                    try {
                        result = this.jsonHandler.fromJson(reader, responseType);
                    } finally {
                        reader.close();
                    }
                }
            } else {
                // 422 signals a global shutdown
                if (responseCode == 422) {
                    SLog.d(TAG, "Global shutdown signaled.");
                    // A 422 shuts the collector down and returns null without throwing.
                    SASCollector.getInstance().shutdown();
                } else {
                    SLog.e(TAG, "Unexpected status code from server: " + responseCode);
                    ErrorData error_data = new ErrorData();
                    error_data.setCode(responseCode);
                    MidtierServicesException mse = new MidtierServicesException(error_data);
                    mse.setUrl(url.toString());

                    throw mse;
                }
            }

            // The result is null when responseType is null or after a 422. The cast is unchecked,
            // so the caller must pass a responseType that matches T.
            return (T) result;
        } catch (MalformedURLException mue) {
            // MalformedURLException is a subclass of IOException, so it must be caught before the
            // IOException handler.
            throw new MidtierServicesException(mue);
        } catch (IOException ioe) {
            throw new MidtierServicesException(ioe);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private enum HttpMethod {
        GET, POST, PUT
    }
}

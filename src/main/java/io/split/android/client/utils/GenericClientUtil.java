/*
 * Sends an HTTP POST through the given client and returns the response status code, or -1 when
 * anything throws. The list overload first turns the records into a JSON entity and then calls the
 * entity overload.
 */
package io.split.android.client.utils;

import java.net.URI;
import java.util.List;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;

/**
 * Utility class to post records to an endpoint.
 * Returns the HTTP status code, or -1 on error.
 */
public class GenericClientUtil {

    public static <T> int POST(StringEntity entity, URI endpoint, CloseableHttpClient httpClient) {
        int returnCode = -1;
        CloseableHttpResponse response = null;
        try {

            final HttpPost request = new HttpPost(endpoint);
            request.setEntity(entity);

            response = httpClient.execute(request);
            returnCode = response.getStatusLine().getStatusCode();

            // Codes outside 200-299 are only logged; the caller still gets the code.
            if(returnCode < 200 || returnCode >= 300){
                Logger.d(String.format("Posting records returned with status: %d", returnCode));
            }

        } catch (Throwable t) {
            // Any throwable gives -1, even if a status code was already read.
            returnCode = -1;
            Logger.d("Posting records returned with error", t);
        } finally {
            // response is still null here when execute threw.
            Utils.forceClose(response);
        }

        return returnCode;
    }

    public static <T> int POST(List<T> records, URI endpoint, CloseableHttpClient httpClient){

        StringEntity entity = Utils.toJsonEntity(records);
        return POST(entity, endpoint, httpClient);
    }

}

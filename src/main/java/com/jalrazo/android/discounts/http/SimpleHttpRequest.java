/*
 * Static factories that build preconfigured requests with the HttpRequest library, each applying
 * the shared connect and read timeouts from Constants, following redirects and asking for gzip
 * responses that are decompressed on read. The GET variants differ only in whether they add a JSON
 * Accept header and whether caching is disabled. DELETE matches the no-cache JSON GET apart from
 * the method. POST and PUT set JSON content headers and then write the body right away, so the
 * caller receives a request whose body is already sent and only has to read the response.
 */
package com.jalrazo.android.discounts.http;

import com.jalrazo.android.discounts.core.Constants;
import com.github.kevinsawicki.http.HttpRequest;

import java.net.URL;

public class SimpleHttpRequest extends HttpRequest {

  /**
   * Both constructors are private, so the class is never instantiated; every factory returns a
   * plain HttpRequest.
   */
  private SimpleHttpRequest(CharSequence url, String method) throws HttpRequestException {
    super(url, method);
  }

  private SimpleHttpRequest(URL url, String method) throws HttpRequestException {
    super(url, method);
  }

  public static HttpRequest getJson(String url) {
    return get(url, true, Constants.CONNECTION_READ_TIMEOUT_IN_MILLISECONDS,
        Constants.CONNECTION_TIMEOUT_IN_MILLISECONDS);
  }

  public static HttpRequest get(String url) {
    return get(url, false, Constants.CONNECTION_READ_TIMEOUT_IN_MILLISECONDS,
        Constants.CONNECTION_TIMEOUT_IN_MILLISECONDS);
  }

  /**
   * The read timeout comes before the connect timeout in the parameters; getJson and get pass them
   * in that order. With acceptJson false, no Accept header is added, so the server picks the
   * content type.
   */
  public static HttpRequest get(String url, boolean acceptJson, int readTimeout, int connectTimeout) {
    HttpRequest request = new HttpRequest(url, "GET");
    request.connectTimeout(connectTimeout)
        .readTimeout(readTimeout)
        .followRedirects(true)
        .acceptGzipEncoding()
        .uncompress(true);
    if (acceptJson) {
      request.acceptJson();
    }
    return request;
  }

  /**
   * Disables the connection cache and also sends a no-cache header, so neither a local cache nor a
   * cache along the route should answer with a stored response.
   */
  public static HttpRequest getJsonNoCache(String url) {
    HttpRequest request = new HttpRequest(url, "GET");
    request.connectTimeout(Constants.CONNECTION_TIMEOUT_IN_MILLISECONDS)
        .readTimeout(Constants.CONNECTION_READ_TIMEOUT_IN_MILLISECONDS)
        .followRedirects(true)
        .acceptGzipEncoding()
        .useCaches(false)
        .acceptJson()
        .uncompress(true);
    request.header("Cache-Control", "no-cache");
    return request;
  }

  public static HttpRequest delete(String url) {
    HttpRequest request = new HttpRequest(url, "DELETE");
    request.connectTimeout(Constants.CONNECTION_TIMEOUT_IN_MILLISECONDS)
        .readTimeout(Constants.CONNECTION_READ_TIMEOUT_IN_MILLISECONDS)
        .followRedirects(true)
        .acceptGzipEncoding()
        .useCaches(false)
        .acceptJson()
        .uncompress(true);
    request.header("Cache-Control", "no-cache");
    return request;
  }

  /**
   * Every header is set before send writes the JSON body, because once the underlying connection
   * has begun writing output, request headers can no longer be changed.
   */
  public static HttpRequest post(String url, String json) {
    HttpRequest request = HttpRequest.post(url);
    request.connectTimeout(Constants.CONNECTION_TIMEOUT_IN_MILLISECONDS);
    request.readTimeout(Constants.CONNECTION_READ_TIMEOUT_IN_MILLISECONDS);
    request.followRedirects(true);
    request.acceptGzipEncoding();
    request.uncompress(true);
    request.header("Content-Type", "application/json");
    request.header("Accept", "application/json");
    request.send(json);
    return request;
  }

  /**
   * Same setup as post with the PUT method; a null or empty json string is passed to send
   * unchanged.
   */
  public static HttpRequest put(String url, String json) {
    HttpRequest request = HttpRequest.put(url);
    request.connectTimeout(Constants.CONNECTION_TIMEOUT_IN_MILLISECONDS);
    request.readTimeout(Constants.CONNECTION_READ_TIMEOUT_IN_MILLISECONDS);
    request.followRedirects(true);
    request.acceptGzipEncoding();
    request.uncompress(true);
    request.header("Content-Type", "application/json");
    request.header("Accept", "application/json");
    request.send(json);
    return request;
  }
}

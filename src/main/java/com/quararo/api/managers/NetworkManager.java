package com.quararo.api.managers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.quararo.api.exceptions.BadRequestException;
import com.quararo.api.exceptions.ForbiddenException;
import com.quararo.api.exceptions.InternetAccessException;
import com.quararo.api.exceptions.NotFoundException;
import com.quararo.api.exceptions.NotImplementedException;
import com.quararo.api.exceptions.ServerErrorException;
import com.quararo.api.exceptions.UnAuthorizeException;
import com.quararo.api.exceptions.ValidationException;
import com.quararo.api.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * JSON over HTTP for the deals workers: GET or POST a URL and parse the answer with Gson. A
 * missing connection throws InternetAccessException; an error status throws the matching
 * api.exceptions class with the response text.
 */
public class NetworkManager {

    private static final int TIMEOUT_MILLIS = 30000;

    private final Context context;
    private final Gson gson = new Gson();

    public NetworkManager(Context context) {
        this.context = context;
    }

    public <T> T get(String url, Class<T> type) throws Exception {
        return gson.fromJson(request("GET", url, null), type);
    }

    public <T> T get(String url, Type type) throws Exception {
        return gson.fromJson(request("GET", url, null), type);
    }

    public <T> T post(String url, String body, Class<T> type) throws Exception {
        return gson.fromJson(request("POST", url, body), type);
    }

    private String request(String method, String url, String body) throws Exception {
        NetworkInfo netInfo = activeNetwork();
        if (netInfo == null || !netInfo.isConnected()) {
            throw new InternetAccessException(netInfo, "No internet connection");
        }
        Logger.logDebug(method + " " + url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestProperty("Accept", "application/json");
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            String response = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            Logger.logDebug(status + " " + response);
            switch (status) {
                case 400: throw new BadRequestException(response);
                case 401: throw new UnAuthorizeException(response);
                case 403: throw new ForbiddenException(response);
                case 404: throw new NotFoundException(response);
                case 422: throw new ValidationException(response);
                case 501: throw new NotImplementedException(response);
                default:
                    if (status >= 400) {
                        throw new ServerErrorException(response);
                    }
                    return response;
            }
        } finally {
            connection.disconnect();
        }
    }

    private NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null ? manager.getActiveNetworkInfo() : null;
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = stream.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toString("UTF-8");
        }
    }
}

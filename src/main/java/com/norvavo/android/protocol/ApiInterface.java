package com.norvavo.android.protocol;

import com.norvavo.android.config.Configuration;
import com.norvavo.android.model.ImageAttachmentModel;
import com.norvavo.android.protocol.identify.IdentifyResponse;
import com.norvavo.android.protocol.login.LoginRequest;
import com.norvavo.android.protocol.login.LoginResponse;
import com.norvavo.android.util.FileUploadRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The feedback server's API at {@code <serverURL>/sdk/1/}: identify, login, messages (JSON POSTs)
 * and attachment uploads (PUT to the URL the server gave).
 */
public class ApiInterface {
    public static class ApiException extends Exception {
        public ApiException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    final Configuration configuration;

    public ApiInterface(Configuration configuration) {
        this.configuration = configuration;
    }

    public IdentifyResponse identify(LoginRequest request) throws ApiException {
        return IdentifyResponse.fromJson(post("identify", request.toJson()));
    }

    public LoginResponse login(LoginRequest request, String email, String password) throws ApiException {
        JSONObject body = request.toJson();
        JsonUtils.safePut(body, "email", email);
        JsonUtils.safePut(body, "password", password);
        return LoginResponse.fromJson(post("login", body));
    }

    public JSONObject messages(String json) throws ApiException {
        try {
            return post("messages", new JSONObject(json));
        } catch (JSONException e) {
            throw new ApiException("Bad packet", e);
        }
    }

    public void uploadFile(ImageAttachmentModel attachment, FileUploadRequest.FileUploadProgressCallback progress) throws ApiException {
        try {
            int status = new FileUploadRequest(attachment.getUploadUrl(), new java.io.File(attachment.getMergedPath())).send(progress);
            if (status / 100 != 2) {
                throw new ApiException("Upload answered " + status, null);
            }
        } catch (IOException e) {
            throw new ApiException("Upload failed", e);
        }
    }

    JSONObject post(String method, JSONObject body) throws ApiException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(configuration.serverURL + "/sdk/1/" + method).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                byte[] buffer = new byte[4096];
                int read;
                while (in != null && (read = in.read(buffer)) > 0) {
                    answer.write(buffer, 0, read);
                }
            }
            if (status / 100 != 2) {
                throw new ApiException(method + " answered " + status, null);
            }
            return new JSONObject(answer.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new ApiException(method + " failed", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

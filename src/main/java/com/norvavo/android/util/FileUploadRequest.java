package com.norvavo.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * PUTs one file to its upload URL, telling the callback how many bytes each chunk sent.
 */
public class FileUploadRequest {
    public interface FileUploadProgressCallback {
        void uploadProgress(int bytesSend);
    }

    final String url;
    final File file;

    public FileUploadRequest(String url, File file) {
        this.url = url;
        this.file = file;
    }

    /** Returns the HTTP status. */
    public int send(FileUploadProgressCallback callback) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(file.length());
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                    callback.uploadProgress(read);
                }
            }
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
}

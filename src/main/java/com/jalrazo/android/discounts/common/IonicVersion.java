/*
 * Reads the web app's version text, either from a directory on disk named by the
 * CapWebViewSettings serverBasePath preference or from the packaged assets under
 * public/<appId>/assets/version.txt. Both paths end in readInputStreamContent, which returns the
 * file's whole content decoded as UTF-8 with no trimming. A missing file or a read error is logged
 * and yields "0.0.0".
 */
package com.jalrazo.android.discounts.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@SuppressLint("LogNotTimber")
public class IonicVersion {
    private static final String TAG = IonicVersion.class.getSimpleName();

    public static String getVersion(Context context) {
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("CapWebViewSettings", Context.MODE_PRIVATE);
        final String serverBasePath = sharedPreferences.getString("serverBasePath", null);
        final String appId = IonicApp.getCurrentAppId(context);

        // Only used for logging; the same choice is made again below.
        String path = (serverBasePath != null && !serverBasePath.isEmpty() ? serverBasePath + "/assets/version.txt" : "public/" + appId + "/assets/version.txt");
        Log.i(TAG, "version txt file path: " + path);

        if (serverBasePath != null && !serverBasePath.isEmpty()) {
            return loadContentFromSnapshotFile(serverBasePath + "/assets/version.txt");
        }
        return loadContentFromAssetFile(context, "public/" + appId + "/assets/version.txt");
    }

    public static String getBundleVersion(Context context) {
        // Always reads the packaged asset and ignores any server base path, so it can differ from
        // getVersion when that path is set.
        return loadContentFromAssetFile(context, "public/" + IonicApp.getCurrentAppId(context) + "/assets/version.txt");
    }

    private static InputStream loadInputStreamFromAssetFile(Context context, String assetFileName) {
        try {
            return context.getAssets().open(assetFileName);
        } catch (IOException e) {
            Log.e(TAG, "IonicVersion => Error getting version from asset: " + e.getMessage(), e);
        }
        return null;
    }

    private static String loadContentFromAssetFile(Context context, String assetFileName) {
        InputStream inputStream = loadInputStreamFromAssetFile(context, assetFileName);
        return readInputStreamContent(inputStream);
    }

    private static String loadContentFromSnapshotFile(String snapshotFile) {
        try {
            return readInputStreamContent(new FileInputStream(snapshotFile));
        } catch (FileNotFoundException e) {
            Log.e(TAG, "IonicVersion => Error getting version from snapshot: " + e.getMessage(), e);
        }

        return "0.0.0";
    }

    private static String readInputStreamContent(InputStream inputStream) {
        if (inputStream == null) {
            return "0.0.0";
        }
        try {
            // The buffer is sized from available() and filled with a single read call.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "IonicVersion => Error getting version from buffer: " + e.getMessage(), e);
        }
        return "0.0.0";
    }
}

package com.zendania.android.lib.utils.downloadmgr;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Wraps one DownloadManager request configured through DownloadMgrBuilder. From construction on,
 * the instance listens for the system's download-complete broadcast. It can also send a result of
 * its own under DOWNLOAD_INTENT.
 */
public class DownloadMgr {
    private final String downloadUrl;
    private boolean showInUI, privateMode;
    private String destinationPath, filename;
    private Context context;
    /**
     * Download ID returned by DownloadManager.enqueue; it stays 0 until startDownload has run.
     */
    private long enqueue;

    public static final int SUCCESS = 0;
    public static final int FAILURE = 1;
    public static final int NO_DATA = -1;

    /**
     * Extra keys that receivers of DOWNLOAD_INTENT read; sendBroadcast always fills all three.
     */
    public static final String RESULT_CODE_TAG = "result";
    public static final String RESULT_DOWNLOAD_ID_TAG = "downloadId";
    public static final String RESULT_FILE_LOCATION_ID_TAG = "fileLocation";

    public static final String DOWNLOAD_INTENT = "com.zendania.android.DOWNLOAD";

    private DownloadManager downloadManager;

    /**
     * Constructor
     *
     * @param downloadMgrBuilder The builder from which the instance of this class is constructed
     */
    private DownloadMgr(final DownloadMgrBuilder downloadMgrBuilder) {
        this.downloadUrl = downloadMgrBuilder.downloadUrl;
        this.showInUI = downloadMgrBuilder.showInUI;
        this.destinationPath = downloadMgrBuilder.destinationPath;
        this.filename = downloadMgrBuilder.filename;
        this.context = downloadMgrBuilder.context;
        this.privateMode = downloadMgrBuilder.privateMode;

        // Registering here, not in startDownload, puts the receiver in place before any download
        // is enqueued. Every build() registers one more receiver on the same context.
        context.registerReceiver(new DownloadBroadcastReceiver(this), new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * This method sends the download complete broadcast
     *
     * @param result       The result code of the download
     * @param downloadId   The ID of the download
     * @param fileLocation The location of the downloaded file
     */
    public void sendBroadcast(final int result, final long downloadId, final String fileLocation) {
        // The package is set to this app's own, so only receivers registered for DOWNLOAD_INTENT
        // within this app get this intent.
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.putExtra(RESULT_CODE_TAG, result);
        intent.putExtra(RESULT_DOWNLOAD_ID_TAG, downloadId);
        intent.putExtra(RESULT_FILE_LOCATION_ID_TAG, fileLocation);
        intent.setAction(DOWNLOAD_INTENT);
        context.sendBroadcast(intent);
    }

    /**
     * Method to start the download
     */
    public void startDownload() {
        // Until this runs, getDownloadManager returns null and getEnqueue returns 0.
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        // The platform request accepts only http and https URIs and throws
        // IllegalArgumentException for any other scheme.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));

        if (!showInUI) {
            // Hiding the notification requires the DOWNLOAD_WITHOUT_NOTIFICATION permission;
            // without it, enqueue throws a SecurityException.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        }

        // The destination is set only when both parts are non-empty; otherwise DownloadManager
        // chooses the location and name. The parts are joined with one slash, e.g. "/data/dl" and
        // "a.zip" give "/data/dl/a.zip".
        if (!TextUtils.isEmpty(destinationPath) && !TextUtils.isEmpty(filename)) {
            request.setDestinationUri(Uri.fromFile(new File(destinationPath + "/" + filename)));
        }

        enqueue = downloadManager.enqueue(request);
    }

    /**
     * Builder class for building an instance of DownloadMgr
     */
    public static class DownloadMgrBuilder {
        /**
         * URL and context are required; the other options default to false or null.
         */
        final private String downloadUrl;
        final private Context context;
        private boolean showInUI, privateMode;
        private String destinationPath, filename;

        /**
         * Constructor
         *
         * @param downloadUrl Download URL
         * @param context     App context
         */
        public DownloadMgrBuilder(String downloadUrl, Context context) {
            this.downloadUrl = downloadUrl;
            this.context = context;
        }

        /**
         * Boolean value telling if to show the download progress to UI whether downloading or completed
         *
         * @param showInUI True if show to UI otherwise false
         * @return The same instance of this builder
         */
        public DownloadMgrBuilder showInUI(boolean showInUI) {
            this.showInUI = showInUI;
            return this;
        }

        /**
         * The destination path to store download file
         *
         * @param destinationPath Destination path
         * @return The same instance of this builder
         */
        public DownloadMgrBuilder destinationPath(String destinationPath) {
            this.destinationPath = destinationPath;
            return this;
        }

        /**
         * The filename (including the file extension) of the downloaded file. If this value is null, the downloaded
         * file will have its name chosen by default
         *
         * @param filename Filename with file extension e.g. myfile.dat
         * @return The same instance of this builder
         */
        public DownloadMgrBuilder filename(String filename) {
            this.filename = filename;
            return this;
        }

        /**
         * Sets the privacy flag of this download
         *
         * @param privateMode The flag for download privacy
         * @return The same instance of this builder
         */
        public DownloadMgrBuilder privateMode(boolean privateMode) {
            this.privateMode = privateMode;
            return this;
        }

        /**
         * Finally, build the {@link DownloadMgr} instance
         *
         * @return An instance of {@link DownloadMgr}
         */
        public DownloadMgr build() {
            DownloadMgr downloadMgr = new DownloadMgr(this);
            return downloadMgr;
        }
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    public boolean isShowInUI() {
        return showInUI;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDestinationPath() {
        return destinationPath;
    }

    public String getFilename() {
        return filename;
    }

    public boolean isPrivateMode() {
        return privateMode;
    }

    public long getEnqueue() {
        return enqueue;
    }
}

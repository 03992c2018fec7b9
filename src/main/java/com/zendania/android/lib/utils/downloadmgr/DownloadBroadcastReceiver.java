package com.zendania.android.lib.utils.downloadmgr;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

/**
 * Hears DownloadManager's ACTION_DOWNLOAD_COMPLETE and, for the download its DownloadMgr enqueued,
 * hands the outcome on through {@link DownloadMgr#sendBroadcast(int, long, String)}.
 */
public class DownloadBroadcastReceiver extends BroadcastReceiver {

    private final DownloadMgr downloadMgr;

    public DownloadBroadcastReceiver(DownloadMgr downloadMgr) {
        this.downloadMgr = downloadMgr;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (downloadId == -1 || downloadId != downloadMgr.getEnqueue() || downloadMgr.getDownloadManager() == null) {
            return;
        }
        Cursor cursor = downloadMgr.getDownloadManager().query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            downloadMgr.sendBroadcast(DownloadMgr.NO_DATA, downloadId, null);
            return;
        }
        try {
            if (!cursor.moveToFirst()) {
                downloadMgr.sendBroadcast(DownloadMgr.NO_DATA, downloadId, null);
            } else if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                downloadMgr.sendBroadcast(DownloadMgr.SUCCESS, downloadId,
                        cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
            } else {
                downloadMgr.sendBroadcast(DownloadMgr.FAILURE, downloadId, null);
            }
        } finally {
            cursor.close();
        }
    }
}

/*
 * Reports cumulative upload progress for one batch of attachments to the injected notifier.
 */
package com.norvavo.android.session.packet;

import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.notification.Notifier;
import com.norvavo.android.util.FileUploadRequest;

public class AttachmentUploadProgress implements FileUploadRequest.FileUploadProgressCallback {

    int bytesSent;
    int totalFileSize;
    Notifier notifier;

    public AttachmentUploadProgress(int totalFileSize) {
        this.totalFileSize = totalFileSize;
        this.notifier = DaggerInjector.get().getNotifier();
    }

    @Override
    public void uploadProgress(int bytesSend) {
        // Each call adds to the running total, so chunks of 100 then 150 bytes against 500 report
        // 100 then 250 of 500.
        bytesSent += bytesSend;
        notifier.updateUploadNotificationProgress(bytesSent, totalFileSize);
    }
}

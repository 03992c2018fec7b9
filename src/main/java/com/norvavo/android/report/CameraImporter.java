package com.norvavo.android.report;

import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.logic.ImageOperationManager;
import com.norvavo.android.model.BugModel;
import com.norvavo.android.model.ImageAttachmentModel;
import com.norvavo.android.util.Files;
import com.norvavo.android.util.bitmap.BitmapUtils;

import java.io.File;

/**
 * Copies a captured photo into a fresh image file attached to the current bug, then deletes the
 * photo.
 */
public class CameraImporter implements Runnable {
    File photoFile;
    ImageAttachmentModel attachment;
    File screenshotFile;

    public CameraImporter(File photoFile) {
        this.photoFile = photoFile;

        // The attachment is added to the bug here, before run copies the image, so its path is
        // fixed up front. run removes it again if the copy fails.
        screenshotFile = Files.getRandomImageFile();
        attachment = new ImageAttachmentModel(screenshotFile.getAbsolutePath());

        BugModel report = DaggerInjector.get().getBug();
        report.addAttachment(attachment);
    }

    public void run() {
        BitmapUtils bitmapUtils = DaggerInjector.get().getBitmapUtils();
        boolean ret = bitmapUtils.copyAndTrim(photoFile, screenshotFile);

        BugModel report = DaggerInjector.get().getBug();
        if(ret) {
            ImageOperationManager manager = DaggerInjector.get().getImageOperationManager();
            manager.finished();
        } else {
            report.removeAttachment(attachment);
        }

        // The source photo is deleted whether or not the copy succeeded.
        photoFile.delete();
    }
}

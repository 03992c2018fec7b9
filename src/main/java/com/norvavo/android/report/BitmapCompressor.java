package com.norvavo.android.report;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.logic.ImageOperationManager;
import com.norvavo.android.protocol.model.BootstrapConfiguration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Take a bitmap and save to disk.
 */
public class BitmapCompressor implements Runnable {

    private Bitmap bitmap;
    private File file;

    public BitmapCompressor(Bitmap bitmap, File screenshotPath) {
        this.bitmap = bitmap;
        this.file = screenshotPath;
    }

    @Override
    public void run() {
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(file);
            // This path always writes PNG at quality 100 and ignores the configured image quality,
            // since PNG is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            ImageOperationManager manager = DaggerInjector.get().getImageOperationManager();
            // finished() is reported only after the file opened and compress ran. If the file
            // cannot be opened, the manager is never notified.
            manager.finished();
        } catch (FileNotFoundException e) {
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Writes the bitmap to takenScreenshot, rotated by rotation degrees when that is non-zero. The
     * input bitmap is always recycled, so callers must not use it afterwards. Returns false only
     * when the file cannot be opened.
     */
    public static boolean rotateAndCompress(File takenScreenshot, int rotation, Bitmap bitmap) {
        BootstrapConfiguration bootstrapConfiguration = DaggerInjector.get().getBootstrapConfiguration();
        int qualityPercent = bootstrapConfiguration.getImageQuality();

        // Full quality is saved lossless as PNG, anything lower as JPEG
        Bitmap.CompressFormat compressFormat = qualityPercent == 100 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(takenScreenshot);
            // If we have no rotation just save the image
            if (rotation == 0) {
                bitmap.compress(compressFormat, qualityPercent, out);
                return true;
            }

            // Rotate our bitmap
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // A non-identity rotation yields a new bitmap, and 90 degrees turns a 1080x1920 source
            // into 1920x1080. That new bitmap is recycled separately from the source.
            Bitmap finalBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // Save the rotated image
            finalBitmap.compress(compressFormat, qualityPercent, out);
            finalBitmap.recycle();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs on every path, including the early return for zero rotation.
            bitmap.recycle();
        }
        return false;
    }
}

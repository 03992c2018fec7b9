package com.norvavo.android.report;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.norvavo.android.R;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.logic.ImageOperationManager;
import com.norvavo.android.model.BugModel;
import com.norvavo.android.model.ImageAttachmentModel;
import com.norvavo.android.util.Files;
import com.norvavo.android.util.VersionProvider;
import com.norvavo.android.util.bitmap.BitmapUtils;

import ext.javax.inject.Inject;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Copies an image picked from the gallery into a fresh file attached to the current bug. The
 * failure toast is posted through the injected handler rather than shown from run's own thread.
 */
public class GalleryImporter implements Runnable {
    private static final String TAG = GalleryImporter.class.getSimpleName();

    // These fields must not be private: the generated members injector assigns them directly.

    @Inject
    Handler handler;
    @Inject
    BugModel bug;
    @Inject
    BitmapUtils bitmapUtils;
    @Inject
    Context context;

    private Uri selectedImage;
    private File screenshotPath;
    final ImageAttachmentModel attachment;
    VersionProvider versionProvider = new VersionProvider();
    ImageResolver imageResolver = new ImageResolver();
    Files files = new Files();

    public GalleryImporter(Uri selectedImage) {
        // Injection must come first, because bug is used at the end of this constructor.
        DaggerInjector.get().inject(this);
        this.selectedImage = selectedImage;

        screenshotPath = Files.getRandomImageFile();
        attachment = new ImageAttachmentModel();
        attachment.setScreenshotPath(screenshotPath.getAbsolutePath());
        // The attachment is registered before the copy so its path is fixed. processResult removes
        // it if the copy fails.
        bug.addAttachment(attachment);
    }

    public void run() {
        boolean ret;

        // Kitkat and later read the image through a file descriptor. Older versions look up the
        // DATA column to get a file path.
        if (versionProvider.isAtLeastKitkat()) {
            // This code path is for Kitkat and above
            ret = copyImageKitkat();
        } else {
            // Old style
            ret = copyImageNonKitkat();
        }

        processResult(ret);
    }

    void processResult(final boolean ret) {
        if (ret) {
            ImageOperationManager manager = DaggerInjector.get().getImageOperationManager();
            manager.finished();
        } else {
            bug.removeAttachment(attachment);

            handler.post(new Runnable() {
                public void run() {
                    Toast.makeText(context, R.string.applause_adding_from_gallery_error, Toast.LENGTH_LONG).show();
                }
            });

        }
    }

    boolean copyImageKitkat() {
        ParcelFileDescriptor parcelFileDescriptor = null;
        boolean ret = false;
        try {
            parcelFileDescriptor = imageResolver.openFileDescriptor(selectedImage);
            if (parcelFileDescriptor == null) {
                return false;
            }
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            if (fileDescriptor == null) {
                return false;
            }

            // The descriptor's contents go to a temp file first, because copyAndTrim works from
            // files.
            File tmp = DaggerInjector.get().getTempFile();
            files.copy(fileDescriptor, tmp);

            ret = bitmapUtils.copyAndTrim(tmp, screenshotPath);
            tmp.delete();
        } catch (FileNotFoundException e) {
            return false;
        } finally {
            // The descriptor is closed on every path, including the early returns.
            try {
                if (parcelFileDescriptor != null) {
                    parcelFileDescriptor.close();
                }
            } catch (IOException e) {
                // NOP
            }
        }

        return ret;
    }

    boolean copyImageNonKitkat() {
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        Cursor cursor = imageResolver.query(selectedImage, filePathColumn);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                // The cursor is closed on both branches before any copy. An empty or missing path
                // gives false.
                cursor.close();
                if (!TextUtils.isEmpty(picturePath)) {
                    return bitmapUtils.copyAndTrim(picturePath, screenshotPath);
                }
            } else {
                cursor.close();
            }
        }

        return false;
    }

    /**
     * Delegates to the application context's ContentResolver, which is fetched once at
     * construction.
     */
    static class ImageResolver {
        private final ContentResolver contentResolver;

        ImageResolver() {
            contentResolver = DaggerInjector.get().getContext().getContentResolver();
        }

        ParcelFileDescriptor openFileDescriptor(Uri uri) throws FileNotFoundException {
            return contentResolver.openFileDescriptor(uri, "r");
        }

        Cursor query(Uri uri, String[] columns){
            // No selection, arguments or sort order are given, so the URI alone picks the row.
            return contentResolver.query(uri, columns, null, null, null);
        }
    }
}

package com.norvavo.android.util;

import com.norvavo.android.inject.DaggerInjector;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The SDK's image files, kept in the app's cache folder.
 */
public class Files {
    static File dir() {
        File dir = new File(DaggerInjector.get().getContext().getCacheDir(), "applause");
        dir.mkdirs();
        return dir;
    }

    public static File getRandomImageFile() {
        return new File(dir(), "img_" + Strings.randomString() + ".png");
    }

    public static File getRandomVideoFile() {
        return new File(dir(), "video_" + Strings.randomString() + ".mp4");
    }

    /** The overlay of a screenshot sits beside it: a.png gets a.png.overlay.png. */
    public static File createOverlayFile(String screenshotPath) {
        return new File(screenshotPath + ".overlay.png");
    }

    public void copy(FileDescriptor source, File target) {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            target.delete();
        }
    }
}

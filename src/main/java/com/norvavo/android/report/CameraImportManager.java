package com.norvavo.android.report;

import android.net.Uri;

import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.util.Files;

import java.io.File;

/**
 * The file the camera writes the next photo to, imported into the problem report when it comes
 * back.
 */
public class CameraImportManager {
    File currentFile;

    public synchronized Uri getCurrentUri() {
        currentFile = Files.getRandomImageFile();
        return Uri.fromFile(currentFile);
    }

    public synchronized void processCurrentFile() {
        if (currentFile != null) {
            DaggerInjector.get().getImageExecutor().execute(new CameraImporter(currentFile));
            currentFile = null;
        }
    }
}

package com.norvavo.android.report;

import android.content.Context;
import android.view.WindowManager;

import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.logic.ScreenShotCallback;
import com.norvavo.android.util.Files;
import com.norvavo.android.util.monitor.WindowManagerWrapper;

/**
 * Draws the app's windows into a new image file and hands its path to the callback (the file is
 * written on the image executor).
 */
public class ScreenshotHelper {
    final Context context;

    public ScreenshotHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Takes it on the UI thread. */
    public void takeScreenshot(final ScreenShotCallback callback) {
        DaggerInjector.get().getHandler().post(new Runnable() {
            @Override
            public void run() {
                takeScreenshotImpl(callback);
            }
        });
    }

    public void takeScreenshotImpl(ScreenShotCallback callback) {
        WindowManagerWrapper windows = new WindowManagerWrapper((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        Screenshot screenshot = Screenshot.take(windows.extractViewsFromWindow(), context, Files.getRandomImageFile());
        callback.screenShotTaken(screenshot.file.getAbsolutePath());
    }
}

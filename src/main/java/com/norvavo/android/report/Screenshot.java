package com.norvavo.android.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.norvavo.android.inject.DaggerInjector;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * Records the size and target file of a screenshot. The image itself is written later by the image
 * executor.
 */
public class Screenshot implements Serializable {
    private static final long serialVersionUID = -5715713639640167236L;

    /**
     * Draws the given top-level views onto one screen-sized bitmap and queues it to be saved to
     * screenshotPath. Returns the metadata even when the bitmap could not be allocated.
     */
    public static Screenshot take(
            List<View> topViews,
            Context applicationContext, File screenshotPath) {

        WindowManager wm = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        // Size comes from the default display. For example, 1080x1920 gives an ARGB_8888 bitmap of
        // about 8.3 MB.
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        Screenshot screenshot = new Screenshot();
        screenshot.width = width;
        screenshot.height = height;
        screenshot.file = screenshotPath;

        // try to create bitmap for whole screen view tree
        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            for (View view : topViews) {
                // The matching restore undoes each view's translation, so offsets do not build up
                // across views.
                canvas.save();
                WindowManager.LayoutParams params = null;
                try {
                    // Non-window layout params throw ClassCastException, which leaves params null
                    // so the view is drawn at the origin.
                    params = (WindowManager.LayoutParams) view.getLayoutParams();
                    int gravity = params.gravity;
                } catch (ClassCastException ignored) {

                }
                // Position each top-level view on the canvas according to its window gravity
                if (params == null) {
                    canvas.translate(0, 0);
                } else {
                    if (params.gravity == Gravity.CENTER) {
                        // For a 600-pixel-wide view on a 1080 screen, xMargin is -240, so the view
                        // is shifted 240 right.
                        int xMargin = (view.getMeasuredWidth() - width) / 2;
                        int yMargin = (view.getMeasuredHeight() - height) / 2;
                        // The dark transparent background is painted across the whole screen
                        // before the centered view.
                        Drawable background = applicationContext.getResources().getDrawable(android.R.drawable.screen_background_dark_transparent);
                        background.setBounds(new Rect(0, 0, width, height));
                        background.draw(canvas);
                        canvas.translate(-xMargin, -yMargin);
                    } else if (params.gravity == (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)) {
                        int xMargin = (view.getMeasuredWidth() - width) / 2;
                        view.getMeasuredHeight();
                        // The window sits params.y above the bottom. On a 1920 screen, a 200-high
                        // view with y 100 starts at 1620.
                        canvas.translate(-xMargin, height - view.getMeasuredHeight() - params.y);
                    } else if (params.gravity == 268435507) {
                        // For this gravity value the window's own x and y are used directly as the
                        // offset.
                        canvas.translate(params.x, params.y);
                    } else {
                        canvas.translate(0, 0);
                    }
                }

                view.draw(canvas);
                canvas.restore();
            }

            // Compress and save the image on the image executor
            DaggerInjector.get().getImageExecutor().execute(new BitmapCompressor(bitmap, screenshotPath));
        } catch (OutOfMemoryError e) {
            // A failed allocation is only logged. The returned Screenshot then names a file that
            // is never written.
            Log.d("Screenshot", "Not enough memory to create bitmap");
        }

        return screenshot;
    }

    public File file;
    int width;
    int height;

}

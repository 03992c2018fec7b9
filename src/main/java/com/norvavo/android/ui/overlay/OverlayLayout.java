package com.norvavo.android.ui.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.ui.util.LocalAsyncImageLoader;

import java.io.File;

/**
 * The screenshot with a layer the user draws on in red; a tap without drawing shows or hides the
 * action bar. The layer starts from the overlay saved before, if any.
 */
public class OverlayLayout extends FrameLayout {
    public interface UiOperations {
        void toggleActionBar();
    }

    final ImageView screenshotView;
    final View drawingView;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    UiOperations uiOperations;
    File screenshotFile;
    File overlayFile;
    Bitmap overlayBitmap;
    Canvas overlayCanvas;
    boolean loading;
    boolean drawn;
    float lastX;
    float lastY;
    boolean moved;

    public OverlayLayout(Context context) {
        super(context);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(8);
        paint.setStrokeCap(Paint.Cap.ROUND);
        screenshotView = new ImageView(context);
        screenshotView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(screenshotView);
        drawingView = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                if (overlayBitmap != null) {
                    canvas.drawBitmap(overlayBitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
                }
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return onDrawingTouch(event);
            }
        };
        addView(drawingView);
    }

    public void setUiOperations(UiOperations uiOperations) {
        this.uiOperations = uiOperations;
    }

    public void setBitmaps(File screenshotFile, File overlayFile) {
        this.screenshotFile = screenshotFile;
        this.overlayFile = overlayFile;
    }

    public View getContentView() {
        return this;
    }

    /** The drawn layer, or null when nothing was drawn. */
    public Bitmap getOverlayBitmap() {
        return drawn ? overlayBitmap : null;
    }

    public void startLoadingBitmaps() {
        loading = true;
        final LocalAsyncImageLoader loader = DaggerInjector.get().getLocalAsyncImageLoader();
        loader.loadOriginal(screenshotFile, new LocalAsyncImageLoader.LoadNotify() {
            @Override
            public void onImageLoaded(Bitmap bitmap, String url) {
                if (loading && overlayBitmap == null) {
                    screenshotView.setImageBitmap(bitmap);
                    overlayBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    overlayCanvas = new Canvas(overlayBitmap);
                    if (overlayFile != null && overlayFile.exists()) {
                        loader.loadOriginal(overlayFile, new LocalAsyncImageLoader.LoadNotify() {
                            @Override
                            public void onImageLoaded(Bitmap overlay, String url) {
                                overlayCanvas.drawBitmap(overlay, 0, 0, null);
                                drawn = true;
                                drawingView.invalidate();
                            }
                        });
                    }
                }
            }
        });
    }

    public void stopLoadingBitmaps() {
        loading = false;
    }

    boolean onDrawingTouch(MotionEvent event) {
        if (overlayBitmap == null || drawingView.getWidth() == 0) {
            return false;
        }
        float x = event.getX() * overlayBitmap.getWidth() / drawingView.getWidth();
        float y = event.getY() * overlayBitmap.getHeight() / drawingView.getHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                overlayCanvas.drawLine(lastX, lastY, x, y, paint);
                moved = drawn = true;
                drawingView.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && uiOperations != null) {
                    uiOperations.toggleActionBar();
                }
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}

/*
 * Shows a small preview of one attachment in a list: for video a thumbnail with a play button, for
 * images a scaled screenshot with its scaled overlay layered on top. onFinishInflate looks up the
 * child views, setAttachment stores the model and requests bitmaps from the shared async loader,
 * and one loadNotify callback routes each returned bitmap by comparing its url with the
 * attachment's paths. Click listeners are attached only after the first bitmap arrives and pass
 * the attachment to the EditAttachmentOperations set by the caller.
 */
package com.norvavo.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvavo.android.R;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.model.ImageAttachmentModel;
import com.norvavo.android.ui.operations.EditAttachmentOperations;
import com.norvavo.android.ui.util.LocalAsyncImageLoader;

public class ScreenshotElementView extends LinearLayout implements View.OnClickListener {

    ImageAttachmentModel attachment;
    ImageView screenshotSmall;
    ImageView screenshotOverlay;
    ImageView videoPlayButton;
    View screenshotContainer;
    View screenshotLoader;
    EditAttachmentOperations operations;

    LocalAsyncImageLoader.LoadNotify loadNotify = new LocalAsyncImageLoader.LoadNotify() {
        @Override
        public void onImageLoaded(Bitmap b, String url) {
            // The loading indicator is hidden on the first bitmap for either layer.
            screenshotLoader.setVisibility(View.GONE);

            if (attachment.getScreenshotPath().equals(url)) {
                screenshotSmall.setImageBitmap(b);
            } else if (url.equals(attachment.getOverlayPath())) {
                screenshotOverlay.setImageBitmap(b);
            }

            screenshotContainer.setOnClickListener(ScreenshotElementView.this);
            videoPlayButton.setOnClickListener(ScreenshotElementView.this);
            videoPlayButton.setVisibility(
                    attachment.getType() == ImageAttachmentModel.Type.VIDEO ? VISIBLE : GONE);
        }
    };

    public ScreenshotElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Loads requested after detaching pass a null callback; requests made earlier keep the
        // reference they were given.
        loadNotify = null;
        super.onDetachedFromWindow();
    }

    public void setAttachment(ImageAttachmentModel attachment) {
        this.attachment = attachment;
        loadImages();
    }

    private void loadImages() {
        LocalAsyncImageLoader imageLoader = DaggerInjector.get().getLocalAsyncImageLoader();
        if (attachment.getType() == ImageAttachmentModel.Type.VIDEO) {
            imageLoader.loadThumbnail(attachment.getScreenshotPath(), loadNotify);
        } else {
            // Each image layer is requested only if the inflated layout contains its view.
            if (screenshotSmall != null) {
                imageLoader.loadScaled(attachment.getScreenshotPath(), loadNotify);
            }

            if (screenshotOverlay != null) {
                imageLoader.loadScaled(attachment.getOverlayPath(), loadNotify);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // operations must be set through setReportOperations before the first click, or this
        // throws a NullPointerException.
        operations.edit(attachment);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        screenshotSmall = (ImageView) findViewById(R.id.applause_screenshot_small);
        screenshotOverlay = (ImageView) findViewById(R.id.applause_screenshot_overlay);
        screenshotContainer = findViewById(R.id.applause_screenshot_container);
        screenshotLoader = findViewById(R.id.applause_screenshot_loader);
        videoPlayButton = (ImageView) findViewById(R.id.applause_video_play_button);
        videoPlayButton.setImageLevel(1000);
    }

    public void setReportOperations(EditAttachmentOperations operations) {
        this.operations = operations;
    }
}

/*
 * Shows one image or video attachment full-screen, lets the user draw an overlay on an image in
 * edit mode or only view it otherwise, and reports the outcome to the caller as an activity
 * result. onCreate injects dependencies, reads the attachment and the edit and delete flags from
 * the start intent, then builds a VideoView with media controls, an OverlayLayout for edit mode,
 * or a plain ImageView filled asynchronously. Leaving by back or the save action writes a non-null
 * overlay to a file on the image executor and sets a save result; the discard action confirms
 * through a dialog and sets a delete result. Lifecycle callbacks start and stop overlay loading,
 * start video playback and carry the video position across recreation.
 */
package com.norvavo.android.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.norvavo.android.R;
import com.norvavo.android.dialog.DeleteScreenshotDialog;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.log.LibLog;
import com.norvavo.android.model.ImageAttachmentModel;
import com.norvavo.android.navigation.NavigationCenter;
import com.norvavo.android.report.BitmapCompressor;
import com.norvavo.android.ui.operations.AddAttachmentOperationsImpl;
import com.norvavo.android.ui.overlay.OverlayLayout;
import com.norvavo.android.ui.util.LocalAsyncImageLoader;
import com.norvavo.android.util.Files;
import com.norvavo.android.util.bitmap.BitmapUtils;

import ext.javax.inject.Inject;

import java.io.File;

public class ScreenshotEditorActivity extends Activity implements OverlayLayout.UiOperations {

    /**
     * Intent extra keys read in onCreate; the EDIT and DELETE flags default to true when their
     * extra is missing.
     */
    public static final String DELETE = "delete";
    public static final String EDIT = "edit";
    public static final String EXTRA_ATTACHMENT = "report_item";
    public static final String BUNDLE_SEEK = "seek";
    /**
     * Passed to showDialog; onCreateDialog ignores the id and builds a DeleteScreenshotDialog for
     * any id.
     */
    private static final int DELETE_DIALOG_ID = 1337;

    @Inject
    NavigationCenter navigationCenter;

    @Inject
    BitmapUtils bitmapUtils;

    @Inject
    LocalAsyncImageLoader imageLoader;

    ImageAttachmentModel attachment;
    OverlayLayout overlayLayout;
    ActionBar actionBar;
    VideoView videoView;
    ImageView screenshotImageView;

    boolean inEditMode;
    boolean canDelete;

    /**
     * Used only on the view-only image path, where screenshotImageView exists; the url argument is
     * not checked.
     */
    LocalAsyncImageLoader.LoadNotify loadNotify = new LocalAsyncImageLoader.LoadNotify() {
        @Override
        public void onImageLoaded(Bitmap bitmap, String url) {
            screenshotImageView.setImageBitmap(bitmap);
        }
    };

    /**
     * The target class comes from ActivityWrapper rather than this class directly; setFlags
     * replaces any other flags, and FLAG_ACTIVITY_SINGLE_TOP keeps a launch from stacking a second
     * copy when one is already on top.
     */
    public static Intent getStartIntent(Context context, ImageAttachmentModel attachment, boolean edit, boolean delete) {
        Intent intent = new Intent(context, ActivityWrapper.getScreenshotEditorActivityClass(context));
        intent.putExtra(EXTRA_ATTACHMENT, attachment);
        intent.putExtra(DELETE, delete);
        intent.putExtra(EDIT, edit);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * A missing manifest entry is logged and shown as a long toast instead of letting
     * ActivityNotFoundException reach the caller.
     */
    protected static void startActivity(Context context, ImageAttachmentModel attachment,
                                        boolean edit, boolean delete) {
        Intent intent = getStartIntent(context, attachment, edit, delete);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String message = String.format(
                    "Activity %s not found in AndroidManifest.xml - did you forget to add it?", ScreenshotEditorActivity.class.getSimpleName());
            LibLog.d("Applause", message);
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the window being created.
        setTheme(R.style.applause_editor_theme);

        super.onCreate(savedInstanceState);

        // Without a ready injector the injected fields would stay null, so the activity closes at
        // once instead of building its views.
        if (!DaggerInjector.isReady()) {
            finish();
            return;
        } else {
            DaggerInjector.get().inject(this);
        }

        actionBar = getActionBar();
        // The action bar is kept in a field so toggleActionBar can show or hide it while the
        // window stays full-screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        attachment = getIntent().getParcelableExtra(EXTRA_ATTACHMENT);
        inEditMode = getIntent().getBooleanExtra(EDIT, true);
        canDelete = getIntent().getBooleanExtra(DELETE, true);

        // Any type other than VIDEO takes the image path.
        if (attachment.getType() == ImageAttachmentModel.Type.VIDEO) {
            createVideoEditor();
        } else {
            createImageEditor();
        }
    }

    private void createImageEditor() {
        setTitle(R.string.applause_edit_screenshot);

        // Edit mode registers this activity as the overlay's UiOperations, which lets the overlay
        // call toggleActionBar, and passes both the screenshot file and any existing overlay file.
        if (inEditMode) {
            overlayLayout = new OverlayLayout(this);
            overlayLayout.setUiOperations(this);
            overlayLayout.setBitmaps(attachment.getScreenshotFile(),
                    attachment.getOverlayFile());
            setContentView(overlayLayout.getContentView());
        } else {
            screenshotImageView = new ImageView(this);
            imageLoader.loadOriginal(attachment.getScreenshotFile(), loadNotify);
            setContentView(screenshotImageView);
        }

        // Orientation is set only on the image path; the video path leaves it unchanged.
        setOrientation(attachment);
    }

    private void createVideoEditor() {
        setTitle(R.string.applause_edit_video);
        setContentView(R.layout.applause_video_player);
        videoView = (VideoView) findViewById(R.id.applause_video_view);

        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        mediaController.setAnchorView(videoView);
        videoView.setVideoURI(Uri.fromFile(attachment.getScreenshotFile()));
    }

    /**
     * The rotation reported for the screenshot file is passed unchanged to
     * setRequestedOrientation.
     */
    private void setOrientation(ImageAttachmentModel image) {
        int imageRotation = bitmapUtils.getBitmapRotation(image.getScreenshotFile());
        setRequestedOrientation(imageRotation);
    }

    @Override
    public void onBackPressed() {
        // Only an edited image has an overlay, and it is saved before super.onBackPressed so the
        // result is set before the activity finishes.
        if (attachment.getType() == ImageAttachmentModel.Type.IMAGE) {
            if (inEditMode) {
                saveOverlay();
            }
        }

        super.onBackPressed();
    }

    void saveOverlay() {
        // A null overlay sets no result, so the caller gets whatever was set earlier, by default a
        // canceled result.
        Bitmap overlay = overlayLayout.getOverlayBitmap();
        if (overlay != null) {
            // The new path is put on the attachment before compression is queued, so the returned
            // attachment already names the overlay file while the write may still be running on
            // the image executor.
            File overlayFile = Files.createOverlayFile(attachment.getScreenshotPath());
            attachment.setOverlayPath(overlayFile.getAbsolutePath());
            BitmapCompressor bitmapCompressor = new BitmapCompressor(overlay,overlayFile);
            DaggerInjector.get().getImageExecutor().execute(bitmapCompressor);

            Intent intent = new Intent(AddAttachmentOperationsImpl.ACTION_SAVE_OVERLAY);
            intent.putExtra(AddAttachmentOperationsImpl.EXTRA_ATTACHMENT, attachment);
            setResult(RESULT_OK, intent);
        }
    }

    void deleteScreenshot() {
        // Deletion is only reported through the result intent; this method removes no file itself.
        Intent intent = new Intent(AddAttachmentOperationsImpl.ACTION_DELETE_ATTACHMENT);
        intent.putExtra(AddAttachmentOperationsImpl.EXTRA_ATTACHMENT, attachment);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Overlay loading starts on every resume and stops in onPause, so it runs only while the
        // editor is in the foreground.
        switch (attachment.getType()) {
            case IMAGE:
                if (inEditMode) {
                    overlayLayout.startLoadingBitmaps();
                }
                break;
            case VIDEO:
                videoView.start();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.applause_editor_menu, menu);
        // The discard item is removed when the caller disallowed deletion.
        if (!canDelete) {
            menu.removeItem(R.id.applause_editor_discard_action);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == R.id.applause_editor_discard_action) {
            // Save reuses the back path, which stores the overlay and then finishes the activity.
            showDialog(DELETE_DIALOG_ID, new Bundle());
        } else if (item.getItemId() == R.id.applause_editor_save_action) {
            onBackPressed();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onPause() {
        // the overlay only exists for images opened in edit mode
        if (inEditMode && overlayLayout != null) {
            overlayLayout.stopLoadingBitmaps();
        }
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        super.onPrepareDialog(id, dialog, args);

        // Every prepared dialog is cast to DeleteScreenshotDialog; the listener is set on each
        // preparation because the platform keeps reusing the dialog made once by onCreateDialog.
        final DeleteScreenshotDialog deleteScreenshotDialog = (DeleteScreenshotDialog) dialog;
        deleteScreenshotDialog.setPositiveButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before deleteScreenshot finishes the activity.
                deleteScreenshotDialog.dismiss();
                deleteScreenshot();
            }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        return new DeleteScreenshotDialog(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the video's playback position in milliseconds is added; image state adds nothing.
        if (attachment.getType() == ImageAttachmentModel.Type.VIDEO) {
            outState.putInt(BUNDLE_SEEK, videoView.getCurrentPosition());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (attachment.getType() == ImageAttachmentModel.Type.VIDEO) {
            // onRestoreInstanceState runs after onCreate and before onResume, so videoView exists
            // here and playback started in onResume continues from the restored position.
            videoView.seekTo(savedInstanceState.getInt(BUNDLE_SEEK));
        }
    }

    @Override
    public void toggleActionBar() {
        if (actionBar.isShowing()) {
            actionBar.hide();
        } else {
            actionBar.show();
        }
    }
}

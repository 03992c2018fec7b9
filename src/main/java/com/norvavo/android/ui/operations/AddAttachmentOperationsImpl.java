/*
 * Starts each way of adding an attachment to the bug report and handles what comes back.
 * addFromGallery, takePhoto and takeVideo launch other activities through activityController, each
 * with its own request code. Results passed to processResult are dispatched by request code: a
 * gallery image is imported, the camera file is processed, screen recording is started, or an
 * edited image is deleted or updated on the bug. takeScreenshot finishes the activity, and so does
 * a recording that starts.
 */
package com.norvavo.android.ui.operations;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.norvavo.android.R;
import com.norvavo.android.dialog.AttachmentTypeChooserDialog;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.model.BugModel;
import com.norvavo.android.model.ImageAttachmentModel;
import com.norvavo.android.report.AttachmentType;
import com.norvavo.android.report.GalleryImporter;
import com.norvavo.android.report.video.RecordingSession;
import com.norvavo.android.ui.controller.ActivityController;
import com.norvavo.android.ui.controller.DialogController;
import com.norvavo.android.util.MediaProjectionManagerWrapper;

import java.util.ArrayList;

public class AddAttachmentOperationsImpl implements AddAttachmentOperations {

    static final int GET_GALLERY_REQUEST_CODE = 4134;
    static final int GET_CAMERA_REQUEST_CODE = 8268;
    static final int SCREEN_CAPTURE_REQUEST_CODE = 16536;

    /**
     * Equals EditAttachmentOperations.EDIT_IMAGE_REQUEST_CODE, so processResult can handle the
     * results of editors started there.
     */
    static final int EDIT_IMAGE_REQUEST_CODE = 33072;

    public static final String TAG = AddAttachmentOperationsImpl.class.getSimpleName();

    /**
     * Prefixed with the class's simple name; processResult compares the editor result's intent
     * action with these two action strings and reads the attachment from EXTRA_ATTACHMENT.
     */
    public static final String ACTION_DELETE_ATTACHMENT = TAG + "/" + "ACTION_DELETE_ATTACHMENT";
    public static final String ACTION_SAVE_OVERLAY = TAG + "/" + "ACTION_SAVE_OVERLAY";
    public static final String EXTRA_ATTACHMENT = TAG + "/" + "EXTRA_ATTACHMENT";

    /**
     * Public and non-final, so callers can substitute other controllers for showing dialogs and
     * starting activities.
     */
    public DialogController dialogController = new DialogController();
    public ActivityController activityController = new ActivityController();

    private Activity activity;

    public AddAttachmentOperationsImpl(Activity activity) {
        this.activity = activity;
    }

    Activity getActivity() {
        return activity;
    }

    @Override
    public void addFromGallery() {
        // fire off intent
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent chooser = Intent.createChooser(intent,
                activity.getString(R.string.applause_select_picture));
        activityController.startActivityForResult(getActivity(), chooser, GET_GALLERY_REQUEST_CODE);
    }

    @Override
    public void takeScreenshot() {
        Toast.makeText(getActivity(), R.string.applause_shake_for_next_screenshot, Toast.LENGTH_LONG).show();

        getActivity().finish();
    }

    @Override
    public void takeVideo() {
        MediaProjectionManagerWrapper mediaProjectionManagerWrapper
                = DaggerInjector.get().getMediaProjectionManagerWrapper();
        // The result comes back under SCREEN_CAPTURE_REQUEST_CODE, where processResult hands it to
        // the recording session.
        Intent intent = mediaProjectionManagerWrapper.createScreenCaptureIntent();

        activityController.startActivityForResult(getActivity(), intent, SCREEN_CAPTURE_REQUEST_CODE);
    }

    @Override
    public void takePhoto() {
        // create and prep camera intent
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

        // The camera writes the photo to this URI; processAddFromCamera later calls
        // processCurrentFile on the same manager.
        Uri currentUri = DaggerInjector.get().getCameraImportManager().getCurrentUri();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, currentUri);

        // fire off intent if package manager tells us there's someone to respond
        PackageManager packageManager = DaggerInjector.get().getPackageManager();
        // If no activity can handle the capture intent, nothing is started and the call returns
        // silently.
        boolean isIntentSafe = intent.resolveActivity(packageManager) != null;
        if (isIntentSafe) {
            activityController.startActivityForResult(getActivity(), intent, GET_CAMERA_REQUEST_CODE);
        }
    }

    @Override
    public void onAddButtonClicked() {
        // show dialog unless exactly one attachment type is supported
        ArrayList<AttachmentType> supportedAttachmentTypes = DaggerInjector.get().getSupportedAttachmentTypes();
        // With exactly one type the method goes straight to takeScreenshot; with zero types, or
        // two or more, it shows the chooser dialog.
        if (supportedAttachmentTypes.size() == 1) {
            takeScreenshot();

        } else {
            showTypeChooserDialog();
        }
    }

    void showTypeChooserDialog() {
        AttachmentTypeChooserDialog dialog = new AttachmentTypeChooserDialog();
        dialogController.show(dialog, getFragmentManager());
    }

    private FragmentManager getFragmentManager() {
        return activity.getFragmentManager();
    }

    public void processResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GET_GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            processAddFromGallery(data);

        } else if (requestCode == GET_CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            processAddFromCamera();

        } else if (requestCode == SCREEN_CAPTURE_REQUEST_CODE) {
            RecordingSession recordingSession = DaggerInjector.get().getRecordingSession();
            recordingSession.setResultCodeAndData(resultCode, data);
            boolean ret = recordingSession.startRecording();
            if (ret) {
                Toast.makeText(getActivity(), R.string.applause_video_recording_has_started, Toast.LENGTH_SHORT).show();
                // The activity is finished only when recording started; on failure it stays open
                // and shows a long toast.
                getActivity().finish();
            } else {
                Toast.makeText(getActivity(), R.string.applause_video_recording_failed_to_start, Toast.LENGTH_LONG).show();
            }

        } else if (requestCode == EDIT_IMAGE_REQUEST_CODE && data != null) {
            String action = data.getAction();
            ImageAttachmentModel attachment = data.getParcelableExtra(EXTRA_ATTACHMENT);

            BugModel bugModel = DaggerInjector.get().getBug();
            if (ACTION_DELETE_ATTACHMENT.equals(action)) {
              bugModel.removeAttachment(attachment);

            } else if (ACTION_SAVE_OVERLAY.equals(action)) {
              bugModel.updateAttachment(attachment);
            }
        }
    }

    void processAddFromGallery(final Intent data) {
        // Reached only for RESULT_OK gallery results, where data.getData() holds the picked
        // image's URI.
        Uri selectedImage = data.getData();
        GalleryImporter galleryImporter = new GalleryImporter(selectedImage);
        DaggerInjector.get().getImageExecutor().execute(galleryImporter);
    }

    void processAddFromCamera() {
        DaggerInjector.get().getCameraImportManager().processCurrentFile();
    }
}

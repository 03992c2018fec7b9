package com.norvavo.android.ui.operations;

/**
 * The ways an attachment is added to a report.
 */
public interface AddAttachmentOperations {
    void addFromGallery();

    void takeScreenshot();

    void takeVideo();

    void takePhoto();

    void onAddButtonClicked();
}

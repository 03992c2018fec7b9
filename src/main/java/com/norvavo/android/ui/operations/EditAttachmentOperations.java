/*
 * Launches the screenshot editor for an image attachment and waits for its result. Subclasses
 * decide through the two abstract methods whether editing and deleting are offered.
 */
package com.norvavo.android.ui.operations;

import android.app.Activity;
import android.content.Intent;

import com.norvavo.android.model.ImageAttachmentModel;
import com.norvavo.android.ui.ScreenshotEditorActivity;
import com.norvavo.android.ui.controller.ActivityController;

public abstract class EditAttachmentOperations {

  /**
   * Matches the code that AddAttachmentOperationsImpl.processResult checks for editor results,
   * where delete and save-overlay actions are applied.
   */
  static final int EDIT_IMAGE_REQUEST_CODE = 33072;

  ActivityController activityController = new ActivityController();

  Activity activity;

  public EditAttachmentOperations(Activity activity) {
    this.activity = activity;
  }

  public void edit(final ImageAttachmentModel attachment) {
    // fire off intent
    Intent intent = ScreenshotEditorActivity.getStartIntent(activity, attachment,
            isEditEnabled(attachment), isDeleteEnabled());
    activityController.startActivityForResult(activity, intent, EDIT_IMAGE_REQUEST_CODE);
  }


  public abstract boolean isEditEnabled(ImageAttachmentModel attachment);

  public abstract boolean isDeleteEnabled();
}

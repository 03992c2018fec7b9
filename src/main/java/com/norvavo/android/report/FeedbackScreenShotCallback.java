package com.norvavo.android.report;

import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.logic.ScreenShotCallback;
import com.norvavo.android.model.FeedbackModel;
import com.norvavo.android.model.ImageAttachmentModel;
import com.norvavo.android.ui.FeedbackActivity;

public class FeedbackScreenShotCallback implements ScreenShotCallback {

    @Override
    public void screenShotTaken(String filePath) {

        FeedbackModel feedback =  DaggerInjector.get().getFeedback();
        ImageAttachmentModel attachment = new ImageAttachmentModel();
        attachment.setScreenshotPath(filePath);
        // Clearing first makes the new screenshot the feedback's only attachment. The bug flow
        // appends instead.
        feedback.clearAttachments();
        feedback.addAttachment(attachment);
        FeedbackActivity.start(DaggerInjector.get().getContext());
    }
}

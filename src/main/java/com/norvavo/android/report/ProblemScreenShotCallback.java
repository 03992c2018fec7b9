package com.norvavo.android.report;

import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.logic.ScreenShotCallback;
import com.norvavo.android.model.BugModel;
import com.norvavo.android.model.ImageAttachmentModel;
import com.norvavo.android.ui.ProblemActivity;

public class ProblemScreenShotCallback implements ScreenShotCallback {

    @Override
    public void screenShotTaken(String filePath) {

        BugModel bug =  DaggerInjector.get().getBug();
        ImageAttachmentModel attachment = new ImageAttachmentModel();
        attachment.setScreenshotPath(filePath);
        // Appends to the bug's existing attachments, unlike the feedback flow, which clears them
        // first.
        bug.addAttachment(attachment);
        ProblemActivity.start(DaggerInjector.get().getContext());
    }
 }

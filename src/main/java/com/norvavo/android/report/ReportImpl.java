package com.norvavo.android.report;

import android.content.Context;
import android.util.Log;

import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.model.FeedbackModel;
import com.norvavo.android.protocol.model.Permission;

import ext.javax.inject.Inject;

/**
 * Entry point for reporting bugs and feedback; its dependencies are injected on construction.
 */
public class ReportImpl implements ReportInterface {
    @Inject
    Context context;

    public ReportImpl() {
        // Injecting in the constructor fills context before either report method can run.
        DaggerInjector.get().inject(this);
    }

    @Override
    public void reportBug() {
        Permission permission = DaggerInjector.get().getBootstrapPermission();
        // Without logging permission the call is dropped with a warning, and no screenshot is
        // taken.
        if (!permission.canLog()) {
            Log.w("Applause", "reportProblem used in silent mode and was ignored");
            return;
        }

        ScreenshotHelper screenshotHelper = new ScreenshotHelper(context);
        // The callback adds the screenshot to the bug's existing attachments.
        screenshotHelper.takeScreenshot(new ProblemScreenShotCallback());
    }

    @Override
    public void reportFeedback() {
        Permission permission = DaggerInjector.get().getBootstrapPermission();
        if (!permission.canLog()) {
            Log.w("Applause", "reportProblem used in silent mode and was ignored");
            return;
        }

        FeedbackModel feedback = DaggerInjector.get().getFeedback();
        // Feedback state is reset before the screenshot. The callback then clears attachments
        // again before adding the new one.
        feedback.clear();

        ScreenshotHelper screenshotHelper = new ScreenshotHelper(context);
        screenshotHelper.takeScreenshot(new FeedbackScreenShotCallback());
    }
}

/*
 * Composes and sends feedback on top of ReportActivity, which asks this class for its layout,
 * title, theme and menu ids and calls clearReport and sendReport. onCreate injects the shared
 * FeedbackModel. For contextual feedback it either requests a screenshot, which comes back through
 * screenShotTaken, or hides the preview and its toggle. The attach-screenshot fragment drives
 * showPreview, and sendReport reads the preview's visibility to decide whether the attachment is
 * included.
 */
package com.norvavo.android.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.norvavo.android.R;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.logic.ScreenShotCallback;
import com.norvavo.android.model.FeedbackModel;
import com.norvavo.android.model.ImageAttachmentModel;
import com.norvavo.android.report.ScreenshotHelper;

import ext.javax.inject.Inject;

public class FeedbackActivity extends ReportActivity implements FeedbackAttachScreenshotFragment.Toggle, ScreenShotCallback {

    public static final String TAG = FeedbackActivity.class.getSimpleName();
    @Inject
    FeedbackModel feedback;
    View previewFragment;
    View attachScreenshotToggleFragment;

    public static void start(Context context) {
        Class<?> feedbackActivityClass = ActivityWrapper.getFeedbackActivityClass(context);
        startActivity(context, feedbackActivityClass);
    }

    public static void startWithExtras(Context context, Bundle extras) {
        Class<?> feedbackActivityClass = ActivityWrapper.getFeedbackActivityClass(context);
        startActivity(context, feedbackActivityClass, extras);
    }

    @Override
    int getLayoutId() {
        return R.layout.applause_feedback;
    }

    @Override
    int getTitleId() {
        return R.string.applause_feedback_header_title;
    }

    @Override
    int getThemeId() {
        return R.style.applause_feedback_theme;
    }

    @Override
    int getMenuId() {
        return R.menu.applause_feedback_menu;
    }

    @Override
    void clearReport() {
        feedback.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a ready injector nothing can be injected, so the activity closes instead of
        // running with a null feedback field.
        if (!DaggerInjector.isReady()) {
            finish();
        } else {
            DaggerInjector.get().inject(this);
            previewFragment = findViewById(R.id.applause_feedback_preview_fragment);
            attachScreenshotToggleFragment = findViewById(R.id.applause_feedback_attach_screenshot_fragment);
            Bundle extras = getIntent().getExtras();
            // An empty Bundle stands in for missing extras, so the containsKey checks below need
            // no null guard.
            if (extras == null) {
                extras = new Bundle();
            }

            if (extras.containsKey("CONTEXTUAL_FEEDBACK")) {

                // The SCREENSHOT flag defaults to true, so contextual feedback without that extra
                // still captures a screenshot.
                if (extras.getBoolean("SCREENSHOT", true)) {
                    ScreenshotHelper screenShot = DaggerInjector.get().getScreenshotHelper();
                    screenShot.takeScreenshotImpl(this);
                } else {
                    showPreview(false);
                    attachScreenshotToggleFragment.setVisibility(View.GONE);
                }
                // based on contextual key, we may override the ui component.
                if (extras.containsKey("TITLE"))
                    setTitle(extras.getString("TITLE"));
                if (extras.containsKey("TAGS"))
                    feedback.addTags(extras.getStringArray("TAGS"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving through back discards the shared model, so the next feedback screen starts
        // empty.
        feedback.clear();
        super.onBackPressed();
    }

    @Override
    void sendReport() {
        feedback.setFeedback(((android.widget.TextView) findViewById(R.id.applause_feedback_message)).getText().toString());
        // A message that is empty or only whitespace is rejected first, then a rating of 0 is
        // rejected. Only when both checks pass is anything sent.
        if (TextUtils.isEmpty(feedback.getFeedback().trim())) {
            Toast.makeText(this, R.string.applause_feedback_toast_no_message, Toast.LENGTH_LONG).show();
        } else if (feedback.getRating() == 0) {
            Toast.makeText(this, R.string.applause_feedback_toast_no_rating, Toast.LENGTH_LONG).show();
        } else {
            // The attachment counts as included exactly when the preview is visible at send time.
            feedback.setIncludeAttachment(previewFragment.getVisibility() == View.VISIBLE);
            // Send feedback model to session gets dispatched
            DaggerInjector.get().getSession().put((FeedbackModel) feedback.clone());
            Log.e(TAG, "session dispatched");
            // The shared model is cleared only after put has received a clone rather than the
            // shared instance itself.
            feedback.clear();
            finish();
        }
    }

    @Override
    public void showPreview(boolean isShown) {
        previewFragment.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void screenShotTaken(String screenShotPath) {
        ImageAttachmentModel image = new ImageAttachmentModel(screenShotPath);
        // Earlier attachments are cleared first, so each new screenshot replaces the previous ones
        // instead of adding to them.
        feedback.clearAttachments();
        feedback.addAttachment(image);
    }
}

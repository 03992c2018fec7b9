package com.norvavo.android.ui;

import android.content.Context;

/**
 * The SDK's screen classes that the report flows start.
 */
public class ActivityWrapper {
    public static Class<?> getFeedbackActivityClass(Context context) {
        return FeedbackActivity.class;
    }

    public static Class<?> getProblemActivityClass(Context context) {
        return ProblemActivity.class;
    }

    public static Class<?> getScreenshotEditorActivityClass(Context context) {
        return ScreenshotEditorActivity.class;
    }
}

package com.norvavo.android.ui;

import android.content.Context;

import com.norvavo.android.R;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.model.BugModel;

/**
 * Problem report screen: the steps that led to the problem and its attachments (the screenshot
 * taken when it was started, photos, gallery images, a screen recording).
 */
public class ProblemActivity extends ReportActivity {

    public static void start(Context context) {
        startActivity(context, ActivityWrapper.getProblemActivityClass(context));
    }

    @Override
    int getLayoutId() {
        return R.layout.applause_problem;
    }

    @Override
    int getTitleId() {
        return R.string.applause_problem_header_title;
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
        DaggerInjector.get().getBug().clear();
    }

    @Override
    public void onBackPressed() {
        clearReport();
        super.onBackPressed();
    }

    /** The steps left empty are dropped; the report goes to the session, a new one starts. */
    @Override
    void sendReport() {
        BugModel bug = DaggerInjector.get().getBug();
        bug.cleanupEmptyActionsPerformed();
        DaggerInjector.get().getSession().put((BugModel) bug.clone());
        bug.clear();
        finish();
    }
}

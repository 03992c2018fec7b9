/*
 * Edits the bug's list of performed actions as a column of StepView rows, one per adapter
 * position. onResume drops empty actions and rebuilds the rows. refreshViews reuses existing rows,
 * adds missing ones and trims extras. Rows call back through UiOperations to remove a row, to
 * recolor the label on focus, or to insert an empty step and move focus to it.
 */
package com.norvavo.android.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norvavo.android.R;
import com.norvavo.android.dialog.LoginDialogLabelWatcher;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.model.BugModel;

import ext.javax.inject.Inject;

public class ProblemActionPerformedFragment extends Fragment implements StepsTextWatcher.UiOperations {

    @Inject
    BugModel bug;
    LinearLayout stepsContainer;
    StepsAdapter stepsAdapter;
    MagicLabel label;
    int labelColor;
    int labelFocusedColor;
    LoginDialogLabelWatcher labelWatcher;

    public ProblemActionPerformedFragment() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onResume, which dereferences bug.
        DaggerInjector.get().inject(this);
        stepsAdapter = new StepsAdapter();
        labelColor = getResources().getColor(R.color.applause_report_problem_label_color);
        labelFocusedColor = getResources().getColor(R.color.applause_report_problem_label_color_focused);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.applause_problem_action_performed_fragment, container, false);

        stepsContainer = (LinearLayout) v.findViewById(R.id.applause_steps_container);
        label = (MagicLabel) v.findViewById(R.id.applause_problem_action_performed_label);
        labelWatcher = new LoginDialogLabelWatcher(label);
        return v;
    }

    public void onResume() {
        super.onResume();
        bug.cleanupEmptyActionsPerformed();
        // An index of -1 matches no row, so no row takes focus.
        refreshViews(-1);
    }

    // refresh the steps rows
    public void refreshViews(int requestedFocusPosition) {
        for (int i = 0; i < stepsAdapter.getCount(); i++) {
            // This is null once i passes the existing children, and the new row the adapter then
            // creates is attached below.
            View currentView = stepsContainer.getChildAt(i);
            StepView v = (StepView) stepsAdapter.getView(i, currentView, stepsContainer);
            v.setUiOperatios(this);
            // Removing first and re-adding only at index 0 keeps the label watcher on the first
            // row alone, and never twice on it.
            v.removeTextChangedListener(labelWatcher);
            if (i == 0) {
                v.addTextChangedListener(labelWatcher);
            }
            if (currentView == null) {
                // Only new rows get a StepsTextWatcher, so reused rows never receive a second one.
                StepsTextWatcher.attach(v, stepsAdapter, this);
                stepsContainer.addView(v, i);
            }
            v.updateAddButton(stepsAdapter);

            if (i == requestedFocusPosition) {
                v.requestFocus();
            }
        }
        // For example, with 4 rows and 2 steps, removeViews(2, 2) drops the last two rows.
        if (stepsContainer.getChildCount() > stepsAdapter.getCount()) {
            stepsContainer.removeViews(stepsAdapter.getCount(), stepsContainer.getChildCount() - stepsAdapter.getCount());
        }
        // show the hidden label once the first step has text
        if (bug.getActionsCount() > 0  && !TextUtils.isEmpty(bug.getAction(0)) && label.getVisibility() == View.INVISIBLE) {
            label.show();
        }
    }

    @Override
    public void removeViewAt(int position) {
        stepsContainer.removeViewAt(position);
    }

    @Override
    public void propagateFocus(boolean hasFocus) {
        label.setTextColor(hasFocus ? labelFocusedColor : labelColor);
    }

    @Override
    public void addStepAfter(int position) {
        // For example, position 1 inserts an empty action at index 2, and the refresh then focuses
        // row 2.
        bug.addAction(position + 1, "");
        refreshViews(position + 1);
    }
}

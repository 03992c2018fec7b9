/*
 * Presents the steps stored in the injected BugModel as StepView rows, plus one trailing blank row
 * for entering a new step. The constructor injects itself, so the global injector must be ready
 * before an adapter is created.
 */
package com.norvavo.android.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvavo.android.R;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.model.BugModel;

import ext.javax.inject.Inject;

public class StepsAdapter {

    @Inject BugModel bug;
    @Inject LayoutInflater layoutInflater;

    public StepsAdapter() {
        DaggerInjector.get().inject(this);
    }

    public int getCount() {
        // With two stored actions the count is three, and position 2 is the blank row.
        return bug.getActionsCount() + 1; //+1 for the active empty step
    }

    public boolean isEmpty(int position) {
        return TextUtils.isEmpty(getItem(position));
    }

    String getItem(int position) {
        // Positions past the stored actions read as null, which isEmpty treats as empty.
        return position < bug.getActionsCount() ? bug.getAction(position) : null;
    }

    public boolean isLast(int position) {
        return position == getCount() - 1;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        StepView vh = (StepView) convertView;
        if (vh == null) {
            // A supplied convertView is reused as is and must be a StepView; only a null one
            // triggers inflation.
            vh = (StepView) layoutInflater.inflate(R.layout.applause_problem_action_performed_step, parent, false);
        }

        vh.setPosition(position);

        // The trailing blank row's text is left untouched, and a stored step is written only when
        // it differs so an unchanged field does not fire its text watchers again.
        if (position < bug.getActionsCount()) {
            String actionText = bug.getAction(position);
            String viewText = vh.getText();
            if (!viewText.equals(actionText)) {
                vh.setText(actionText);
            }
        }

        return vh;
    }
}

package com.norvavo.android.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.model.BugModel;

import ext.javax.inject.Inject;

/**
 * Binds one StepView to BugModel's action list; the last view is the empty entry that becomes a
 * new action once typed into.
 */
public class StepsTextWatcher implements TextWatcher, View.OnFocusChangeListener {

    public interface UiOperations {
        void removeViewAt(int pos);

        void propagateFocus(boolean hasFocus);

        void refreshViews(int addIdx);

        void addStepAfter(int idx);
    }

    @Inject
    BugModel bug;
    StepView stepView;
    StepsAdapter stepsAdapter;
    UiOperations stepsContainer;

    private StepsTextWatcher(StepView stepView, StepsAdapter stepsAdapter, UiOperations stepsContainer) {
        this.stepView = stepView;
        this.stepsAdapter = stepsAdapter;
        this.stepsContainer = stepsContainer;

        // Injection runs before the listeners are registered, so no callback can see bug unset.
        DaggerInjector.get().inject(this);

        stepView.addTextChangedListener(this);
        stepView.setOnFocusChangeListener(this);
    }

    /**
     * The view's listeners hold the watcher, so callers may ignore the returned instance.
     */
    public static StepsTextWatcher attach(StepView stepView, StepsAdapter stepsAdapter, UiOperations stepsContainer) {
        return new StepsTextWatcher(stepView, stepsAdapter, stepsContainer);
    }

    /**
     * Read from the view on every call, so it follows removals instead of being fixed at attach
     * time.
     */
    int getPosition() {
        return stepView.getPosition();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no-op
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // no-op
    }

    @Override
    public void afterTextChanged(Editable s) {


        // if current view is last and has text, save it as a new action
        if (stepsAdapter.isLast(getPosition()) && !TextUtils.isEmpty(s)) {
            // Typing into the last view appends its text as a new action and then refreshes so
            // another empty step appears.
            bug.addAction(s.toString());

            // refresh so a new empty step is shown
            stepsContainer.refreshViews(-1);
        }

        // save changes for processing, if this is not the newly appended one
        if (getPosition() < bug.getActionsCount()) {
            bug.setAction(getPosition(), s.toString());
        }

        // refresh views if the text became empty or has just one character
        if (TextUtils.isEmpty(s) || s.length() == 1) {
            // Lengths 0 and 1 cover a step turning empty or non-empty in either direction; longer
            // edits skip the refresh.
            stepsContainer.refreshViews(-1);
        }

        stepView.updateAddButton(stepsAdapter);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // if this view isn't last and has no text and has lost focus, kill it off
        if (!hasFocus && !stepsAdapter.isLast(getPosition()) && TextUtils.isEmpty(bug
                .getAction(getPosition()))) {
            // The model entry goes first, then the view at the same position, and only then the
            // refresh, so rebuilt views match the actions.
            bug.removeAction(getPosition());
            stepsContainer.removeViewAt(getPosition());
            stepsContainer.refreshViews(-1);
        }

        // Focus is forwarded on every change, including after this step was removed.
        stepsContainer.propagateFocus(hasFocus);
    }
}

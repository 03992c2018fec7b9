/*
 * One numbered row in the list of reproduction steps, with a label holding the step number, a text
 * field for the step and an add-after button. The adapter sets position, which drives the
 * one-based label and the hint, and the owner supplies UiOperations so the add-after button can
 * request a new step after this one. Focus changes on the text field recolour the label and are
 * passed on to any listener registered through setOnFocusChangeListener. updateAddButton sets the
 * button's visibility from the adapter's contents.
 */
package com.norvavo.android.ui;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvavo.android.R;

public class StepView extends FrameLayout implements View.OnFocusChangeListener {

    EditText editText;
    TextView textView;
    TextView addAfterButton;
    /**
     * Stays -1 until the adapter calls setPosition.
     */
    int position = -1;
    StepsTextWatcher.UiOperations uiOperations;
    OnFocusChangeListener listener;
    int labelColor;
    int labelFocusedColor;

    public StepView(Context context) {
        super(context);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StepView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        // The label is one-based, so position 0 shows 1.
        textView.setText(String.valueOf(position + 1));

        // The first step gets its own hint; every later step shares a second one.
        if (position == 0) {
            editText.setHint(R.string.applause_problem_action_performed_label);
        } else {
            editText.setHint(R.string.applause_problem_action_performed_hint_more);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        editText = (EditText) findViewById(R.id.applause_problem_action_performed_edittext);
        textView = (TextView) findViewById(R.id.applause_problem_action_performed_position);
        addAfterButton = (TextView) findViewById(R.id.applause_problem_action_performed_add_after);
        addAfterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddAfterButtonClicked();
            }
        });

        // Both colours are read once here and reused by onFocusChange.
        labelColor = getResources().getColor(R.color.applause_report_problem_label_color);
        labelFocusedColor = getResources().getColor(R.color.applause_report_problem_label_color_focused);
    }

    private void onAddAfterButtonClicked() {
        // uiOperations must be set through setUiOperatios before the button is clicked, or this
        // throws a NullPointerException.
        uiOperations.addStepAfter(getPosition());
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void removeTextChangedListener(TextWatcher watcher) {
        editText.removeTextChangedListener(watcher);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void showAddAfterButton(boolean show) {
        addAfterButton.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // The listener is stored rather than set on this frame, and this view is registered on the
        // inner EditText so it can recolour the label before forwarding.
        this.listener = listener;
        editText.setOnFocusChangeListener(this);
    }

    public void updateAddButton(StepsAdapter adapter) {
        // The button shows only when this row is not last, the next step has text and this row has
        // text; with three stored steps and count four, position 3 hides it, and position 1 shows
        // it only if both its own text and step 2 are non-empty.
        if (adapter.isLast(getPosition())) {
            showAddAfterButton(false);
        } else if (adapter.isEmpty(getPosition() + 1)) { //do not show if next action is empty
            showAddAfterButton(false);
        } else if (!TextUtils.isEmpty(getText())) {
            showAddAfterButton(true);
        } else {
            showAddAfterButton(false);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        textView.setTextColor(hasFocus ? labelFocusedColor : labelColor);
        // v is the EditText, because this view registered itself on it.
        if (listener != null) {
            listener.onFocusChange(v, hasFocus);
        }
    }

    public void setUiOperatios(StepsTextWatcher.UiOperations uiOperations) {
        this.uiOperations = uiOperations;
    }
}

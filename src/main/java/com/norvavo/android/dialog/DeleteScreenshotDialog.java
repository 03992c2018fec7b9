/*
 * Asks the user to confirm a deletion, using a generic two-button layout with the title hidden.
 * onCreate builds the views. The negative button and a cancel both just dismiss the dialog. The
 * positive button has no listener until a caller passes one to setPositiveButtonListener, which
 * reads positiveButton and so works only after onCreate has run.
 */
package com.norvavo.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.norvavo.android.R;

/**
 * The dialog asking the user to confirm deleting a screenshot.
 */
public class DeleteScreenshotDialog extends Dialog implements View.OnClickListener {

    TextView bodyTextView;
    Button negativeButton;
    protected Button positiveButton;

    public DeleteScreenshotDialog(Context context) {
        super(context);
    }

    /**
     * Subclasses may return another string resource; onCreate reads it once when it fills the body
     * text.
     */
    protected int getBodyText() {
        return R.string.applause_delete_screenshot_title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this call comes
        // before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.applause_dialog_generic);
        findViewById(R.id.applause_generic_dialog_title).setVisibility(View.GONE);
        bodyTextView = (TextView) findViewById(R.id.applause_generic_dialog_body);
        bodyTextView.setText(getBodyText());

        negativeButton = (Button) findViewById(R.id.applause_generic_dialog_negative_btn);
        negativeButton.setText(R.string.applause_delete_screenshot_negative);
        negativeButton.setOnClickListener(this);

        positiveButton = (Button) findViewById(R.id.applause_generic_dialog_positive_btn);
        positiveButton.setText(R.string.applause_delete_screenshot_positive);

        setCancelable(true);
    }

    /** See {@link Button#setOnClickListener(View.OnClickListener)} */
    public void setPositiveButtonListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    @Override
    public void onClick(View arg0) {
        // Only the negative button registers this listener, so a click here just closes the
        // dialog.
        dismiss();
    }
}

package com.norvavo.android.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvavo.android.R;

/**
 * An SDK dialog of a title, a text and one button (the generic dialog layout, its second button
 * hidden).
 */
@SuppressLint("ViewConstructor")
public class AlertDialog extends ApplauseDialog {

    public AlertDialog(Context context) {
        super(context, R.layout.applause_dialog_generic);
        findViewById(R.id.applause_generic_dialog_negative_btn).setVisibility(GONE);
    }

    public void setTitleText(int textId) {
        ((TextView) findViewById(R.id.applause_generic_dialog_title)).setText(textId);
    }

    public void setBodyText(int textId) {
        ((TextView) findViewById(R.id.applause_generic_dialog_body)).setText(textId);
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        Button button = (Button) findViewById(R.id.applause_generic_dialog_positive_btn);
        button.setText(textId);
        button.setOnClickListener(listener);
    }
}

package com.norvavo.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.norvavo.android.R;

/**
 * The SDK's plain message dialog on the generic dialog layout: a title, a body and one positive
 * button. Cancelling it calls onCancelled().
 */
public class AlertDialog extends Dialog {
    int titleText;
    int bodyText;
    int positiveText;
    View.OnClickListener positiveListener;

    public AlertDialog(Context context) {
        super(context);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onCancelled();
            }
        });
    }

    public void setTitleText(int titleText) {
        this.titleText = titleText;
    }

    public void setBodyText(int bodyText) {
        this.bodyText = bodyText;
    }

    public void setPositiveButton(int text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
    }

    public void onCancelled() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.applause_dialog_generic);
        ((TextView) findViewById(R.id.applause_generic_dialog_title)).setText(titleText);
        ((TextView) findViewById(R.id.applause_generic_dialog_body)).setText(bodyText);
        findViewById(R.id.applause_generic_dialog_negative_btn).setVisibility(View.GONE);
        Button positive = (Button) findViewById(R.id.applause_generic_dialog_positive_btn);
        positive.setText(positiveText);
        positive.setOnClickListener(positiveListener);
    }
}

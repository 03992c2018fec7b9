/*
 * In-app web view dialog with a title and a close button, using the webview_in_app layout. Its
 * constructor forces a white navbarColor on the link it is given, changing the caller's Link
 * object. In onCreate it looks up its views, shows the link's title, and registers for keyboard
 * events when the keyboard-detecting root layout is present. The close button calls closeView, and
 * the back key calls goBack.
 */
package com.jalrazo.android.discounts.nativecode.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.jalrazo.android.discounts.R;

@SuppressLint("LogNotTimber")
public class InAppWebViewDialog extends BaseWebViewDialog implements RelativeLayoutThatDetectsSoftKeyboard.Listener {
    public static String layoutName = "webview_in_app";
    private Button buttonView;
    private TextView titleView;

    public InAppWebViewDialog(Activity activity, Link link) {
        super(activity, link);
        link.navbarColor = "#FFFFFF";
    }

    @Override
    protected String getLayoutName() {
        return layoutName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keyboard listener is registered only if main_layout exists in the inflated layout.
        RelativeLayoutThatDetectsSoftKeyboard softKeyboard = (RelativeLayoutThatDetectsSoftKeyboard) findViewById(R.id.main_layout);
        if(softKeyboard != null) {
            softKeyboard.setListener(this);
        }

        setViewReferences();
        setButtonListeners();

        titleView.setText(link.options.title);
    }

    private void setViewReferences() {
        titleView = findViewById(R.id.title);
        buttonView = findViewById(R.id.btnBackNew);
    }

    private void setButtonListeners() {
        buttonView.setOnClickListener(view -> closeView());
    }

    @Override
    public void onSoftKeyboardShown(boolean isShowing) {

    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        goBack();
    }
}

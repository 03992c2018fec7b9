/*
 * A web view dialog for the login flow that uses its own layout, shows the zip code carried in the
 * link's params, and offers back and change-zip-code buttons. onCreate runs the base setup and
 * registers with the keyboard-detecting root layout, so the bottom bar hides while the keyboard is
 * up. It then looks up the views, fills in the zip text and wires the buttons, in that order.
 * configureWebView clears the WebView cache after the base configuration.
 */
package com.jalrazo.android.discounts.nativecode.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrazo.android.discounts.R;

@SuppressLint("LogNotTimber")
public class LoginWebViewDialog extends BaseWebViewDialog implements RelativeLayoutThatDetectsSoftKeyboard.Listener {

    TextView txtClubInfo;
    Button btnBack;
    Button btnChangeZipCode;

    public LoginWebViewDialog(Activity owner, Link link) {
        super(owner, link);
    }

    @Override
    protected String getLayoutName() {
        return "webview_nc_login";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayoutThatDetectsSoftKeyboard mainLayout = findViewById(R.id.main_layout);
        // The listener is set only when the layout contains the detecting layout with this id;
        // otherwise keyboard changes are never reported.
        if (mainLayout != null) {
            mainLayout.setListener(this);
        }

        // View lookups must come first, because the next two calls dereference the fields they
        // assign.
        setViewReferences();
        setZipCodeText();
        setButtonListeners();
    }

    @Override
    protected void configureWebView() {
        super.configureWebView();
        //Clear cache on Login Flow Selection
        this.webView.clearCache(true);
    }

    private void setViewReferences() {
        btnBack = findViewById(R.id.btnBackNew);
        txtClubInfo = findViewById(R.id.txtConfirmZipCode);
        btnChangeZipCode = findViewById(R.id.btnChangeZipCode);
    }

    private void setButtonListeners() {

        btnBack.setOnClickListener(v -> closeView());

        // Ends the dialog with RESULT_OK and "Change" as its result, whereas the back button only
        // closes the view.
        btnChangeZipCode.setOnClickListener(view -> finish(Activity.RESULT_OK, "Change", "", "", "User wants to change zip code."));
    }

    private void setZipCodeText() {
        String str = getOwner().getString(R.string.ionic_login_confirm_zip);
        txtClubInfo.setText(String.format(str, this.getZipCode()));
    }

    private String getZipCode() {
        // A link without a zipCode param shows the placeholder "00000" in the text.
        return this.link.params.getOrDefault("zipCode", "00000");
    }

    @Override
    public void onSoftKeyboardShown(boolean isShowing) {
        if (this.bottomBar != null) {
            this.bottomBar.setVisibility(isShowing ? View.GONE : View.VISIBLE);
        }
    }
}

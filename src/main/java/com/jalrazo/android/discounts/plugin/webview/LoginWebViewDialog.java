/*
 * Adapts the base dialog for a login page. It shows club-info text filled with the zip code from
 * the link parameters, and a button that closes the dialog to change it. It clears the web view
 * cache during setup and hides the bottom bar while the soft keyboard is open. It registers itself
 * with the keyboard-detecting root layout, if the layout has one.
 */
package com.jalrazo.android.discounts.plugin.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrazo.android.discounts.plugin.R;

/**
 * This class is used to build a new WebViewDialog for the login flow.
 *
 */

@SuppressLint("LogNotTimber")
public class LoginWebViewDialog extends BaseWebViewDialog implements RelativeLayoutThatDetectsSoftKeyboard.Listener {

    TextView txtClubInfo;
    Button btnChangeZipCode;

    public LoginWebViewDialog(Activity activity, Link link){
        super(activity,link);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayoutThatDetectsSoftKeyboard main_layout = findViewById(R.id.main_layout);
        if(main_layout != null) {
            main_layout.setListener(this);
        }
        setViewReferences();
        setZipCodeText();
        setButtonListeners();
    }

    @Override
    protected void configureWebView() {
        super.configureWebView();
        // Runs after the base configuration; true also removes cached files on disk, so earlier
        // content is not reused.
        webView.clearCache(true);
    }

    private void setViewReferences() {
        txtClubInfo = findViewById(R.id.txtClubInfo);
        btnChangeZipCode = findViewById(R.id.btnChangeZipCode);
    }

    private void setButtonListeners(){
        // Ends the dialog with RESULT_OK, passing "Change" and an explanatory message among its
        // result values.
        btnChangeZipCode.setOnClickListener(
                v -> finish(Activity.RESULT_OK,"Change","","","User wants to change zip code.")
        );
    }

    private void setZipCodeText(){
        String template = getOwner().getString(R.string.ionic_login_club_info);
        // The template's format specifier receives the zip code; when the params have no
        // "zipCode", "00000" is shown.
        txtClubInfo.setText(String.format(template, getZipCode()));
    }

    private String getZipCode(){
        return link.params.getOrDefault("zipCode","00000");
    }

    @Override
    public void onSoftKeyboardShown(boolean isShowing) {
        if(bottomBar != null){
            // GONE while the keyboard is up frees the space the bar used; VISIBLE brings it back.
            bottomBar.setVisibility(isShowing ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Load the correct layout to show for this action.
     */
    @Override
    protected String getLayoutName(){
        return "webview_login";
    }
}

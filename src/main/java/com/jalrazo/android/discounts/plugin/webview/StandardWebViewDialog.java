package com.jalrazo.android.discounts.plugin.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import com.jalrazo.android.discounts.plugin.R;

/**
 * Dialog with back, forward, refresh and share buttons above the WebView, using the
 * "webview_standard" layout.
 */
@SuppressLint("LogNotTimber")
public class StandardWebViewDialog extends BaseWebViewDialog {

    /**
     * Public and not final, so whatever it holds when getLayoutName() runs is the layout used.
     */
    public static String layoutName = "webview_standard";

    private ImageView imageBack;
    private ImageView imageForward;
    private ImageView imageRefresh;
    private ImageView imageShare;


    public StandardWebViewDialog(Activity context, Link link) {
        super(context, link);
    }

    // method that is called when the dialog is started;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first because setViewReferences looks the buttons up in the content view.
        super.onCreate(savedInstanceState);

        // set up the view references (imageBack...)
        setViewReferences();

        // set up the button listeners
        setButtonListeners();
    }

    @Override
    public void onBackPressed() {
        // The super method is not called, so the back key does not run the default dialog cancel
        // and is handed to goBack() instead.
        goBack();
    }

    /**
     * set up the view references (imageBack...)
     */
    private void setViewReferences() {

        // get references to each image in the UI
        imageBack = (ImageView) findViewById(R.id.imageBack);
        imageForward = (ImageView) findViewById(R.id.imageForward);
        imageRefresh = (ImageView) findViewById(R.id.imageRefresh);
        imageShare = (ImageView) findViewById(R.id.imageShare);


    }

    /**
     * set up the button listeners
     */
    private void setButtonListeners() {

        // create listener for back button
        imageBack.setOnClickListener(view -> {
            // On the first page of history, a tap does nothing.
            if (webView.canGoBack()) {
                webView.goBack();
            }
        });

        // create listener for forward button
        imageForward.setOnClickListener(view -> {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        });

        // create listener for refresh button
        imageRefresh.setOnClickListener(view -> webView.reload());

        // create listener for share button
        imageShare.setOnClickListener(view -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // Shares the Link this dialog was opened with, not the page currently shown.
            sendIntent.putExtra(Intent.EXTRA_TEXT, link.url);

            Intent shareIntent = Intent.createChooser(sendIntent, "Share");
            // Started from the owning activity, so the chooser opens over the app.
            getOwner().startActivity(shareIntent);
        });
    }

    @Override
    protected void webViewOnProgressChanged(WebView webView, int newProgress) {
        super.webViewOnProgressChanged(webView, newProgress);

        // refresh the status of the back and forward buttons while the webpage loads
        if (webView.canGoBack()) {
            // Only the icon changes; the button stays clickable, and its listener checks
            // canGoBack() itself.
            imageBack.setImageResource(R.drawable.ic_hybrid_web_back_enabled);
        } else {
            imageBack.setImageResource(R.drawable.ic_hybrid_web_back_disabled);
        }
        if (webView.canGoForward()) {
            imageForward.setImageResource(R.drawable.ic_hybrid_web_forward_enabled);
        } else {
            imageForward.setImageResource(R.drawable.ic_hybrid_web_forward_disabled);
        }
    }

    @Override
    protected void webViewOnPageStarted(WebView view, String url, Bitmap favicon) {
        super.webViewOnPageStarted(view, url, favicon);

        // refresh the button statuses
        if (imageBack != null) {
            if (view.canGoBack()) {
                imageBack.setImageResource(R.drawable.ic_hybrid_web_back_enabled);
            } else {
                imageBack.setImageResource(R.drawable.ic_hybrid_web_back_disabled);
            }
        }
        if (imageForward != null) {
            if (view.canGoForward()) {
                imageForward.setImageResource(R.drawable.ic_hybrid_web_forward_enabled);
            } else {
                imageForward.setImageResource(R.drawable.ic_hybrid_web_forward_disabled);
            }
        }
    }

    @Override
    protected void webViewOnPageFinished(WebView view, String url, boolean showMobileAlternate) {
        super.webViewOnPageFinished(view, url, showMobileAlternate);

        // refresh the status of the back and forward buttons when the webpage has finished
        if (showMobileAlternate) {
            if (view.canGoBack()) {
                imageBack.setImageResource(R.drawable.ic_hybrid_web_back_enabled);
            } else {
                imageBack.setImageResource(R.drawable.ic_hybrid_web_back_disabled);
            }
            if (view.canGoForward()) {
                imageForward.setImageResource(R.drawable.ic_hybrid_web_forward_enabled);
            } else {
                imageForward.setImageResource(R.drawable.ic_hybrid_web_forward_disabled);
            }
        }
    }

    @Override
    protected String getLayoutName() {
        return layoutName;
    }
}

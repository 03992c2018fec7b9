/*
 * A web view dialog with browser-style back, forward, refresh and share buttons. onCreate runs the
 * base setup, then looks up the four icon views and wires their clicks. The base class reports
 * progress, page start and page finish through the overridden hooks. Each hook sets the back and
 * forward icons to enabled or disabled from the WebView's history, and the hardware back key
 * defers to goBack.
 */
package com.jalrazo.android.discounts.nativecode.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import com.jalrazo.android.discounts.R;

@SuppressLint("LogNotTimber")
public class StandardWebViewDialog extends BaseWebViewDialog {

    /**
     * Mutable and shared by all instances; getLayoutName returns its current value.
     */
    public static String layoutName = "webview_nc_standard";
    private ImageView imageBack;
    private ImageView imageForward;
    private ImageView imageRefresh;
    private ImageView imageShare;

    public StandardWebViewDialog(Activity owner, Link link) {
        super(owner, link);
    }

    @Override
    protected String getLayoutName() {
        return layoutName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookups come before the listeners because setButtonListeners dereferences the icon
        // fields.
        this.setViewReferences();
        this.setButtonListeners();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void setViewReferences() {
        imageBack = findViewById(R.id.imageBack);
        imageForward = findViewById(R.id.imageForward);
        imageRefresh = findViewById(R.id.imageRefresh);
        imageShare = findViewById(R.id.imageShare);
    }

    private void setButtonListeners() {

        imageBack.setOnClickListener(view -> {
            // At the start or end of history the tap does nothing; the icon state set by the hooks
            // below shows this.
            if (webView.canGoBack()) {
                webView.goBack();
            }
        });

        imageForward.setOnClickListener(view -> {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        });

        imageRefresh.setOnClickListener(view -> webView.reload());

        imageShare.setOnClickListener(v -> {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            // Shares the URL the dialog was opened with, not the page currently shown after
            // navigation.
            sendIntent.putExtra(Intent.EXTRA_TEXT, link.url);
            getOwner().startActivity(Intent.createChooser(sendIntent, "Share"));
        });
    }

    @Override
    protected void webViewOnProgressChanged(WebView view, int newProgress) {
        super.webViewOnProgressChanged(view, newProgress);
        // Unlike webViewOnPageStarted, this path has no null checks, so the icon fields must
        // already be assigned when progress is first reported.
        if (view.canGoBack()) {
            imageBack.setImageResource(R.drawable.ic_hybrid_web_back_enabled);
        }
        else {
            imageBack.setImageResource(R.drawable.ic_hybrid_web_back_disabled);
        }

        if (view.canGoForward()) {
            imageForward.setImageResource(R.drawable.ic_hybrid_web_forward_enabled);
        } else {
            imageForward.setImageResource(R.drawable.ic_hybrid_web_forward_disabled);
        }
    }

    @Override
    protected void webViewOnPageStarted(WebView view, String url, Bitmap favicon) {
        super.webViewOnPageStarted(view, url, favicon);

        // The null checks let a page start reported before the icon views are assigned pass
        // without error.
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
    protected void webViewOnPageFinished(WebView view, String url, boolean canAccessBackForwardList) {
        super.webViewOnPageFinished(view, url, canAccessBackForwardList);
        // When the base class reports the back-forward list as unreadable, the icons keep whatever
        // state the earlier hooks set.
        if (canAccessBackForwardList) {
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
}

/*
 * A small in-app browser for an InterstitialWebBrowser: a toolbar row with back, forward, refresh
 * and close images and a thin progress bar sits above a WebView that takes the rest of a vertical
 * LinearLayout. The URL comes from browser.getUrl() and is loaded on the first onStart only.
 * Option-menu items mirror the toolbar actions, and adjustButtons keeps the forward controls in
 * step with the WebView's history after each page finishes or fails. Links whose scheme is not
 * http or https are handed to other apps through ACTION_VIEW. On destroy the WebView is torn down,
 * and browser.onClose is called unless softDestroy is set.
 */
package com.ralnoro.ia.android.sdk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

public class InterstitialWebActivity extends LaggingActivity {

    WebView webView;

    /**
     * Classpath paths, read through the class loader in getEmbeddedGraphic rather than from
     * Android resources.
     */
    private final String RES_PREFIX = "com/ralnoro/ia/android/sdk/res/icons/";
    private final String RES_IC_MENU_FORWARD = RES_PREFIX+"ic_menu_forward.png";
    private final String RES_IC_MENU_BACK = RES_PREFIX+"ic_menu_back.png";
    private final String RES_IC_MENU_REFRESH = RES_PREFIX+"ic_menu_refresh.png";
    private final String RES_BTN_CLOSE_NORMAL = RES_PREFIX+"btn_close_normal.png";
    /**
     * These stay null until onCreateOptionsMenu runs, which is why adjustButtons checks
     * forwardItem before using it.
     */
    private MenuItem backItem;
    private MenuItem forwardItem;
    private MenuItem refreshItem;
    private MenuItem closeItem;

    private ImageView backButton;
    private ImageView forwardButton;
    private ImageView refreshButton;
    private ImageView closeButton;
    private ProgressBar progressBar;

    InterstitialWebBrowser browser = null;
    /**
     * Ensures that a later onStart, for example after returning from an app opened by a link, does
     * not reload the URL and discard the browsing history.
     */
    boolean firstStart = true;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    void onCreate(Bundle savedInstanceState, Object launchObject) {
        this.browser = (InterstitialWebBrowser) launchObject;

        Honeycomb.showActionBar(this, false);

        backButton = new ImageView(this);
        // Ids 1 and 2 are the anchors for the RIGHT_OF rules of forward and refresh and the BELOW
        // rule of the progress bar; refresh and close get no id because no rule refers to them.
        backButton.setId(1);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.setMargins(10, 0, 10, 0);
        backButton.setLayoutParams(params);
        backButton.setImageDrawable(getEmbeddedGraphic(RES_IC_MENU_BACK));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        forwardButton = new ImageView(this);
        forwardButton.setId(2);
        RelativeLayout.LayoutParams params4b = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params4b.addRule(RelativeLayout.RIGHT_OF, 1);
        params4b.setMargins(10, 0, 10, 0);
        forwardButton.setLayoutParams(params4b);
        forwardButton.setImageDrawable(getEmbeddedGraphic(RES_IC_MENU_FORWARD));
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forward();
            }
        });

        refreshButton = new ImageView(this);
        RelativeLayout.LayoutParams params4c = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params4c.addRule(RelativeLayout.RIGHT_OF, 2);
        params4c.setMargins(10, 0, 10, 0);
        refreshButton.setLayoutParams(params4c);
        refreshButton.setImageDrawable(getEmbeddedGraphic(RES_IC_MENU_REFRESH));
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        // Pinned to the right edge with no margins, independent of the left-hand chain of buttons.
        closeButton = new ImageView(this);
        RelativeLayout.LayoutParams params4d = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params4d.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton.setLayoutParams(params4d);
        closeButton.setImageDrawable(getEmbeddedGraphic(RES_BTN_CLOSE_NORMAL));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes directly instead of stepping back through history as back() does.
                finish();
            }
        });
        
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // Sizes and margins are in pixels: an 8 px bar placed below the back button with a -4 px
        // top margin, so it overlaps the bottom of the toolbar by 4 px.
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 8);
        progressParams.addRule(RelativeLayout.BELOW, 1);
        progressParams.setMargins(0, -4, 0, 0);
        progressBar.setLayoutParams(progressParams);

        RelativeLayout toolbarLayout = new RelativeLayout(this);
        toolbarLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        toolbarLayout.addView(backButton);
        toolbarLayout.addView(forwardButton);
        toolbarLayout.addView(refreshButton);
        toolbarLayout.addView(closeButton);
        toolbarLayout.addView(progressBar);

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        Honeycomb.setLoadWithOverviewMode(webView);
        // Height 0 with weight 1 lets the WebView take all the vertical space left after the
        // toolbar in the vertical LinearLayout.
        webView.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        webView.setWebViewClient(new InterstitialWebClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
            }
        });

        // Runs before any page has loaded, so forward starts dimmed or hidden; the menu items do
        // not exist yet and are skipped.
        adjustButtons();

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        layout.addView(toolbarLayout);
        layout.addView(webView);
        setContentView(layout,layout.getLayoutParams());
        // Called only once the content view is in place.
        browser.onOpen(this);
    }

    @Override
    protected void onDestroy() {
        if (browser != null) {
            // Loading is stopped and the client detached before destroy, so no page callback
            // reaches the progress bar or adjustButtons during teardown.
            webView.stopLoading();
            webView.setWebViewClient(null);
            webView.destroy();
            if (!softDestroy) {
                browser.onClose();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The items are kept so onMenuItemSelected can match them by identity; adjustButtons then
        // sets the forward item's enabled state.
        backItem = menu.add("Back");
        backItem.setIcon(getEmbeddedGraphic(RES_IC_MENU_BACK));
        forwardItem = menu.add("Forward");
        forwardItem.setIcon(getEmbeddedGraphic(RES_IC_MENU_FORWARD));
        refreshItem = menu.add("Refresh");
        refreshItem.setIcon(getEmbeddedGraphic(RES_IC_MENU_REFRESH));
        closeItem = menu.add("Close");
        closeItem.setIcon(getEmbeddedGraphic(RES_BTN_CLOSE_NORMAL));
        adjustButtons();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (firstStart) {
            firstStart = false;
            // Deferred to onStart so the toolbar and WebView are fully set up; the firstStart flag
            // limits it to one load.
            webView.loadUrl(browser.getUrl());
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Returns true for the four own items and leaves every other item to the superclass.
        boolean processed = true;
        if (item == backItem) {
            back();
        } else if (item == forwardItem) {
            forward();
        } else if (item == refreshItem) {
            refresh();
        } else if (item == closeItem) {
            finish();
        } else {
            processed = super.onMenuItemSelected(featureId, item);
        }
        return processed;
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first; for example, after following two links, two
        // presses return to the first page and a third leaves the activity.
        back();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home button closes the browser, like the close button.
        if (item.getItemId() == android.R.id.home) { //ActionBar home button
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private class InterstitialWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new page starts the bar from 0 and shows it; it is hidden again on finish or
            // error.
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.INVISIBLE);
            // History changes only once the load completes, so the forward controls are refreshed
            // here.
            adjustButtons();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            progressBar.setVisibility(View.INVISIBLE);
            adjustButtons();
            // The dialog shows only the description and is not cancelable, so only its OK button
            // dismisses it.
            showError(errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean overridden = false;
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // Returning true stops the WebView from loading the URL; http and https leave
            // overridden false so the WebView loads them itself. Other schemes, such as tel: or
            // mailto:, go to ACTION_VIEW, and if no app can take the intent the exception is
            // swallowed and the link does nothing.
            if (!scheme.equals("http") && !scheme.equals("https")) {
                overridden = true;
                try {
                    Intent next = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(next);
                } catch (Exception e) {
                }
            }
            return overridden;
        }
    }

    private void showError(int errorCode, String description, String failingUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Cannot load web page");
        builder.setMessage(description);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void adjustButtons() {
        if (forwardItem != null) {
            forwardItem.setEnabled(webView.canGoForward());
        }
        // One path dims forward to 0.6 alpha when there is no forward history; the other makes it
        // INVISIBLE rather than GONE, so it keeps its space and refresh, placed RIGHT_OF it, does
        // not shift.
        if (Honeycomb.running()) {
            Honeycomb.setViewAlpha(forwardButton, webView.canGoForward() ? 1.0f : 0.6f);
        } else {
            forwardButton.setVisibility(webView.canGoForward() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void back() {
        // With no page to go back to, back leaves the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void forward() {
        // Does nothing when there is no forward history.
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    private void refresh() {
        webView.reload();
    }
        
    private Drawable getEmbeddedGraphic(String path) {
        Drawable d = null;
        // Returns null when the resource is missing. The stream is closed in the finally block
        // even if decoding throws.
        InputStream cis = getClassLoader().getResourceAsStream(path);
        if (cis != null) {
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(cis);
            } finally {
                try {
                    cis.close();
                } catch (IOException e) {
                }
            }
            d = new BitmapDrawable(getResources(), bitmap);
        }
        return d;
    }
}

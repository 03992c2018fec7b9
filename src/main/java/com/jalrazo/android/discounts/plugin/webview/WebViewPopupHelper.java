package com.jalrazo.android.discounts.plugin.webview;

import static com.jalrazo.android.discounts.nativecode.webview.WebViewPopupHelper.fileNameOf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds full-screen dialogs that host the child WebView a page asks for when it opens a new
 * window.
 */
public class WebViewPopupHelper {

    public static String TAG = WebViewPopupHelper.class.getSimpleName();

    /**
     * Every popup sends this fixed user agent in place of the WebView default.
     */
    private static final String userAgentString = "Mozilla/5.0 (Linux; U; Android 2.3.3; en-gb; Nexus S Build/GRI20) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";

    /**
     * resultMsg.obj must be a WebView.WebViewTransport, as passed to onCreateWindow, and the
     * message is sent once the new WebView is set up.
     */
    public static void createPopupWebView(Context context, Message resultMsg, DownloadCallback downloadCallBack) {

        // create an AlertDialog to contain the new WebView
        AlertDialog dialog = new AlertDialog.Builder(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).create();

        // create a new WebView
        WebView webView = new PopupWebView(context);

        // configure the WebView settings
        configureSettings(webView);

        // configure the WebView download listener to detect PDF files
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {

            Uri documentUri = Uri.parse(url);
            String documentName = fileNameOf(contentDisposition);

            // is the detected file a PDF?
            if (mimetype.equals("application/pdf") || documentName.contains(".pdf")) {
                Log.d(TAG, String.format("%s -> %s: %s", mimetype, documentName,
                        url));

                // call the callback method
                downloadCallBack
                        .checkRequestAndDownloadPdfFile(documentUri,
                                documentName);
                // Dismissing also destroys this WebView through the dismiss listener, so the
                // callback must not rely on it afterwards.
                dialog.dismiss();
            }
        });

        // configure the WebViewClient to load the new URL within the dialog
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Every navigation stays in this popup; returning true stops the default handling
                // of the URL.
                webView.loadUrl(url);
                return true;
            }
        });

        // configure the WebChromeClient to enable multiple popup windows on the new WebView
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView newWebView, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {
                // Each nested window gets its own dialog; returning true promises that resultMsg
                // will deliver the new WebView.
                createPopupWebView(context, resultMsg, downloadCallBack);
                return true;
            }
        });

        // destroy the WebView when the dialog is dismissed
        setDismissListener(dialog, webView);

        // add the new WebView and keyboard detecting RelativeLayout to the dialog and set the dialogs properties
        dialog.setView(configureFrameLayout(context, webView));
        // The window attributes are set before show() so the dialog opens full screen with
        // resize-on-keyboard already in effect.
        configureAlertDialogLayout(dialog);

        // show the dialog
        dialog.show();

        // accept cookies, including third-party cookies, in the new WebView
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The third-party setting applies per WebView, so it is set on this instance.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        // hand the new WebView back to the requesting WebView
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(webView);
        // Without this the opener never receives the popup and the new window stays blank.
        resultMsg.sendToTarget();
    }

    /**
     * set up the WebView's settings
     *
     * @param webView the popup WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void configureSettings(WebView webView) {
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setUserAgentString(userAgentString);
    }

    /**
     * configure a layout to host the popup WebView
     *
     * @param context the context in which this class is called
     * @param webView the popup WebView
     * @return a new configured RelativeLayout
     */
    public static RelativeLayout configureFrameLayout(Context context, WebView webView) {
        // create the root layout to hold the WebView and listen for changes to the WebView
        RelativeLayoutThatDetectsSoftKeyboard root = new RelativeLayoutThatDetectsSoftKeyboard(context, null);

        // add the WebView to the root layout
        root.addView(webView);

        // register a listener in order to update the height of the WebView whenever the soft keyboard changes
        root.setListener(visible -> updateWebViewHeight(webView));

        // return the root layout
        return root;
    }

    /**
     * update the WebView height to the visible display frame height
     *
     * @param webView the popup WebView
     */
    private static void updateWebViewHeight(WebView webView) {
        Rect r = new Rect();
        webView.getWindowVisibleDisplayFrame(r);
        // Visible height, e.g. top 80 and bottom 1200 gives 1120, which shrinks while the soft
        // keyboard is shown.
        int screenHeight = r.bottom - r.top;

        RelativeLayout.LayoutParams rr = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
        webView.setLayoutParams(rr);
    }

    /**
     * configure the AlertDialog's parameters
     *
     * @param dialog the popup AlertDialog
     */
    public static void configureAlertDialogLayout(AlertDialog dialog) {

        // create the layout parameters for the dialog window
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        // set the window parameters for this dialog
        lp.copyFrom(dialog.getWindow().getAttributes());

        // adapt the width and height
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        // set the new layout parameters
        dialog.getWindow().setAttributes(lp);

        // clear the not-focusable and alt-focusable-IM flags so the WebView can receive keyboard input
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // set the soft input mode in order to trigger resizing event in the WebView whenever the keyboard is shown or dismissed
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * set the AlertDialog's dismiss listener
     *
     * @param dialog  the popup AlertDialog
     * @param webView the popup WebView
     */
    public static void setDismissListener(AlertDialog dialog, WebView webView) {
        // After dismissal the WebView is destroyed and must not be used again.
        dialog.setOnDismissListener(dialogInterface -> webView.destroy());
    }

    /**
     * Receives PDF downloads detected in a popup, with the URL and the file name taken from
     * Content-Disposition.
     */
    public interface DownloadCallback {
        void checkRequestAndDownloadPdfFile(Uri documentUrl, String filename);
    }
}

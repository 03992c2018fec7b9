/*
 * Opens a page's new-window request in a fullscreen dialog that holds its own WebView.
 * createPopupWebView builds the dialog and WebView, applies the shared settings, routes PDF
 * downloads to the caller's callback, sends map directions to the maps launcher and keeps other
 * navigation inside the popup. Further nested windows open the same way. After showing the dialog
 * it enables cookies and hands the WebView back through the Message's transport. Errors while
 * routing a URL are reported to Sentry and close the dialog, and dismissing the dialog destroys
 * its WebView.
 */
package com.jalrazo.android.discounts.nativecode.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.jalrazo.android.discounts.nativecode.implementations.GoogleMapLauncher;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.io.PrintWriter;
import java.io.StringWriter;

public class WebViewPopupHelper {

    public static String TAG = "WebViewPopupHelper";

    public interface DownloadCallback {
        void checkRequestAndDownloadPdfFile(Uri destinationUri, String fileName);
    }

    /**
     * Sent by every popup in place of the WebView's own user agent; configureSettings applies it.
     */
    private static final String userAgentString = "Mozilla/5.0 (Linux; U; Android 2.3.3; en-gb; Nexus S Build/GRI20) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";

    public static void createPopupWebView(final Activity activity, Message resultMsg, final DownloadCallback downloadCallBack) {
        // The fullscreen theme, together with configureAlertDialogLayout, makes the dialog fill
        // the screen.
        final AlertDialog builder = new AlertDialog.Builder(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).create();
        WebView popupWebView = new PopupWebView(activity);

        configureSettings(popupWebView);

        popupWebView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {

            Uri destinationUri = Uri.parse(url);
            String fileName = fileNameOf(contentDisposition);
            // A download counts as a PDF by its MIME type or by ".pdf" anywhere in the header's
            // file name. For example, report.pdf sent as application/octet-stream still qualifies;
            // other downloads are ignored and the dialog stays open.
            if (mimeType.equals("application/pdf") || fileName.contains(".pdf")) {
                Log.d(TAG, String.format("%s -> %s: %s", mimeType, fileName, url));
                downloadCallBack.checkRequestAndDownloadPdfFile(destinationUri, fileName);
                // Closing the dialog after the handoff also destroys the popup WebView, through
                // the dismiss listener.
                dismissDialog(builder);
            }
        });

        popupWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // A directions link with a destination parameter opens the maps launcher
                    // instead of the page; without one it falls through to the later checks and is
                    // loaded in the popup.
                    if (url.startsWith("https://www.google.com/maps/dir")) {
                        String destinationAddress = Uri.parse(url).getQueryParameter("destination");
                        if (destinationAddress != null) {
                            GoogleMapLauncher.launchGoogleMaps(activity, destinationAddress);
                            dismissDialog(builder);
                            return true;
                        }
                    }

                    // Same handoff for the older maps host, which carries the destination in
                    // daddr.
                    if (url.startsWith("https://maps.google.com/maps")) {
                        String destinationAddress = Uri.parse(url).getQueryParameter("daddr");
                        if (destinationAddress != null) {
                            GoogleMapLauncher.launchGoogleMaps(activity, destinationAddress);
                            dismissDialog(builder);
                            return true;
                        }
                    }

                    // Returning false lets the WebView load these URLs itself; blob URLs and the
                    // listed hosts skip the explicit loadUrl below.
                    if (url.startsWith("blob:")) {
                        return false;
                    }

                    if(url.startsWith("https://www.tourbook.club.example/")){
                        return false;
                    }

                    if (url.startsWith("https://policies.google.com/terms") || url.startsWith("https://policies.google.com/privacy")) {
                        return false;
                    }

                    //all other URLs are loaded in the popup itself
                    view.loadUrl(url);
                } catch (Exception exception) {
                    // Any exception from routing, including one from the maps launcher, is
                    // reported with the URL as a tag, and the popup is closed.
                    sendSentryError(exception, "Failed To Load URL", "shouldOverrideUrlLoading", url);
                    dismissDialog(builder);
                }
                // true on every path except the early false returns, since the URL was loaded with
                // loadUrl, handed off, or abandoned.
                return true;
            }
        });

        popupWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Each nested window request opens another stacked dialog by recursion, with the
                // same activity and callback.
                createPopupWebView(activity, resultMsg, downloadCallBack);
                return true;
            }

        });

        // Registered before show, so the WebView is destroyed on any dismissal, including those
        // triggered by downloads, map links and errors.
        setDismissListener(builder, popupWebView);

        RelativeLayout frameLayout = configureFrameLayout(activity, popupWebView);
        builder.setView(frameLayout);

        // Sizing and keyboard behavior are applied to the window before the dialog is shown.
        configureAlertDialogLayout(builder);
        builder.show();

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are allowed per WebView, so this affects only this popup, while the
        // accept flag applies to the whole process.
        cookieManager.setAcceptThirdPartyCookies(popupWebView, true);

        // The new-window Message carries a WebViewTransport; the popup must be set on it and the
        // message sent for the opener's request to be served here.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(popupWebView);
        resultMsg.sendToTarget();

    }

    /**
     * The filename parameter value up to the next ';', with quotes removed, or "" when the header
     * has none. Example: attachment; filename="a.pdf" gives a.pdf.
     */
    public static String fileNameOf(String contentDisposition) {
        // contentDisposition must be non-null; only the first "filename=" occurrence is read.
        if (!contentDisposition.contains("filename=")) {
            return "";
        }
        String value = contentDisposition.substring(contentDisposition.indexOf("filename=") + "filename=".length());
        int end = value.indexOf(';');
        // Without a ';' the rest of the header is taken, e.g. filename=b.pdf gives b.pdf; every
        // double quote is dropped, not just the outer pair.
        return (end >= 0 ? value.substring(0, end) : value).replace("\"", "").trim();
    }

    private static void dismissDialog(AlertDialog builder) {
        // Accepts a null or already dismissed dialog, so several routes can call it without
        // checking first.
        if (builder != null) {
            if (builder.isShowing()) {
                builder.dismiss();
            }
        }
    }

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
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); //passive mixed content only
        webView.getSettings().setSaveFormData(true);

        webView.getSettings().setUserAgentString(userAgentString);
    }

    public static RelativeLayout configureFrameLayout(Context context, WebView webView) {
        // The detecting layout calls its listener on every measure pass, so the WebView height is
        // recomputed each time, whatever keyboard state is reported.
        RelativeLayout frameLayout = new RelativeLayoutThatDetectsSoftKeyboard(context, null);
        frameLayout.addView(webView);
        ((RelativeLayoutThatDetectsSoftKeyboard) frameLayout).setListener((isShowing) -> {
            updateWebViewHeight(webView);
        });
        return frameLayout;
    }

    private static void updateWebViewHeight(WebView webView) {
        Rect rect = new Rect();
        webView.getWindowVisibleDisplayFrame(rect);
        // Visible window height: top 80 and bottom 1200 give 1120, so the WebView shrinks above an
        // open keyboard instead of being covered.
        int height = rect.bottom - rect.top;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        webView.setLayoutParams(params);
    }

    public static void configureAlertDialogLayout(AlertDialog dialog) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Starts from the window's current attributes, so only width and height change.
        params.copyFrom(dialog.getWindow().getAttributes());

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.getWindow().setAttributes(params);

        // let the dialog take focus and show the soft keyboard
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Resize mode makes the window shrink when the keyboard opens, which triggers the measure
        // passes above.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static void setDismissListener(AlertDialog builder, WebView popupWebView) {
        // A destroyed WebView cannot be reused, so each dialog owns exactly one WebView for its
        // lifetime.
        builder.setOnDismissListener(dialogInterface -> popupWebView.destroy());
    }

    private static void sendSentryError(Throwable exception, String message, String location, String url) {
        try {
            // Tags are set on a temporary scope, so they apply only to this event.
            Sentry.withScope((scope) -> {
                scope.setLevel(SentryLevel.ERROR);
                scope.setTag("class.location", location);
                scope.setTag("class", TAG);
                scope.setTag("url", url);

                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                exception.printStackTrace(printWriter);
                // A null message is stored as an empty string.
                scope.setExtra("exception", exception.getLocalizedMessage() == null ? "" : exception.getLocalizedMessage());
                scope.setExtra("stacktrace", stringWriter.toString());

                // The message is captured rather than the exception; the exception text and stack
                // trace travel as extras.
                Sentry.captureMessage(message);
            });
        } catch (Exception e) {
            // A reporting failure is only logged, so it does not propagate back into the WebView
            // callback.
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }
}

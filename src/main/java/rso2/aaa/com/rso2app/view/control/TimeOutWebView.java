package rso2.aaa.com.rso2app.view.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView that stops the page and calls onPageLoadTimeOut if it is still loading timeOut
 * milliseconds after loadUrl.
 */
public class TimeOutWebView extends WebView {

    private TimeOutWebViewListener timeOutWebViewListener;
    /**
     * Milliseconds. 60000 is 60 seconds.
     */
    private int timeOut = 60000;
    private boolean isLoading = false;
    Runnable runnable;
    Handler handler;

    public interface TimeOutWebViewListener {
        void onPageFinished(WebView view, String url);
        void onPageStarted(WebView view, String url, Bitmap favicon);
        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
        boolean shouldOverrideUrlLoading(WebView view, String url);
        void onProgressChanged(WebView view, int newProgress);
        void onPageLoadTimeOut();
    }

    public TimeOutWebView(Context context) {
        super(context);
        initWebView();
    }

    public TimeOutWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public TimeOutWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView();
    }

    public TimeOutWebViewListener getTimeOutWebViewListener() {
        return timeOutWebViewListener;
    }

    public void setTimeOutWebViewListener(TimeOutWebViewListener timeOutWebViewListener) {
        this.timeOutWebViewListener = timeOutWebViewListener;
    }

    public int getTimeOut() {
        return timeOut;
    }

    /**
     * Takes effect from the next loadUrl call.
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        // Removing the pending check first leaves only the latest load's timer outstanding.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, this.timeOut);
    }

    private void initWebView() {

        setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                boolean open = false;
                if (timeOutWebViewListener != null) {
                    open = timeOutWebViewListener.shouldOverrideUrlLoading(view, url);
                    if (open) {
                        // When the listener handles the URL, the WebView does not load it, so the
                        // flag is cleared to keep the timer from stopping anything.
                        isLoading = false;
                    }
                }
                return open;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                isLoading = false;
                if (timeOutWebViewListener != null) {
                    timeOutWebViewListener.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                isLoading = true;
                if (timeOutWebViewListener != null) {
                    timeOutWebViewListener.onPageStarted(view, url, favicon);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isLoading = false;
                if (timeOutWebViewListener != null) {
                    timeOutWebViewListener.onPageFinished(view, url);
                }
            }
        });

        setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Full progress counts as loaded even before onPageFinished arrives.
                if(newProgress == 100) {
                    isLoading=false;
                }

                if (timeOutWebViewListener != null) {
                    timeOutWebViewListener.onProgressChanged(view, newProgress);
                }
            }
        });

        // Created on the constructing thread, so the timeout check runs on that thread's looper.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {

                try {
                    // Finished, failed or overridden loads have cleared the flag, which makes a
                    // late timer do nothing.
                    if (isLoading) {

                        stopLoading();
                        timeOutWebViewListener.onPageLoadTimeOut();
                        isLoading = false;
                    }
                } catch (NullPointerException ex) {
                    // With no listener set, the call throws here after stopLoading has already
                    // run.
                    ex.printStackTrace();
                }
            }
        };
    }
}

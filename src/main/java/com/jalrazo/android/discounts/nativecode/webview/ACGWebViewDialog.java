/*
 * Web view dialog with its own toolbar: back, forward and refresh buttons, an optional title, and
 * a loading overlay with a spinning logo. The base class calls the webViewOn hooks during
 * navigation. Page start shows the overlay and starts the animation, and page finish hides and
 * ends it. Progress and page events also re-tint the back and forward arrows from the WebView's
 * history, so the arrows track whether each direction is available.
 */
package com.jalrazo.android.discounts.nativecode.webview;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.jalrazo.android.discounts.R;

@SuppressLint("LogNotTimber")
public class ACGWebViewDialog extends BaseWebViewDialog {

    /**
     * Tint for navigable arrows; passiveColorString is the tint for unavailable ones. Both are
     * parsed into ints once in onCreate.
     */
    private static final String activeColorString = "#0082a8";
    private static final String passiveColorString = "#010F1C";
    private TextView title;
    private ImageView imageBack;
    private ImageView imageForward;
    private ImageView imageRefresh;
    private ImageView logoProgress;
    private ObjectAnimator animation;
    private FrameLayout loadingOverlay;
    private int activeColor;
    private int passiveColor;


    public ACGWebViewDialog(Activity activity, Link link) {
        super(activity, link);
    }

    @Override
    protected String getLayoutName() {
        return "webview_nc_acg";
    }

    /**
     * Views must be looked up before listeners and the animation are attached, since both use
     * those references.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activeColor = Color.parseColor(activeColorString);
        passiveColor = Color.parseColor(passiveColorString);

        setViewReferences();
        setButtonListeners();
        setupLogoProgressAnimation();
        setTitle();
    }

    private void setViewReferences() {
        imageBack = findViewById(R.id.imageBack);
        imageForward = findViewById(R.id.imageForward);
        imageRefresh = findViewById(R.id.imageRefresh);
        title = findViewById(R.id.webview_title);
        loadingOverlay = findViewById(R.id.loading_overlay);
        logoProgress = findViewById(R.id.logoProgress);
    }

    private void setButtonListeners() {
        imageBack.setOnClickListener(view -> goBack());
        // Forward is guarded by canGoForward here, while back is left to the base class's goBack.
        imageForward.setOnClickListener(view -> {
            if (webView.canGoForward()) webView.goForward();
        });
        imageRefresh.setOnClickListener(view -> webView.reload());
    }

    /**
     * One full turn around the vertical axis every 3600 ms, repeating until end() is called when
     * the page finishes.
     */
    private void setupLogoProgressAnimation() {
        animation = ObjectAnimator.ofFloat(logoProgress, "rotationY", 0f, 360f);
        animation.setDuration(3600);
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    /**
     * A null or empty title hides the view, so no blank title bar space remains.
     */
    private void setTitle() {
        if (title == null) return;
        String newTitle = link.options.title;
        if (newTitle == null || newTitle.length() == 0) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(link.options.title);
            title.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void webViewOnProgressChanged(WebView view, int newProgress) {
        super.webViewOnProgressChanged(view, newProgress);
        changeNavigationButtonState(view);
    }

    @Override
    protected void webViewOnPageStarted(WebView view, String url, Bitmap facIcon) {
        changeNavigationButtonState(view);
        loadingOverlay.setVisibility(View.VISIBLE);
        animation.start();
    }

    /**
     * The arrows are refreshed only when isLoading is true. The overlay is hidden and the
     * animation ended in every case, and end() leaves the logo at its final 360-degree angle.
     */
    @Override
    protected void webViewOnPageFinished(WebView view, String url, boolean isLoading) {
        if(isLoading) changeNavigationButtonState(view);
        loadingOverlay.setVisibility(View.GONE);
        animation.end();
    }

    /**
     * Each arrow is updated only if its view was found in the layout, and nothing happens without
     * a WebView.
     */
    private void changeNavigationButtonState(WebView webView) {
        if (webView != null) {
            if (imageBack != null) {
                if (webView.canGoBack()) {
                    enableBackButton();
                } else {
                    disableBackButton();
                }
            }

            if (imageForward != null) {
                if (webView.canGoForward()) {
                    enableForwardButton();
                } else {
                    disableForwardButton();
                }
            }
        }
    }

    private void enableBackButton() {
        imageBack.setImageResource(R.drawable.ic_hybrid_web_back_enabled);
        ImageViewCompat.setImageTintList(imageBack, ColorStateList.valueOf(activeColor));
    }

    private void disableBackButton() {
        imageBack.setImageResource(R.drawable.ic_hybrid_web_back_disabled);
        ImageViewCompat.setImageTintList(imageBack, ColorStateList.valueOf(passiveColor));
    }

    private void enableForwardButton() {
        imageForward.setImageResource(R.drawable.ic_hybrid_web_forward_enabled);
        ImageViewCompat.setImageTintList(imageForward, ColorStateList.valueOf(activeColor));
    }

    private void disableForwardButton() {
        imageForward.setImageResource(R.drawable.ic_hybrid_web_forward_disabled);
        ImageViewCompat.setImageTintList(imageForward, ColorStateList.valueOf(passiveColor));
    }

}

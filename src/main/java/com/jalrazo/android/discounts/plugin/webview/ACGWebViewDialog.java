/*
 * Extends the base web view dialog with back, forward and refresh icons, an optional title, and a
 * loading overlay with a spinning logo. onCreate runs the base setup first, then looks up the
 * views in the "webview_acg" layout before the listener, animation and title steps use them. The
 * base dialog's page callbacks drive the state. Page start shows the overlay and starts the
 * animation; page finish hides it. Progress and page-start updates retint the back and forward
 * icons according to whether the web view can move in each direction.
 */
package com.jalrazo.android.discounts.plugin.webview;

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

import com.jalrazo.android.discounts.plugin.R;

/**
 * This class is used to build a new WebViewDialog with ACG stuff.
 *
 */

@SuppressLint("LogNotTimber")
public class ACGWebViewDialog extends BaseWebViewDialog{

    /**
     * Tint for enabled navigation icons; the passive colour below tints disabled ones. Both are
     * parsed to ints in onCreate.
     */
    private static final String activeColorString = "#0082a8";
    private static final String passiveColorString = "#010F1C";

    private int activeColor;
    private int passiveColor;

    private ImageView imageBack;
    private ImageView imageForward;
    private ImageView imageRefresh;
    private TextView title;

    private FrameLayout loadingOverlay;
    private ImageView logoProgress;
    private ObjectAnimator animation;

    public ACGWebViewDialog(Activity activity, Link link){
        super(activity,link);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeColor = Color.parseColor(activeColorString);
        passiveColor = Color.parseColor(passiveColorString);
        // Must come before the next three calls, which dereference the view fields it fills.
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

    private void setButtonListeners(){
        // Back delegates to the base dialog's goBack. Forward is guarded by canGoForward, so a tap
        // at the end of the history does nothing.
        imageBack.setOnClickListener(v -> goBack());
        imageForward.setOnClickListener(v -> {
            if (webView.canGoForward()) {
                webView.goForward();
            }
        });
        imageRefresh.setOnClickListener(v -> webView.reload());
    }

    private void setupLogoProgressAnimation() {
        // One full turn around the vertical axis every 3600 ms, easing in and out on each turn and
        // repeating until it is ended.
        animation = ObjectAnimator.ofFloat(logoProgress, "rotationY", 0.0f, 360f);
        animation.setDuration(3600);
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    private void setTitle() {
        // A layout without the title view leaves the field null, so the method returns early.
        if(title == null){return;}
        String linkTitle = link.options.title;
        // A null or empty title hides the view with GONE, so it takes no space in the bar.
        if (linkTitle == null || linkTitle.length() == 0) {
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
    protected void webViewOnPageStarted(WebView view, String url, Bitmap favicon) {
        // The base method is not called here, so only this overlay and button handling runs at
        // page start.
        changeNavigationButtonState(view);
        loadingOverlay.setVisibility(View.VISIBLE);
        animation.start();
    }

    @Override
    protected void webViewOnPageFinished(WebView view, String url, boolean onError) {
        // After a normal finish, the icons keep the state set by the last progress or page-start
        // update; after an error they are refreshed here.
        if(onError) {
            changeNavigationButtonState(view);
        }

        loadingOverlay.setVisibility(View.GONE);
        // end() moves the rotation to its final value and stops the infinite repeat, so the logo
        // rests at 360°.
        animation.end();
    }

    private void changeNavigationButtonState(WebView view) {
        // Each icon is updated only if its view was found, so a layout missing one of them still
        // works.
        if(view == null){return;}
        if(imageBack != null){
            if(view.canGoBack()){enableBackButton();}
            else{disableBackButton();}
        }
        if(imageForward != null){
            if(view.canGoForward()){enableForwardButton();}
            else{disableForwardButton();}
        }
    }

    /**
     * The enabled icons use activeColor and the disabled ones use passiveColor; the drawable and
     * the tint change together.
     */
    private void enableBackButton(){
        imageBack.setImageResource(R.drawable.ic_hybrid_web_back_enabled);
        ImageViewCompat.setImageTintList(imageBack, ColorStateList.valueOf(activeColor));
    }

    private void disableBackButton(){
        imageBack.setImageResource(R.drawable.ic_hybrid_web_back_disabled);
        ImageViewCompat.setImageTintList(imageBack, ColorStateList.valueOf(passiveColor));
    }

    private void enableForwardButton(){
        imageForward.setImageResource(R.drawable.ic_hybrid_web_forward_enabled);
        ImageViewCompat.setImageTintList(imageForward, ColorStateList.valueOf(activeColor));
    }

    private void disableForwardButton(){
        imageForward.setImageResource(R.drawable.ic_hybrid_web_forward_disabled);
        ImageViewCompat.setImageTintList(imageForward, ColorStateList.valueOf(passiveColor));
    }

    /**
     * Load the correct layout to show for this action.
     */
    @Override
    protected String getLayoutName(){
        // Name of the layout resource the base dialog loads for this variant.
        return "webview_acg";
    }
}

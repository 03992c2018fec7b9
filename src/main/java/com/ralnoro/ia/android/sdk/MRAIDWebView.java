/*
 * Hosts rich-media ad HTML in a WebView and drives it through a state machine that mirrors the
 * MRAID states reported to the page's mraid.js. Ad content is fetched in the background, a script
 * is injected to report the body's HTML, and requests for mraid.js are answered from a bundled
 * copy. The page talks to Java by navigating to mraid: URLs, which the current state turns into
 * processMraidCommand calls on the UI thread; Java answers by loading javascript: URLs against
 * window.mraidBridge. setState swaps the current state, which also serves as the WebView's
 * WebViewClient, re-measures position and reports the new state name. Expand, resize, interstitial
 * and in-app link states keep a wrapped former state to return to on close, and the host app is
 * asked and told about each step through the Delegate.
 */
package com.ralnoro.ia.android.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * A RelativeLayout that owns one WebView and moves it between itself, an interstitial and a resize
 * overlay as the current MRAIDState requires; almost every public call is forwarded to that state.
 */
@SuppressWarnings("WeakerAccess")
public class MRAIDWebView extends RelativeLayout {
    /**
     * Weak, so this view does not by itself keep the Activity reachable; states report their own
     * host activity through getActivity.
     */
    protected WeakReference<Activity> parentActivity;
    /**
     * Also weak; getDelegate substitutes benignDelegate once the app's delegate has been
     * collected.
     */
    protected WeakReference<Delegate> delegate;

    /**
     * Assigned only in the constructor; states move it between parents with
     * removeWebViewFromParent and returnWebViewToContainer rather than replacing it.
     */
    protected WebView webView;
    /**
     * Callbacks to the host app. The will... methods return whether the action may go ahead, and
     * the on... methods report that something has happened.
     */
    public interface Delegate {
        // View Lifecycle
        void onLoaded(MRAIDWebView mraidView);
        void onLoadFailed(MRAIDWebView mraidView, int errorCode, String description, String failingUrl);
        boolean willClose(MRAIDWebView mraidView);
        void onClosed(MRAIDWebView mraidView);

        // User Actions
        boolean willBeginAction(MRAIDWebView mraidView, String url);
        void onActionFinished(MRAIDWebView mraidView);

        // Expand Handlers
        boolean willExpand(MRAIDWebView mraidView, String url);
        void onExpandFinished(MRAIDWebView mraidView);

        // Resize Handlers
        boolean willResize(MRAIDWebView mraidView, Rect adRect);
        void onResizeFinished(MRAIDWebView mraidView);

        // Close Handling
        void useCustomClose(MRAIDWebView mraidView, boolean shouldUseCustomClose);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void enableWebViewDebug() {
        WebView.setWebContentsDebuggingEnabled(true);
    }

    /**
     * Falls back to benignDelegate when the app's delegate has been collected. Because every
     * will... answer of that fallback is true, ad actions then proceed by default.
     */
    protected Delegate getDelegate() {
        Delegate strongDelegate = delegate.get();
        if (strongDelegate == null) {
            strongDelegate = benignDelegate;
        }
        return strongDelegate;
    }

    /**
     * No-op delegate that allows every close, action, expand and resize. ExpandedChildDelegate
     * extends it and overrides only the callbacks it forwards.
     */
    @SuppressWarnings({"unused", "deprecation"})
    public class BenignDelegate implements Delegate {
        public void onLoaded(MRAIDWebView mraidView) { }
        public void onLoadFailed(MRAIDWebView mraidView, int errorCode, String description, String failingUrl) { }
        public boolean willClose(MRAIDWebView mraidView) { return true; }
        public void onClosed(MRAIDWebView mraidView) { }
        public boolean willBeginAction(MRAIDWebView mraidView, String url) { return true; }
        public void onActionFinished(MRAIDWebView mraidView) { }
        public boolean willExpand(MRAIDWebView mraidView, String url) { return true; }
        public void onExpandFinished(MRAIDWebView mraidView) { }
        public boolean willResize(MRAIDWebView mraidView, Rect adRect) { return true; }
        public void onResizeFinished(MRAIDWebView mraidView) { }
        public void useCustomClose(MRAIDWebView mraidView, boolean shouldUseCustomClose) { }
    }
    protected BenignDelegate benignDelegate = new BenignDelegate();

    /**
     * Created on the constructing thread, so its posts run on that thread's looper; postToUI uses
     * it to run MRAID commands and load completion.
     */
    protected Handler uiHandler = new Handler();

    // Properties
    public boolean isInterstitial = false;

    // Configurable Properties
    public static boolean mraidTracing = true;
    public static boolean supportSMSText = true;
    public static boolean supportTelephone = true;
    /**
     * Whether the device reports the telephony feature; false when the context was not an
     * Activity.
     */
    private final boolean hwSupportsTelephone;
    public static boolean supportCalendar = false;
    public static boolean supportPicture = false;

    // Properties
    //   Visibility
    protected boolean visible = true;

    //   JavaScript Testing Support
    protected int numTraces = 0;
    /**
     * Set by the page's loaded command and cleared when a load begins; mraidExecute sends nothing
     * to the page while it is false.
     */
    protected boolean mraidLoaded = false;

    //   Orientation
    protected String innerHTML;
    /**
     * ActivityInfo constant chosen by setOrientationProperties and applied by the
     * interstitial-backed states.
     */
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private static final int CLOSE_AREA_SIZE_DIPS = 50;
    protected DisplayHelper displayHelper;
    
    //   Position
    private Rect screenRect = zeroRect;
    private Rect appRect = zeroRect;
    private Rect adRect = zeroRect;

    //   Expand
    private Size expandSize;
    /**
     * True while expandSize equals the screen size; orient then keeps expandSize tracking the
     * screen, and expansionLayout uses MATCH_PARENT.
     */
    private boolean expandFullScreen = true;
    private boolean useCustomClose = false;

    //   Resize
    private Rect resizeAdRect;
    /**
     * Layouts computed by a successful setResizeProperties and applied by MRAIDResized.
     */
    private LayoutParams resizeLayout;
    private LayoutParams resizeCloseLayout;

    //   Miscellaneous
    private boolean actionInBrowser = false;
    private MRAIDState state;

    /**
     * Only an Activity context gets a working view; any other context just logs, leaving webView,
     * state and delegate unset. The order at the end matters: the WebView must be in this layout
     * before position() measures it, and state must exist before position() may call
     * state.onPositionChanged.
     */
    public MRAIDWebView(Context context, Delegate delegate) {
        super(context);
        if (context instanceof Activity) {
            parentActivity = new WeakReference<>((Activity) context);
            this.delegate = new WeakReference<>(delegate);
            this.displayHelper = new DisplayHelper(this.parentActivity.get());

            // Remote WebView debugging is turned on only for debuggable app builds on API 19 and
            // above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                enableWebViewDebug();
            }

            this.webView = new WatchableWebView(this.parentActivity.get());
            // Exposes MRAIDJSBridge to page script as window.SASIA_MRAID; both the injected load
            // listener and executeJavaScript call it.
            this.webView.addJavascriptInterface(new MRAIDJSBridge(), "SASIA_MRAID");
            this.webView.setInitialScale(0);
            this.webView.setHorizontalScrollBarEnabled(false);
            this.webView.setVerticalScrollBarEnabled(false);

            WebSettings webSettings = this.webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            this.webView.setBackgroundColor(Color.TRANSPARENT);

            this.webView.setWebChromeClient(new WebChromeClient());

            // The flag is set on the whole host window, not just on this view.
            this.parentActivity.get().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

            // userAgent is static, so the first WebView's default user agent is reused by every
            // later content fetch.
            if (userAgent == null) {
                userAgent = this.webView.getSettings().getUserAgentString();
            }

            this.hwSupportsTelephone = this.parentActivity.get().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);

            this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            returnWebViewToContainer();
            clearResizeProperties();
            // Starts in the not-loaded state, whose state value is empty and which ignores expand,
            // resize and link requests until load().
            this.state = new MRAIDNotLoaded();
            position();
        } else {
            this.hwSupportsTelephone = false;
            Log.e(MRAIDWebView.class.getSimpleName(), "Parent context is not an Activity.  Unable to configure Ad content.");
        }
    }

    /**
     * True while the WebView sits directly in this layout; false while an interstitial or the
     * resize overlay holds it.
     */
    protected boolean isWebViewInContainer() {
        return this.webView.getParent() == this;
    }

    /**
     * Needed before re-parenting; does nothing when the WebView is already detached.
     */
    protected final void removeWebViewFromParent() {
        ViewGroup parent = (ViewGroup) this.webView.getParent();
        if (parent != null) {
            parent.removeView(this.webView);
        }
    }

    /**
     * Removal comes first because a View that already has a parent cannot be added to another
     * ViewGroup.
     */
    protected final void returnWebViewToContainer() {
        removeWebViewFromParent();
        this.webView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.addView(this.webView);
    }

    public void setScale(int scale) {
        this.webView.setInitialScale(scale);
    }

    // JavaScript Interface for Testing
    /*
     * javascript interface allows javascript to call java
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    private class MRAIDJSBridge {
        // Called from the injected window load listener with document.body.innerHTML.
        // JavascriptInterface methods run on a WebView thread, not the UI thread.
        @JavascriptInterface
        public void receiveInnerHTML(String innerHTML) {
            MRAIDWebView.this.innerHTML = innerHTML;
        }
        
        // Delivers the value of the expression evaluated by executeJavaScript, or the string ERROR
        // if it threw; the current state stores it, which ends the waiting poll loop.
        @JavascriptInterface
        public void receiveJSString(String jsString) {
            MRAIDWebView.this.receiveJSString(jsString);
        }
    }

    /**
     * Re-runs position() on every size change, so layout changes from expand, resize or rotation
     * reach mraid.js as new max-size and position values.
     */
    protected class WatchableWebView extends WebView {
        WatchableWebView(Activity parentActivity) {
            super(parentActivity);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            MRAIDWebView.this.position();
        }
    }

    private void receiveJSString(String jsString) {
        this.state.receiveJSString(jsString);
    }

    /**
     * Blocks the caller until the current state returns; only loaded states evaluate anything, the
     * others return null at once.
     */
    public String executeJavaScript(String js, String jsStringExpression) {
        return this.state.executeJavaScript(js, jsStringExpression);
    }

    /**
     * Null before loading; afterwards the body HTML reported by the injected script, or empty
     * until that report arrives.
     */
    public String htmlContent() {
        return this.state.htmlContent();
    }

    /**
     * Hands the URI to whatever activity handles ACTION_VIEW in the BROWSABLE category. Any
     * failure, such as no matching activity, is reported to the page through mraidError under
     * sourceFunction.
     */
    private void openLinkExternally(String sourceFunction, Uri uri) {
        try {
            Intent actionIntent = new Intent(Intent.ACTION_VIEW, uri);
            actionIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            getActivity().startActivity(actionIntent);
        } catch (Exception e) {
            mraidError(sourceFunction, "Exception attempting to open link. " +
                    "Exception=" + e.toString() + " " +
                    "URL=" + uri.toString());
        }
    }

    /**
     * Swaps the state, lets the new one attach as WebViewClient and run its one-time setup, then
     * re-measures. setState is re-entered when a MRAIDNestedState is entered: the inner call
     * installs the wrapped state, and only the outer comparison, between the wrapper's value and
     * the closing state's, can send setState to the page, so one change is reported once. The
     * comparison uses the parameter, not this.state, so it still works when enterFromState
     * replaced this.state.
     */
    private void setState(MRAIDState state) {
        MRAIDState formerState = this.state;
        this.state = state;
        this.state.enterFromState(formerState);
        this.position();
        if (!state.mraidStateValue().equals(formerState.mraidStateValue())) {
            this.mraidSetState();
        }
    }

    /**
     * Changes as the ad moves: the WebView's own context when inline, the interstitial's or
     * browser's host when shown elsewhere.
     */
    protected Activity getActivity() {
        return this.state.getHostActivity();
    }

    /**
     * Closes whatever is showing first, then loads url; on success MRAIDLoading switches to a
     * fresh MRAIDDefault.
     */
    public void load(String url) {
        this.close();
        this.setState(new MRAIDLoading(url, new MRAIDDefault()));
    }

    /**
     * Only the plain default state acts on this, moving into MRAIDDefaultInterstitial, which holds
     * strongReference until it closes.
     */
    public void showInterstitially(Activity hostActivity, Object strongReference) {
        this.state.showInterstitially(hostActivity, strongReference);
    }

    /**
     * Used on the child view of a two-part expand: the load succeeds into
     * MRAIDTwoPartExpandedChild, which shows this child view in an interstitial.
     */
    protected void loadChildExpansion(String url, Activity hostActivity) {
        this.setState(new MRAIDLoading(url, new MRAIDTwoPartExpandedChild(hostActivity)));
    }

    /**
     * Each state decides: MRAIDLinkOpened refuses, a load in progress is abandoned, and the
     * default state asks the delegate before hiding.
     */
    public void close() {
        this.state.close();
    }

    /**
     * Shared by every field that starts at or resets to it, so no code may modify it in place.
     */
    private static final Rect zeroRect = new Rect(0,0,0,0);

    /**
     * Mutable width and height pair. equals(Size) is an overload, not an override of
     * Object.equals, so it only applies where both sides are typed as Size.
     */
    private class Size {
        public int width;
        public int height;

        boolean equals(Size other) {
            return this.width == other.width && this.height == other.height;
        }

        Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Pulls screen and app rects from displayHelper and sends setMaxSize only when either changed.
     * Example: rotating a 1080x1920 screen to 1920x1080 changes both rects, so setMaxSize is sent
     * and screenSize is rebuilt; while expandFullScreen is true, expandSize is then set to the new
     * screenSize, so a full-screen expand follows the rotation.
     */
    private void orient() {
        Rect newScreenRect = this.displayHelper.screenRect();
        Rect newAppRect = this.displayHelper.appRect();
        if (!newScreenRect.equals(this.screenRect) || !newAppRect.equals(this.appRect)) {
            this.screenRect = newScreenRect;
            this.screenSize = new Size(this.screenRect.width(), this.screenRect.height());

            this.appRect = newAppRect;
            mraidOrient();
        }
        if (this.expandFullScreen) {
            this.setExpandProperties(this.screenSize);
        }
    }

    /**
     * Orientation first, so max size reaches the page before the new position. The ad rect is
     * reported and the state notified only when it differs from the last one.
     */
    private void position() {
        orient();
        Rect currentAdRect = this.displayHelper.viewRect(this.webView);
        if (!currentAdRect.equals(this.adRect)) {
            this.adRect = currentAdRect;
            this.mraidSetPosition();
            this.state.onPositionChanged();
        }
    }

    /**
     * Any value other than portrait or landscape, such as none, means no forced orientation:
     * allowChange true unlocks rotation and false locks the current orientation.
     * Interstitial-backed states apply the value first, then orient() reports any size change it
     * caused.
     */
    private void setOrientationProperties(boolean allowChange, String forcedOrientation) {
        if (forcedOrientation.equals("portrait")) {
            this.orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        } else if (forcedOrientation.equals("landscape")) {
            this.orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } else {
            this.orientation = allowChange ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                                           : ActivityInfo.SCREEN_ORIENTATION_LOCKED;
        }
        this.state.onOrientationPropertiesChanged();
        this.orient();
    }

    /**
     * Re-measures on every call, but sends setIsViewable only when the visibility actually
     * changes.
     */
    public void onVisibilityChange(boolean newVisible) {
        this.position();
        if (this.visible != newVisible) {
            this.visible = newVisible;
            this.mraidSetVisibility();
        }
    }

    private Size screenSize;
    /**
     * Also recomputes expandFullScreen: it stays true only while the requested size equals the
     * current screen size, for example 1080x1920 on a 1080x1920 screen, and becomes false for any
     * other size.
     */
    private void setExpandProperties(Size expandSize) {
        this.expandSize = expandSize;
        this.expandFullScreen = expandSize.equals(this.screenSize);
    }

    /**
     * Stored for the next expansion and forwarded to the current state, where interstitial-backed
     * states toggle their close icon.
     */
    protected void setUseCustomClose(boolean useCustomClose) {
        this.useCustomClose = useCustomClose;
        this.state.setUseCustomClose(useCustomClose);
    }

    protected void expand(String url) {
        this.state.expand(url);
    }

    /**
     * Marks resize properties as unset, so resize() is refused until setResizeProperties succeeds
     * again.
     */
    private void clearResizeProperties() {
        this.resizeAdRect = zeroRect;
    }

    /**
     * Validates resize properties against the current ad and app rects and, if they pass, stores
     * the resulting rect and precomputes layouts. Any failure reports an error to the page and
     * leaves resizeAdRect at zeroRect, so a later resize() is refused. resize.left and resize.top
     * are offsets from the current ad position.
     */
    private void setResizeProperties(Rect resize, String customClosePosition, boolean allowOffscreen) {
        this.clearResizeProperties();
        // Refreshes adRect and appRect so the offsets apply to where the ad is now.
        this.position();
        int newLeft = adRect.left + resize.left;
        int newTop = adRect.top + resize.top;
        int newRight = newLeft + resize.width();
        int newBottom = newTop + resize.height();
        Rect newAdRect = new Rect(newLeft, newTop, newRight, newBottom);

        // With allowOffscreen the rect is used as requested, even when part of it lies outside the
        // app area.
        if (!allowOffscreen) {
            if (resize.width() > appRect.width() || resize.height() > appRect.height()) {
                // resizeProperties would make ad larger than the app area.
                mraidError("setResizeProperties", "resizeProperties would make ad larger than the app area.");
                return;
            }

            // Example: app rect (0,0,1080,1920), ad at left 100, offset 900 and width 300 give
            // left 1000 and right 1300. Left stays max(1000,0)=1000, the right margin is
            // 1080-1300=-220, so left becomes 780 and right 1080, flush with the app edge. The
            // size check above keeps the slide from pushing the opposite edge out.
            if (!appRect.contains(newAdRect)) {
                // resizeProperties would make ad offscreen.  Slide as minimal as possible to get onscreen.
                newLeft = Math.max(newAdRect.left, appRect.left);
                newTop = Math.max(newAdRect.top, appRect.top);
                int margin = appRect.right - newAdRect.right;
                if (margin < 0) {
                    newLeft += margin;
                }
                margin = appRect.bottom - newAdRect.bottom;
                if (margin < 0) {
                    newTop += margin;
                }
                newRight = newLeft + resize.width();
                newBottom = newTop + resize.height();
                newAdRect = new Rect(newLeft, newTop, newRight, newBottom);
            }
        }

        // closeSize is CLOSE_AREA_SIZE_DIPS converted by displayHelper. The x_ and y_ values are
        // candidate close-area corners inside the new ad rect; for a 300-wide rect at left 780
        // with closeSize 150, x_right is 930 and x_center is 855.
        int closeSize = displayHelper.dipsToPixels(CLOSE_AREA_SIZE_DIPS);
        LayoutParams newCloseLayout = new LayoutParams(closeSize, closeSize);
        final int x_left = newLeft;
        final int x_right = newRight - closeSize;
        final int x_center = newLeft + (newAdRect.width() - closeSize) / 2;
        final int y_top = newTop;
        final int y_bottom = newBottom - closeSize;
        final int y_center = newTop + (newAdRect.height() - closeSize) / 2;
        int newCloseLeft;
        int newCloseTop;

        // The position string is matched by parts: exactly center centers both ways; otherwise the
        // ending picks left, center or, for anything else, right, and a bottom start picks bottom,
        // anything else top. So top-left gives left and top, bottom-center gives centered and
        // bottom, and an unknown value gives right and top. The rect drives the check below; the
        // layout rules place the view inside the resize container.
        if (customClosePosition.equals("center")) {
            newCloseLeft = x_center;
            newCloseTop = y_center;
            newCloseLayout.addRule(CENTER_IN_PARENT);
        } else {
            if (customClosePosition.endsWith("left")) {
                newCloseLeft = x_left;
                newCloseLayout.addRule(ALIGN_PARENT_LEFT);
            } else if (customClosePosition.endsWith("center")) {
                newCloseLeft = x_center;
                newCloseLayout.addRule(CENTER_HORIZONTAL);
            } else {
                newCloseLeft = x_right;
                newCloseLayout.addRule(ALIGN_PARENT_RIGHT);
            }
            if (customClosePosition.startsWith("bottom")) {
                newCloseTop = y_bottom;
                newCloseLayout.addRule(ALIGN_PARENT_BOTTOM);
            } else {
                newCloseTop = y_top;
                newCloseLayout.addRule(ALIGN_PARENT_TOP);
            }
        }
        Rect newCloseRect = new Rect(newCloseLeft, newCloseTop, newCloseLeft + closeSize, newCloseTop + closeSize);

        // A close area that does not fit inside the ad, or lands outside the app rect, rejects the
        // whole resize.
        if (newAdRect.width() < closeSize || newAdRect.height() < closeSize) {
            this.mraidError("setResizeProperties", "resizeProperties would make ad smaller than close area.");
        } else if (!this.appRect.contains(newCloseRect)) {
            this.mraidError("setResizeProperties", "resizeProperties would position close area off screen.");
        } else {
            this.resizeAdRect = newAdRect;

            // Pre-determine layouts in pixels
            Rect resizeRectPixels = displayHelper.dipsToPixels(this.resizeAdRect);
            // Size and margins are converted now, so MRAIDResized only has to apply the layouts.
            resizeLayout = new LayoutParams(resizeRectPixels.width(), resizeRectPixels.height());
            resizeLayout.leftMargin = resizeRectPixels.left;
            resizeLayout.topMargin = resizeRectPixels.top;
            resizeCloseLayout = newCloseLayout;
        }
    }

    protected void resize() {
        this.state.resize();
    }

    public boolean isActionInBrowser() {
        return this.actionInBrowser;
    }

    public void setActionInBrowser(boolean actionInBrowser) {
        this.actionInBrowser = actionInBrowser;
    }

    /**
     * Ignored before loading, while hidden and while a link is already open.
     */
    public void open(String url) {
        this.state.openLink(url);
    }

    /**
     * True only in MRAIDLinkOpened, the one state that reports a link host activity, and there
     * only while its browser reports one.
     */
    public boolean isActionInProgress() {
        return this.getActionActivity() != null;
    }

    public Activity getActionActivity() {
        return this.state.getLinkHostActivity();
    }

    /**
     * Only MRAIDLinkOpened closes its browser; in every other state this does nothing.
     */
    public void cancelAction() {
        this.state.closeLink();
    }

    // SMS text
    private boolean supportsSMSText() {
        // Both the static switch and the telephony hardware must allow it.
        return supportSMSText && this.hwSupportsTelephone;
    }

    // Telephone
    private boolean supportsTelephone() {
        return supportTelephone && this.hwSupportsTelephone;
    }

    // Storing Pictures
    private boolean supportsPicture() {
        return false;
    }

    private void storePicture(String url) {
        if (!this.supportsPicture()) {
            // Picture storage feature is disabled.
            this.mraidError("storePicture", "Picture storage feature is disabled.");
        }
    }

    // Calendar event creation
    private boolean supportsCalendar() {
        return false;
    }

    private void createCalendarEvent(String jsonParms) {
        if (!this.supportsCalendar()) {
            // Calendar event creation feature is disabled.
            this.mraidError("createCalendarEvent", "Calendar event creation feature is disabled.");
        }
    }

    // Playing video
    private void playVideo(String url) {
        // Video is not played in this view; the decoded URL goes to the system viewer, and
        // failures come back as a playVideo error.
        Uri uri = Uri.parse(url);
        this.openLinkExternally("playVideo", uri);
    }

    /**
     * Captured from the first constructed WebView and shared by every instance's content fetch.
     */
    private static String userAgent = null;
    /**
     * Serves the bundled mraid.js for any request URL ending in mraid.js, first from the class
     * loader and then from the app's assets. Returning null lets the WebView fetch the URL itself.
     * The stream is handed to the WebView unread.
     */
    private WebResourceResponse mraidJavaScript() {
        InputStream mraidStream = this.getClass().getClassLoader().getResourceAsStream("com/ralnoro/ia/android/sdk/res/js/mraid.js");
        if (mraidStream == null) {
            try {
                Log.w(MRAIDWebView.class.getSimpleName(), "mraid.js not found in classpath, attempting to load from assets.");
                mraidStream = this.getActivity().getAssets().open("mraid.js");
            } catch (IOException e) {
                Log.e(MRAIDWebView.class.getSimpleName(), "Unable to load mraid.js asset: " + e.getLocalizedMessage());
            }
        }
        WebResourceResponse mraidJSResponse = null;
        if (mraidStream != null) {
            mraidJSResponse = new WebResourceResponse("application/javascript", "UTF-8", mraidStream);
        }
        return mraidJSResponse;
    }

    /**
     * Calls a window.mraidBridge function by loading a javascript: URL, so setIsViewable(true)
     * becomes javascript:window.mraidBridge.setIsViewable(true);. Calls made before the page
     * reports loaded are dropped, not queued.
     */
    protected void mraidExecute(String functionCall, boolean trace) {
        if (this.mraidLoaded) {
            functionCall = "window.mraidBridge." + functionCall + ";";
            if (trace) {
                this.mraidSdkTrace("Called " + functionCall);
            }
            this.webView.loadUrl("javascript:" + functionCall);
        }
    }

    protected void mraidExecute(String functionCall) {
        this.mraidExecute(functionCall, true);
    }

    protected void mraidSdkDone() {
        // Sent untraced at the end of every processMraidCommand, whatever the command was.
        this.mraidExecute("sdkExecutionDone()", false);
    }

    protected void mraidOrient() {
        // Argument order is app width, app height, screen width, screen height.
        this.mraidExecute("setMaxSize(" + this.appRect.width() + "," + this.appRect.height() + "," + this.screenRect.width() + "," + this.screenRect.height() + ")");
    }

    protected void mraidSdkReady() {
        // Needs both a loaded mraid.js and a non-loading state. It is called from the loaded
        // command and from the load-finished runnable, so whichever happens second sends it.
        if (this.mraidLoaded && !state.mraidStateValue().equals("loading")) {
            // Force position() to report the current rects again
            this.appRect = this.adRect = zeroRect;
            this.position();
            // Arguments: custom close, interstitial, state name, visibility, then SMS, telephone,
            // picture and calendar support.
            this.mraidExecute("sdkReady(" + this.useCustomClose + "," + this.isInterstitial + ",'" + this.state.mraidStateValue() + "'," + this.visible + "," + supportsSMSText() + "," + supportsTelephone() + "," + supportsPicture() + "," + supportsCalendar() + ")");
        }
    }

    public void mraidSetTracing() {
        this.mraidExecute("setTracing(" + MRAIDWebView.mraidTracing + ")");
    }

    /**
     * Backslashes are escaped first so those added for quotes and newlines are not doubled; it's
     * becomes it\'s. A null message becomes the text null.
     */
    public void mraidError(String mraidFunction, String message) {
        // Escape the message so it stays inside the quoted JavaScript string
        String safeMessage = message == null ? null : message.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        this.mraidExecute("error('" + mraidFunction + "','" + safeMessage + "')");
    }

    protected void mraidSetVisibility() {
        this.mraidExecute("setIsViewable(" + this.visible + ")");
    }

    protected void mraidSetPosition() {
        this.mraidExecute("setPosition(" + this.adRect.left + "," + this.adRect.top + "," + this.adRect.width() + "," + this.adRect.height() + ")");
    }

    protected void mraidSetDefaultPosition() {
        this.mraidExecute("setDefaultPosition()");
    }

    protected void mraidSetState() {
        // Reports the value of whichever state is current when called.
        this.mraidExecute("setState('" + this.state.mraidStateValue() + "')");
    }

    protected void mraidTrace(String type, String message) {
        // The log tag carries the source, such as MRAID-TRACE-JS; the counter advances only while
        // tracing is on.
        if (MRAIDWebView.mraidTracing) {
            Log.d("MRAID-TRACE-" + type, String.valueOf(++this.numTraces) + ": " + message);
        }
    }

    protected void mraidJsTrace(String message) {
        this.mraidTrace("JS", message);
    }

    protected void mraidAdTrace(String message) {
        this.mraidTrace("AD", message);
    }

    protected void mraidSdkTrace(String message) {
        this.mraidTrace("SDK", message);
    }

    protected final void mraidSdkError(String message) {
        // Only written to the log; unlike mraidError, nothing reaches the page.
        this.mraidSdkTrace("Error: " + message);
    }

    /**
     * Returns iDefault for any parse failure, including null or a value such as 12px.
     */
    private int parseInt(String iString, int iDefault) {
        try {
            iDefault = Integer.parseInt(iString);
        } catch (Exception e) { }
        return iDefault;
    }

    protected void processMraidCommand(String command, List<String> parameters) {
        int nParms = parameters.size();

        if (command.equals("setExpandProperties")) {
            Size newExpandSize = new Size(0, 0);
            // Width, height and the custom-close flag keep their current values unless enough
            // segments are present; a segment that does not parse as an integer also keeps the
            // current value.
            newExpandSize.width = nParms < 2 ? this.expandSize.width : parseInt(parameters.get(0), this.expandSize.width);
            newExpandSize.height = nParms < 3 ? this.expandSize.height : parseInt(parameters.get(1), this.expandSize.height);
            boolean newUseCustomClose;
            if (nParms < 4) {
                newUseCustomClose = this.useCustomClose;
            } else {
                newUseCustomClose = "true".equals(parameters.get(2));
            }
            this.setExpandProperties(newExpandSize);
            this.setUseCustomClose(newUseCustomClose);

        } else if (command.equals("expand")) {
            String destUrl;
            // A first segment of one character or less counts as no URL, so expand() gets an empty
            // string and expands in place instead of loading a second part.
            if (nParms >= 1 && parameters.get(0).length() > 1) {
                destUrl = Uri.decode(parameters.get(0));
            } else {
                destUrl = "";
            }
            this.expand(destUrl);

        } else if (command.equals("setResizeProperties")) {
            // Exactly six segments are required, otherwise the command is ignored. Segments two
            // and three are width and height, turned into right and bottom, so 10, 20, 300, 250
            // yields Rect(10,20,310,270); setResizeProperties then validates that offset rect.
            if (nParms == 6) {
                Rect newRect = new Rect();
                newRect.left = parseInt(parameters.get(0), this.resizeAdRect.left);
                newRect.top = parseInt(parameters.get(1), this.resizeAdRect.top);
                int left = newRect.left;
                newRect.right = parseInt(parameters.get(2), this.resizeAdRect.width()) + left;
                int top = newRect.top;
                newRect.bottom = parseInt(parameters.get(3), this.resizeAdRect.height()) + top;
                String customClosePosition = parameters.get(4);
                boolean allowOffscreen = parameters.get(5).equals("true");
                this.setResizeProperties(newRect, customClosePosition, allowOffscreen);
            }

        } else if (command.equals("resize")) {
            this.resize();

        } else if (command.equals("open")) {
            String destUrl;
            if (nParms == 0) {
                destUrl = "";
            } else {
                destUrl = Uri.decode(parameters.get(0));
            }
            // An empty URL is dropped silently, with no error to the page.
            if (!destUrl.isEmpty()) {
                this.open(destUrl);
            }

        } else if (command.equals("close")) {
            this.close();

        } else if (command.equals("setOrientationProperties")) {
            // Any other parameter count is ignored.
            if (nParms == 2) {
                boolean allowChange = parameters.get(0).equals("true");
                String forceOrientation = parameters.get(1);
                this.setOrientationProperties(allowChange, forceOrientation);
            }

        } else if (command.equals("useCustomClose")) {
            // A missing parameter means false.
            this.setUseCustomClose(nParms >= 1 && "true".equals(parameters.get(0)));

        } else if (command.equals("playVideo")) {
            String destUrl;
            if (nParms == 0) {
                destUrl = "";
            } else {
                destUrl = Uri.decode(parameters.get(0));
            }
            if (!destUrl.isEmpty()) {
                this.playVideo(destUrl);
            }

        } else if (command.equals("storePicture")) {
            String destUrl;
            if (nParms == 0) {
                destUrl = "";
            } else {
                destUrl = Uri.decode(parameters.get(0));
            }
            if (!destUrl.isEmpty()) {
                this.storePicture(destUrl);
            }

        } else if (command.equals("createCalendarEvent")) {
            String dEvent;
            if (nParms == 0) {
                dEvent = "";
            } else {
                dEvent = Uri.decode(parameters.get(0));
            }
            if (!dEvent.isEmpty()) {
                this.createCalendarEvent(dEvent);
            }

        } else if (command.equals("trace")) {
            String message;
            if (nParms == 0) {
                message = "";
            } else {
                message = Uri.decode(parameters.get(0));
            }
            this.mraidJsTrace(message);

        } else if (command.equals("traceAd")) {
            this.mraidAdTrace(nParms == 0 ? "" : Uri.decode(parameters.get(0)));

        } else if (command.equals("loaded")) {
            // mraid.js announces itself here; only from now on do mraidExecute calls reach the
            // page, so tracing is configured first and then sdkReady is attempted.
            this.mraidJsTrace("mraid.js loaded");
            this.mraidLoaded = true;
            this.mraidSetTracing();
            this.mraidSdkReady();

        } else {
            this.mraidSdkError("Received unrecognized command: " + command);
        }
        this.mraidSdkDone();
    }

    // MRAID State Design Pattern below

    protected interface MRAIDState {
        /**
         * Called by setState right after the state becomes current; formerState is the state being
         * left.
         */
        void enterFromState(MRAIDState formerState);
        /**
         * The activity the ad is shown in at the moment, which changes when the ad moves into an
         * interstitial or browser.
         */
        Activity getHostActivity();

        // JavaScript Invocation
        String mraidStateValue();

        // Preceding user action
        void showInterstitially(Activity hostActivity, Object strongReference);
        void onOrientationPropertiesChanged();

        // Triggered by mraid.js
        void expand(String url);
        void resize();
        void openLink(String url);
        void close();
        void setUseCustomClose(boolean useCustomClose);

        // JavaScript result delivery
        void receiveJSString(String jsString);

        // Preceding or triggered by WebView hierarchy change
        void onPositionChanged();

        // Browser activity while in hosted activity
        Activity getLinkHostActivity();
        void closeLink();

        // JavaScript Testing
        String executeJavaScript(String js, String jsStringExpression);
        String htmlContent();
    }

    /**
     * Wraps a former state so that returning to it restores the visibility recorded when the
     * wrapper was made and re-installs the same state object. Because that object's begun flag is
     * already set, its one-time setup does not run again.
     */
    protected class MRAIDNestedState extends MRAIDNotLoaded {
        private final MRAIDState nestedState;
        private final boolean nestedVisible;

        MRAIDNestedState(MRAIDState nestedState) {
            super();
            this.nestedState = nestedState;
            // Read at construction, while the state being wrapped is still current and before the
            // new state changes visibility.
            this.nestedVisible = visible;
        }
        
        /**
         * Without the super call this wrapper never becomes the WebViewClient; the wrapped state
         * replaces it immediately.
         */
        public void enterFromState(MRAIDState formerState) {
            onVisibilityChange(this.nestedVisible);
            setState(this.nestedState);
        }

        public Activity getHostActivity() {
            return nestedState.getHostActivity();
        }

        public String mraidStateValue() {
            return nestedState.mraidStateValue();
        }
    }
    
    /**
     * Fetches the ad HTML off the UI thread, injects a script tag, loads it with the URL as base,
     * and when the page finishes moves to the success state the caller supplied.
     */
    protected class MRAIDLoading extends MRAIDNotLoaded {
        private class ContentLoadingTask extends AsyncTask<Void, Void, ContentLoadingTask.Result> {
            @Override
            protected Result doInBackground(Void... params) {
                Result result = new Result();
                HttpURLConnection urlConnection = null;
                try {
                    URL requestUrl = new URL(url);
                    urlConnection = (HttpURLConnection) requestUrl.openConnection();
                    urlConnection.setRequestProperty("User-Agent", userAgent);
                    try {
                        char[] buffer = new char[10000];
                        StringBuilder out = new StringBuilder();
                        Reader in = new InputStreamReader(urlConnection.getInputStream(), "UTF-8");
                        try {
                            while (!isCancelled()) {
                                int rsz = in.read(buffer, 0, buffer.length);
                                if (rsz < 0)
                                    break;
                                out.append(buffer, 0, rsz);
                            }
                        } finally {
                            in.close();
                        }
                        result.pageContent = out.toString();
                    } catch (IOException e) {
                        result.errorMessage = e.toString();
                    } finally {
                        urlConnection.disconnect();
                    }
                } catch (IOException e) {
                    result.errorMessage = e.toString();
                }
                return result;
            }

            /**
             * Runs on the UI thread. Empty content, whether from an error or an empty body, goes
             * to the delegate as a load failure with code 999.
             */
            protected void onPostExecute(MRAIDLoading.ContentLoadingTask.Result result) {
                String pageContent = result.pageContent;
                if (pageContent != null && !pageContent.isEmpty()) {
                    // Inject a script that reports the body's HTML once the page has loaded
                    String headScriptTag = "<script type=\"text/javascript\">\n" +
                            "window.addEventListener(\"load\",function() {\n" +
                            "window.SASIA_MRAID.receiveInnerHTML(document.body.innerHTML);\n" +
                            "},false);\n" +
                            "</script>\n";

                    // The script goes right after the opening head tag; without a head, a new head
                    // is put before body, and without either the content is wrapped in a
                    // zero-margin body. For <html><head><title>, <head is found at 6 and its > at
                    // 11, so the script is inserted after index 11.
                    int headLoc = pageContent.indexOf("<head");
                    if (headLoc < 0) {
                        String head = "<head>\n" + headScriptTag + "</head>\n";
                        int bodyLoc = pageContent.indexOf("<body");
                        if (bodyLoc < 0) {
                            pageContent = head + "<body style=\"margin: 0; padding: 0;\">\n" + pageContent + "</body>\n";
                        } else {
                            pageContent = pageContent.substring(0, bodyLoc) + head + pageContent.substring(bodyLoc);
                        }
                    } else {
                        headLoc = pageContent.indexOf(">", headLoc);
                        if (headLoc >= 0) {
                            pageContent = pageContent.substring(0, headLoc+1) + "\n" + headScriptTag + pageContent.substring(headLoc+1);
                        }
                    }

                    // With the fetched URL as base, relative resources resolve against it;
                    // completion arrives through onPageFinished below.
                    webView.loadDataWithBaseURL(url, pageContent, "text/html", "UTF-8", null);
                } else {
                    onLoadFailed(999, "Ad html could not be loaded", url);
                }
            }

            protected class Result {
                /**
                 * Set on failure but never read; only pageContent decides success.
                 */
                String errorMessage;
                String pageContent = "";
            }
        }
        
        private ContentLoadingTask contentTask;
        private MRAIDState successState;
        private final String url;
        /**
         * Set on the first WebView error; stops a later onPageFinished from declaring success and
         * suppresses repeated failure callbacks.
         */
        private boolean errorLoading = false;

        MRAIDLoading(String url, MRAIDState successState) {
            super();
            this.url = url;
            this.successState = successState;
        }

        /**
         * Stops any page still loading and clears per-load state before fetching, so values from a
         * previous ad cannot mark this one loaded.
         */
        @Override
        protected void beginFromState(MRAIDState formerState) {
            webView.stopLoading();
            numTraces = 0;
            mraidLoaded = false;
            innerHTML = "";
            this.contentTask = new ContentLoadingTask();
            this.contentTask.execute();
        }

        @Override
        protected MRAIDState closeState() {
            // Closing during a load abandons it entirely instead of hiding.
            return new MRAIDNotLoaded();
        }

        @Override
        protected void doClose() {
            if (this.contentTask != null) {
                // Cancelling keeps onPostExecute from running, so no content is loaded after the
                // switch to MRAIDNotLoaded.
                this.contentTask.cancel(true);
                this.contentTask = null;
            }
            super.doClose();
        }

        public String mraidStateValue() {
            return "loading";
        }

        private void onLoadFailed(int errorCode, String description, String failingUrl) {
            MRAIDWebView.this.getDelegate().onLoadFailed(MRAIDWebView.this, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!this.errorLoading) {
                postToUI(new Runnable() {
                    public void run() {
                        setState(MRAIDLoading.this.successState);
                        MRAIDLoading.this.successState = null;
                        mraidSdkReady();
                        MRAIDWebView.this.getDelegate().onLoaded(MRAIDWebView.this);
                    }
                });
            }
        }

        @Override
        public void onReceivedError(WebView view, int _errorCode, String _description, String _failingUrl) {
            super.onReceivedError(view, _errorCode, _description, _failingUrl);
            if (!this.errorLoading) {
                this.errorLoading = true;
                final int errorCode = _errorCode;
                final String description = _description;
                final String failingUrl = _failingUrl;
                runInUI(new Runnable() {
                    public void run() {
                        onLoadFailed(errorCode, description, failingUrl);
                    }
                });
            }
        }
    }

    /**
     * Base of every state with a live ad page: it answers htmlContent and executeJavaScript,
     * routes links, and closes to MRAIDHidden unless a subclass says otherwise.
     */
    protected class MRAIDLoaded extends MRAIDNotLoaded {
        /**
         * Volatile because receiveJSString arrives on a bridge thread while executeJavaScript
         * polls on the calling thread.
         */
        private volatile String jsString;
        private volatile boolean waitingForJs = false;
        /**
         * Three billion nanoseconds, that is three seconds.
         */
        private static final long jsTimeout = 3000000000L; // in nanoseconds

        @Override
        protected MRAIDState closeState() {
            return new MRAIDHidden();
        }

        @Override
        public void openLink(String url) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if ("sms".equals(scheme)) {
                if (supportsSMSText()) {
                    MRAIDWebView.this.openLinkExternally("open", uri);
                } else {
                    // SMS text feature is disabled.
                    mraidError("open", "SMS text feature is disabled.");
                }
            } else if ("tel".equals(scheme)) {
                if (supportsTelephone()) {
                    MRAIDWebView.this.openLinkExternally("open", uri);
                } else {
                    // Telephone feature is disabled.
                    mraidError("open", "Telephone feature is disabled.");
                }
            } else {
                boolean actionCanBegin = MRAIDWebView.this.getDelegate().willBeginAction(MRAIDWebView.this, url);
                if (actionCanBegin) {
                    boolean openInBrowser = actionInBrowser;
                    if (!"http".equals(scheme) && !"https".equals(scheme)) {
                        openInBrowser = true;
                    }
                    if (openInBrowser) {
                        MRAIDWebView.this.openLinkExternally("open", uri);
                    } else {
                        setState(new MRAIDLinkOpened(url));
                    }
                }
            }
        }

        protected MRAIDLoaded() {
            super();
        }

        @Override
        public String htmlContent() {
            return innerHTML;
        }

        @Override
        public void receiveJSString(String jsString) {
            this.jsString = jsString;
            this.waitingForJs = false;
        }

        @Override
        public String executeJavaScript(String js, String jsStringExpression) {
            long startTime = System.nanoTime();
            String jsToEval = js == null ? "" : js + "\n";
            jsToEval += "\nwindow.SASIA_MRAID.receiveJSString(" + (jsStringExpression == null ? "" : jsStringExpression) + ")";
            jsToEval = "try { " + jsToEval + " } " +
                       "catch(sasiaJsError) { window.SASIA_MRAID.receiveJSString(\"ERROR\") }";
            Log.d("MRAIDWebView", "JS to execute: " + jsToEval);
            // Reset before the script is loaded; the loop ends when receiveJSString clears
            // waitingForJs.
            jsString = null;
            waitingForJs = true;
            webView.loadUrl("javascript:" + jsToEval);
            // Poll until the bridge delivers the result or the timeout passes
            while (waitingForJs) {
                if (System.nanoTime() - startTime > jsTimeout) {
                    Log.d(MRAIDWebView.class.getSimpleName(), "Timeout waiting for JS execution.");
                    webView.stopLoading();
                    waitingForJs = false;
                    break;
                }
                SystemClock.sleep(500);
            }
            return jsString;
        }

        /**
         * Any http or https navigation, which the base lets through, becomes an ad link via
         * openLink, and true is returned in every case, so a loaded ad page does not navigate
         * inside its own WebView.
         */
        public boolean shouldOverrideUrlLoading(WebView webView,String url){
            if (!super.shouldOverrideUrlLoading(webView,url)) {
                openLink(url);
            }
            return true;
        }
    }
    
    /**
     * Root of every state and the WebViewClient of whichever state is current. Its defaults ignore
     * MRAID requests, and close() asks willClose, then doClose moves to closeState(), which here
     * is the same state.
     */
    protected class MRAIDNotLoaded extends WebViewClient implements MRAIDState {
        /**
         * Makes beginFromState run only on first entry; re-entering through MRAIDNestedState only
         * re-installs the client.
         */
        private boolean begun = false;

        protected void beginFromState(MRAIDState formerState) { }

        public void enterFromState(MRAIDState formerState) {
            webView.setWebViewClient(this);
            if (! this.begun) {
                this.begun = true;
                this.beginFromState(formerState);
            }
        }

        public Activity getHostActivity() {
            // The WebView's own context, the Activity it was built with, unless a subclass reports
            // another.
            return (Activity) webView.getContext();
        }

        @Override
        public void showInterstitially(Activity hostActivity, Object strongReference) { }

        protected MRAIDState closeState() {
            return this;
        }

        /**
         * Subclasses override this to undo their view changes around the call; setState then
         * enters closeState().
         */
        protected void doClose() {
            setState(this.closeState());
        }

        protected boolean willClose() {
            return true;
        }

        public void close() {
            if (this.willClose()) {
                this.doClose();
            }
        }

        /**
         * Defaults for states without a live ad: every MRAID request is ignored and no JavaScript
         * result or HTML is available.
         */
        public void expand(String url) { /* ignore */ }
        public void setUseCustomClose(boolean useCustomClose) { /* ignore for now */ }
        public void resize() { /* ignore */ }
        public void onOrientationPropertiesChanged() { /* ignore */ }
        public void onPositionChanged() { /* ignore for now */ }
        public void openLink(String url) { /* ignore */ }
        public void closeLink() { /* ignore */ }
        public Activity getLinkHostActivity() { return null; }
        public String htmlContent() { return null; }
        public void receiveJSString(String jsString) { }
        public String executeJavaScript(String js, String jsStringExpression) { return null; }
        public String mraidStateValue() { return ""; }

        /**
         * runInUI may run at once when called on the UI thread; postToUI always queues on
         * uiHandler.
         */
        protected final void runInUI(Runnable runnable) {
            MRAIDWebView.this.getActivity().runOnUiThread(runnable);
        }
        protected final void postToUI(Runnable runnable) {
            uiHandler.post(runnable);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return url.endsWith("mraid.js") ? mraidJavaScript() : null;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            boolean overridden;
            String scheme = uri.getScheme();
            if (scheme.equals("mraid")) {
                overridden = true;
                final String command = uri.getHost();
                final List<String> parameters = uri.getPathSegments();
                this.postToUI(new Runnable() {
                    public void run() {
                        processMraidCommand(command, parameters);
                    }
                });
            } else {
                // Web addresses load in the WebView; any other scheme is opened externally.
                overridden = !(scheme.equals("http") || scheme.equals("https"));
                if (overridden) {
                    openLinkExternally("loading", uri);
                }
            }

            return overridden;
        }
    }
    
    /**
     * Normal inline state after a successful load. Entering it reports the default position, and
     * closing asks the delegate, moves to MRAIDHidden and then calls onClosed.
     */
    protected class MRAIDDefault extends MRAIDResizable {
        protected MRAIDDefault() {
            super();
        }

        /**
         * Returning to default, for example after a resize or expand closes, resends
         * setDefaultPosition as well.
         */
        public void enterFromState(MRAIDState formerState) {
            super.enterFromState(formerState);
            this.onPositionChanged();
        }

        @Override
        public void showInterstitially(Activity hostActivity, Object strongReference) {
            setState(new MRAIDDefaultInterstitial(hostActivity, strongReference));
        }

        public void resize() {
            // Each resize from default starts a new MRAIDResized, which wraps this state to return
            // to.
            if (this.willResize()) {
                setState(new MRAIDResized());
            }
        }

        @Override
        protected boolean willClose() {
            return MRAIDWebView.this.getDelegate().willClose(MRAIDWebView.this);
        }

        @Override
        protected void doClose() {
            // onClosed is sent after the state has already become hidden.
            MRAIDWebView strongMraidView = MRAIDWebView.this;
            super.doClose();
            MRAIDWebView.this.getDelegate().onClosed(strongMraidView);
        }

        @Override
        public void onPositionChanged() {
            mraidSetDefaultPosition();
        }

        public String mraidStateValue() {
            return "default";
        }
    }
    
    /**
     * Shared by the default and resized states: both may expand, and both check resize properties
     * the same way.
     */
    protected class MRAIDResizable extends MRAIDLoaded {
        protected MRAIDResizable() {
            super();
        }

        public void expand(String url) {
            // An empty URL expands this same WebView; a URL loads a second ad in its own view.
            boolean willAllow = MRAIDWebView.this.getDelegate().willExpand(MRAIDWebView.this, url);
            if (!willAllow) {
                // App disallows expand at this time.
                mraidError("expand", "App disallows expand at this time.");
            } else if (url == null || url.isEmpty()) {
                setState(new MRAIDExpanded());
            } else {
                setState(new MRAIDTwoPartExpandedParent(url));
            }
        }

        /**
         * The delegate is consulted only once valid properties exist; each refusal also reports an
         * error to the page.
         */
        protected boolean willResize() {
            boolean allow;
            if (resizeAdRect.equals(zeroRect)) {
                mraidError("resize", "resizeProperties have not been set.");
                allow = false;
            } else if (!MRAIDWebView.this.getDelegate().willResize(MRAIDWebView.this, resizeAdRect)) {
                mraidError("resize", "App disallows resize at this time.");
                allow = false;
            } else {
                allow = true;
            }
            return allow;
        }
    }

    /**
     * Expanded state of the first ad while a second MRAIDWebView shows the expand URL. This view's
     * WebView stays in place; closing here closes the child, and the child's close or load failure
     * closes this state.
     */
    protected class MRAIDTwoPartExpandedParent extends MRAIDExpandedBase {
        private final String url;
        private MRAIDWebView childMraidView;
        private MRAIDState formerState;
        private final Delegate childDelegate = new ExpandedChildDelegate();

        MRAIDTwoPartExpandedParent(String url) {
            super();
            this.url = url;
        }

        @Override
        protected MRAIDState closeState() {
            return this.formerState;
        }

        public void beginFromState(MRAIDState formerState) {
            // The child gets the current expand size, close setting and browser preference, and is
            // marked not visible before loading, so its first sdkReady reports it not viewable.
            this.formerState = new MRAIDNestedState(formerState);
            this.childMraidView = new MRAIDWebView(formerState.getHostActivity(), childDelegate);
            this.childMraidView.setLayoutParams(expansionLayout());
            this.childMraidView.setExpandProperties(expandSize);
            this.childMraidView.setUseCustomClose(useCustomClose);
            this.childMraidView.actionInBrowser = actionInBrowser;
            this.childMraidView.visible = false;
            this.childMraidView.loadChildExpansion(this.url, formerState.getHostActivity());
        }

        protected void doClose() {
            // Closes the child view, then restores the wrapped former state.
            this.childMraidView.close();
            super.doClose();
        }

        public Activity getHostActivity() {
            // While expanded the ad lives in the child's interstitial, so the child's activity is
            // reported.
            return this.childMraidView.getActivity();
        }

        /**
         * Forwards the child's link actions to this view's delegate under this view, and ends the
         * expansion when the child fails to load or closes.
         */
        class ExpandedChildDelegate extends BenignDelegate {
            ExpandedChildDelegate() {
                super();
            }

            public void onLoadFailed(MRAIDWebView mraidView, int errorCode, String description, String failingUrl) {
                MRAIDTwoPartExpandedParent.this.close();
            }

            public boolean willBeginAction(MRAIDWebView mraidView, String url) {
                return MRAIDWebView.this.getDelegate().willBeginAction(MRAIDWebView.this, url);
            }

            public void onActionFinished(MRAIDWebView mraidView) {
                MRAIDWebView.this.getDelegate().onActionFinished(MRAIDWebView.this);
            }

            public void onClosed(MRAIDWebView mraidView) {
                MRAIDTwoPartExpandedParent.this.close();
                MRAIDWebView.this.getDelegate().onExpandFinished(MRAIDWebView.this);
            }
        }
    }

    /**
     * State of the child view once it loads: the whole child MRAIDWebView is shown in an
     * Interstitial. Close requests go through the interstitial, and the delegate handed to it runs
     * the inherited close path.
     */
    protected class MRAIDTwoPartExpandedChild extends MRAIDExpandedBase {
        /**
         * Weak, so the state itself does not keep the Interstitial reachable.
         */
        private WeakReference<Interstitial> _interstitial;
        private Interstitial interstitial() {
            return _interstitial.get();
        }
        private final Activity hostActivity;

        MRAIDTwoPartExpandedChild(Activity hostActivity) {
            super();
            this.hostActivity = hostActivity;
        }

        protected void beginFromState(MRAIDState formerState) {
            Interstitial.Delegate interstitialDelegate = new Interstitial.Delegate() {
                public void onVisibilityChange(boolean visible) {
                    MRAIDWebView.this.onVisibilityChange(visible);
                }
                public void onConfigurationChanged(Configuration newConfig) {
                    orient();
                }
                public void close() {
                    // super.close() skips the overridden close(), so it reaches willClose and
                    // doClose instead of asking the interstitial again.
                    MRAIDTwoPartExpandedChild.super.close();
                }
            };
            Interstitial strongInterstitial = new Interstitial(MRAIDWebView.this, formerState.getHostActivity(), interstitialDelegate, interstitialDelegate);
            _interstitial = new WeakReference<>(strongInterstitial);
            strongInterstitial.usesCloseIcon = !useCustomClose;
            this.onOrientationPropertiesChanged();
            strongInterstitial.show();
        }

        protected void doClose() {
            // Finishes the interstitial, moves to MRAIDHidden and reports onClosed, which the
            // parent's ExpandedChildDelegate turns into the parent's own close.
            MRAIDWebView strongMraidView = MRAIDWebView.this;
            this.interstitial().doClose();
            super.doClose();
            MRAIDWebView.this.getDelegate().onClosed(strongMraidView); // from child
        }

        @Override
        public void close() {
            this.interstitial().close();
        }

        @Override
        public void setUseCustomClose(boolean useCustomClose) {
            this.interstitial().setUsesCloseIcon(!useCustomClose);
        }

        @Override
        public void onOrientationPropertiesChanged() {
            this.interstitial().setOrientation(orientation);
        }

        @Override
        public Activity getHostActivity() {
            return interstitial().getActivity();
        }
    }
    
    /**
     * One-part expand: this view's own WebView is detached, shown in an Interstitial with the
     * expansion layout, and returned here on close.
     */
    protected class MRAIDExpanded extends MRAIDExpandedBase {
        private WeakReference<Interstitial> _interstitial;
        private Interstitial interstitial() {
            return _interstitial.get();
        }
        private MRAIDState formerState;
        
        protected MRAIDExpanded() {
            super();
        }

        @Override
        protected MRAIDState closeState() {
            return this.formerState;
        }

        public void beginFromState(MRAIDState formerState) {
            this.formerState = new MRAIDNestedState(formerState);
            removeWebViewFromParent();
            webView.setLayoutParams(this.expansionLayout());
            Interstitial.Delegate interstitialDelegate = new Interstitial.Delegate() {
                public void onVisibilityChange(boolean visible) {
                    // Visibility from the interstitial counts only while the WebView is still out
                    // of this container.
                    if (!isWebViewInContainer()) {
                        MRAIDWebView.this.onVisibilityChange(visible);
                    }
                }
                public void onConfigurationChanged(Configuration newConfig) {
                    orient();
                }
                public void close() {
                    MRAIDExpanded.super.close();
                }
            };
            Interstitial strongInterstitial = new Interstitial(webView, formerState.getHostActivity(), interstitialDelegate, interstitialDelegate);
            _interstitial = new WeakReference<>(strongInterstitial);
            strongInterstitial.usesCloseIcon = !useCustomClose;
            this.onOrientationPropertiesChanged();
            strongInterstitial.show();
        }

        protected void doClose() {
            // The WebView is returned before the interstitial finishes, then the wrapped former
            // state is restored and onExpandFinished sent.
            MRAIDWebView strongMraidView = MRAIDWebView.this;
            returnWebViewToContainer();
            this.interstitial().doClose();
            super.doClose();
            MRAIDWebView.this.getDelegate().onExpandFinished(strongMraidView);
        }

        @Override
        public void close() {
            interstitial().close();
        }

        @Override
        public void setUseCustomClose(boolean useCustomClose) {
            this.interstitial().setUsesCloseIcon(!useCustomClose);
        }

        @Override
        public void onOrientationPropertiesChanged() {
            this.interstitial().setOrientation(orientation);
        }

        @Override
        public Activity getHostActivity() {
            return interstitial().getActivity();
        }
    }

    /**
     * Common to one- and two-part expands: reports expanded to the page and refuses resize with an
     * error.
     */
    protected class MRAIDExpandedBase extends MRAIDLoaded {
        protected MRAIDExpandedBase() {
            super();
        }

        protected LayoutParams expansionLayout() {
            // Full screen fills the parent; otherwise expandSize is treated as dips and converted
            // with displayHelper.
            return expandFullScreen ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT) :
                    new LayoutParams(displayHelper.dipsToPixels(expandSize.width), displayHelper.dipsToPixels(expandSize.height));
        }

        public void resize() {
            mraidError("resize", "Ad is currently expanded.");
        }

        public String mraidStateValue() {
            return "expanded";
        }
    }

    /**
     * Default state shown as an interstitial: the whole MRAIDWebView goes into an Interstitial and
     * strongReference is held until close. It still reports default to the page, and ignores
     * expand, resize and further showInterstitially calls.
     */
    protected class MRAIDDefaultInterstitial extends MRAIDDefault {
        private WeakReference<Interstitial> _interstitial;
        private Interstitial interstitial() {
            return this._interstitial.get();
        }
        private final Activity hostActivity;
        private Object strongReference;

        MRAIDDefaultInterstitial(Activity hostActivity, Object strongReference) {
            super();
            this.hostActivity = hostActivity;
            this.strongReference = strongReference;
        }
        
        public void beginFromState(MRAIDState formerState) {
            Interstitial.Delegate interstitialDelegate = new Interstitial.Delegate() {
                public void onVisibilityChange(boolean visible) {
                    MRAIDWebView.this.onVisibilityChange(visible);
                }
                public void onConfigurationChanged(Configuration newConfig) {
                    orient();
                }
                public void close() {
                    // Runs MRAIDDefault's close path: the delegate's willClose, then this class's
                    // doClose.
                    MRAIDDefaultInterstitial.super.close();
                }
            };
            Interstitial strongInterstitial = new Interstitial(MRAIDWebView.this, formerState.getHostActivity(), interstitialDelegate, interstitialDelegate);
            _interstitial = new WeakReference<>(strongInterstitial);
            strongInterstitial.usesCloseIcon = !useCustomClose;
            this.onOrientationPropertiesChanged();
            strongInterstitial.show();
        }

        @Override
        public void showInterstitially(Activity hostActivity, Object strongReference) { /* ignore */ }

        public void expand(String url) { /* ignore */ }

        public void resize() { /* ignore */ }

        @Override
        protected void doClose() {
            this.strongReference = null;
            this.interstitial().doClose();
            super.doClose();
        }

        @Override
        public void close() {
            this.interstitial().close();
        }

        public void setUseCustomClose(boolean useCustomClose) {
            interstitial().setUsesCloseIcon(!useCustomClose);
        }

        @Override
        public void onOrientationPropertiesChanged() {
            interstitial().setOrientation(orientation);
        }

        @Override
        public Activity getHostActivity() {
            return interstitial().getActivity();
        }
    }
    
    /**
     * Shows the WebView in an overlay on displayHelper.topView(): a full-size layer holding a
     * container sized and placed by resizeLayout, which holds the WebView and a close tap area.
     */
    protected class MRAIDResized extends MRAIDResizable {
        private MRAIDState formerState;
        private ImageView closeView;
        private RelativeLayout resizeView;
        private RelativeLayout topResizeView;

        protected MRAIDResized() {
            super();
        }

        @Override
        protected MRAIDState closeState() {
            return this.formerState;
        }

        protected void beginFromState(MRAIDState formerState) {
            this.formerState = new MRAIDNestedState(formerState);
            removeWebViewFromParent();

            Activity activity = formerState.getHostActivity();
            closeView = new ImageView(activity);
            closeView.setScaleType(ImageView.ScaleType.FIT_XY);
            closeView.setLayoutParams(resizeCloseLayout);
            // An image view with no drawable, acting only as a tap target for close.
            closeView.setImageDrawable(null);
            closeView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    close();
                }
            });

            // Set up the layout
            resizeView = new RelativeLayout(activity);
            resizeView.setLayoutParams(resizeLayout);
            resizeView.addView(webView);
            resizeView.addView(closeView);
            topResizeView = new RelativeLayout(activity);
            topResizeView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            topResizeView.addView(resizeView);
            displayHelper.topView().addView(topResizeView);
            webView.zoomOut();
        }

        protected void doClose() {
            // The WebView goes back to this container before the overlay is removed, then the
            // former state is restored and onResizeFinished sent.
            MRAIDWebView strongMraidView = MRAIDWebView.this;
            returnWebViewToContainer();
            displayHelper.topView().removeView(topResizeView);
            super.doClose();
            getDelegate().onResizeFinished(strongMraidView);
        }

        @Override
        public void resize() {
            if (willResize()) {
                resizeView.setLayoutParams(resizeLayout);
                closeView.setLayoutParams(resizeCloseLayout);
                webView.zoomOut();
                mraidSetState();
            }
        }

        public String mraidStateValue() {
            return "resized";
        }
    }
    
    /**
     * Reached after the default state closes. Closing again stays here, and link opens are
     * ignored.
     */
    protected class MRAIDHidden extends MRAIDLoaded {
        protected MRAIDHidden() {
            super();
        }

        @Override
        protected MRAIDState closeState() {
            return this;
        }

        public void openLink(String url) { /* ignore */ }

        public String mraidStateValue() {
            return "hidden";
        }
    }

    /**
     * In-app browser for an ad link. The page keeps seeing the former state's value, and the ad is
     * marked not viewable while the browser is up. close() from the ad is refused; the state ends
     * when the browser reports its close.
     */
    protected class MRAIDLinkOpened extends MRAIDNotLoaded {
        private WeakReference<InterstitialWebBrowser> _browser;
        private InterstitialWebBrowser browser() {
            return _browser.get();
        }
        private final String url;
        private MRAIDState formerState;

        MRAIDLinkOpened(String url) {
            super();
            this.url = url;
        }

        @Override
        protected MRAIDState closeState() {
            return this.formerState;
        }

        @Override
        protected void beginFromState(MRAIDState formerState) {
            this.formerState = new MRAIDNestedState(formerState);
            InterstitialWebBrowser strongBrowser = new InterstitialWebBrowser();
            _browser = new WeakReference<>(strongBrowser);
            // The wrapper built above already recorded the previous visibility, so closing the
            // browser restores it.
            onVisibilityChange(false);
            InterstitialWebBrowser.Delegate browserDelegate = new InterstitialWebBrowser.Delegate() {
                public void onClose() {
                    // super.doClose skips this class's doClose, which also sends onActionFinished,
                    // so the callback is sent once here.
                    MRAIDLinkOpened.super.doClose();
                    getDelegate().onActionFinished(MRAIDWebView.this);
                }
            };
            browser().show(formerState.getHostActivity(), this.url, browserDelegate);
        }

        @Override
        protected boolean willClose() {
            return false;
        }

        @Override
        protected void doClose() {
            MRAIDWebView strongMraidView = MRAIDWebView.this;
            super.doClose();
            getDelegate().onActionFinished(strongMraidView);
        }

        @Override
        public void closeLink() {
            this.browser().close();
        }

        @Override
        public Activity getHostActivity() {
            return this.formerState.getHostActivity();
        }

        @Override
        public Activity getLinkHostActivity() {
            return this.browser().getActivity();
        }

        @Override
        public String mraidStateValue() {
            return this.formerState.mraidStateValue();
        }
    }
}

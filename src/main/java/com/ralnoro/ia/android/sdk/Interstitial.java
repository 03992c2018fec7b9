/*
 * Hosts a caller-supplied view in its own activity, either filling the screen or placed at a fixed
 * rectangle, with an optional square close area in the top-right corner. show() starts
 * InterstitialActivity through LaggingActivity, and that activity calls onOpen to build the view
 * tree, then feeds lifecycle events back into onVisibilityChange, onConfigurationChanged and
 * onDestroy. Each of these forwards to the weakly held Delegate, or to a fallback when none is
 * set. Closing is routed through the delegate's close(); the fallback's close calls doClose, which
 * hides the view, detaches subView and finishes the activity. The activity is held weakly, so
 * getActivity is null before onOpen and after onDestroy, and several methods do nothing while it
 * is null.
 */
package com.ralnoro.ia.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class Interstitial {

    private static final int CLOSE_AREA_SIZE_DIPS = 50; //size of button in 160dpi

    /**
     * Weak, so the interstitial does not keep the caller's delegate alive; getDelegate falls back
     * to benignDelegate once it is cleared.
     */
    protected WeakReference<Delegate> delegate = new WeakReference<Delegate>(null);
    /**
     * Fallback used when no delegate was given or it has been collected; it ignores events, and
     * its close is the path by which close() reaches doClose.
     */
    protected Delegate benignDelegate = new Delegate() {
        public void onVisibilityChange(boolean visible) {}
        public void onConfigurationChanged(Configuration newConfig) {}
        public void close() { doClose(); }
    };

    protected View subView;
    protected ViewGroup view;
    protected boolean usesCloseArea = true;
    protected boolean usesCloseIcon = true;
    /**
     * Null means full screen; when set, onOpen places the view at left/top with the rectangle's
     * width and height inside an AbsoluteLayout.
     */
    public Rect layoutRect = null;
    /**
     * Stored so onOpen can apply it to an activity that does not exist yet when setOrientation is
     * called.
     */
    protected int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    protected Object strongReference; //used to prevent objects from getting GC'd
    private Context parentContext;

    private WeakReference<InterstitialActivity> activity = new WeakReference<InterstitialActivity>(null);
    private ImageView closeButton;

    public Activity getActivity() {
        return activity.get();
    }

    protected Delegate getDelegate() {
        Delegate d = delegate.get();
        return d == null ? benignDelegate : d;
    }

    public interface Delegate {
        public void onVisibilityChange(boolean visible);
        public void onConfigurationChanged(Configuration config);
        public void close();
    }

    public Interstitial(View subView, Context context, Object strongReference, Delegate delegate)
    {
        this.subView = subView;
        this.parentContext = context;
        this.strongReference = strongReference;
        this.delegate = new WeakReference<Delegate>(delegate);
    }

    public View getView()
    {
        return view;
    }

    public boolean isFullScreen() {
        return layoutRect == null;
    }

    private RelativeLayout.LayoutParams getCloseLayout()
    {
        DisplayHelper displayHelper = new DisplayHelper(getActivity());
        // The constant becomes both width and height, so the close area is square, and the two
        // rules pin it to the top-right corner of contentView.
        int closeSize = displayHelper.dipsToPixels(CLOSE_AREA_SIZE_DIPS); //size of button in 160dpi
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(closeSize, closeSize);
        layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        return layout;
    }

    protected void setCloseImage() {
        // Before onOpen there is no activity and no close button to update, so the call is
        // skipped.
        if (getActivity() == null) {
            return;
        }
        if (usesCloseIcon) {
            String RES_CLOSE = "com/ralnoro/ia/android/sdk/res/icons/aim_close.png";
            // The icon is read from the classpath through the class loader, not from Android
            // resources; if it is missing, the current image is left unchanged.
            InputStream cis = getClass().getClassLoader().getResourceAsStream(RES_CLOSE);
            if (cis != null) {
                try {
                    closeButton.setImageDrawable(new BitmapDrawable(parentContext.getResources(), cis));
                } finally {
                    try { cis.close(); } catch (IOException e) {}
                }
            }
        } else {
            // Clearing the drawable leaves the clickable area in place but shows nothing in it.
            closeButton.setImageDrawable(null);
        }
    }

    /*
     * Determines whether or not a close icon is shown in the close area
     */
    protected void setUsesCloseIcon(boolean state) {
        usesCloseIcon = state;
        setCloseImage();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        // If the interstitial is already showing, the new orientation takes effect at once;
        // otherwise onOpen applies it later.
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(orientation);
        }
    }

    public void onConfigurationChanged(Configuration config) {
        getDelegate().onConfigurationChanged(config);
    }

    public void show() {
        // Launches only when no activity is attached, so calling show while already showing does
        // not start a second one.
        if (getActivity() == null) {
            LaggingActivity.start(parentContext, InterstitialActivity.class, this);
        }
    }

    protected void onOpen(InterstitialActivity activity) {
        this.activity = new WeakReference<InterstitialActivity>(activity);
        activity.setRequestedOrientation(orientation);
        if (isFullScreen()) {
            this.view = new RelativeLayout(activity);
            this.view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        } else {
            this.view = new AbsoluteLayout(activity);
            this.view.setLayoutParams(new AbsoluteLayout.LayoutParams(layoutRect.width(), layoutRect.height(), layoutRect.left, layoutRect.top));
        }
        RelativeLayout contentView = new RelativeLayout(activity);

        // Precondition: subView must already have RelativeLayout.LayoutParams, since they are
        // reused for contentView and centred; subView itself is then made to fill contentView.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)subView.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentView.setLayoutParams(params);

        subView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        contentView.addView(subView);
        view.addView(contentView);

        // The close button is added after subView, so it is drawn above it.
        if(this.usesCloseArea)
        {
            this.closeButton = new ImageView(activity);
            this.closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
            this.closeButton.setLayoutParams(getCloseLayout());
            setCloseImage();
            this.closeButton.setOnClickListener(new View.OnClickListener(){
                public void onClick(View v) {
                    close();
                }
            });
            contentView.addView(closeButton);
        }
    }

    public void close()
    {
        // Nothing here finishes the activity; only a delegate whose close calls doClose, such as
        // the fallback, dismisses the interstitial.
        getDelegate().close();
    }  
    
    public void doClose(){
        Activity activity = getActivity();
        if (activity != null) {
            view.setVisibility(View.INVISIBLE);

            // Detaching subView leaves it without a parent once the activity is gone.
            if (subView.getParent() != null) {
                ((ViewGroup) subView.getParent()).removeView(subView);
            }
            activity.finish();
            strongReference = null;
        }
    }

    protected void onDestroy() {
        // Also detaches subView when the activity is destroyed without doClose, and clears the
        // activity so a later show() can launch again.
        if (subView.getParent() != null) {
            ((ViewGroup) subView.getParent()).removeView(subView);
        }
        activity.clear();
        view = null;
        closeButton = null;
    }

    protected void onVisibilityChange(boolean visible) {
        getDelegate().onVisibilityChange(visible);
    }
}

/*
 * Holds one collapsible list row made of a tappable header, an arrow, a divider and a WebView
 * inside a frame. Tapping the header calls expand or collapse depending on mExpanded, and both
 * methods copy the new state into mItem when one is set. loadData clears the stored height and
 * loads the HTML. When the page finishes, the web client runs a script that calls jsSetHeight
 * through the "AAAViewHolder" bridge, which then sizes the WebView to its content on the UI
 * thread. Recycling is switched off by expand and back on by every collapse path, so the holder is
 * not reused while open.
 */
package com.jalrazo.ccmframework.ui.my_aaa.list_utils.view_holders;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.adapters.AdapterListItem;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.adapters.LinkHandler;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.web_clients.MyAAAWebClient;
import com.jalrazo.ccmframework.ui.utils.ViewHolderAnimator;

import java.lang.ref.WeakReference;

/**
 * The class is for webview holder which will collapse or expand itself based on its view item mExpanded field
 */
public class MyAAAExpHtmlViewHolder extends RecyclerView.ViewHolder {

    /**
     * Duration in milliseconds shared by the height and arrow animators, so both finish together.
     */
    public static final int ANIM_DURATION = 300;
    public TextView mTitleView;
    public WebView mWebView;
    /**
     * Weak reference so the holder does not keep the Context alive; jsSetHeight reads density from
     * it and casts it to Activity, so the constructor must be given an Activity.
     */
    protected WeakReference<Context> mContext;
    /**
     * Current open state of this holder; the header click and jsSetHeight both read it.
     */
    public boolean mExpanded;
    protected ImageView mParentDropDownArrow;
    protected View mDivider;
    protected FrameLayout mDataFramelayout;
    protected View mHeaderLayout;
    /**
     * Data item whose mExpanded is kept in step with the holder; when null, only the holder flag
     * changes.
     */
    public  AdapterListItem mItem;
    /**
     * Content height in device pixels from the last jsSetHeight call; 0 until the page reports it.
     */
    private float mWebContentHeight = 0;

    @SuppressLint("JavascriptInterface")
    public MyAAAExpHtmlViewHolder(ViewGroup itemView, Context context, final LinkHandler linkClickListener) {
        super(itemView);
        mContext = new WeakReference<>(context);
        mTitleView = (TextView)itemView.findViewById(R.id.my_aaa_item_title);
        mParentDropDownArrow = (ImageView)itemView.findViewById(R.id.parent_list_item_expand_arrow);
        mDivider = itemView.findViewById(R.id.divider);
        mDataFramelayout = (FrameLayout) itemView.findViewById(R.id.webviewFramelayout);
        mHeaderLayout = itemView.findViewById(R.id.header_layout);
        mHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles with animation, based on the state before the tap.
                if (mExpanded)
                    collapse(true);
                else
                    expand(true);
            }
        });

        mWebView = (WebView)itemView.findViewById(R.id.webview);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setSaveFormData(false);
        mWebView.addJavascriptInterface(this,"AAAViewHolder");
        // Link handling is delegated to MyAAAWebClient with the given listener; the override only
        // adds height measurement after each load.
        mWebView.setWebViewClient(new MyAAAWebClient(linkClickListener) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The base client runs first so its own page-finished handling still happens.
                super.onPageFinished(view, url);
                // retrieve the content's height & save it so we can apply to the layout later
                mWebView.loadUrl("javascript:AAAViewHolder.jsSetHeight(document.body.offsetHeight)");
            }
        });
    }

    /**
     * The collapsed layout puts the frame back to WRAP_CONTENT with the WebView GONE, so the row
     * shrinks to the header height.
     */
    public void collapse(boolean animate) {

        //hide content view
        mWebView.setVisibility(View.GONE);

        //make divider line visible when closed
        mDivider.setVisibility(View.VISIBLE);

        //calculate collapsed view height: fit the text view
        mDataFramelayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        mDataFramelayout.forceLayout();

        if (animate) {

            //animate collapsing view height to fit the content
            Animator anim = ViewHolderAnimator.ofItemViewHeight(this);
            anim.setDuration(ANIM_DURATION);
            anim.setInterpolator(new LinearInterpolator());
            //show WebView during collapsing process
            mWebView.setVisibility(View.VISIBLE);
            // End and cancel do the same cleanup, so an interrupted collapse still hides the
            // WebView and makes the holder recyclable again.
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    //make content view invisible
                    mWebView.setVisibility(View.GONE);
                    //make content view transparent
                    mWebView.setAlpha(0f);
                    setIsRecyclable(true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    //make content view invisible
                    mWebView.setVisibility(View.GONE);
                    //make content view transparent
                    mWebView.setAlpha(0f);
                    setIsRecyclable(true);
                }
            });

            //add drop-down arrow animation
            ObjectAnimator dropDownAnimated = ObjectAnimator.ofFloat(mParentDropDownArrow,"rotation",180, 0);
            dropDownAnimated.setDuration(ANIM_DURATION);
            dropDownAnimated.start();

            anim.start();
        } else {
            //set webview full transparent
            mWebView.setAlpha(0f);
            setIsRecyclable(true);

            //rotate back collapsing arrow without animation
            if (mParentDropDownArrow.getRotation() == 180f)
                mParentDropDownArrow.setRotation(0);
        }

        mExpanded = false;

        //set data field
        if (mItem != null)
            mItem.mExpanded = false;

    }

    /**
     * Shows the WebView, stops recycling, notifies the adapter, then grows the row and fades the
     * content in; collapse undoes each of these steps.
     */
    public void expand(boolean animate) {

        //hide divider line for better view when expanded
        mDivider.setVisibility(View.INVISIBLE);

        //make content view visible
        mWebView.setVisibility(View.VISIBLE);

        itemView.requestLayout();
        // Recycling stays off while expanded, and collapse turns it back on.
        setIsRecyclable(false);

        // The parent is null when the row is not attached, and then the adapter is not notified.
        RecyclerView list = (RecyclerView) itemView.getParent();
        if (list != null) {
            list.getAdapter().notifyItemChanged(getAdapterPosition());
        }

        if (animate) {
            //animate web view expanding to fit the content
            Animator anim = ViewHolderAnimator.ofItemViewHeight(this);
            anim.setDuration(ANIM_DURATION);
            anim.setInterpolator(new LinearInterpolator());
            // The fade to alpha 1 starts only after the height animation ends, so the content
            // appears once the row has grown.
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    //animate content view fade-in effect after expanding is finished
                    ObjectAnimator transYAnim = ObjectAnimator.ofFloat(mWebView, View.ALPHA, 1);
                    transYAnim.addListener(new ViewHolderAnimator.ViewHolderAnimatorListener(MyAAAExpHtmlViewHolder.this));
                    transYAnim.start();
                }
            });

            //add drop-down arrow animation
            ObjectAnimator dropDownAnimated = ObjectAnimator.ofFloat(mParentDropDownArrow,"rotation",0, 180);
            dropDownAnimated.setDuration(ANIM_DURATION);
            dropDownAnimated.start();

            anim.start();

        } else {
            // Without animation the content is made fully opaque at once.
            mWebView.setAlpha(1);

            //change collapse arrow rotation without animation
            if (mParentDropDownArrow.getRotation() == 0f)
                mParentDropDownArrow.setRotation(180);
        }

        mExpanded = true;

        //set data field
        if (mItem != null)
            mItem.mExpanded = true;
    }

    /**
     * Clears the stored height and sets the WebView back to WRAP_CONTENT, so the fixed height from
     * the previous page does not clip or pad the new one; jsSetHeight sets the new height after
     * the page finishes loading.
     */
    public void loadData(String data, String mimeType, String encoding) {
        mWebContentHeight = 0f;
        //avoid loading old height
        mWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));
        mWebView.loadDataWithBaseURL(null, data, mimeType, encoding, null);
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name)
    {
        mWebView.addJavascriptInterface(object, name);
    }

    @JavascriptInterface
    public void jsSetHeight(float height) {
        final float contentHeight = mContext.get().getResources().getDisplayMetrics().density * height;
        ((Activity)mContext.get()).runOnUiThread( new Runnable() {
            @Override
            public void run() {
                mWebContentHeight = contentHeight;
                // Width is the full display width in pixels, not the width of the parent.
                mWebView.setLayoutParams(new FrameLayout.LayoutParams(mContext.get().getResources().getDisplayMetrics().widthPixels , (int)mWebContentHeight));
                mWebView.requestLayout();

                // When collapsed, the frame keeps the WRAP_CONTENT set by collapse; a later expand
                // then wraps the WebView's fixed height.
                if(mExpanded) {
                    mDataFramelayout.setLayoutParams(new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, (int)mWebContentHeight));
                    mDataFramelayout.requestLayout();
                }
            }
        });
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }
}

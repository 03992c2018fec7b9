package com.ralnoro.ia.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;

/**
 * The common foundation for the ad types.
 * This abstract class handles most of the common and shared functionality.
 *
 * Instances of AbstractAd cannot be instantiated directly, instead being
 * instantiated by subtype. Ad events are reported through an AdDelegate
 * instance.
 */
public abstract class AbstractAd extends RelativeLayout {
	protected MRAIDWebView mraidView;
	private AdMRAIDWebViewDelegate mraidViewDelegate;
	/**
	 * The delegate is stored as a weak reference so as to avoid "strong
	 * reference cycles" if possible, though calling functions should generally
	 * take care to avoid those rather than relying on this weak reference.
	 * 
	 * @see #getDelegate()
	 */
	protected WeakReference<AdDelegate> delegate = new WeakReference<AdDelegate>(
			null);
	/**
	 * A benign reference to use as the delegate when the delegate is
	 * empty/null. This guards against null references.
	 * 
	 * @see #getDelegate()
	 */
	protected AdDelegate benignDelegate = new AdDelegate();
	/**
	 * Set only by onLoaded, and never both true; both are false before the first load and again
	 * after load() resets them.
	 */
	private boolean loaded = false;
	private boolean defaultLoaded = false;
	/**
	 * Null until a load completes, 0 for a defaulted load, -1 when no number follows "/FCID=".
	 */
	private Integer fcid = null;

	/**
	 * Create a new ad from within Java code.
	 * 
	 * @param context
	 *            The context for the ad (think Activity)
	 */
	public AbstractAd(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Create a new ad from within layout XML.
	 * 
	 * @param context
	 *            The context for the ad (think Activity)
	 * @param attrs
	 *            XML attributes for the widget
	 */
	public AbstractAd(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Create a new ad from within layout XML.
	 * 
	 * @param context
	 *            The context for the ad (think Activity)
	 * @param attrs
	 *            XML attributes for the widget
	 * @param defStyle
	 *            Default style
	 */
	public AbstractAd(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		Log.d(AbstractAd.class.getSimpleName(), "Initializing AbstractAd");
		this.benignDelegate = new AdDelegate();
		this.mraidViewDelegate = new AdMRAIDWebViewDelegate();
		setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		// The view reports to the inner delegate, which updates the load state before forwarding
		// to the AdDelegate.
		mraidView = new MRAIDWebView(context, mraidViewDelegate);
		addView(mraidView);
	}

	/**
	 * Get the delegate
	 * 
	 * @return The delegate
	 */
	public AdDelegate getDelegate() {
		// Falls back to benignDelegate when none was set, null was set, or the referent was
		// collected, so callers never null-check.
		AdDelegate strongDelegate = delegate.get();
		if (strongDelegate == null) {
			strongDelegate = benignDelegate;
		}
		return strongDelegate;
	}

	/**
	 * Set the delegate. To turn off delegation, simply set the delegate to
	 * null.
	 * 
	 * @param delegate
	 *            The new delegate. Can be null if you want to no longer listen
	 *            to delegate events.
	 */
	public void setDelegate(AdDelegate delegate) {
		// Only a weak reference is kept; unless the caller holds the delegate strongly, events may
		// go to benignDelegate.
		this.delegate = new WeakReference<AdDelegate>(delegate);
	}

	/**
	 * Get a reference to the activity that is the parent to this ad.
	 * 
	 * @return A reference to the ad's parent activity
	 */
	public Activity getParentActivity() {
		return mraidView.getActivity();
	}

	/**
	 * Called when the visibility of this ad changes.
	 * 
	 * @param newVisibility
	 *            The new visibility
	 */
	public void onVisibilityChange(boolean newVisibility) {
		mraidView.onVisibilityChange(newVisibility);
	}

	/**
	 * Get a reference to the WebView that is used to display HTML ad creatives.
	 * 
	 * @return A reference to the WebView
	 */
	public WebView getWebView() {
		return mraidView.webView;
	}

	/**
	 * Set the initial scale of the ad creative content.
	 * 
	 * @param scale
	 *            The scale (as an integer) to give the ad content. This
	 *            represents percentages, so 100 is equivalent to 100%
	 *            (no change in scale).
	 */
	public void setScale(int scale) {
		mraidView.webView.setInitialScale(scale);
	}

	/**
	 * Execute the given JavaScript in the ad content.
	 * 
	 * @param jsInvokable
	 *            The JavaScript to execute.
	 * @param jsStringExpression
	 *            A JSON-encoded expression passed along with the JavaScript.
	 * @return The result of the JavaScript execution.
	 */
	public String executeJavaScript(String jsInvokable, String jsStringExpression) {
		return mraidView.executeJavaScript(jsInvokable, jsStringExpression);
	}

	/**
	 * Get the FCID of the current ad creative. The value will be -1 if
	 * indeterminate and 0 if the ad loaded in the defaulted state.
	 * 
	 * @return The FCID of the current creative
	 */
	public Integer fcid() {
		return fcid;
	}

	/**
	 * Determine whether or not the ad was freshly loaded.
	 * 
	 * @return True if the ad was freshly loaded, false otherwise
	 */
	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Determine whether or not the ad loaded in a defaulted state.
	 * 
	 * @return True if the ad loaded in the defaulted state, false otherwise
	 */
	public boolean isDefaultLoaded() {
		return defaultLoaded;
	}

	/**
	 * Load the given AdRequest, resetting the load state first.
	 * 
	 * @param request
	 *            The request to send
	 */
	public void load(AdRequest request) {
		// Reset before loading so a pending load reads as not loaded, and null fcid tells pending
		// apart from -1.
		defaultLoaded = false;
		loaded = false;
		fcid = null;
		// The view loads whatever request.toString() produces.
		mraidView.load(request.toString());
	}

	/**
	 * Does nothing by default; subclasses may override it.
	 */
	protected void closeView() {
	}

	public void close() {
		mraidView.close();
	}

	/**
	 * Called by the MRAIDWebView when content uses the useCustomClose method to
	 * change whether or not the default close button is used.
	 */
	protected void useCustomClose(boolean useCustomClose) {

	}

	/**
	 * Determine whether or not ad content opens in an external browser
	 * 
	 * @return True if content opens in an external browser, false otherwise
	 */
	public boolean isActionInBrowser() {
		return mraidView.isActionInBrowser();
	}

	/**
	 * Set whether or not content opens in an external browser
	 * 
	 * @param actionInBrowser
	 *            True to open in external browser, false otherwise
	 */
	public void setActionInBrowser(boolean actionInBrowser) {
		mraidView.setActionInBrowser(actionInBrowser);
	}

	/**
	 * Determine whether or not an action is in progress
	 * 
	 * @return True if an action is in progress, false otherwise
	 */
	public boolean isActionInProgress() {
		return mraidView.isActionInProgress();
	}

	/**
	 * Get the activity associated with the current action
	 * 
	 * @return The activity of the current action
	 */
	public Activity getActionActivity() {
		return mraidView.getActionActivity();
	}

	/**
	 * Cancel the current action
	 */
	public void cancelAction() {
		mraidView.cancelAction();
	}

	/**
	 * Called after an ad has been loaded, immediately before the ad
	 * load-related callbacks are fired.
	 * 
	 * Note that this particular implementation does nothing. It must be
	 * overridden in overriding classes to have any effect.
	 * 
	 * @param html
	 *            The HTML as loaded into a local String variable
	 */
	protected void processAdHTML(String html) {

	}

	/**
	 * Forwards MRAIDWebView events to this ad's delegate
	 */
	private class AdMRAIDWebViewDelegate implements MRAIDWebView.Delegate {
		@Override
		public void onLoaded(MRAIDWebView view) {
			// Evaluate the HTML for fcid
			String html = view.htmlContent();
			// A value beginning with '-' or '0' after "/FCID=" anywhere in the HTML counts as
			// defaulted.
			defaultLoaded = html.contains("/FCID=-")
					|| html.contains("/FCID=0");
			loaded = !defaultLoaded;
			if (defaultLoaded) {
				fcid = 0;
			} else {
				// Only the first "/FCID=" is read; 6 is its length. The integer parser stops at
				// the first non-numeric character, so "/FCID=1234;x" gives 1234; grouping follows
				// the default locale, and intValue truncates values outside the int range.
				int fcidPos = html.indexOf("/FCID=");
				if (fcidPos >= 0) {
					try {
						NumberFormat nf = NumberFormat.getIntegerInstance();
						Number n = nf.parse(html.substring(fcidPos + 6));
						fcid = n.intValue();
					} catch (Exception ex) {
						// Text after the marker that does not begin with a number also gives -1.
						fcid = -1;
					}
				} else {
					fcid = -1;
				}
			}
			// Runs after all load state is set and before the delegate hears of the load, so
			// overrides can read fcid and the flags.
			processAdHTML(html);
			if (defaultLoaded) {
				getDelegate().onDefaultLoaded(AbstractAd.this);
			} else {
				getDelegate().onLoaded(AbstractAd.this);
			}
		}

		@Override
		public void onLoadFailed(MRAIDWebView view, int errorCode,
				String description, String failingUrl) {
			// A failure leaves the flags and fcid as load() reset them.
			getDelegate().onLoadFailed(AbstractAd.this, errorCode, description,
					failingUrl);
		}

		@Override
		public void useCustomClose(MRAIDWebView view, boolean customClose) {
			AbstractAd.this.useCustomClose(customClose);
		}

		@Override
		public boolean willClose(MRAIDWebView view) {
			// The will* callbacks return the delegate's decision to the view; benignDelegate
			// supplies it when no delegate is held.
			return getDelegate().willClose(AbstractAd.this);
		}

		@Override
		public void onClosed(MRAIDWebView view) {
			getDelegate().onClosed(AbstractAd.this);
		}

		@Override
		public boolean willBeginAction(MRAIDWebView view, String url) {
			return getDelegate().willBeginAction(AbstractAd.this, url);
		}

		@Override
		public void onActionFinished(MRAIDWebView view) {
			getDelegate().onActionFinished(AbstractAd.this);
		}

		@Override
		public boolean willExpand(MRAIDWebView view, String url) {
			return getDelegate().willExpand(AbstractAd.this, url);
		}

		@Override
		public void onExpandFinished(MRAIDWebView view) {
			getDelegate().onExpandFinished(AbstractAd.this);
		}

		@Override
		public boolean willResize(MRAIDWebView view, Rect resizeDimensions) {
			return getDelegate().willResize(AbstractAd.this, resizeDimensions);
		}

		@Override
		public void onResizeFinished(MRAIDWebView view) {
			getDelegate().onResizeFinished(AbstractAd.this);
		}
	}
}

/*
 * Shows a web page inside the menu-based base activity. The URL and two flags come from intent
 * extras in onCreate, and the activity finishes at once when no URL is given. A true local flag
 * loads a raw resource. Otherwise a remote URL is loaded behind a progress dialog, first setting
 * cookies built from the stored postal and club codes when the cookie flag is true. The inner
 * client keeps link navigation inside the view, sets the page title and closes the dialog when a
 * page finishes, and the options menu drives the view's history.
 */
package com.jalrazo.android.discounts.ui.base;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.jalrazo.android.common.util.Strings;
import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.core.WebDeviceType;
import com.jalrazo.android.discounts.event.api.navigation.CardResponseAdapter;
import com.jalrazo.android.discounts.model.card.Category;
import com.jalrazo.android.discounts.util.DeviceUtil;
import com.jalrazo.android.discounts.util.Ln;
import com.jalrazo.android.discounts.util.Log;
import com.foresee.sdk.ForeSee;
import com.squareup.otto.Subscribe;

import icepick.Icicle;

import javax.inject.Inject;

public class BaseWebViewWithMenu extends BaseActivityWithMenu {

    @InjectView(R.id.wv_webview) WebView mWebView;
    /**
     * These three fields go through the generated state helper on save and restore, and onCreate
     * overwrites them from any intent extras.
     */
    @Icicle String mUrl;
    @Icicle Boolean mLocalFile;
    @Icicle Boolean mCreateCookie;
    /**
     * Supplies the postal and club codes used to build the cookie.
     */
    @Inject SharedPreferences mSharedPreferences;
    /**
     * Set only for remote loads; it is null again after closeDialog has cancelled it.
     */
    public ProgressDialog dialog;

    @Override
    protected int getMainLayoutViewId() {
    	return R.layout.webview;
    }
    
    @Override
    protected View.OnClickListener getDrawerFooterClickListener() { return null; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mUrl = bundle.getString("com.jalrazo.android.discounts.intent.URI");            
            mLocalFile = bundle.getBoolean("com.jalrazo.android.discounts.intent.LOCAL_FILE", false);
            mCreateCookie = bundle.getBoolean("com.jalrazo.android.discounts.intent.CREATE_COOKIE", false);
        }
        // A missing URI extra leaves mUrl null, so it also ends here, before any web view setup.
        if(Strings.isEmpty(mUrl)) { finish(); return; }

        // Allows inspecting the page's JavaScript and CSS from a desktop browser
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) { WebView.setWebContentsDebuggingEnabled(true); } 
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new RedirectWebViewClient());

        if(mLocalFile!=null && mLocalFile) {
        	Ln.d("Loading Local File: %s", mUrl);
        	mWebView.loadUrl("file:///android_res/raw/"+mUrl);
        } else {
        	if(mCreateCookie!=null && mCreateCookie) {
        		// Missing preferences fall back to empty strings, so the cookie is still set with
        		// empty fields.
        		String zipCode = mSharedPreferences.getString("postal_code", "");
        		String clubCode = mSharedPreferences.getString("club_code", "");
                WebDeviceType deviceType = DeviceUtil.getDeviceType(this);
                
        		// With postal code 12345 and club code 004 this gives "zipcode=12345|CLUB|004|"
        		// followed by the device type code and the domain attribute.
        		String cookiePrep = "zipcode="+zipCode+"|CLUB|"+clubCode+"|"+deviceType.code()+"; Domain=motorclub.example;";
        		String cookiePrep2 = "mobileappidentifier=android;Domain=motorclub.example;";        		
        		String cookieURL = "motorclub.example";
        		
        		Ln.d("Adding Cookie: %s", cookiePrep);            
                Log.d("BaseWebViewWIthMenu.class","CookieValue01: "+cookiePrep);
                Log.d("BaseWebViewWIthMenu.class", "CookieValue02: "+cookiePrep2);
                Log.d("BaseWebViewWIthMenu.class", "CookieURL: "+cookieURL);
        		
                // The sync manager is created here so that getInstance, here and in
                // onPageFinished, has an instance to return.
                CookieSyncManager.createInstance(this);	            
	            CookieManager cookieManager = CookieManager.getInstance();	            
	            cookieManager.setAcceptCookie(true);
	            cookieManager.removeExpiredCookie();	            
	            cookieManager.setCookie(cookieURL, cookiePrep);
	            cookieManager.setCookie(cookieURL, cookiePrep2);	            
	            CookieSyncManager.getInstance().sync();        		
        	}
        	Ln.d("Loading: %s", mUrl);
        	Resources resources = getApplicationContext().getResources();
            String title = resources.getString(R.string.app_name);
            String message = resources.getString(R.string.loading_);
        	// The dialog stays up until onPageFinished or onDestroy calls closeDialog.
        	dialog  = ProgressDialog.show(BaseWebViewWithMenu.this, title,message);   
        	mWebView.loadUrl(mUrl);
        }
    }

	@Override
	protected void onResume() {
		super.onResume();

	   // Check if user is eligible for a Foresee Survey
	   ForeSee.checkIfEligibleForSurvey();
        
       // Maps - verify the initialization
       try{
           BaseApplication myApp = BaseApplication.getInstance();
           myApp.initAAAMaps();
       } catch (Exception e) {
           android.util.Log.d("BaseFragActivMenu.java", "Club Maps initAAAMaps() Exception "+e);
       }
	   
	}    
    
    @Override
    protected void onDestroy() {
        // The dialog is closed before the activity is torn down, so it does not outlive it.
        closeDialog();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled = true;
        // Cases that return early consume the item; those that break, such as home, back at the
        // first page and forward with no forward history, still fall through to the superclass.
        switch(menuItem.getItemId()) {
            case R.id.home:
                finish();
                break;
            case R.id.back:
                if(mWebView.canGoBack()) {
                    mWebView.goBack();
                    return handled;
                }
                finish();
                break;
            case R.id.forward:
                if(mWebView.canGoForward()) {
                    mWebView.goForward();
                    return handled;
                }
                break;
            case R.id.refresh:
                mWebView.reload();
                return handled;
            default:
                break;
        }
        // The superclass's result becomes the return value for every item that reaches this line.
        handled = super.onOptionsItemSelected(menuItem);
        return handled;
    }

	@Override
	protected void onCategoryChanged(Category category) {
		// Do Nothing
	}

    @Override
    protected String getPageName() {
        return "WebViewWithMenu";
    }
    
    @Subscribe
    @Override
    public void onProvideTilesAndCardsEvent(CardResponseAdapter adapter) {
        super.onProvideTilesAndCardsEvent(adapter);
    }

    
    /**
     * Loads each clicked link in the same view and, when a page finishes, updates the action bar
     * and dialog.
     */
    private class RedirectWebViewClient extends WebViewClient {        

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	view.loadUrl(url);    
            // Returning true tells the WebView the URL is already loaded here, rather than
            // passing it to another app.
            return true;
        }
        
        @SuppressWarnings("deprecation")
		@Override
		public void onPageFinished(WebView view, String url) {
        	// Cookies are synced again after each page when this activity created them.
        	if(mCreateCookie!=null && mCreateCookie ) {
                  CookieSyncManager.getInstance().sync();
        	}
    		// The action bar shows the loaded page's own title.
    		getSupportActionBar().setTitle(view.getTitle());
    		closeDialog();
    	}
    }
       
	private void closeDialog() {
		// Safe to call more than once: the field is nulled after cancelling, so later calls do
		// nothing.
		if (dialog != null && dialog.isShowing())
		{
			dialog.cancel();
			dialog = null;
		}		
	}
    
}

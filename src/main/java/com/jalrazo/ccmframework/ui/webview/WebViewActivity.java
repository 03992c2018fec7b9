/*
 * Shows a web page in a WebView, taking the address from the launching intent and rewriting its
 * query before loading. onCreate configures the browser and then either fetches a temporary token
 * through FrameworkApi or goes straight to buildHttpLink, which swaps in the user's zip code, the
 * token and a rewritten nested target URL, then posts loadContent to the main thread. Downloads
 * started by the page go through DownloadManager, with pending arguments held across the storage
 * permission prompt or a trip to the app settings screen. A completion broadcast opens the last
 * enqueued file, and load errors show a retry view that repeats the token-or-build step.
 */
package com.jalrazo.ccmframework.ui.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.app.AppCompatActivity;
import android.support.v4.app.FragmentManager;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.api.TempToken;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.network.listeners.TempTokenListener;
import com.jalrazo.ccmframework.ui.ToolbarFragment;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.adapters.LinkHandler;
import com.jalrazo.ccmframework.ui.utils.DialogUtils;
import com.jalrazo.ccmframework.utils.NetworkUtils;
import com.jalrazo.ccmframework.utils.PermissionUtils;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Set;

import okhttp3.Request;

import timber.log.Timber;

/**
 * Implements the toolbar fragment's listener so that the fragment can ask for title setup and
 * report its back button.
 */
public class WebViewActivity extends AppCompatActivity implements ToolbarFragment.ToolbarFragmentListener {
    private static final String TAG = WebViewActivity.class.getSimpleName();

    public static final String URL_EXTRA = "url";
    public static final String WEB_ACTIVITY_TITLE_EXTRA = "webTitle";
    public static final String TOOLBAR_TITLE = "TOOLBAR_TITLE";
    /**
     * Set from the WEB_ACTIVITY_TITLE_EXTRA intent extra in loadContent; when present,
     * updateToolbar uses it instead of the page's own title.
     */
    private String title;

    WebView mBrowser;
    /**
     * Holds the final rewritten URL; the retry button does nothing while this is still null, that
     * is, before buildHttpLink or loadContent has run.
     */
    String mURLToLoad;
    View mLoadingLayout;
    private View errorView;
    private TextView errorMessageView;

    public static final String JS_ENABLED = "JS_ENABLED";
    public static final String TOKEN_REQUIRED = "TOKEN_REQUIRED";

    public static final String HEADERS = "WEBVIEW_HEADERS";
    /**
     * Query keys are compared after upper-casing, so "zip", "Zip" and "ZIP" all match.
     */
    public static final String ZIP_TAG = "ZIP";
    public static final String ZIPCODE_TAG = "ZIPCODE";
    public static final String TEMP_TOKEN_TAG = "T";
    public static final String MENU_TARGET_TAG = "NEXTPAGE";

    /**
     * Starts at 0, so the first retry click always passes the rapid-click check.
     */
    private long mLastButtonClickTime;
    /**
     * Read from the TOKEN_REQUIRED extra only when onCreate has no saved state; guests never fetch
     * a token even when it is true.
     */
    private boolean tokenRequired = false;

    AppConfig mAppConfig;

    DownloadManager dm ;
    /**
     * Id returned by the last enqueue; the completion receiver looks up only this id, so when
     * downloads overlap only the most recent one is opened.
     */
    private long lastDownload;

    /**
     * These three fields keep a download's arguments while storage permission is requested, and
     * are replayed by onRequestPermissionsResult or onActivityResult once it is granted.
     */
    private String pendingDownloadUrl;
    private String pendingDownloadContentDisposition;
    private String pendingDownloadMimeType;

    private static final long DELAY_RAPID_CLICK = 1000;
    /**
     * Request code for the app settings screen, matched in onActivityResult.
     */
    public static final int REQ_APP_PERMISSIONS = 1003;

    /**
     * Kept so that a repeated denial does not stack a second rationale dialog on one that is
     * already showing.
     */
    private AlertDialog permissionDialog = null;

    /**
     * Receives every download-complete broadcast but queries DownloadManager for lastDownload
     * only, and hands the local URI to openFile.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            Cursor c = dm.query(new DownloadManager.Query().setFilterById(lastDownload));

            if (c != null) {
                // On an empty cursor the following getString throws, and the catch logs it instead
                // of opening anything.
                c.moveToFirst();
                try {
                    String localuri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                    openFile(localuri);
                } catch (Exception e) {
                    Timber.e(e, "Could not open the downloaded file");
                } finally {
                    // The cursor is closed whether or not opening the file succeeded.
                    c.close();
                }
            }
        }
    };

    @SuppressWarnings("deprecation")
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);

        mAppConfig = AppConfig.getInstance();

        // From API 26 the registration passes an explicit exported flag; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                    Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        // The receiver reads dm only when a broadcast arrives, so assigning it after registration
        // still works for downloads started later.
        dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        initializeErrorViews();

        mBrowser = findViewById(R.id.webview);
        // Passing true also clears cached files on disk, so each launch fetches content fresh.
        mBrowser.clearCache(true);
        mLoadingLayout = findViewById(R.id.loading_overlay);

        mBrowser.getSettings().setAllowContentAccess(true);
        mBrowser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mBrowser.getSettings().setJavaScriptEnabled(true);
        mBrowser.getSettings().setDefaultTextEncodingName("utf-8");
        mBrowser.getSettings().setSaveFormData(false);
        mBrowser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes a WebHelper instance to page scripts under the name "webhelper".
        mBrowser.addJavascriptInterface(new WebHelper(), "webhelper");

        mBrowser.requestFocusFromTouch();

        mBrowser.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {

                // If WRITE_EXTERNAL_STORAGE is already granted the download starts at once;
                // otherwise its arguments are stored and request code 8006 is used, which
                // onRequestPermissionsResult matches.
                if (PermissionUtils.hasAllPermissions(WebViewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    downloadFile(url, contentDisposition, mimetype);
                } else {
                    pendingDownloadUrl = url;
                    pendingDownloadContentDisposition = contentDisposition;
                    pendingDownloadMimeType = mimetype;
                    PermissionUtils.requestPermissions(WebViewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 8006);
                }
            }
        });

        // Progress at or below 10 shows the overlay and 100 hides it; values in between, such as
        // 50, leave it as it is.
        mBrowser.setWebChromeClient(new WebChromeClient() {

            public void onProgressChanged(WebView view, int progress) {
                if (progress >= 100) {
                    mLoadingLayout.setVisibility(View.GONE);
                } else if (progress <= 10) {
                    mLoadingLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The dialog cannot be cancelled, so the user must pick; the third argument false
                // means the choice is not retained and the origin is asked again next time.
                new AlertDialog.Builder(WebViewActivity.this)
                        .setMessage(origin + " would like to use your current location.")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        });

        mBrowser.getSettings().setDomStorageEnabled(true);
        mBrowser.getSettings().setGeolocationEnabled(true);

        mBrowser.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // If URL doesn't start with HTTP, load with appropriate application
                // This doesn't have anything to do with JavaScript so we will just
                // examine the link here and use our Deep Linking logic to handle it
                if (url.startsWith("http")) {
                    return false;
                }

                // Anything not starting with "http" (which also covers https) goes to LinkHandler,
                // and returning true stops the WebView from loading it itself.
                LinkHandler linkHandler = new LinkHandler(new WeakReference<>(WebViewActivity.this));
                linkHandler.handleLink(url, null, false);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Check if we are navigating away from here and if so let's hide that error view so
                // it doesn't show up in the next WebView
                if(errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Hide the loading overlay
                mLoadingLayout.setVisibility(View.GONE);
                // The intent title wins; otherwise the page's title is passed, and updateToolbar
                // falls back to an empty title if that is null or empty.
                if(title != null){
                    updateToolbar(title);
                }else{
                    updateToolbar(view.getTitle());
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures are forwarded to the four-argument overload, so a
                // failing image or script does not replace the page with the error view.
                if (request.isForMainFrame()) {
                    onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                Timber.d("Received error %s , %s for \n%s", errorCode, description, failingUrl);

                boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(WebViewActivity.this);
                boolean isReachableError = NetworkUtils.isReachableError(description);

                // The error view appears only for the three listed codes, no network, or a
                // description that isReachableError matches; other errors leave the page as is. A
                // missing network takes precedence in the message shown.
                if (errorCode == -12 || errorCode == -6 || errorCode == -8 || !isNetworkAvailable || isReachableError) {
                    if (!isNetworkAvailable) {
                        showErrorView(true, getString(R.string.acg_no_network_message));
                    } else {
                        showErrorView(true, getString(R.string.ccm_error_loading_page));
                    }
                }
            }
        });
        // Restoring brings back the browser's page and history, so no URL is rebuilt and no token
        // is fetched.
        if (savedInstanceState != null) {
            mBrowser.restoreState(savedInstanceState);

        } else {
            tokenRequired = getIntent().getBooleanExtra(TOKEN_REQUIRED, false);

            // Token path: getTempToken calls buildHttpLink itself once the request finishes.
            if(tokenRequired && !mAppConfig.getCurrentUser().isGuest()) {
                // If configured to do so, generate a temporary token to authenticate the call made to the website
                getTempToken();
            }else{
                // Just build the link and load it
                buildHttpLink("");
            }
        }
    }

    /**
     * The file name is guessed from the URL, content disposition and MIME type, and the file is
     * saved to the public Downloads folder with a notification that stays after completion.
     */
    private void downloadFile(String url, String contentDisposition, String mimetype) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        // The returned id is what the onComplete receiver later queries.
        lastDownload = dm.enqueue(request);
    }

    private void initializeErrorViews() {

        errorView = findViewById(R.id.error_view_layout);
        errorMessageView = errorView.findViewById(R.id.error_text);
        View retryButton = errorView.findViewById(R.id.btn_retry);

        // Retry repeats the same token-or-build choice made in onCreate.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentClickTime = System.currentTimeMillis();

                // For example, clicks at t and t+800 ms: the second is ignored; a click at t+1200
                // ms is accepted and becomes the new reference time.
                if(currentClickTime - mLastButtonClickTime > DELAY_RAPID_CLICK) { // We only want to allow the user to click retry after DELAY
                    mLastButtonClickTime = currentClickTime;

                    if (mURLToLoad != null) {
                        if(tokenRequired && !mAppConfig.getCurrentUser().isGuest()) {
                            // If configured to do so, generate a temporary token to authenticate the call made to the website
                            getTempToken();
                        }else{
                            // Just build the link and load it
                            buildHttpLink("");
                        }
                    }
                }
            }
        });
    }

    private void showErrorView(boolean isShown, String errorMessage) {
        // Ignore error displays if the view is null
        if (errorView != null) {
            errorView.setVisibility(isShown ? View.VISIBLE : View.GONE);

            // An empty message keeps whatever text the error view showed before.
            if (isShown && !TextUtils.isEmpty(errorMessage)) {
                errorMessageView.setText(errorMessage);
            }
        }
    }

    /**
     * Records the URL and title, then finishes the activity for an empty URL, shows the no-network
     * error when offline, or loads the page.
     */
    private void loadContent(final String urlToLoad) {
        mURLToLoad = urlToLoad;

        Intent intent = getIntent();
        title = intent.getStringExtra(WEB_ACTIVITY_TITLE_EXTRA);

        if (TextUtils.isEmpty(mURLToLoad)) {
            // We couldn't find a URL to load so there is nothing we can do.
            finish();
        } else if (!NetworkUtils.isNetworkAvailable(WebViewActivity.this)) {
            if (errorView != null) {
                showErrorView(true, getString(R.string.acg_no_network_message));
            }
        } else {
            // loadContent is reached only through loadContentOnMainThread, so this already runs on
            // the UI thread and executes immediately.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBrowser.loadUrl(urlToLoad);
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the activity's receiver must be removed before
        // it goes away.
        unregisterReceiver(onComplete);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved here so that onCreate can call restoreState instead of rebuilding the URL.
        mBrowser.saveState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 8006) {
            if (PermissionUtils.isGranted(grantResults)) {
                downloadFile(pendingDownloadUrl, pendingDownloadContentDisposition, pendingDownloadMimeType);
            } else {
                // When the system will not show a rationale after a denial (for example after
                // "don't ask again"), a dialog pointing to the app settings is shown instead,
                // unless one is already visible.
                if (!PermissionUtils.shouldShowRationale(WebViewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    //dialog is not visible
                    if (permissionDialog == null || !permissionDialog.isShowing()) {
                        showStoragePermissionRationale();
                    }
                } else {
                    Timber.d(TAG + ": quitting from AAA Drive - Permission Denied!");
                    onStoragePermissionDenied();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The parameter shadows the field: this.title from the intent is preferred, then the
     * parameter, and otherwise the title is blanked.
     */
    private void updateToolbar(String title) {
        // Ensure the back button is toggled on and the title is set
        FragmentManager manager = getSupportFragmentManager();
        ToolbarFragment fragment = (ToolbarFragment)manager.findFragmentById(R.id.web_activity_appToolbar);
        if(fragment != null) {
            fragment.toggleBackButtonOn();
            if(this.title != null && !this.title.isEmpty()){
                fragment.updateToolbarTitle(this.title);
            }else if (title != null && !title.isEmpty()) {
                fragment.updateToolbarTitle(title);
            }else{
                fragment.updateToolbarTitle("");
            }
            fragment.disableTitleClickListener();
        }
    }

    private void openFile(String localuri) {
        try {

            Intent intend = new Intent(Intent.ACTION_VIEW);
            // The MIME type is always set to application/pdf; if no app handles it, startActivity
            // throws, and the toast reports that the file stays in the download folder.
            intend.setDataAndType(Uri.parse(localuri), "application/pdf");
            startActivity(intend);
        } catch (Exception e) {
            Timber.d(e, "file open error");
            Toast.makeText(this,"No pdf viewing application detected. File saved in download folder",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onToolbarSetup() {
        // Passing null makes the toolbar show the intent title, or an empty title when there is
        // none.
        updateToolbar(null);
    }

    @Override
    public void onToolbarBackPressed() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history and closes the activity only when there is no
        // earlier page.
        if(mBrowser.canGoBack()){
            mBrowser.goBack();
        }else{
            finish();
        }
    }

    protected class WebHelper {
    }

    /**
     * Rebuilds the query from the "url" extra: ZIP gets the zip code, T gets tempToken, NEXTPAGE
     * gets a rewritten nested URL, and other keys are copied. For example, ?zip=0&t=x&a=b becomes
     * ?zip=12345&t=TOKEN&a=b. Repeated keys collapse to their first value, because names come from
     * a set and getQueryParameter returns the first match.
     */
    private void buildHttpLink(String tempToken) {
        Uri url = Uri.parse(getIntent().getStringExtra(URL_EXTRA));
        Uri.Builder builder;

        Set<String> keys = url.getQueryParameterNames();
        builder = url.buildUpon().clearQuery();

        // Zip code needs to be cleared of the last four chars as needed
        String zipcode = mAppConfig.getCurrentUser().getAaaPostalCode();
        if(!mAppConfig.getCurrentUser().isGuest()) {
            zipcode = mAppConfig.getCurrentUser().getZipCode();
            if(zipcode.length() >= 5) {
                zipcode = zipcode.substring(0, 5);
            }
        }

        Iterator iter = keys.iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            String value;
            if (key.toUpperCase().equals(ZIP_TAG)) {
                value = zipcode;
            } else if (key.toUpperCase().equals(TEMP_TOKEN_TAG)) {
              value = tempToken;
            } else if (key.toUpperCase().equals(MENU_TARGET_TAG)) {
                  value = insertZipInNextParam(url.getQueryParameter(key));

            } else {
                value = url.getQueryParameter(key);
            }

            builder.appendQueryParameter(key, value);
        }

        mURLToLoad = builder.toString();
        // Posting through the main looper keeps the load on the UI thread, whichever thread called
        // this.
        loadContentOnMainThread(mURLToLoad);
    }

    /**
     * Rewrites the nested target URL so that its ZIPCODE parameter holds the user's zip up to the
     * first '-'. "12345-6789" becomes "12345", but "123456789" is kept whole. Other parameters are
     * copied unchanged. Any exception yields "", so NEXTPAGE is then sent empty.
     */
    private String insertZipInNextParam(String nextTarget) {

        try {
            // getQueryParameter has already decoded the value once; this decodes it again before
            // parsing it as a URL.
            Uri nextUri = Uri.parse(URLDecoder.decode(nextTarget, "UTF-8"));


            Set<String> nextKeys = nextUri.getQueryParameterNames();
            Uri.Builder nextBuilder = nextUri.buildUpon().clearQuery();


            //remove the -**** (+ four digits) from zipcode if present
            String zipcode = mAppConfig.getCurrentUser().getZipCode();

            String [] zipParts = zipcode.split("-");
            zipcode = zipParts[0];



            for (String key : nextKeys) {
                String value;

                if (key.toUpperCase().equals(ZIPCODE_TAG)) {
                    value = zipcode;
                } else {
                    value = nextUri.getQueryParameter(key);
                }
                nextBuilder.appendQueryParameter(key, value);
            }

            // Returned unencoded; appendQueryParameter in buildHttpLink encodes it as the NEXTPAGE
            // value.
            return nextBuilder.toString();
        } catch (Exception e) {
            Timber.e(e, "Error decoding/parsing");
        }
        return "";
    }

    /**
     * Shows the overlay while the token request runs. Success builds the link with the token,
     * failure builds it with an empty token so the page still loads, and cancellation only hides
     * the overlay.
     */
    private void getTempToken() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        FrameworkApi.getInstance().getRestApi().getTempToken(new TempTokenListener() {
            @Override
            public void onSuccess(Object model) {
                Timber.d("Get Temp token success");
                if(model instanceof TempToken) {
                    String tokenKey = ((TempToken) model).getToken();
                    buildHttpLink(tokenKey);
                }
            }

            @Override
            public void onFailure(ApiError error, Object model) {
                Timber.e(error.getException(), "Get Temp token failed %s", error.getErrorMessage());
                buildHttpLink("");
            }

            @Override
            public void onCancelled(Object model) {
                Timber.d("Get Temp token cancelled");
                showLoadingView(false);
            }
        }, new Request.Builder(), null);
    }

    /**
     * Posts to the main looper so that the overlay can be toggled from any thread; a null layout
     * is skipped.
     */
    private void showLoadingView(final boolean show) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mLoadingLayout != null) {
                    mLoadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            }
        });
    }
    private void loadContentOnMainThread(final String urlToLoad) {
        // Load on the UI thread so that there are no threading issues with updating a UI element
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loadContent(urlToLoad);
            }
        });
    }

   /**
    * The settings button opens the app details screen and cancel calls onStoragePermissionDenied;
    * the dialog is made non-cancellable, so back cannot dismiss it.
    */
   private void showStoragePermissionRationale() {
        permissionDialog = DialogUtils.showDialog(this,
                //title
                "",
                //body
                getResources().getString(R.string.acg_download_permission_request),

                //positive button
                getResources().getString(R.string.acg_dialog_settings),
                //negative button
                getResources().getString(R.string.acg_adialog_cancel),
                //listeners
                new DialogUtils.DialogListener(null) {
                    @Override
                    public void onPositiveButtonClicked(DialogInterface dialog, Object argument) {
                        startPermissionSettingsActivity();
                    }

                    @Override
                    public void onCancelButtonClicked(DialogInterface dialog, Object argument) {
                        super.onCancelButtonClicked(dialog, argument);
                        onStoragePermissionDenied();
                    }

                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                    }
                });
       if(permissionDialog != null) {
           permissionDialog.setCancelable(false);
       }
    }

    private void startPermissionSettingsActivity() {
        String action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
        Intent intent = new Intent(action, Uri.parse("package:" + getPackageName()));
        // The result comes back to onActivityResult under REQ_APP_PERMISSIONS.
        startActivityForResult(intent, REQ_APP_PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning from settings the permission is checked again: if granted, the pending
        // download is replayed; otherwise the request is made again under 8006, which loops back
        // into onRequestPermissionsResult.
        if(requestCode == REQ_APP_PERMISSIONS) {
            if(PermissionUtils.hasAllPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                downloadFile(pendingDownloadUrl, pendingDownloadContentDisposition, pendingDownloadMimeType);
            } else {
                PermissionUtils.requestPermissions(WebViewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 8006);
            }
        }
    }

    private void onStoragePermissionDenied() {

    }
}

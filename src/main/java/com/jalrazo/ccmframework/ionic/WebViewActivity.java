/*
 * Hosts a WebView that loads a URL taken from the launching intent, after rewriting its query
 * string with the user's postal code and, for signed-in users when the intent asks for it, a
 * temporary token fetched from the API. onCreate sets up the browser, a download listener, a
 * chrome client (loading overlay, geolocation prompt, file chooser, page camera requests) and a
 * navigation client (non-http links go to LinkHandler, main-frame load errors show an error panel
 * with a retry button). A download or upload that lacks runtime permission is parked in fields and
 * resumed from onRequestPermissionsResult or onActivityResult once the permission prompt or app
 * settings screen returns. A fresh load runs buildHttpLink, then loadContentOnMainThread, then
 * loadContent, which calls WebView.loadUrl. A finished download is picked up by the
 * DownloadManager broadcast receiver and opened as a PDF.
 */
package com.jalrazo.ccmframework.ionic;

import android.Manifest;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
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
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.api.TempToken;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.network.listeners.TempTokenListener;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.adapters.LinkHandler;
import com.jalrazo.ccmframework.ui.utils.DialogUtils;
import com.jalrazo.ccmframework.utils.NetworkUtils;
import com.jalrazo.ccmframework.utils.PermissionUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Set;

import okhttp3.Request;

import timber.log.Timber;

public class WebViewActivity extends BaseActivity {

    private static final String TAG = WebViewActivity.class.getSimpleName();
    /**
     * Request code for the file chooser started in uploadFile, matched in onActivityResult.
     */
    private static final int FCR = 1;
    /**
     * Minimum gap, in milliseconds, between two accepted clicks on the retry button.
     */
    private static final long DELAY_RAPID_CLICK = 1000;
    public static final String WEB_ACTIVITY_TITLE_EXTRA = "webTitle";
    /**
     * Time of the last accepted retry click. It starts at 0, so the first click always passes the
     * gap check.
     */
    private long mLastButtonClickTime;
    public static final String URL_EXTRA = "url";
    /**
     * Intent extra. When true and the user is not a guest, a temporary token is fetched before the
     * link is built.
     */
    public static final String TOKEN_REQUIRED = "TOKEN_REQUIRED";
    /**
     * Query parameter names matched in upper case, so "t", "zip" or "nextpage" in the intent URL
     * match as well.
     */
    public static final String TEMP_TOKEN_TAG = "T";
    public static final String MENU_TARGET_TAG = "NEXTPAGE";
    public static final String ZIP_TAG = "ZIP";
    public static final String JS_ENABLED = "JS_ENABLED";
    public static final String TOOLBAR_TITLE = "TOOLBAR_TITLE";
    /**
     * Read from the intent only on a fresh start. After a state restore it stays false, so retry
     * then builds the link without a token.
     */
    private boolean tokenRequired = false;
    private boolean enablejs = false;
    /**
     * When false, the toolbar title is always blank and custom-scheme links are handled with
     * LinkHandler's third argument set to true.
     */
    private boolean toolbarTitle = true;
    private View errorView;
    private TextView errorMessageView;
    /**
     * Final URL after query rewriting. Retry does nothing while it is null.
     */
    String mURLToLoad;
    /**
     * Path of the camera photo with a "file:" prefix, so Uri.parse yields a file URI. Used when
     * the chooser returns with no result intent.
     */
    private String mCM;
    private ValueCallback<Uri> mUM;
    /**
     * Callback the page is waiting on for chosen files. Any earlier one is answered with null
     * before it is replaced.
     */
    private ValueCallback<Uri[]> mUMA;
    /**
     * URI of the camera photo file, used as a fallback when the result intent carries no data
     * string.
     */
    private Uri ph;
    DownloadManager dm;
    ObjectAnimator anim;
    ImageView imageView;
    View mLoadingLayout;
    AppConfig mAppConfig;
    /**
     * Page camera request parked while permissions are requested. It is granted from
     * onRequestPermissionsResult.
     */
    PermissionRequest request;
    /**
     * Last permission rationale dialog shown. Its showing state stops a second dialog from opening
     * and decides how a repeated upload denial is handled.
     */
    private AlertDialog permissionDialog = null;
    public static final String ZIPCODE_TAG = "ZIPCODE";
    /**
     * Arguments of a download held until storage permission is granted, either from the prompt or
     * after returning from app settings.
     */
    private String pendingDownloadUrl;
    private String pendingDownloadContentDisposition;
    private String pendingDownloadMimeType;
    /**
     * ID of the most recently enqueued download. The completion receiver queries only this ID, so
     * a newer download replaces the one being tracked.
     */
    private long lastDownload;
    /**
     * Chooser callback and parameters kept so uploadFile can run later, after permissions arrive.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private WebChromeClient.FileChooserParams fileChooserParams;
    /**
     * Title from the intent extra, set in loadContent. When non-empty it takes precedence over the
     * page's own title.
     */
    private String title;
    /**
     * Request codes for permission prompts and settings screens, told apart in
     * onRequestPermissionsResult and onActivityResult.
     */
    public static final int REQ_APP_PERMISSIONS = 1003;
    public static final int REQ_APP_PERMISSIONS_SETTINGS = 1010;
    public static final int REQ_UPLOAD_PERMISSIONS = 1008;
    public static final int REQ_UPLOAD_PERMISSIONS_SETTINGS = 1009;
    public static final int REQ_UPLOAD_PERMISSIONS_ACTIVITY = 1009;

    protected class WebHelper {

    }

    WebView mBrowser;

    @Override
    public void onToolbarSetup() {

        // Passing null lets updateToolbar fall back to the intent title, or to a blank title
        // before any page has loaded.
        updateToolbar(null);

    }

    @Override
    public void onToolbarBackPressed() {
        // Routes the toolbar back arrow through the same history-aware back handling as the system
        // back key.
        onBackPressed();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ionic_activity_webview);
        mAppConfig = AppConfig.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The receiver is registered before any download can start and is unregistered in
            // onDestroy.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        initializeErrorViews();
        mBrowser = findViewById(R.id.webview);
        // Clears the disk cache as well as memory, so each opening of this screen fetches pages
        // fresh.
        mBrowser.clearCache(true);
        mLoadingLayout = findViewById(R.id.loading_overlay_flip);
        imageView = findViewById(R.id.logoflip);
        // Flip animation on the logo in the loading overlay, 2 seconds per cycle, repeating until
        // cancelled.
        anim = (ObjectAnimator) AnimatorInflater.loadAnimator(WebViewActivity.this, R.animator.fliplogo);
        anim.setTarget(imageView);
        anim.setDuration(2000);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        enablejs = getIntent().getBooleanExtra(JS_ENABLED, false);
        toolbarTitle = getIntent().getBooleanExtra(TOOLBAR_TITLE, true);
        mBrowser.getSettings().setAllowContentAccess(true);
        mBrowser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mBrowser.getSettings().setJavaScriptEnabled(true);
        mBrowser.getSettings().setDefaultTextEncodingName("utf-8");
        mBrowser.getSettings().setSaveFormData(false);
        mBrowser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        //to integrate with javascript
        mBrowser.addJavascriptInterface(new WebHelper(), "webhelper");

        mBrowser.requestFocusFromTouch();
        // Starts the download at once if storage permission is held. Otherwise it saves the
        // arguments and asks with code 8006, and the result handler resumes the download.
        mBrowser.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                if (PermissionUtils.hasAllPermissions(WebViewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    downloadFile(url, contentDisposition, mimeType);
                } else {
                    // keep the download until storage permission is granted
                    pendingDownloadUrl = url;
                    pendingDownloadContentDisposition = contentDisposition;
                    pendingDownloadMimeType = mimeType;
                    PermissionUtils.requestPermissions(WebViewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 8006);
                }
            }
        });

        mBrowser.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The overlay is shown only at progress 10 or below and hidden at 100. Values in
                // between leave it as it is, so progress 50 neither shows nor hides it.
                if (newProgress >= 100) {
                    mLoadingLayout.setVisibility(View.GONE);
                    if (anim != null) {
                        anim.cancel();
                    }
                } else {
                    if (newProgress <= 10) {
                        mLoadingLayout.setVisibility(View.VISIBLE);
                        if (anim != null) {
                            anim.start();
                        }
                    }
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The retain flag is false, so each page asks again. The dialog can't be
                // cancelled, so the page waits on an explicit OK or Cancel.
                new AlertDialog.Builder(WebViewActivity.this)
                        .setMessage(origin + " wants to use your location")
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

            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                // Stores the callback and parameters so uploadFile can use them now or after the
                // permission result. Returning true tells WebView the callback will be answered.
                WebViewActivity.this.filePathCallback = filePathCallback;
                WebViewActivity.this.fileChooserParams = fileChooserParams;
                String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                if (PermissionUtils.hasAllPermissions(WebViewActivity.this, permissions)) {
                    return uploadFile();
                } else {
                    PermissionUtils.requestPermissions(WebViewActivity.this, permissions, REQ_UPLOAD_PERMISSIONS);
                }
                return true;
            }

            @Override
            public void onPermissionRequest(PermissionRequest pRequest) {
                // Uses the same two permissions and request code as uploads, so a grant result
                // both opens any pending chooser and grants the parked camera request.
                String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                if (PermissionUtils.hasAllPermissions(WebViewActivity.this, permissions)) {
                    grantCamera(pRequest);
                } else {
                    PermissionUtils.requestPermissions(WebViewActivity.this, permissions, REQ_UPLOAD_PERMISSIONS);
                    request = pRequest;
                }
            }
        });

        mBrowser.getSettings().setDomStorageEnabled(true);
        mBrowser.getSettings().setGeolocationEnabled(true);

        //custom webviewclient for managing internal navigation
        //and page load errors
        mBrowser.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https URLs load inside the WebView. Any other scheme goes to
                // LinkHandler with the tab bar disabled, and returning true stops WebView from
                // loading it.
                if (url.startsWith("http")) {
                    return false;
                } else {
                    LinkHandler linkHandler = new LinkHandler(new WeakReference<>(WebViewActivity.this));
                    linkHandler.setTabBarEnabled(false);
                    if (toolbarTitle) {
                        linkHandler.handleLink(url, null, false);
                    } else {
                        linkHandler.handleLink(url, null, true);
                    }
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Hides the error panel as a new page starts, so a successful retry clears it.
                if (WebViewActivity.this.errorView != null) {
                    WebViewActivity.this.errorView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The overlay is hidden here as well as at progress 100, in case the final
                // progress event does not arrive.
                mLoadingLayout.setVisibility(View.GONE);
                if (anim != null) {
                    anim.cancel();
                }
                // updateToolbar already prefers the intent title, so the page title is used only
                // when no non-empty intent title exists.
                if (title != null) {
                    updateToolbar(title);
                } else {
                    updateToolbar(view.getTitle());
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame errors go to the older callback, so a failed image or script
                // does not replace the page with the error panel.
                int errorCode = error.getErrorCode();
                String description = error.getDescription().toString();
                String failingUrl = request.getUrl().toString();
                if (request.isForMainFrame()) {
                    onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Timber.d("Received error %s , %s for \n%s", errorCode, description, failingUrl);
                boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(WebViewActivity.this);
                boolean isReachableError = NetworkUtils.isReachableError(description);
                // The error panel appears only for a timeout, a bad URL, a connect failure, no
                // network, or a description NetworkUtils treats as a reachability error. Other
                // errors leave the page as it is.
                if (errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_BAD_URL || errorCode == WebViewClient.ERROR_CONNECT || !isNetworkAvailable || isReachableError) {
                    // With the network down, the no-network message is shown. Otherwise a generic
                    // load error message is shown.
                    if (!isNetworkAvailable) {
                        showErrorView(true, getString(R.string.acg_no_network_message));
                    } else {
                        showErrorView(true, getString(R.string.ccm_error_loading_page));
                    }
                }
            }

        });

        if (savedInstanceState != null) {
            // On recreation the WebView restores its saved history and page instead of rebuilding
            // the link, so no token is fetched again.
            mBrowser.restoreState(savedInstanceState);
        } else {
            tokenRequired = getIntent().getBooleanExtra(TOKEN_REQUIRED, false);
            // Guests never fetch a token. The link is built with an empty token value, as it is
            // when no token is required.
            if (tokenRequired) {
                if (!mAppConfig.getCurrentUser().isGuest()) {
                    getTempToken();
                } else {
                    buildHttpLink("");
                }
            } else {
                buildHttpLink("");
            }
        }
    }

    /**
     * Builds a chooser offering any openable content, plus camera capture when a camera app
     * resolves and a photo file can be created. The result arrives in onActivityResult under FCR.
     * It returns true in every case, even when the stored parameters are missing or an exception
     * is caught.
     */
    private boolean uploadFile() {
        try {
            if (fileChooserParams != null && filePathCallback != null) {

                // Answers an earlier waiting callback with null, so the earlier request is closed
                // before the new one takes its place.
                if (mUMA != null) {
                    mUMA.onReceiveValue(null);
                }
                mUMA = filePathCallback;
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                        takePictureIntent.putExtra("PhotoPath", mCM);
                    } catch (IOException ex) {
                        Log.e(TAG, "Image file creation failed", ex);
                    }
                    // If the photo file could not be created, the camera intent is dropped and the
                    // chooser offers only the content picker.
                    if (photoFile != null) {
                        mCM = "file:" + photoFile.getAbsolutePath();
                        ph = Uri.fromFile(photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    } else {
                        takePictureIntent = null;
                    }
                }
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("*/*");
                Intent[] intentArray;
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                } else {
                    intentArray = new Intent[0];
                }

                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                startActivityForResult(chooserIntent, FCR);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return true;

    }


    /**
     * Creates an empty .jpg in the public Pictures folder, named img_ plus a yyyyMMdd_HHmmss
     * timestamp, an underscore and a random suffix added by createTempFile.
     */
    private File createImageFile() throws IOException {
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "img_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * The file name is guessed from the URL, the Content-Disposition header and the MIME type. The
     * notification stays after completion, and the file goes to the public Downloads folder.
     */
    private void downloadFile(String url, String contentDisposition, String mimeType) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // we just save the file to the public download folder
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        // Overwrites lastDownload, so only this download is opened when the completion broadcast
        // arrives.
        lastDownload = dm.enqueue(request);
    }

    /**
     * Runs for each download completion broadcast but always looks up lastDownload, then hands its
     * local URI to openFile.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            Cursor c = dm.query(new DownloadManager.Query().setFilterById(lastDownload));
            if (c != null) {
                // If the cursor has no rows, getString throws. The catch logs it, and finally
                // still closes the cursor.
                c.moveToFirst();
                try {
                    String filepath = c.getString(c.getColumnIndex("local_uri"));
                    openFile(filepath);
                } catch (Exception e) {
                    Timber.e(e, "Could not open the downloaded file");
                } finally {
                    c.close();
                }
            }
        }
    };

    /**
     * Binds the error panel and its message view. The retry button repeats onCreate's token
     * decision: fetch a token for signed-in users when required, otherwise build the link with an
     * empty token.
     */
    private void initializeErrorViews() {
        errorView = findViewById(R.id.error_view_layout);
        errorMessageView = errorView.findViewById(R.id.error_text);
        //ignore rapid repeated clicks on the retry button
        View retryButton = errorView.findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentClickTime = System.currentTimeMillis();
                // Debounce: with an accepted click at time 0, a click at 600 ms is ignored and one
                // at 1200 ms is accepted.
                if (currentClickTime - mLastButtonClickTime > DELAY_RAPID_CLICK) {
                    mLastButtonClickTime = currentClickTime;
                    if (mURLToLoad != null) {
                        if (tokenRequired) {
                            if (!mAppConfig.getCurrentUser().isGuest()) {
                                getTempToken();
                            } else {
                                buildHttpLink("");
                            }
                        } else {
                            buildHttpLink("");
                        }
                    }
                }
            }
        });
    }

    /**
     * The message changes only when showing and non-empty. An empty message keeps the previous
     * text.
     */
    private void showErrorView(boolean show, String message) {
        if (errorView != null) {
            errorView.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show && !TextUtils.isEmpty(message)) {
                errorMessageView.setText(message);
            }
        }
    }

    /**
     * Reads the title extra each time. An empty URL closes the activity. Without a network, the
     * error panel is shown instead of loading.
     */
    private void loadContent(String url) {
        mURLToLoad = url;
        title = getIntent().getStringExtra(WEB_ACTIVITY_TITLE_EXTRA);
        if (TextUtils.isEmpty(mURLToLoad)) {
            finish();
        } else {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                if (errorView != null) {
                    showErrorView(true, getString(R.string.acg_no_network_message));
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBrowser.loadUrl(url);
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it the receiver would outlive the
        // activity.
        unregisterReceiver(onComplete);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves WebView history into the bundle that onCreate passes to restoreState.
        mBrowser.saveState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 8006 is the storage request for downloads. A grant resumes the parked download.
        if (requestCode == 8006) {
            if (PermissionUtils.isGranted(grantResults)) {
                //file permission has been granted
                //start download
                downloadFile(pendingDownloadUrl, pendingDownloadContentDisposition, pendingDownloadMimeType);
            } else {
                //do we have a permission rationale?
                if (!PermissionUtils.shouldShowRationale(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    //show rationale only if we are not already showing it
                    if (permissionDialog == null || !permissionDialog.isShowing()) {
                        showStoragePermissionRationale();

                    }
                } else {
                    Timber.d(TAG + ": quitting from AAA Drive - Permission Denied!");
                    onStoragePermissionDenied();

                }
            }
        } else if (requestCode == REQ_UPLOAD_PERMISSIONS) {
            if (PermissionUtils.isGranted(grantResults)) {
                uploadFile();
                if (request != null) {
                    try {
                        grantCamera(request);

                    } catch (Exception ignore) {

                    }
                }
            } else {
                // A denial that arrives while a rationale dialog is still showing is treated as
                // final. Otherwise the settings rationale is shown.
                if (permissionDialog != null && permissionDialog.isShowing()) {
                    Timber.d(TAG + ": quitting from AAA Drive - Permission Denied!");
                    onStoragePermissionDenied();
                } else {
                    requestUploadPermissionRationale();
                }


            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Dialog sending the user to app settings. Settings returns under
     * REQ_UPLOAD_PERMISSIONS_SETTINGS, where both permissions are checked again. It can't be
     * cancelled, so the user must pick a button.
     */
    private void requestUploadPermissionRationale() {
        permissionDialog = DialogUtils.showDialog(this, "", "Camera and Storage permissions must be enabled", getResources().getString(R.string.acg_dialog_settings), getResources().getString(R.string.acg_adialog_cancel), new DialogUtils.DialogListener(null) {
            @Override
            public void onPositiveButtonClicked(DialogInterface dialog, Object data) {
                startPermissionUploadSettingsActivity();
            }

            @Override
            public void onCancelButtonClicked(DialogInterface dialog, Object data) {
                super.onCancelButtonClicked(dialog, data);
                onStoragePermissionDenied();
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
            }
        });
        if (permissionDialog != null) {
            permissionDialog.setCancelable(false);
        }
    }

    /**
     * Title precedence: non-empty intent title, then the argument, then blank. With toolbarTitle
     * false it is always blank. With the extra "Help" and page title "Home", the toolbar shows
     * "Help".
     */
    private void updateToolbar(String title) {
        ToolbarFragment appToolbar = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.web_activity_appToolbar);
        if (appToolbar != null) {
            appToolbar.setIonicToolbar();
            if (toolbarTitle) {
                if (this.title != null && !this.title.isEmpty()) {
                    appToolbar.updateToolbarTitle(this.title);
                } else {
                    if (title != null && !title.isEmpty()) {
                        appToolbar.updateToolbarTitle(title);
                    } else {
                        appToolbar.updateToolbarTitle("");
                    }
                }
            } else {
                appToolbar.updateToolbarTitle("");
            }

        }
    }

    /**
     * Always opens the file as a PDF. If no app handles that type, startActivity throws, and a
     * toast says the file is kept in Downloads.
     */
    private void openFile(String filepath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(filepath), "application/pdf");
            startActivity(intent);
        } catch (Exception e) {
            Timber.d(e, "file open error");
            Toast.makeText(
                    this,
                    "No pdf viewing application detected. File saved in download folder",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Walks back through WebView history first and closes the activity only when no history is
        // left.
        if (mBrowser.canGoBack()) {
            mBrowser.goBack();
        } else {
            // WebView can't go back, so let the Activity handle it
            finish();
        }

    }

    /**
     * Rebuilds the intent URL's query, keeping parameter order. A zip parameter keeps a non-empty
     * value or falls back to the postal code. A t parameter becomes the token. A nextpage
     * parameter is rewritten by insertZipInNextParam. For example, ?zip=&t=old&q=1 with zip
     * 12345-6789 and token abc becomes ?zip=12345&t=abc&q=1.
     */
    private void buildHttpLink(String temp) {

        String link = getIntent().getStringExtra(URL_EXTRA);
        // URL_EXTRA must be present, because Uri.parse throws on null.
        Uri linkUri = Uri.parse(link);
        // Names are distinct, and getQueryParameter returns only the first value, so a repeated
        // parameter keeps one value after rebuilding.
        Set<String> params = linkUri.getQueryParameterNames();
        Uri.Builder nebl = linkUri.buildUpon();
        nebl.clearQuery();
        String aulp = mAppConfig.getCurrentUser().getAaaPostalCode();
        if (!mAppConfig.getCurrentUser().isGuest()) {
            String zip = mAppConfig.getCurrentUser().getZipCode();
            // For signed-in users the profile zip replaces the stored postal code, cut to its
            // first 5 characters: "12345-6789" becomes "12345".
            if (zip.length() >= 5) {//only keep 1st 5 characters
                aulp = zip.substring(0, 5);
            } else {
                aulp = zip;
            }
        }
        for (String param : params) {

            nebl.appendQueryParameter(param, param.toUpperCase().equals(ZIP_TAG) ?
                    (linkUri.getQueryParameter(param) == null ||
                            linkUri.getQueryParameter(param).length() <= 0 ?
                            aulp :
                            linkUri.getQueryParameter(param)) :
                    (param.toUpperCase().equals(TEMP_TOKEN_TAG) ?
                            temp :
                            (param.toUpperCase().equals(MENU_TARGET_TAG) ?
                                    insertZipInNextParam(linkUri.getQueryParameter(param)) :
                                    linkUri.getQueryParameter(param))));
        }
        // appendQueryParameter encodes each value, so a token or nested URL with reserved
        // characters stays a single parameter.
        mURLToLoad = nebl.toString();
        loadContentOnMainThread(mURLToLoad);
    }

    /**
     * Decodes the nextpage value once more and replaces any zipcode parameter with the profile zip
     * up to its first hyphen, so "12345-6789" becomes "12345". Other parameters keep their values.
     * On any exception, including a null value, it returns an empty string.
     */
    private String insertZipInNextParam(String npl) {

        String urldecodedNpl = "";
        try {
            urldecodedNpl = URLDecoder.decode(npl, "UTF-8");

            Uri nplUri = Uri.parse(urldecodedNpl);
            Set<String> params = nplUri.getQueryParameterNames();
            Uri.Builder nebl = nplUri.buildUpon();
            nebl.clearQuery();
            String zip = mAppConfig.getCurrentUser().getZipCode();

            String cutt = zip.split("-")[0];

            for (String param : params) {

                nebl.appendQueryParameter(param,
                        param.toUpperCase().equals(ZIPCODE_TAG) ?
                                cutt :
                                nplUri.getQueryParameter(param));
            }
            return nebl.toString();
        } catch (Exception e) {
            Timber.e(e, "Error decoding/parsing");
        }
        return "";
    }

    /**
     * Shows the overlay and fetches a token asynchronously. Success with a TempToken builds the
     * link with it, and other response types are ignored. Failure builds the link with an empty
     * token, so the page still loads. Cancel only hides the overlay.
     */
    private void getTempToken() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        if (anim != null) {
            anim.start();
        }

        FrameworkApi api = FrameworkApi.getInstance();
        api.getRestApi().getTempToken(new TempTokenListener() {
            @Override
            public void onSuccess(Object webServiceResponseInput) {
                Timber.d("Get Temp token success");
                if (webServiceResponseInput instanceof TempToken) {
                    TempToken tt = (TempToken) webServiceResponseInput;
                    String contents = tt.getToken();
                    buildHttpLink(contents);

                }
            }

            @Override
            public void onFailure(ApiError apiError, Object webServiceResponseInput) {
                Timber.e(apiError.getException(), "Get Temp token failed %s", apiError.getErrorMessage());
                buildHttpLink("");
            }

            @Override
            public void onCancelled(Object webServiceResponseInput) {
                Timber.d("Get Temp token cancelled");
                showLoadingView(false);
            }
        }, new Request.Builder(), null);

    }

    /**
     * Posts to the main looper, so it can be called from network callbacks whatever thread they
     * run on.
     */
    private void showLoadingView(final boolean show) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mLoadingLayout != null) {
                    mLoadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
                    if (show) {
                        if (anim != null) {
                            anim.start();
                        }
                    } else {
                        if (anim != null) {
                            anim.cancel();
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts the load to the main looper, so buildHttpLink can be reached from the token callbacks
     * as well as from the UI thread.
     */
    private void loadContentOnMainThread(final String urlToLoad) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadContent(urlToLoad);
            }
        });
    }

    /**
     * Storage-only rationale for downloads. Settings returns under REQ_APP_PERMISSIONS, where the
     * parked download is resumed or permission requested again.
     */
    private void showStoragePermissionRationale() {
        permissionDialog = DialogUtils.showDialog(this, "", getResources().getString(R.string.acg_download_permission_request), getResources().getString(R.string.acg_dialog_settings), getResources().getString(R.string.acg_adialog_cancel),
                new DialogUtils.DialogListener(null) {
                    @Override
                    public void onPositiveButtonClicked(DialogInterface dialog, Object data) {
                        startPermissionSettingsActivity();
                    }

                    @Override
                    public void onCancelButtonClicked(DialogInterface dialog, Object data) {
                        super.onCancelButtonClicked(dialog, data);
                        //dismiss
                        onStoragePermissionDenied();
                    }

                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                    }
                });
        if (permissionDialog != null) {
            permissionDialog.setCancelable(false);
        }
    }

    private void onStoragePermissionDenied() {
    }

    /**
     * Start Application's Info Activity
     */
    private void startPermissionSettingsActivity() {
        // Returns to onActivityResult, where storage permission is checked again.
        startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())), REQ_APP_PERMISSIONS);
    }

    private void startPermissionUploadSettingsActivity() {
        startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())), REQ_UPLOAD_PERMISSIONS_SETTINGS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Settings give no permission result callback, so the permission is checked here on
        // return.
        if (requestCode == REQ_APP_PERMISSIONS) {
            if (PermissionUtils.hasAllPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                downloadFile(pendingDownloadUrl, pendingDownloadContentDisposition, pendingDownloadMimeType);
            } else {
                PermissionUtils.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 8006);
            }
        } else if (requestCode == FCR) {
            // Results stay null on cancel, which tells the page no file was chosen.
            Uri[] results = null;
            if (resultCode == RESULT_OK && requestCode == FCR) {

                if (null == mUMA) {
                    return;
                }
                // A camera capture with EXTRA_OUTPUT set can return no intent, so the stored photo
                // path is used.
                if (intent == null) {
                    //Capture Photo if no image available
                    if (mCM != null) {
                        results = new Uri[]{Uri.parse(mCM)};
                    }
                } else {
                    // A picked item arrives as a data string. Without one, the photo file URI is
                    // the fallback.
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    } else {
                        if (ph != null) {
                            results = new Uri[]{ph};
                        }
                    }
                }
            }
            // Answers the waiting callback, then clears it so the next chooser starts fresh.
            mUMA.onReceiveValue(results);
            mUMA = null;
        } else if (requestCode == REQ_UPLOAD_PERMISSIONS_ACTIVITY) {
            // Both permissions are checked again on return. The chooser opens if they are held;
            // otherwise the prompt is shown again.
            String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            if (PermissionUtils.hasAllPermissions(WebViewActivity.this, permissions)) {
                uploadFile();
            } else {
                PermissionUtils.requestPermissions(WebViewActivity.this, permissions, REQ_UPLOAD_PERMISSIONS);
            }
        } else if (requestCode == REQ_UPLOAD_PERMISSIONS_SETTINGS) {
            String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            if (PermissionUtils.hasAllPermissions(WebViewActivity.this, permissions)) {
                uploadFile();
            } else {
                PermissionUtils.requestPermissions(WebViewActivity.this, permissions, REQ_UPLOAD_PERMISSIONS);
            }
        }
    }

    /** The page gets the camera, which the CAMERA permission covers, and nothing else it asked for. */
    private static void grantCamera(PermissionRequest request) {
        // If video capture was not among the requested resources, the whole request is denied.
        if (Arrays.asList(request.getResources()).contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
            request.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
        else
            request.deny();
    }

}

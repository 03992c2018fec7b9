/*
 * Hosts a WebView screen that loads the link from the launching intent, optionally with extra
 * request headers parsed from a JSON extra. It keeps the toolbar title, a flipping-logo loading
 * overlay and a retry error view in step with page loading. onCreate wires everything up, then
 * buildHttpLink reads the url extra and posts loadContent to the main looper, which checks the
 * link and the network before calling loadUrl. File-chooser and page camera requests share one
 * runtime-permission flow under request code 1008, and the settings screen (1010) and the image
 * chooser (1011) resume it in onActivityResult. Downloads go to the system download manager, and a
 * completion broadcast opens the finished file in a viewer.
 */
package com.drateza.onemobile.plugin.webview;

import android.Manifest;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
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
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.drateza.onemobile.plugin.R;
import com.drateza.onemobile.plugin.ui.DialogUtils;
import com.elririo.omv.view.ICSRewardsActivity;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * This class contains configuration of the webview
 */

public class OneMobileWebView extends BaseActivity {

    /**
     * Absolute path of the most recent temp image file made for a camera capture.
     */
    String currentPhotoPath;

    WebView mBrowser;
    View mLoadingLayout;
    ImageView imageView;
    ObjectAnimator anim;
    CookieManager mCookieManager;
    String mURLToLoad;
    /**
     * Content URI given to the camera app as its output file; onActivityResult sends it to the
     * page when a successful chooser result carries no URIs of its own.
     */
    Uri photoURI;
    private TextView errorMessageView;
    private View errorView;
    /**
     * Time in milliseconds of the last accepted retry click, used to drop clicks that come less
     * than a second apart.
     */
    private long mLastButtonClickTime;
    /**
     * Extra request headers from the WEBVIEW_HEADERS extra, or null when that extra is empty or
     * fails to parse, in which case pages load with no extra headers.
     */
    private Map headers;
    /**
     * Callback of the chooser request that is waiting on the 1011 result; a new upload first
     * answers any older one with null so that page is not left waiting.
     */
    private ValueCallback mUMA;
    /**
     * Callback from the latest onShowFileChooser call, kept so uploadFile can still run after the
     * camera permission is granted.
     */
    private ValueCallback filePathCallback;
    /**
     * Params of the latest chooser request; uploadFile does nothing unless both this and
     * filePathCallback are set.
     */
    private WebChromeClient.FileChooserParams fileChooserParams;
    /**
     * Fixed title from the webTitle extra, preferred over the page's own title when non-empty.
     */
    private String title;
    private boolean tokenRequired = false;
    private boolean enablejs = false;
    /**
     * From the TOOLBAR_TITLE extra; when false, updateToolbar always shows a blank title.
     */
    private boolean toolbarTitle = true;
    /**
     * Page camera request held while the CAMERA permission prompt is open, and granted from
     * onRequestPermissionsResult.
     */
    PermissionRequest request;
    DownloadManager dm;
    /**
     * Id that the download manager returned for the most recent enqueued download.
     */
    private long lastDownload;
    /**
     * Rationale dialog last shown; checked so that a second denial does not open another dialog
     * over one that is still visible.
     */
    private AlertDialog permissionDialog = null;

    /**
     * Receives download-complete broadcasts between onCreate and onDestroy; each finished id is
     * looked up and opened if it succeeded, and a missing id extra falls back to 0.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {

            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                long downloadId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                openDownloadedAttachment(ctxt, downloadId);
            }
        }
    };

    /**
     * Called by the toolbar fragment on each resume; passing null means the webTitle extra is
     * shown if already read, otherwise a blank title.
     */
    @Override
    public void onToolbarSetup() {
        updateToolbar(null);
    }

    /**
     * The toolbar back button closes the screen, because onBackPressed finishes instead of walking
     * the web history.
     */
    @Override
    public void onToolbarBackPressed() {
        onBackPressed();
    }

    /**
     * The error views and the browser are set up before the clients are set and the first load is
     * posted, because the load callbacks use mLoadingLayout, anim and errorView.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onemobile_webview);

        // The receiver is registered before any download can be enqueued, and onDestroy
        // unregisters it.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);

        dm = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);

        // initialize error messaging views
        initializeErrorViews();

        mBrowser = findViewById(R.id.webview);
        // Clearing the cache, including files on disk, on every creation makes each launch fetch
        // pages fresh.
        mBrowser.clearCache(true);
        mLoadingLayout = findViewById(R.id.loading_overlay_flip);
        imageView = findViewById(R.id.logoflip);


        // Keeps the whole screen, toolbar and web content included, clear of the status and
        // navigation bars by using their sizes as margins on the root view.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.webview_screen_onemobile), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Apply the system bar insets as margins to the view.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)  v.getLayoutParams();
            mlp.leftMargin = insets.left;
            mlp.bottomMargin = insets.bottom;
            mlp.rightMargin = insets.right;
            mlp.topMargin = insets.top;
            v.setLayoutParams(mlp);
            // Return CONSUMED so the window insets are not passed down to descendant views.
            return WindowInsetsCompat.CONSUMED;
        });

        // The logo flips in 2-second cycles and repeats until the progress or finish callbacks
        // cancel it.
        anim = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.onemobile_fliplogo);
        anim.setTarget(imageView);
        anim.setDuration(2000);
        anim.setRepeatCount(ObjectAnimator.INFINITE);

        enablejs = getIntent().getBooleanExtra("JS_ENABLED", false);
        toolbarTitle = getIntent().getBooleanExtra("TOOLBAR_TITLE", true);

        // Headers arrive as a JSON object string that Gson turns into a map. For example,
        // {"X-A":"1"} becomes a one-entry map sent with the first request.
        String webViewHeaders = getIntent().getStringExtra("WEBVIEW_HEADERS");
        if (!TextUtils.isEmpty(webViewHeaders)) {
            try {
                this.headers = new Gson().fromJson(webViewHeaders, HashMap.class);
            } catch (Exception e) {
                this.headers = null;
            }
        } else {
            this.headers = null;
        }

        // Cookies are wiped on every creation, so each visit starts without a session left from an
        // earlier one; the null arguments mean no completion callback is needed.
        mCookieManager = CookieManager.getInstance();
        mCookieManager.flush();
        mCookieManager.removeAllCookies(null);
        mCookieManager.removeSessionCookies(null);
        mCookieManager.setAcceptThirdPartyCookies(mBrowser, true);

        mBrowser.getSettings().setAllowContentAccess(true);
        // enable JavaScript
        mBrowser.getSettings().setJavaScriptEnabled(true);

        // set default text encoding
        mBrowser.getSettings().setDefaultTextEncodingName("utf-8");

        mBrowser.getSettings().setSaveFormData(false);

        // enable JavaScript to open windows
        mBrowser.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // set focus
        mBrowser.setFocusable(true);

        // add JavaScript interface
        mBrowser.addJavascriptInterface(new OneMobileJavaScriptInterface(this), "Android");

        // asks for focus on webview
        mBrowser.requestFocusFromTouch();

        // Any link the WebView hands off as a download goes to downloadFile, together with the
        // server's disposition and type so a file name can be guessed.
        mBrowser.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                downloadFile(url,contentDisposition,mimetype);
            }
        });

        // set webview chrome client
        mBrowser.setWebChromeClient(new WebChromeClient() {

            // The overlay shows only when progress is at most 10 and hides at 100. Values from 11
            // to 99 leave it unchanged, so a load that reports 30 first never shows the overlay
            // from here.
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress >= 100) {
                    mLoadingLayout.setVisibility(View.GONE);
                    if (anim != null) {
                        anim.cancel();
                    }
                } else if (progress <= 10) {
                    mLoadingLayout.setVisibility(View.VISIBLE);
                    if (anim != null) {
                        anim.start();
                    }
                }

            }

            // Asks the user every time: the final false means the answer is not remembered. The
            // dialog cannot be dismissed without a choice, so the callback is always answered.
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                new AlertDialog.Builder(OneMobileWebView.this)
                        .setMessage(origin + " wants to use your location")
                        .setPositiveButton(android.R.string.ok, (d, w) -> callback.invoke(origin, true, false))
                        .setNegativeButton(android.R.string.cancel, (d, w) -> callback.invoke(origin, false, false))
                        .setCancelable(false)
                        .show();
            }

            // Saves the callback and params first so uploadFile can use them now or after the
            // permission result. Returning true tells the WebView the callback will be answered
            // later, on the permission path as well.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
                filePathCallback = callback;
                OneMobileWebView.this.fileChooserParams = fileChooserParams;

                if (hasAllPermissions(OneMobileWebView.this, new String[]{Manifest.permission.CAMERA})) {
                    return uploadFile();
                } else {
                    requestPermissions(OneMobileWebView.this, new String[]{Manifest.permission.CAMERA}, 1008);
                    return true;
                }
            }

            // Without CAMERA, the request is held in the request field and answered from
            // onRequestPermissionsResult once the permission is granted.
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                if (hasAllPermissions(OneMobileWebView.this, new String[]{Manifest.permission.CAMERA}))
                    grantCamera(request);
                else {
                    requestPermissions(OneMobileWebView.this, new String[]{Manifest.permission.CAMERA}, 1008);
                    OneMobileWebView.this.request = request;
                }
            }


        });


        mBrowser.getSettings().setDomStorageEnabled(true);
        mBrowser.getSettings().setGeolocationEnabled(true);

        // set webview client
        mBrowser.setWebViewClient(new WebViewClient() {

            // Every new navigation hides the error view, so a retry that starts loading clears an
            // earlier no-network message.
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
            }

            // Hides the overlay even if progress never reached 100, then refreshes the toolbar:
            // the webTitle extra wins, otherwise the page's own title is used.
            public void onPageFinished(WebView view, final String url) {
                mLoadingLayout.setVisibility(View.GONE);
                if (anim != null) {
                    anim.cancel();
                }
                if (title != null) {
                    updateToolbar(title);
                } else {
                    updateToolbar(view.getTitle());
                }
            }


        });

        // restore the webview state if there is one, otherwise load the link
        if (savedInstanceState != null) {
            // Restoring brings back the history and the current page, so the link is not loaded
            // again. loadContent does not run on this path, so title stays null and the toolbar
            // shows the page title.
            mBrowser.restoreState(savedInstanceState);

        } else {
            buildHttpLink("");
        }

    }

    /**
     * Posting to the WebView's queue runs the cookie lookup and the activity start on the UI
     * thread, whatever thread calls this. Nothing opens when no cookies are stored for the url;
     * otherwise the rewards activity receives the url, those cookies and an empty postData.
     */
    public void showRewardsWebView(final String url) {
        mBrowser.post(new Runnable() {
            @Override
            public void run() {
                // pass the session cookies of the url on to the rewards screen
                String cookies = mCookieManager.getCookie(url);
                if (cookies != null) {
                    Intent intent = new Intent(OneMobileWebView.this, ICSRewardsActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("cookies", cookies);
                    intent.putExtra("postData", "");
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    /**
     * Same hand-off to the rewards activity, but it passes caller-supplied post data instead of
     * cookies and always opens.
     */
    public void showRewardsWebViewWithPostData(final String url, final String postData) {
        mBrowser.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(OneMobileWebView.this, ICSRewardsActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("postData", postData);
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Builds a chooser that offers image documents plus a camera capture into a new temp file, and
     * holds the page callback in mUMA until the 1011 result arrives. It returns true on every
     * path, including missing params and a thrown exception, so the WebView always treats the
     * chooser as handled.
     */
    public boolean uploadFile() {
        try {
            if (fileChooserParams != null && filePathCallback != null) {
                // cancel the previous pending chooser callback
                if (mUMA != null) {
                    mUMA.onReceiveValue(null);
                }
                // From here mUMA owns the callback; the cancel path in
                // requestUploadPermissionRationale compares against it so the same callback is not
                // answered twice.
                mUMA = filePathCallback;
                new ArrayList<>();
                getPackageManager();

                // camera intent that stores the picture in a new image file
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // If no camera app resolves or the file cannot be created, the camera entry is
                // still offered, but without an output file.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    File photoFile = createImageFileNew();
                    if (photoFile != null) {
                        // Wraps the file in a FileProvider content URI so the camera app may write
                        // to it; the authority has to match the provider the app declares.
                        photoURI = FileProvider.getUriForFile(this,
                                "com.android.aaa.discounts.ccmframework.fileprovider", photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    }
                }

                // The main chooser entry lists only images that can be opened as streams; the
                // camera intent is added as an extra initial choice.
                Intent contentSelectionIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("image/*");

                Intent[] intentArray = {takePictureIntent};

                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
                startActivityForResult(chooserIntent, 1011);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Creates a uniquely named empty .jpg in the app's external Pictures folder, named like
     * JPEG_<yyyyMMdd_HHmmss>_ followed by random digits and .jpg. It returns null if
     * createTempFile throws an IOException.
     */
    private File createImageFileNew() {

        // Create an image file name
        String currentPIDTime = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = null;
        try {
            imageFile = File.createTempFile(
                    currentPIDTime,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
            // Save a file: path for use with ACTION_VIEW intents
            currentPhotoPath = imageFile.getAbsolutePath();
        } catch (IOException e) {
        }
        return imageFile;
    }

    /**
     * Queues the url with the system download manager under a name guessed from the URL,
     * Content-Disposition and MIME type. On Android 10 and later the file goes to the public
     * Downloads folder; earlier versions use the app's own external Downloads folder.
     */
    private void downloadFile(String url, String contentDisposition, String mimeType){
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);

        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); //Notify client once download is completed!

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        } else {
            request.setDestinationInExternalFilesDir(this,Environment.DIRECTORY_DOWNLOADS, fileName);
        }

        lastDownload = dm.enqueue(request);
    }

    /**
     * Initialize error views for no connection messaging
     */
    private void initializeErrorViews() {
        // Must run before any load, so that showErrorView and onPageStarted find the views.
        errorView = findViewById(R.id.error_view_layout);
        errorMessageView = errorView.findViewById(R.id.error_text);

        errorView.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                long currentClickTime = System.currentTimeMillis();
                // The first click always passes because the field starts at 0. After a click
                // accepted at 5000 ms, a click at 5800 is dropped and one at 6001 reloads.
                if (currentClickTime - mLastButtonClickTime > 1000) { // ignore clicks until 1 second apart.
                    mLastButtonClickTime = currentClickTime;
                    // A retry happens only if a link was found earlier, and buildHttpLink reads
                    // the url extra again.
                    if (mURLToLoad != null) {
                        buildHttpLink("");
                    }

                }
            }
        });
    }

    /**
     * Displays an error view with the specified message.
     *
     * @param showView if true show error message.
     * @param message  - Message to display on error view.
     */
    private void showErrorView(final boolean showView, final String message) {
        // An empty or null message keeps the text already in the view; the visibility still
        // changes.
        if (errorView != null) {
            errorView.setVisibility(showView ? View.VISIBLE : View.GONE);
            if (showView && !TextUtils.isEmpty(message)) {
                errorMessageView.setText(message);
            }
        }
    }


    /**
     * Runs on the main looper through loadContentOnMainThread. A null or empty link ends the
     * screen, and with no network the error view is shown and the load is skipped, leaving it to
     * the retry button. The webTitle extra is read here, so the toolbar sees it only from the
     * first load on.
     */
    private void loadContent(final String urlToLoad) {
        mURLToLoad = urlToLoad;

        title = getIntent().getStringExtra("webTitle");

        // check if link is null or empty
        if (TextUtils.isEmpty(mURLToLoad)) {
            // close activity
            finish();
            return;
        }

        // check if there is an internet connection
        if (!OneMobileNetworkUtils.isNetworkAvailable(this)) {
            // display error
            if (errorView != null) {
                showErrorView(true, getString(R.string.onemobile_no_network_message));
            }

            return;
        }

        // load content on the main thread
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // load the built link in the browser
                if (headers != null) {
                    // Headers passed this way go only with this request, not with later
                    // navigations inside the page; runOnUiThread runs at once because loadContent
                    // is already on the main thread.
                    mBrowser.loadUrl(urlToLoad, headers);
                } else {
                    mBrowser.loadUrl(urlToLoad);
                }
            }
        });

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(onComplete);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // save the current state of the webview
        super.onSaveInstanceState(savedInstanceState);
        // The saved WebView state lets onCreate restore the page instead of loading the link
        // again.
        mBrowser.saveState(savedInstanceState);
    }


    /**
     * Code 1008 is shared by file uploads and page camera requests, so a grant resumes both:
     * uploadFile acts only if a chooser request is waiting, and a held page request is granted. On
     * denial the rationale dialog opens unless one is already showing. Other codes go to the
     * superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1008) {
            if (isGranted(grantResults)) {
                uploadFile();
                if (request != null)
                    try {
                        // Any exception from granting is ignored, so it cannot affect the upload
                        // that already started.
                        grantCamera(request);
                    } catch (Exception e) {
                    }
            } else if (permissionDialog == null || !permissionDialog.isShowing())
                requestUploadPermissionRationale();

        } else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A non-cancellable dialog that offers the app settings screen, where CAMERA can be enabled;
     * returning from it lands in onActivityResult with 1010. Cancel answers the waiting chooser
     * with null so the page is not left waiting, but skips a callback already handed to mUMA.
     */
    private void requestUploadPermissionRationale() {

        permissionDialog = DialogUtils.showDialog(this,
                "",
                "Camera permission must be enabled",
                getResources().getString(R.string.onemobile_dialog_settings),
                getResources().getString(R.string.onemobile_adialog_cancel),
                new DialogUtils.DialogListener(null) {
                    @Override
                    public void onPositiveButtonClicked(final DialogInterface dialog, final Object data) {
                        startPermissionUploadSettingsActivity();
                    }

                    @Override
                    public void onCancelButtonClicked(DialogInterface dialog, Object data) {
                        super.onCancelButtonClicked(dialog, data);
                        if (filePathCallback != null && filePathCallback != mUMA) {
                            filePathCallback.onReceiveValue(null);
                            filePathCallback = null;
                        }
                    }

                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                    }
                });

        if (permissionDialog != null)
            permissionDialog.setCancelable(false);

    }

    /**
     * With toolbarTitle off the title is blank; otherwise it is the webTitle extra if non-empty,
     * else appTitle if non-empty, else blank. For example, title null and appTitle "Home" shows
     * Home. Nothing happens when the toolbar slot holds no fragment, and the cast expects a
     * ToolbarFragment there.
     */
    private void updateToolbar(String appTitle) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.web_activity_appToolbar);
        if (null != fragment) {
            ((ToolbarFragment) fragment).setIonicToolbar();
            if (toolbarTitle) {
                if (title != null && !title.isEmpty()) {
                    ((ToolbarFragment) fragment).updateToolbarTitle(title);
                } else if (appTitle != null && !appTitle.isEmpty()) {
                    ((ToolbarFragment) fragment).updateToolbarTitle(appTitle);
                } else {
                    ((ToolbarFragment) fragment).updateToolbarTitle("");
                }
            } else {
                ((ToolbarFragment) fragment).updateToolbarTitle("");
            }
        }
    }

    /**
     * Finishes directly, so both the system back button and the toolbar back button close the
     * screen without going back through the page history.
     */
    @Override
    public void onBackPressed() {
        finish();

    }

    // loads the link passed in the intent
    private void buildHttpLink(final String action) {
        // Reads the url extra on each call. Uri.parse(...).toString() gives the same string back,
        // so a missing extra leaves url null, which makes loadContent finish the screen.
        String url = null;

        // grab the link from the intent
        String link = getIntent().getStringExtra("url");
        if (link != null) {
            url = Uri.parse(link).toString();
        }
        // Stored so that the retry button knows a link exists.
        mURLToLoad = url;
        // load the content on the main thread
        loadContentOnMainThread(url);

    }

    /**
     * Posting to the main looper delays the load until the current main-thread task ends, for
     * example until onCreate has returned.
     */
    private void loadContentOnMainThread(final String urlToLoad) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadContent(urlToLoad);
            }
        });
    }

    /**
     * Opens this app's details page in system settings; its result comes back as 1010.
     */
    private void startPermissionUploadSettingsActivity() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 1010);

    }

    /**
     * After settings (1010), CAMERA is checked again: if granted the upload resumes, otherwise the
     * system prompt is requested again. For the chooser (1011), parseResult gives the picked URIs,
     * or null; on RESULT_OK with null, the photo saved to photoURI is sent. The callback is
     * answered once and both holders are cleared, and a cancelled chooser answers null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1010) {
            if (hasAllPermissions(this, new String[]{Manifest.permission.CAMERA}))
                uploadFile();
            else
                requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1008);
        } else if (requestCode == 1011 && mUMA != null) {
            Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
            if (results == null && resultCode == RESULT_OK && photoURI != null) {
                results = new Uri[]{photoURI};
            }
            mUMA.onReceiveValue(results);
            mUMA = null;
            filePathCallback = null;
        }
    }

    /**
     * Looks up the finished download by id and opens it only when its status is successful and a
     * local URI is recorded; other outcomes just close the cursor.
     */
    private void openDownloadedAttachment(final Context context, final long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String downloadLocalUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            String downloadMimeType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
            if ((downloadStatus == DownloadManager.STATUS_SUCCESSFUL) && downloadLocalUri != null) {
                openDownloadedAttachment(context, Uri.parse(downloadLocalUri), downloadMimeType);
            }
        }
        cursor.close();
    }

    /**
     * file: URIs are rewritten as FileProvider content URIs, because passing a file: URI to
     * another app fails on newer Android. The read-grant flag lets the viewer open it; if no app
     * handles the type, the exception is logged and nothing opens.
     */
    private void openDownloadedAttachment(final Context context, Uri attachmentUri, final String attachmentMimeType) {
        if (attachmentUri != null) {


            if ("file".equals(attachmentUri.getScheme())) {
                attachmentUri = FileProvider.getUriForFile(
                        this,
                        "com.android.aaa.discounts.ccmframework.fileprovider",
                        new File(attachmentUri.getPath()));
            }

            Intent openAttachmentIntent = new Intent(Intent.ACTION_VIEW);
            openAttachmentIntent.setDataAndType(attachmentUri, attachmentMimeType);
            openAttachmentIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(openAttachmentIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only when every listed permission is granted; a null context gives false and an empty
     * array gives true.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        if (context == null) return false;

        if (hasAboveSDK23()) {
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The outcome arrives later in onRequestPermissionsResult with the same code.
     */
    public static void requestPermissions(Activity context, String[] permissions, int code) {
        if (hasAboveSDK23()) {
            ActivityCompat.requestPermissions(context, permissions, code);
        }
    }

    /**
     * Treats -1, the value of PackageManager.PERMISSION_DENIED, as a denial; an empty array counts
     * as granted.
     */
    public static boolean isGranted(int[] grantResult) {
        for (int result : grantResult) {
            if (result == -1) return false;
        }
        return true;
    }

    /** The page gets the camera, which the CAMERA permission covers, and nothing else it asked for. */
    private static void grantCamera(PermissionRequest request) {
        // For example, a request for video and audio capture is granted video only, and a request
        // for audio alone is denied.
        if (Arrays.asList(request.getResources()).contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
            request.grant(new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE});
        else
            request.deny();
    }

    /**
     * Returns true, so both permission helpers always check and request.
     */
    private static boolean hasAboveSDK23() {
        return true;
    }

}

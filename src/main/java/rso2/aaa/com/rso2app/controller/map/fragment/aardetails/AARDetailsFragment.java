/*
 * Shows a point of interest's details page in a web view inside a contained fragment and lets the
 * user pick that point as a shop. newInstance stores the Poi as an argument, onCreate reads it
 * back, and onCreateView builds the details URL from it and starts loading. The web view listener
 * records the last load error in lastWebError, which decides whether the page is visible, and it
 * also drives the progress overlay and the button bar. Tapped tel: links go through a permission
 * check, then a confirm dialog, then a call intent, with phoneCallUrl carrying the number across
 * the permission request.
 */
package rso2.aaa.com.rso2app.controller.map.fragment.aardetails;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.android.common.util.PermissionsUtil;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Locale;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.controller.map.Interfaces.OnSelectShopListener;
import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedFragment;
import rso2.aaa.com.rso2app.models.poi.Poi;
import rso2.aaa.com.rso2app.rsoglobal.RSOGlobal;
import rso2.aaa.com.rso2app.utils.TypeFaceHelper;
import rso2.aaa.com.rso2app.view.control.TimeOutWebView;

public class AARDetailsFragment extends ContainedFragment {

    private static String ARG_POI = "ARG_POI";
    /**
     * Null means the current load has no error; otherwise it holds the web view's error
     * description or "Load Timeout". It is cleared before each load and on page start, set by the
     * error and timeout callbacks, and read by updateWebViewVisibility.
     */
    private String lastWebError = null;

    private ImageView closeButton;

    private TextView pageTitle;

    private LinearLayout fullScreenProgressIndicatorParent;
    private TextView progressIndicator;
    private TimeOutWebView detailsWebView;
    private TextView errorMessageTextView;
    private TextView btnReload;

    private Typeface latoRegular;
    private Typeface latoHeavy;
    private Poi poi;
    OnSelectShopListener onSelectShopListener;
    private LinearLayout btnBar;
    private Button selectShop;
    /**
     * Holds the tel: link awaiting a call, kept in a field so that onRequestPermissionsResult can
     * still reach it after the permission prompt returns.
     */
    private String phoneCallUrl = null;

    /**
     * The Poi goes into the fragment arguments rather than straight into a field, and onCreate
     * reads it back from getArguments under ARG_POI.
     */
    public static AARDetailsFragment newInstance(String fTag, Poi poi) {
        AARDetailsFragment fragment = new AARDetailsFragment();
        fragment.setFragTag(fTag);
        fragment.putArg(ARG_POI, poi);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fonts are loaded here because onCreateView applies them to its views.
        latoRegular = TypeFaceHelper.getTypeFaceLatoRegular(getContext());
        latoHeavy = TypeFaceHelper.getTypeFaceLatoHeavy(getContext());
        // If the argument is missing, poi stays null, and getDetailsUrl would then fail because it
        // reads the poi's type and id. Callers must go through newInstance with a Poi.
        if(getArguments()!=null && getArguments().get(ARG_POI)!=null) {
            poi = (Poi) getArguments().get( ARG_POI );
        }
    }

    /**
     * One setting read at start: the system property stub.server.url (the local stub server on
     * this machine) replaces the details server.
     */
    private static final Uri detailsServer = Uri.parse(System.getProperty("stub.server.url", "https://www.jalrazo.com"));

    /**
     * Only the scheme and authority of detailsServer are used, so any path in the configured
     * server is replaced by the fixed poi.html path, and the builder encodes the query values. For
     * example, a poi of type H with id 42, club 004 and an English locale gives
     * <scheme>://<authority>/travelinfo/itemdetails/detail/hotels/poi.html?detailtype=H&id=42&direct=Y&club=004&appid=ANDROIDMOBILE&lang=EN&devicetype=PHONE&saved=N.
     */
    private String getDetailsUrl() {
        Uri.Builder uriBuilder = new Uri.Builder();
        String club = RSOGlobal.getClubCode();

        // Locale language codes are lower case, so for example "en" becomes "EN" for the lang
        // parameter.
        String language = Locale.getDefault().getLanguage().toUpperCase();
        uriBuilder.scheme(detailsServer.getScheme())
                .encodedAuthority(detailsServer.getEncodedAuthority())
                .appendPath("travelinfo")
                .appendPath("itemdetails")
                .appendPath("detail")
                .appendPath("hotels")
                .appendPath("poi.html")
                .appendQueryParameter("detailtype", poi.getType())
                .appendQueryParameter("id", poi.getId())
                .appendQueryParameter("direct", "Y")
                .appendQueryParameter("club", club)
                .appendQueryParameter("appid", APP_ID)
                .appendQueryParameter("lang", language)
                .appendQueryParameter("devicetype", ANDROID_PHONE)
                .appendQueryParameter("saved", "N");
        return uriBuilder.build().toString();
    }

    public static final String APP_ID = "ANDROIDMOBILE";
    public static final String ANDROID_PHONE = "PHONE";

    /**
     * Hides the page while an error is recorded. It is called after errors, timeouts, finished
     * loads and full progress.
     */
    private void updateWebViewVisibility(){
        if(lastWebError == null){
            detailsWebView.setVisibility(View.VISIBLE);
        }else{
            detailsWebView.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View poiDetailsLayout = inflater.inflate(R.layout.fragment_rso_aar_details, container, false);

        closeButton = (ImageView) poiDetailsLayout.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popMeOffBackStack();
            }
        });

        pageTitle = (TextView) poiDetailsLayout.findViewById(R.id.pageTitle);
        pageTitle.setTypeface(latoHeavy);

        fullScreenProgressIndicatorParent = (LinearLayout)
                poiDetailsLayout.findViewById(R.id.fullScreenProgressIndicatorParent);
        progressIndicator = (TextView) poiDetailsLayout.findViewById(R.id.progressIndicator);
        progressIndicator.setTypeface(latoRegular);
        detailsWebView = (TimeOutWebView) poiDetailsLayout.findViewById(R.id.detailsWebView);
        detailsWebView.getSettings().setJavaScriptEnabled(true);
        detailsWebView.getSettings().setBuiltInZoomControls(false);
        detailsWebView.getSettings().setDomStorageEnabled(true);
        // In the error and timeout callbacks, the progress overlay is hidden and lastWebError is
        // set before visibility is updated.
        detailsWebView.setTimeOutWebViewListener(new TimeOutWebView.TimeOutWebViewListener(){
            @Override
            public void onPageLoadTimeOut() {
                fullScreenProgressIndicatorParent.setVisibility(View.GONE);
                progressIndicator.setText(null);
                lastWebError = "Load Timeout";
                updateWebViewVisibility();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns true for every URL, so no link is loaded in the page here. Only tel:
                // links lead anywhere, to the call prompt.
                if(url.startsWith("tel:")) {
                    askLaunchCallAction(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                fullScreenProgressIndicatorParent.setVisibility(View.GONE);
                progressIndicator.setText(null);
                lastWebError = description;
                updateWebViewVisibility();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A new load starts with no error, so an error from an earlier load doesn't keep
                // this page hidden.
                lastWebError = null;
            }

            @Override
            public void onPageFinished(WebView view, String utl) {
                // The button bar is shown once a page finishes, whether or not an error was
                // recorded for it.
                updateWebViewVisibility();
                fullScreenProgressIndicatorParent.setVisibility(View.GONE);
                progressIndicator.setText(null);
                btnBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress can arrive after the fragment has left its host, when getResources
                // would throw, so updates are skipped then.
                if (isAdded()) {
                    fullScreenProgressIndicatorParent.setVisibility(View.VISIBLE);
                    String retrievingMoreInfo = getResources().getString(R.string.rso2_retrieving_more_info)
                            + " " + progress + " %";
                    progressIndicator.setText(retrievingMoreInfo);
                    // At 100 the overlay goes away without waiting for onPageFinished. For
                    // example, progress 40 shows the retrieving text followed by " 40 %", and 100
                    // clears it.
                    if (progress == 100) {
                        fullScreenProgressIndicatorParent.setVisibility(View.GONE);
                        progressIndicator.setText(null);
                        updateWebViewVisibility();
                    }
                }
            }
        });

        errorMessageTextView = (TextView) poiDetailsLayout.findViewById(R.id.errorMessageTextView);
        errorMessageTextView.setTypeface(latoRegular);

        btnReload = (TextView) poiDetailsLayout.findViewById(R.id.btnReload);
        btnReload.setTypeface(latoHeavy);
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the error before reloading lets the page become visible again as soon
                // as the new load succeeds.
                lastWebError = null;
                detailsWebView.loadUrl(getDetailsUrl());
            }
        });

        // The first load starts once the web view is set up, with the error state reset so the
        // page begins visible.
        lastWebError = null;
        detailsWebView.loadUrl(getDetailsUrl());

        btnBar = (LinearLayout) poiDetailsLayout.findViewById(R.id.btnBar);
        selectShop = (Button) poiDetailsLayout.findViewById(R.id.selectShop);
        selectShop.setTypeface(latoRegular);
        selectShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button does nothing and the fragment stays open. With
                // one, the Poi travels in the bundle under KEY_SELECT_AAR_SHOP_POI, and the
                // fragment then removes itself.
                if(onSelectShopListener!=null) {
                    Bundle b = new Bundle();
                    b.putBoolean("HAS_SELECT_AAR_SHOP", true);
                    b.putSerializable("KEY_SELECT_AAR_SHOP_POI", poi);
                    onSelectShopListener.onSelectShop(b);
                    popMeOffBackStack();
                }
            }
        });
        return poiDetailsLayout;

    }

    public void setOnSelectShopListener(OnSelectShopListener onSelectShopListener) {
        this.onSelectShopListener = onSelectShopListener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The view may never have been created, so the null check guards destroy, which releases
        // the web view when the fragment leaves its host.
        if(detailsWebView!=null) {
            detailsWebView.destroy();
        }
    }

    /**
     * Both branches store the url because the no-permission path finishes later in
     * onRequestPermissionsResult, which reads phoneCallUrl instead of receiving the url.
     */
    protected void askLaunchCallAction(final String url) {
        if(!PermissionsUtil.hasPhoneCallPermissions(getContext())) {
            phoneCallUrl = url;
            PermissionsUtil.requestPermissions(AARDetailsFragment.this, PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_PHONE_CALL, false, false, false, true);
        } else {
            phoneCallUrl = url;
            showAskLaunchCallAction(phoneCallUrl);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch(requestCode){
            case PermissionsUtil.REQUEST_CODE_ASK_PERMISSIONS_PHONE_CALL:{
                // A grant continues to the confirm dialog with the stored link. A denial shows the
                // no-permission notice, and no call is made.
                if (PermissionsUtil.isPermissionGranted(permissions, grantResults, Manifest.permission.CALL_PHONE)) {
                    showAskLaunchCallAction(phoneCallUrl);
                }else{
                    PermissionsUtil.notifyNoCallPermission(getActivity());
                }
                break;
            }
            default:{
                // Other request codes are left to the parent class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    private void showAskLaunchCallAction(final String url){
        // The prompt shows the link without its tel: prefix, so tel:5550100 gives the call text,
        // then "5550100 ?". The dialog is not cancelable, so the user must choose OK or Cancel.
        String message =  getString(R.string.rso2_call) + " " + url.replace("tel:", "") + " ?";
        new MaterialDialog.Builder(getActivity())
                .content(message)
                .cancelable(false)
                .negativeText(R.string.cancel)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        launchCallAction(url);
                    }
                })
                .show();
    }

    private void launchCallAction(String url) {
        Intent i = new Intent(Intent.ACTION_CALL);
        // Strips everything except digits, '+' and '|' from the whole link, which also removes the
        // tel: prefix before it is added back. For example, tel:+1 (555) 010-0199 dials
        // tel:+15550100199. FLAG_ACTIVITY_NEW_TASK starts the call activity in its own task.
        i.setData(Uri.parse("tel:" + url.replaceAll("[^0-9|\\+]","")));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }
}

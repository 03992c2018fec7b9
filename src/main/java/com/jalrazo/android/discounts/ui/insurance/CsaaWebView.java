/*
 * Shows a membership ID-card web page in a WebView and turns links the page fires on a custom app
 * scheme into a pass download. onCreate can set two cookies, then builds the page URL from the
 * stored membership number and postal code and loads it. RedirectWebViewClient catches app-scheme
 * URLs, reads their token query values and posts a GetPassbookWithIdEvent on the bus.
 * onGetPassbookWithIdEvent gets an OAuth token and starts GetCsaaPassWithIdTask. That task fetches
 * the pass and merges it into a per-membership file cache through getCards and saveCards. It then
 * posts the result and closes the activity.
 */
package com.jalrazo.android.discounts.ui.insurance;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.Views;

import com.jalrazo.android.common.sso.AuthenticationListener;
import com.jalrazo.android.common.sso.AuthenticationListenerError;
import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.core.WebDeviceType;
import com.jalrazo.android.discounts.event.api.csaa.CsaaInsuranceCardsResponse;
import com.jalrazo.android.discounts.event.api.csaa.CsaaNetworkErrorEvent;
import com.jalrazo.android.discounts.http.SimpleHttpRequest;
import com.jalrazo.android.discounts.model.csaa.Passbook;
import com.jalrazo.android.discounts.model.csaa.PassbookWrapper;
import com.jalrazo.android.discounts.model.sso.oauth.AuthenticationProvider;
import com.jalrazo.android.discounts.model.sso.oauth.OAuthTokenModel;
import com.jalrazo.android.discounts.ui.base.BaseActivity;
import com.jalrazo.android.discounts.util.DeviceUtil;
import com.jalrazo.android.discounts.util.Ln;
import com.jalrazo.android.discounts.util.Log;
import com.jalrazo.android.discounts.util.SafeAsyncTask;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.quararo.api.exceptions.UnAuthorizeException;
import com.squareup.otto.Subscribe;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CsaaWebView extends BaseActivity {

    @InjectView(R.id.wv_webview)
    WebView mWebView;

    @Inject
    SharedPreferences mSharedPreferences;

    @Inject
    AuthenticationProvider authenticationProvider;

    private static final String ZIP = "zip=";

    private static final String MEMBER_ID = "memberId=";

    /**
     * Ends with "?" so onCreate can append "memberId=...&zip=..." directly. onCreate reassigns
     * this field with the full URL. The setting stub.server.url (this machine's stub server) replaces the host when set.
     */
    private String mUrl = System.getProperty("stub.server.url", "https://idcards.example") + "/idcard/?";

    private PassbookWrapper mPassbookWrapper;

    /**
     * This default of true holds only when the intent carries no extras; when there are extras,
     * onCreate reads the flag with a default of false.
     */
    private boolean mCreateCookie = true;
    /**
     * Prefix of the private cache file name; "_" and the membership number are appended, so each
     * membership has its own file.
     */
    public static final String PASS_CACHE = "csaa_pass_cache";

    public static final String PASS_WRAPPER = "passbook_wrapper";

    public static Map<String, List<String>> getUrlParameters(String url) throws UnsupportedEncodingException {
        Map<String, List<String>> params = new HashMap<>();
        String[] urlParts = url.split("\\?");
        if (urlParts.length > 1) {
            String query = urlParts[1];
            for (String param : query.split("&")) {
                String[] pair = param.split("=");

                String key = URLDecoder.decode(pair[0], "UTF-8");
                String value = "";

                if (pair.length > 1) {
                    value = URLDecoder.decode(pair[1], "UTF-8");
                }

                List<String> values = params.get(key);
                if (values == null) {
                    values = new ArrayList<String>();
                    params.put(key, values);
                }
                values.add(value);
            }
        }

        return params;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        overridePendingTransition(R.anim.slide_in_right, R.anim.hold);

        // Dagger injection comes before any use of mSharedPreferences or authenticationProvider
        // below.
        Injector.inject(this);
        // View binding must follow setContentView, since it finds mWebView by id in the inflated
        // layout.
        Views.inject(this);

        Bundle bundle = getIntent().getExtras();

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // The client has to be installed before loadUrl so that app-scheme links and page-finished
        // callbacks reach RedirectWebViewClient.
        mWebView.setWebViewClient(new RedirectWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        if (bundle != null) {
            mPassbookWrapper = (PassbookWrapper) bundle.get("passbook_wrapper");
            mCreateCookie = bundle.getBoolean("com.jalrazo.android.discounts.intent.CREATE_COOKIE", false);
        }

        if (mConnectionUtils.hasInternetConnectivity(CsaaWebView.this)) {
            if (mCreateCookie) {
                String zipcode = mSharedPreferences.getString("postal_code", "");
                String club = mSharedPreferences.getString("club_code", "");
                WebDeviceType type = DeviceUtil.getDeviceType(CsaaWebView.this);

                // Builds "zipcode=" followed by zip, a fixed field, club and device code, joined
                // by "|" and ending with the domain attribute. For example, zip "12345" and club
                // "252" give "zipcode=12345|<fixed>|252|<code>; Domain=...;", and empty
                // preferences leave blank fields.
                String cookieValue = "zipcode=";
                cookieValue = cookieValue + zipcode + "|";
                cookieValue = cookieValue + "AAA" + "|";
                cookieValue += club + "|";
                cookieValue += type.code();
                cookieValue += "; ";
                cookieValue += "Domain=motorclub.example;";
                final String cookieValue2 = "mobileappidentifier=android;Domain=motorclub.example;";

                Ln.d("Adding Cookie: %s", cookieValue);
                Ln.d("Adding Cookie: %s", cookieValue);

                Log.d("CsaaWebView.class", "CookieValue01: " + cookieValue);
                Log.d("CsaaWebView.class", "CookieValue02: " + cookieValue2);
                Log.d("CsaaWebView.class", "CookieURL: motorclub.example");

                // createInstance must come before CookieSyncManager.getInstance below, which
                // throws if no instance has been created.
                CookieSyncManager.createInstance(CsaaWebView.this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.removeExpiredCookie();
                cookieManager.setCookie("motorclub.example", cookieValue);
                cookieManager.setCookie("motorclub.example", cookieValue2);

                // Syncing before loadUrl makes the new cookies visible to the first page request.
                CookieSyncManager.getInstance().sync();
            }

            String membershipNumber = mSharedPreferences.getString("membership_number", "");
            String postalCode = mSharedPreferences.getString("postal_code", "");

            // Appends the query to mUrl without URL-encoding. Membership "123" and postal code
            // "12345" give "...?memberId=123&zip=12345", and missing preferences give
            // "memberId=&zip=".
            StringBuilder sb = new StringBuilder(mUrl);
            sb.append(MEMBER_ID);
            sb.append(membershipNumber);
            sb.append("&");
            sb.append(ZIP);
            sb.append(postalCode);
            mUrl = sb.toString();

            Ln.d("Loading: %s", mUrl);

            // onPageFinished dismisses this dialog once the page has loaded.
            showLoadingDialog(R.string.loading_);

            mWebView.loadUrl(mUrl);
        } else {
            // Offline path: the dialog can't be dismissed by tapping outside it, and its only
            // button closes the activity.
            new MaterialDialog.Builder(CsaaWebView.this)
                    .title(R.string.app_name)
                    .content("This feature requires a working Internet connection")
                    .cancelable(false)
                    .negativeText(R.string.ok)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.cancel();
                            CsaaWebView.this.finish();
                        }
                    }).build().show();
        }
    }

    @Override
    public String getPageName() {
        return "CsaaWebView";
    }

    @Subscribe
    public void onGetPassbookWithIdEvent(final GetPassbookWithIdEvent event) {
        showLoadingDialog(R.string.loading_);

        authenticationProvider.getToken(CsaaWebView.this, new AuthenticationListener() {
            @Override
            public void completedAuthWithToken(String token) {
                createPassbook(event);
            }

            @Override
            public void failedAuthWithError(AuthenticationListenerError authenticationListenerError) {
                hideLoadingDialog();
                Toast.makeText(CsaaWebView.this, "Could not retrieve insurance card info", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void createPassbook(GetPassbookWithIdEvent event) {
        OAuthTokenModel model = authenticationProvider.retrieveToken(CsaaWebView.this);
        // When no token is stored, no task is started.
        if (model != null) {
            GetCsaaPassWithIdTask getCsaaPassWithIdTask;
            getCsaaPassWithIdTask = new GetCsaaPassWithIdTask(event, model.getAccessToken(), model.getTokenType(), model.getClub());
            getCsaaPassWithIdTask.execute();

        }
    }

    /**
     * Builds the create-pass request from the base OAuth URL, a fixed pass type, the given
     * passbook id and the stored postal code, with no URL-encoding; for id "abc" the query ends
     * "&insuranceCardId=abc&postalCode=<zip>&signPass=false".
     */
    public String makeInsuranceUrl(String passbookId) {
        String passTypeId = "pass.com.aaa.insurancecard";
        String postalCode = mSharedPreferences.getString("postal_code", "");
        return BaseApplication.getInstance().getBaseOauthUrl()
                + "/RESTWS/aaa/secure/services/passbook/OAuth/v2/createPass"
                + "?passTypeId=" + passTypeId
                + "&insuranceCardId=" + passbookId
                + "&postalCode=" + postalCode
                + "&signPass=false";
    }


    private static boolean isSameOrigin(String from, String to) {
        try {
            URL a = new URL(from);
            URL b = new URL(a, to);
            int portA = a.getPort() == -1 ? a.getDefaultPort() : a.getPort();
            int portB = b.getPort() == -1 ? b.getDefaultPort() : b.getPort();
            return a.getProtocol().equalsIgnoreCase(b.getProtocol())
                    && a.getHost() != null && a.getHost().equalsIgnoreCase(b.getHost())
                    && portA == portB;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * Serializes the whole wrapper into the per-membership private file, replacing its contents;
     * any failure is only logged.
     */
    public void saveCards(PassbookWrapper cards) {
        try {
            String membershipNumber = mSharedPreferences.getString("membership_number", "");
            try (FileOutputStream fos = openFileOutput(PASS_CACHE + "_" + membershipNumber, Context.MODE_PRIVATE)) {
                ObjectOutputStream os = new ObjectOutputStream(fos);
                os.writeObject(cards);
                os.close();
            }
        } catch (Exception e) {
            Ln.e("Error saving insurance cards.");
        }
    }

    /**
     * Returns null when the file is missing or can't be read as a PassbookWrapper, and onSuccess
     * treats null as an empty list.
     */
    public PassbookWrapper getCards() {
        PassbookWrapper result = null;
        try {
            String membershipNumber = mSharedPreferences.getString("membership_number", "");
            try (FileInputStream fis = openFileInput(PASS_CACHE + "_" + membershipNumber)) {
                ObjectInputStream is = new ObjectInputStream(fis);
                result = (PassbookWrapper) is.readObject();
                is.close();
            }
        } catch (Exception e) {
            // no cached cards yet, or the cache could not be read
        }
        return result;
    }


    protected class GetCsaaPassWithIdTask extends SafeAsyncTask<CsaaInsuranceCardsResponse> {
        /**
         * Set to true in onPreExecute and cleared in onFinally.
         */
        private boolean running = false;
        private GetPassbookWithIdEvent getPassEvent;
        private String club;
        private String oauthToken;
        private String tokenType;

        public GetCsaaPassWithIdTask(GetPassbookWithIdEvent getPassEvent, String oauthToken, String tokenType, String club) {
            this.getPassEvent = getPassEvent;
            this.club = club;
            this.oauthToken = oauthToken;
            this.tokenType = tokenType;
        }

        public boolean isRunning(){
            return running;
        }

        @Override
        public CsaaInsuranceCardsResponse call() throws Exception {
            Gson gson = new Gson();

            // request the pass for the first passbook id, following one redirect
            String passbookId = getPassEvent.getPassbookIdList().get(0);
            String urlString = makeInsuranceUrl(passbookId);
            HttpRequest request = null;
            Map<String, String> headers = new HashMap<String, String>();
            headers.put(HttpRequest.HEADER_CONTENT_TYPE, HttpRequest.CONTENT_TYPE_JSON);
            headers.put(HttpRequest.HEADER_ACCEPT, HttpRequest.CONTENT_TYPE_JSON);
            headers.put("x-aaa-restws-club", club);
            headers.put("Authorization", tokenType + " " + oauthToken);
            String body = null;
            // Authorization carries the token type, a space and the access token, and the club
            // code goes in its own header.
            request = SimpleHttpRequest.get(urlString, true, 60000, 10000).headers(headers);
            int code = request.code();
            // Only one redirect is followed: if the second response is itself a redirect, its code
            // is neither 200 nor 401 and call throws.
            switch (code) {
                case 301:
                case 302:
                case 303:
                case 307:
                    // A relative Location is resolved against the original request URL.
                    String location = new URL(new URL(urlString), request.location()).toString();
                    Map<String, String> redirectHeaders = headers;
                    // The token is sent to the redirect target only when it has the same scheme,
                    // host and port; otherwise a copy of the headers without Authorization is
                    // used.
                    if (!isSameOrigin(urlString, location)) {
                        redirectHeaders = new HashMap<String, String>(headers);
                        redirectHeaders.remove("Authorization");
                    }
                    request = SimpleHttpRequest
                            .getJson(location).headers(redirectHeaders);
                    code = request.code();
                    body = request.body();
                    break;
                default:
                    body = request.body();
            }

            if (code == 200) {
                final String jsonpassWithIdResponse = body;
                // The response is a single pass object, so it is wrapped as a one-element array
                // under the "passbook" key before being parsed into a PassbookWrapper.
                final String passResponseBody = "{\"passbook\": [" + jsonpassWithIdResponse + "]}";
                final PassbookWrapper passbookWrapper = gson.fromJson(passResponseBody, PassbookWrapper.class);
                return new CsaaInsuranceCardsResponse(passbookWrapper);
            } else if (code == 401) {
                Log.d("GetCsaaPassWithIdTask", "Invalid token");
                // A 401 becomes UnAuthorizeException so an invalid token can be told apart from
                // other failures.
                throw new UnAuthorizeException("Invalid token");
            } else {
                throw new Exception("Error in response: [requested URL=" + urlString + ", response code=" + code + "]");
            }
        }

        @Override
        protected void onSuccess(CsaaInsuranceCardsResponse csaaInsuranceCardsResponse) throws Exception {
            hideLoadingDialog();
            if (csaaInsuranceCardsResponse != null) {
                PassbookWrapper passbookWrapper = getCards();
                if (passbookWrapper == null) {
                    passbookWrapper = new PassbookWrapper();
                    List<Passbook> passbookList = new ArrayList<Passbook>();
                    passbookWrapper.setPassbookList(passbookList);
                }


                // contains relies on Passbook.equals, so a pass already cached is not added a
                // second time.
                for (int i = 0; i < csaaInsuranceCardsResponse.getPassbookWrapper().getPassbookList().size(); i++) {
                    if (!passbookWrapper.getPassbookList().contains(csaaInsuranceCardsResponse.getPassbookWrapper().getPassbookList().get(i))) {
                        passbookWrapper.getPassbookList().add(csaaInsuranceCardsResponse.getPassbookWrapper().getPassbookList().get(i));
                    }
                }


                saveCards(passbookWrapper);

                mBus.post(csaaInsuranceCardsResponse);

            }
            finish();
        }

        @Override
        protected void onPreExecute() throws Exception {
            super.onPreExecute();
            Ln.d("Checking for CSAA Cards");
            running = true;
        }

        @Override
        protected void onFinally() throws RuntimeException {
            hideLoadingDialog();
            super.onFinally();
            Ln.d("Finished checking for CSAA cards");
            running = false;
        }

        @Override
        protected void onThrowable(Throwable t) throws RuntimeException {
            super.onThrowable(t);
            hideLoadingDialog();
            Toast.makeText(CsaaWebView.this, "Could not retrieve insurance card info", Toast.LENGTH_LONG).show();
            mBus.post(new CsaaNetworkErrorEvent());
        }
    }

    private class RedirectWebViewClient extends WebViewClient {

        /**
         * Any URL containing the app-scheme prefix is consumed (returns true) so that the WebView
         * does not try to load it. Its "token" values are posted as one event, and parse errors
         * are only logged. Every other URL loads normally.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result = false;
            if (url.contains("clubapp://motorclub.example")) {
                try {
                    Map<String, List<String>> urlParameters = getUrlParameters(url);
                    if (urlParameters != null && urlParameters.containsKey("token")) {
                        List<String> passbookIdList = urlParameters.get("token");
                        mBus.post(new GetPassbookWithIdEvent(passbookIdList));
                    }
                } catch (Exception e) {
                    Ln.e(e);
                }
                result = true;
            }
            return result;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The action bar shows the loaded page's title, and the dialog shown in onCreate is
            // dismissed here.
            getSupportActionBar().setTitle(view.getTitle());
            hideLoadingDialog();
        }
    }
}

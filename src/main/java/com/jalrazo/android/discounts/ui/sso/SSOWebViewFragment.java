/*
 * Shows a club sign-in page in a web view and turns its redirect into a signed-in member.
 * onCreateView seeds cookies, builds the sign-in URL with a random state and loads it.
 * SSOWebViewClient then catches the redirect to the custom scheme, checks the state, and either
 * stores an ident or exchanges the returned code through OauthUserAuthenticationRequestTask. Token
 * and user-lookup replies arrive as Otto events: the token is saved and used for a lookup, and the
 * lookup either fills the User singleton or posts mismatch or expiry events that this same
 * fragment turns into dialogs. A loading dialog is shown on each load or redirect and hidden when
 * a page finishes, fails or a dialog replaces it.
 */
package com.jalrazo.android.discounts.ui.sso;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Views;

import com.jalrazo.android.common.model.Club;
import com.jalrazo.android.common.model.Configuration;
import com.jalrazo.android.common.model.MembershipLevel;
import com.jalrazo.android.common.model.MembershipStatus;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.Strings;
import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.GoogleAnalyticsApplicationTagging;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.TealiumApplicationTagging;
import com.jalrazo.android.discounts.WebTrendsApplicationTagging;
import com.jalrazo.android.discounts.core.NativeActionType;
import com.jalrazo.android.discounts.core.WebDeviceType;
import com.jalrazo.android.discounts.event.api.TimeOutExceptionEvent;
import com.jalrazo.android.discounts.event.api.UnauthorizedExceptionEvent;
import com.jalrazo.android.discounts.event.api.membership.ExpiredMembershipEvent;
import com.jalrazo.android.discounts.event.api.membership.ZipAndMemberNumberDontMatchEvent;
import com.jalrazo.android.discounts.event.api.sso.OAuthGetTokenResponseEvent;
import com.jalrazo.android.discounts.event.api.sso.UserLookUpResponseEvent;
import com.jalrazo.android.discounts.model.sso.oauth.AuthenticationDataRepository;
import com.jalrazo.android.discounts.model.sso.oauth.OAuthTokenModel;
import com.jalrazo.android.discounts.model.sso.oauth.UserLookup;
import com.jalrazo.android.discounts.service.OauthUserAuthenticationRequestTask;
import com.jalrazo.android.discounts.service.UserLookupRequestTask;
import com.jalrazo.android.discounts.util.DateUtils;
import com.jalrazo.android.discounts.util.DeviceUtil;
import com.jalrazo.android.discounts.util.Ln;
import com.jalrazo.android.discounts.util.Log;
import com.jalrazo.android.discounts.util.Protocol;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.otto.Subscribe;

import java.text.MessageFormat;
import java.util.Date;
import java.util.UUID;

import javax.inject.Inject;

public class SSOWebViewFragment extends LoginPageFragment {
    /**
     * Both credentials go into the code exchange in doOauthSignin, and the client id is also built
     * into CLUBS_SIGN_IN_URL.
     */
    public static final String OAUTH_CLIENT_SECRET = "YOUR_OAUTH_CLIENT_SECRET";
    public static final String OAUTH_ANDROID_CLIENT_ID = "YOUR_OAUTH_CLIENT_ID";
    /**
     * MessageFormat template with {0} the HTTPS base URL, {1} the space-escaped scopes, {2} the
     * state, {3} the association, {4} the club code and {5} the zip. With base B, scopes
     * openid%20profile, state s, association a, club 004 and zip 12345 the query reads
     * scope=openid%20profile&state=s&association=a&club=004&ZipCodeEntry=12345 after B/signin. The
     * redirect_uri scheme equals SUCCESSFUL_WEB_AUTH_REDIRECT, which is how SSOWebViewClient
     * recognises the reply.
     */
    public static final String CLUBS_SIGN_IN_URL = "{0}/signin?client_id=" +
            OAUTH_ANDROID_CLIENT_ID +
            "&redirect_uri=aaamobile://OAuth/authCodeResponse&response_type=code" +
            "&scope={1}&state={2}&showhf=false&association={3}&club={4}" +
            "&ZipCodeEntry={5}&devicecd=SP";

    /**
     * Set by Views.inject in onCreateView and null before it, so every use has to come after
     * injection.
     */
    @InjectView(R.id.wv_webview)
    WebView webView;
    @InjectView(R.id.rl_sso_login)
    LinearLayout ssoLoginLayout;
    @Inject
    AuthenticationDataRepository authenticationDataRepository;

    /**
     * A new random value is made for each sign-in load in onCreateView, and a redirect is accepted
     * only when its state parameter equals it. It stays null when there was no connectivity and
     * nothing was loaded.
     */
    private String oauthState;
    private static final String LOG_TAG = SSOWebViewFragment.class.getSimpleName();
    /**
     * Created in onCreateView; the skip handler depends on it, which holds because the skip view
     * is bound in that same call.
     */
    TealiumApplicationTagging tealiumApplicationTagging;

    @Override
    protected int getPageNumber() {
        return 2;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentSSOZipCode = inflater.inflate(R.layout.sso_web_login, container, false);
        // Must run before ssoLoginLayout and webView are used below; it throws
        // IllegalStateException if the inflated layout lacks any bound view.
        Views.inject(this, fragmentSSOZipCode);

        tealiumApplicationTagging = new TealiumApplicationTagging();

        Animation myFadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
        ssoLoginLayout.startAnimation(myFadeInAnimation);

        // The zip and club code read here feed both the cookie and the sign-in URL, so the two
        // always carry the same values.
        Context appContext = getFragementActivity().getApplicationContext();
        Club club = Club.getInstance(appContext);
        String zipcode = club.getPostalCode();
        String clubCode = club.getClubcode();
        // Spaces in the configured scopes become %20 so they fit in the query; for example "openid
        // profile" becomes "openid%20profile". No other character is escaped here or by
        // MessageFormat.
        String oauthScopes = Configuration.getInstance(appContext).getOauthScopes().replaceAll(" ", "%20");

        // Cookies and the client are set up before loadUrl, so the first request already carries
        // them and its redirects are intercepted.
        initializeSSOWebView(clubCode, zipcode);

        if (connectionUtils.hasInternetConnectivity(appContext)) {
            // A fresh UUID for each view creation means a redirect coming from an earlier instance
            // of this page cannot match.
            oauthState = UUID.randomUUID().toString();
            String mUrl = MessageFormat.format(CLUBS_SIGN_IN_URL,
                    BaseApplication.getInstance().getBaseUrl(Protocol.HTTPS), oauthScopes, oauthState, club.getAssociation(), clubCode, zipcode);
            Ln.d("Loading: %s", mUrl);
            // SSOWebViewClient hides this again once the page finishes or fails to load.
            showLoadingDialog(R.string.loading_);
            webView.loadUrl(mUrl);
        } else {
            // Without connectivity nothing is loaded and oauthState stays unset. The dialog cannot
            // be cancelled by back or an outside touch, only closed with OK.
            MaterialDialog dialog = getMaterialDialogBuilder(getFragementActivity())
                    .content("This feature requires a working Internet connection")
                    .title("AAA Mobile")
                    .cancelable(false)
                    .negativeText("OK")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .build();

            dialog.show();
        }

        //Tealium
        tealiumApplicationTagging.tealiumEventMemberLoginView();

        return fragmentSSOZipCode;
    }

    @Override
    public void onResume() {
        super.onResume();
        //Webtrends
        BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeClubLoginScreenView, "");

        //GoogleAnalytics
        BaseApplication.getInstance().logGoogleAnalyticsAutoZipScreen(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_CLUB_LOGIN_SCREEN);
    }

    /**
     * Configures the SSO web view and sets the club and app identifier cookies.
     */
    @SuppressLint("NewApi")
    private void initializeSSOWebView(String clubCode, String zipcode) {
        // Cache, history and form data are cleared so pages and entries from an earlier session
        // are not reused, and JavaScript is enabled for the sign-in page.
        webView.clearCache(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // This client intercepts the custom-scheme redirect; without it the redirect would never
        // be checked by this fragment.
        webView.setWebViewClient(new SSOWebViewClient());
        webView.clearHistory();
        webView.clearFormData();

        // Remote debugging is switched on only on API 19 or later, where the method exists, and
        // only when FLAG_DEBUGGABLE is set in the application flags, which the bitwise mask tests.
        if (Build.VERSION.SDK_INT >= 19
                && (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webView.setBackgroundColor(Color.TRANSPARENT);

        WebDeviceType wdt = DeviceUtil.getDeviceType(activity);
        String cookieUrl = "club.example";        //CookieManager.getInstance().setCookie(url,value) does not need the url parameter to be complete
        // For zip 12345, club 004 and a device type whose code is T, this gives
        // zipcode=12345|<fixed segment>|004|T followed by the Domain attribute, with the fields
        // joined by pipes.
        String cookieValue01 = "zipcode=" + zipcode + "|" + "AAA|" + clubCode + "|" + wdt.code() + "; Domain=" + cookieUrl + ";";
        String cookieValue02 = "mobileappidentifier=android;Domain=" + cookieUrl + ";";
        Ln.d("Adding Cookie: %s", cookieValue01);

        Log.d("SSOWebViewFragment.class", "CookieValue01: " + cookieValue01);
        Log.d("SSOWebViewFragment.class", "CookieValue02: " + cookieValue02);
        Log.d("SSOWebViewFragment.class", "CookieURL: " + cookieUrl);

        // removeAllCookies and flush exist from API 21 on; older versions take the
        // CookieSyncManager path instead. In both paths existing cookies are cleared before the
        // two values are written.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeAllCookies(null);

            cookieManager.setCookie(cookieUrl, cookieValue01);
            cookieManager.setCookie(cookieUrl, cookieValue02);
            cookieManager.flush();  //does the job of CookieSyncManager.getInstance().sync();
        } else {
            resetCookiesDeprecated(cookieValue01, cookieValue02);
        }
    }

    /**
     * Cookie reset for versions before API 21. createInstance must come before getInstance, which
     * throws otherwise, and startSync and stopSync bracket the removals and writes. The domain is
     * written out literally here and has to stay equal to cookieUrl in initializeSSOWebView.
     */
    private void resetCookiesDeprecated(String cookieValue01, String cookieValue02) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        CookieSyncManager.createInstance(activity);
        CookieSyncManager.getInstance().startSync();
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
        cookieManager.setCookie("club.example", cookieValue01);
        cookieManager.setCookie("club.example", cookieValue02);
        CookieSyncManager.getInstance().stopSync();
    }

    /**
     * Leaves sign-in without authenticating: the skip is logged to analytics and the listener is
     * asked to finish login. If there is no listener, only an error is logged.
     */
    @OnClick(R.id.iv_skip)
    public void onSkipButtonPressed() {

        //Tealium
        tealiumApplicationTagging.tealiumEventGuestLoginButton();

        //Webtrends
        BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeClubLoginScreenSkip, null);

        //GoogleAnalytics
        BaseApplication.getInstance().logGoogleAutoZipAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_CLUB_LOGIN_SCREEN,
                GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_CLUB_LOGIN_SKIP);

        if (loginListener != null) {
            loginListener.finishLogin(true);
        } else {
            Log.e(LOG_TAG, "onSkipButtonPressed did not go on as loginListener was null");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is null when the view was never created or injection did not complete; destroy
        // releases the web view's resources.
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Starts the exchange of the authorization code for a token. The club code is sent along with
     * the client credentials.
     */
    private void doOauthSignin(String authCode, String clubCode) {
        OauthUserAuthenticationRequestTask oauthUserAuthenticationRequestTask
                = new OauthUserAuthenticationRequestTask(OAUTH_ANDROID_CLIENT_ID, OAUTH_CLIENT_SECRET, clubCode, authCode);
        oauthUserAuthenticationRequestTask.execute();
    }


    /**
     * The token is persisted before the lookup starts. The user is then queried with the access
     * token, token type and club carried by that same token model.
     */
    @Subscribe
    public void onOAuthGetTokenResponseEvent(OAuthGetTokenResponseEvent event) {
        OAuthTokenModel tokenModel = event.getOauthTokenModel();
        authenticationDataRepository.saveOAuthToken(tokenModel, activity);

        UserLookupRequestTask userLookupRequestTaskTask = new UserLookupRequestTask(tokenModel.getAccessToken(), tokenModel.getTokenType(), tokenModel.getClub());
        userLookupRequestTaskTask.execute();
    }

    /**
     * For any non-null lookup, club, customer key and names are copied into the User singleton;
     * validation runs only when a member number is present. A valid member must pass a zip check
     * before being persisted, and an invalid one is sorted into expired, which posts an event, or
     * unverified, which shows a toast and finishes login.
     */
    @Subscribe
    public void onUserLookupResponse(UserLookUpResponseEvent event) {

        UserLookup userLookup = event.getUserLookup();
        if (userLookup != null) {
            User user = User.getInstance(activity);
            user.getClub().setClubcode(userLookup.getClubId());

            user.setCustKey(userLookup.getCustKey());

            user.getMembershipInfo().setFirstName(userLookup.getMembershipInfo().getFirstName());
            user.getMembershipInfo().setLastName(userLookup.getMembershipInfo().getLastName());

            // With an empty member number none of the branches below run, so the fields set above
            // are not persisted here and no dialog or listener call follows.
            String memberNumber = userLookup.getMembershipInfo().getMemberNumber();
            //Zip code validation
            if (Strings.notEmpty(memberNumber)) {
                //TODO: verify zip code level.
                if (userLookup.isValidMember()) {
                    // Prefix match: a looked-up postal code of 12345-6789 passes against a club
                    // zip of 12345, while 12346 would post ZipAndMemberNumberDontMatchEvent, which
                    // onZipAndMembershipDontMatch handles.
                    if (userLookup.getMembershipInfo().getPostalCode().startsWith(user.getClub().getPostalCode())) {
                        user.setMemberNumber(userLookup.getMembershipInfo().getMemberNumber());
                        user.getMembershipInfo().setMembershipLevel(MembershipLevel.byCode(userLookup.getMembershipInfo().getMemberType()));
                        user.getMembershipInfo().setMembershipStatus(MembershipStatus.byCode(userLookup.getMembershipInfo().getMembershipStatus()));
                        // Each date is stored only when it parses; a null result keeps whatever
                        // value the User already had.
                        Date expirationDate = DateUtils.getMembershipDate(userLookup.getMembershipInfo().getMembershipExpiryDate());
                        if (expirationDate != null) {
                            user.getMembershipInfo().setExpirationDate(expirationDate);
                        }
                        Date validThroughDate = DateUtils.getMembershipDate(userLookup.getMembershipInfo().getValidThruDt());
                        if (validThroughDate != null) {
                            user.getMembershipInfo().setValidThrouhgDate(validThroughDate);
                        }
                        user.getMembershipInfo().setMemberSince(userLookup.getMembershipInfo().getYearOfJoin());
                        // Persisting happens only on this fully validated path, and it precedes
                        // etPushOptIn.
                        user.persist(activity);
                        etPushOptIn();
                    } else {
                        mBus.post(new ZipAndMemberNumberDontMatchEvent());
                    }
                } else {
                    Date expirationDate = DateUtils.getMembershipDate(userLookup.getMembershipInfo().getMembershipExpiryDate());
                    // Expired means the expiry date is at or before now. A date that does not
                    // parse, or that lies in the future, falls through to the unvalidated branch.
                    if (expirationDate != null && expirationDate.compareTo(new Date()) <= 0) {
                        mBus.post(new ExpiredMembershipEvent());
                    } else {
                        //FIXME Finish analytics here
                        if (isAdded()) {
                            // Only while attached: the member is let in with a warning, and login
                            // finishes.
                            Toast.makeText(activity, "Your membership could not be validated at this time. Member-only options may not be available.", Toast.LENGTH_LONG).show();
                            loginListener.finishLogin(true);
                        }
                    }
                }

            }
        } else {
            // A null lookup also finishes login with a short warning toast, but only while the
            // fragment is attached.
            if (isAdded()) {
                Log.d(LOG_TAG, "userLookup: " + userLookup);
                Toast.makeText(activity, getString(R.string.unable_to_validate_membership), Toast.LENGTH_SHORT).show();
                loginListener.finishLogin(true);
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the member has to pick a button. The positive one opens
     * the dialer on the help number without placing the call, and the negative one opens the
     * activity from NativeActionType.WEBVIEW on the renewal URL, clearing any activities above it
     * if it is already in the task.
     */
    @Subscribe
    public void onExpiredMembership(ExpiredMembershipEvent e) {
        hideLoadingDialog();
        MaterialDialog dialog = getMaterialDialogBuilder(activity)
                .content(R.string.message_expired_membership)
                .cancelable(false)
                .positiveText(R.string.call)
                .negativeText(R.string.visit_us)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(getString(R.string.help_number_dial)));
                        startActivity(intent);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        Intent intent = new Intent(activity, NativeActionType.WEBVIEW.nativeClass());
                        intent.putExtra("com.jalrazo.android.discounts.intent.URI", getString(R.string.renew_membership_url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Shows a dismissible notice, logs the mismatch to both analytics services, then pops the top
     * back-stack entry to leave this page.
     */
    @Subscribe
    public void onZipAndMembershipDontMatch(ZipAndMemberNumberDontMatchEvent e) {
        hideLoadingDialog();
        MaterialDialog dialog = getMaterialDialogBuilder(activity)
                .content(R.string.you_must_use_home_billing_zipcode)
                .cancelable(true)
                .positiveText(R.string.ok)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build();
        dialog.show();

        //Webtrends
        BaseApplication.getInstance().logEventWebTrends(
                WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeZipCodeScreenFailedZipCodeMemberNumberMismatch, null);

        //GoogleAnalytics
        BaseApplication.getInstance()
                .logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_MEMBER_NUMBER_LOGIN,
                        GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.MEMBER_NUMBER_FAILED_ZIP_CODE_MEMBER_NUMBER_MISMATCH);

        getFragementActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * The toast needs an attached fragment for getString, but didFailLogin runs either way, so the
     * repository always hears of the failure.
     */
    @Subscribe
    public void onNetworkError(TimeOutExceptionEvent e) {

        if (isAdded()) {
            Toast.makeText(activity, getString(R.string.message_error_connection_timeout), Toast.LENGTH_SHORT).show();
        }
        authenticationDataRepository.didFailLogin();
    }

    /**
     * Same shape as onNetworkError, only with the SSO network message instead.
     */
    @Subscribe
    public void onInvalidTokenError(UnauthorizedExceptionEvent e) {
        if (isAdded()) {
            Toast.makeText(activity, getString(R.string.message_error_sso_network_failed), Toast.LENGTH_SHORT).show();
        }
        authenticationDataRepository.didFailLogin();
    }

    /**
     * An inner class, so it can read oauthState, webView and activity from the enclosing fragment.
     */
    private class SSOWebViewClient extends WebViewClient {

        //TODO: AAA Mobile - Constants
        private static final String SUCCESSFUL_WEB_AUTH_REDIRECT = "aaamobile";
        private static final String OAUTH_CODE_KEY = "code";
        private static final String OAUTH_STATE_KEY = "state";

        @Override
        public void onPageFinished(WebView wv, String url) {
            // Ends the loading dialog started in onCreateView or by a navigation that was let
            // through.
            hideLoadingDialog();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only logs and hides the dialog; nothing is retried.
            Log.e(LOG_TAG, "Error loading SSO Webview");
            hideLoadingDialog();
            //TODO: AAA Mobile - Controlled failure. Needs a message from design
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView wv, String url) {
            // Shown for every navigation, including ordinary links that return false below;
            // onPageFinished hides it once they load.
            showLoadingDialog(R.string.verifying_mem_num);

            //TODO: AAA Mobile - Refactor
            Uri signingRedirectURI = Uri.parse(url);
            String scheme = signingRedirectURI.getScheme();
            // Only the custom scheme from redirect_uri is intercepted; every other URL returns
            // false and loads normally in the web view.
            if (SUCCESSFUL_WEB_AUTH_REDIRECT.equals(scheme)) {
                User user = User.getInstance(activity);
                // An ident parameter takes precedence when the state matches: code is then not
                // read at all.
                String ident = signingRedirectURI.getQueryParameter("ident");
                String state = signingRedirectURI.getQueryParameter(OAUTH_STATE_KEY);
                // Both sign-in branches need this: a state that is empty or differs from
                // oauthState blocks sign-in.
                boolean stateMatches = Strings.notEmpty(state) && oauthState.equals(state);
                if (Strings.notEmpty(ident) && stateMatches) {
                    // The ident is persisted at once, and no token exchange starts.
                    user.setIdent(ident);
                    user.persist(activity);
                } else {
                    if (stateMatches) {
                        String authCode = signingRedirectURI.getQueryParameter(OAUTH_CODE_KEY);
                        if (Strings.notEmpty(authCode)) {
                            // The club code comes from the stored User rather than from the club
                            // read in onCreateView.
                            doOauthSignin(authCode, user.getClub().getClubcode());
                        } else {
                            if (isAdded()) {
                                Toast.makeText(activity, "Your membership could not be validated at this time. Member-only options may not be available.", Toast.LENGTH_LONG).show();
                                loginListener.finishLogin(true);
                            }
                        }
                    } else {
                        // A state mismatch only shows this toast; nothing is persisted and no
                        // listener is called.
                        Toast.makeText(getFragementActivity(), "Request was tampered with, please try signing in again", Toast.LENGTH_LONG).show();
                    }
                }
                // Stops the current load and returns true, so the web view never tries to open the
                // custom-scheme URL itself.
                webView.stopLoading();
                return true;
                //TODO: AAA Mobile - If necessary, this needs to handle non-success responses.
            }
            return false;
        }
    }

}

/*
 * Routes link strings from list items to a matching action: http links open an in-app web view,
 * tel and mailto links go to the dialer and email apps, and ccmnative: links resolve to a named
 * native feature. handleLink(AAALink) first records an analytics tag for the link text, then
 * passes the URL to the string overload, which dispatches by case-insensitive prefix. The Activity
 * is held weakly, so launches check that it is still alive. Options from the setters, and
 * hideWebTitle from the last http link, stay on the instance and apply to every later web view
 * launch.
 */
package com.jalrazo.ccmframework.ui.my_aaa.list_utils.adapters;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.api.ICP;
import com.jalrazo.ccmframework.bridge.AAAComponentBridge;
import com.jalrazo.ccmframework.bridge.RSOBridge;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.drive.AAADriveUtils;
import com.jalrazo.ccmframework.tagging.ACGTagEvent;
import com.jalrazo.ccmframework.tagging.ACGTagFactory;
import com.jalrazo.ccmframework.tagging.ACGTagHandler;
import com.jalrazo.ccmframework.ui.webview.WebViewActivity;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class LinkHandler {

    public final static String HTTP_TAG = "http";
    public final static String TEL_TAG = "tel";
    public final static String EMAIL_TAG = "mailto";
    public final static String NATIVE_TAG = "ccmnative:";
    public final static String AAA_DRIVE_TAG = "AAADrive";
    public final static String AAA_DRIVE_TRIPS_TAG = "AAADriveTrips";
    public final static String SAVINGS_TAG = "Savings";
    public final static String SAVINGS_WITH_PARAMS_TAG = "SavingsWithParams";
    public final static String ACCELERATE_TAG = "Accelerate";
    public final static String ROADSIDE_ASSISTANCE_TAG = "RSO";
    public final static String MY_PLACES_TAG = "MyPlaces";
    public final static String MENUNAV_TAG = "ccmmenunav:";
    public final static String TRAVEL_DEALS_TAG = "TravelDeals";
    public final static String TEMP_TOKEN_TAG = "T";
    public final static String APPROVED_AUTO_TAG = "ApprovedAutoRepair";
    public final static String TRAVEL_GUIDES_TAG = "TravelGuides";
    public final static String HERE2THERE = "Here2There";
    public final static String DIRECTIONS_TAG = "Directions";

    /**
     * Link data from a list item: the URL to route, a secondary ICP passed on to routing, the
     * isFromMyAAA flag that decides whether an http link hides the web view title, and the text
     * used to look up an analytics tag.
     */
    public static class AAALink {
        public String link;
        public ICP secondaryICP;
        public boolean isFromMyAAA;
        public String text;
    }
    private static final String TAG = "LinkHandler";
    private WeakReference<Activity> mActivity;
    private AppConfig mAppConfig;
    public final static String ZIP_TAG = "ZIP";
    public final static String ZIPCODE_TAG = "ZIPCODE";

    public final static String ICP_TARGET_TAG = "P";
    public final static String MENU_TARGET_TAG = "NEXTPAGE";
    private boolean hideWebTitle;
    /**
     * With these defaults, web links go to the standard WebViewActivity with JavaScript and the
     * toolbar title enabled; the setters below change this for later launches.
     */
    private boolean tabBarEnabled = true;
    private boolean JSEnabled = true;
    private boolean titleEnable = true;
    private String heardersobj = null;


    /**
     * If the framework singleton is not initialised yet, it is initialised from the activity's
     * application context, so the activity must still be alive when this runs; AppConfig is then
     * read once and kept.
     */
    public LinkHandler(WeakReference<Activity> mActivity) {
        this.mActivity = mActivity;
        if (FrameworkApi.getInstance() == null) {
            AAADriveUtils.initFramework(mActivity.get().getApplicationContext());
        }
        mAppConfig = FrameworkApi.getInstance().getAppConfig();
        hideWebTitle = false;
    }

    /**
     * A null link is logged and dropped. Tagging happens only while the activity is alive and only
     * when the tag factory maps the link text to an event; routing continues either way.
     */
    public void handleLink(AAALink link) {
        if (link == null) {
            Timber.e("Link details not available!");
            return;
        }
        if (mActivity.get() != null) {
            ACGTagEvent tagEvent = ACGTagFactory.getACGTagEvent(link.text);
            if (tagEvent != null) {
                ACGTagHandler.getInstance(mActivity.get()).tagEvent(link.text, tagEvent);
            } else {
                Timber.d("Tagging not required for this link :" + link.text);
            }
        }
        handleLink(link.link, link.secondaryICP, link.isFromMyAAA);
    }

    public void handleLink(String targetLink, ICP secondaryICP, boolean isFromMyAAA) {

        // Only the WeakReference itself is checked here; each launch method checks the referenced
        // activity separately.
        if (mActivity == null || TextUtils.isEmpty(targetLink)) {
            return;
        }

        String[] prefixSuffix = targetLink.split(":");
        String prefix = "";
        if (prefixSuffix.length > 1) {
            String remainder = prefixSuffix[1];
            prefix = remainder.substring(2, remainder.length());
        } else {
            handleNonMatchingLink(targetLink, secondaryICP);
            return;
        }

        // Prefixes are compared case-insensitively in this order; "http" also matches https links,
        // and a link matching none of them is ignored.
        if (targetLink.toLowerCase().startsWith(HTTP_TAG.toLowerCase())) {
            // The flag is stored on the instance, so it also applies to later web view launches
            // until the next http link sets it again.
            hideWebTitle = isFromMyAAA;
            handleHttpLink(targetLink);
        } else if (targetLink.toLowerCase().startsWith(NATIVE_TAG.toLowerCase())) {
            handleNativeLink(prefix);
        } else if (targetLink.toLowerCase().startsWith(MENUNAV_TAG.toLowerCase())) {
            handleMenuLink(prefix, secondaryICP, false);
        } else if (targetLink.toLowerCase().startsWith(TEL_TAG.toLowerCase())) {
            handleTelLink(targetLink);
        } else if (targetLink.toLowerCase().startsWith(EMAIL_TAG.toLowerCase())) {
            handleEmailLink(targetLink);
        }
    }

    /**
     * Returns the value of the first query key whose upper-cased form equals parameterName, so the
     * name must be given in upper case: "T" matches both "t" and "T". Returns null when no key
     * matches.
     */
    public String getUriParameter(String urlString, String parameterName) {

        Uri tokenUri = Uri.parse(urlString);

        Set<String> queryParameterKeys = tokenUri.getQueryParameterNames();

        for (String key : queryParameterKeys) {
            if (key.toUpperCase().equals(parameterName)) {
                return tokenUri.getQueryParameter(key);
            }
        }

        return null;
    }

    private void handleNonMatchingLink(String targetLink, ICP secondaryICP) {
        Timber.d("Unhandled link: %s", targetLink);
    }

    public void handleHttpLink(String httpUrl) {
        // In both branches the URL is opened unchanged with tokenRequired false; the token and
        // guest check only decide which branch runs.
        String tempToken = getUriParameter(httpUrl, TEMP_TOKEN_TAG);

        if (tempToken != null && !mAppConfig.getCurrentUser().isGuest()) {
            String updatedURL = httpUrl;
            launchWebView(updatedURL, false);
        } else {
            launchWebView(httpUrl, false);
        }
    }

    private void launchWebView(String httpUrl, boolean tokenRequired) {
        if (mActivity.get() != null) {
            Intent intent = new Intent(mActivity.get(), WebViewActivity.class);
            // With the tab bar off, the ionic WebViewActivity is used instead; the same extras are
            // then added to whichever intent was chosen.
            if(!tabBarEnabled)
            {
                intent = new Intent(mActivity.get(), com.jalrazo.ccmframework.ionic.WebViewActivity.class);
            }

            // A hidden title is passed as an empty webTitle extra; when the flag is off, no
            // webTitle extra is sent at all.
            if (hideWebTitle) {
                intent.putExtra("webTitle", "");
            }
            intent.putExtra("url", httpUrl);
            intent.putExtra("TOKEN_REQUIRED", tokenRequired);
            intent.putExtra("JS_ENABLED", JSEnabled);
            intent.putExtra("TOOLBAR_TITLE", titleEnable);
            // Headers are sent only after setHeaders was given a non-null string.
            if(heardersobj != null) {
                intent.putExtra("WEBVIEW_HEADERS", heardersobj);
            }
            mActivity.get().startActivity(intent);
        }
    }

    private void handleNativeLink(String nativeTarget) {
        // A directions link carries the address in its query parameter names;
        // it is collected here and later handed to the geocoder.
        String address = "";
        if (nativeTarget.toLowerCase().startsWith(DIRECTIONS_TAG.toLowerCase())) {
            try {
                // The target is URL-decoded before parsing, and its query parameter names are
                // joined by Set.toString into "[name1, name2]" form, which becomes the address
                // text.
                Uri tier_check_uri = Uri.parse(URLDecoder.decode(nativeTarget, "UTF-8"));
                Set<String> args = tier_check_uri.getQueryParameterNames();
                // Renaming the target to the bare tag means getParams sees no "?" and the switch
                // reaches the directions case. If decoding or parsing throws before this line, the
                // original target goes on to getParams, and the switch does nothing unless it
                // resolves to a listed tag.
                nativeTarget = DIRECTIONS_TAG;
                String temp = args.toString();
                address = temp;
                String[] tempStr = temp.split(" ");
                // When the text splits on spaces into exactly seven tokens, it is rebuilt without
                // the token at index 4, and a space follows each kept token; any other token count
                // leaves the text as is.
                if (tempStr.length == 7) {
                    address = "";
                    for (int i = 0; i < tempStr.length; i++) {
                        if (i != 4) {
                            address += tempStr[i] + " ";
                        }
                    }
                }

            } catch (Exception e) {
                Timber.e(e, "Directions uri parse fail");
            }
        }
        // getParams returns null only when a query is present but cannot be parsed; the target
        // then keeps its "?" and matches no case.
        Pair<String, Map<String, String>> targetPair = getParams(nativeTarget);
        if (targetPair != null) {
            nativeTarget = targetPair.first;
        }
        // A target that matches no case, including an unknown name, does nothing.
        switch (nativeTarget) {
            case DIRECTIONS_TAG:
                Timber.d("Getting directions");
                geoCodeAddress(address);
                break;
            case TRAVEL_GUIDES_TAG:
                travelGuidesLaunch();
                break;
            case HERE2THERE:
                Timber.d("Here2There starting");
                startHere2ThereActivity();
                break;
            case MY_PLACES_TAG:
                savedPlacesLaunch();
                break;
            case SAVINGS_TAG:
                savingsLaunch();
                break;
            case AAA_DRIVE_TRIPS_TAG:
                driveTripsLaunch();
                break;
            case ROADSIDE_ASSISTANCE_TAG:
                roadsideLaunch();
                break;
            // targetPair is non-null here: a null pair leaves a target containing "?", which
            // cannot equal this tag, so the name can only come from getParams.
            case SAVINGS_WITH_PARAMS_TAG:
                handleSavingsWithParamsLaunch(targetPair.second);
                break;
            case ACCELERATE_TAG:
                accelerateLaunch();
                break;
            case AAA_DRIVE_TAG:
                aaaDriveLaunch();
                break;
            case TRAVEL_DEALS_TAG:
                travelDealsLaunch();
                break;
        }
    }

    private void startHere2ThereActivity() {
        try {
            AAAComponentBridge.launchHere2There(mActivity.get());
        } catch (Exception e) {
            Timber.e(e, "Launching Here2There failed!");
        }
    }

    /**
     * Splits a native target into a name and its query parameters. Without a "?" the name is
     * returned unchanged with an empty map; with one, "WithParams" is appended to the part before
     * it, so "Savings?id=5&x=a" gives ("SavingsWithParams", {id=5, x=a}).
     */
    private Pair<String, Map<String, String>> getParams(String target) {
        Map<String, String> params = new LinkedHashMap<>();
        int paramsPos = target.indexOf("?");
        if (paramsPos == -1) {
            return new Pair<>(target, params);
        }

        try {
            splitQuery(new URL("http://" + target), params);
        } catch (Exception e) {
            return null;
        }

        return new Pair<>(target.substring(0, paramsPos) + "WithParams", params);
    }


    /**
     * Each "&"-separated pair is split at its first "=" and both sides are URL-decoded; a repeated
     * key keeps the later value, and the LinkedHashMap keeps insertion order. A pair with no "="
     * makes substring throw, which getParams turns into null.
     */
    public void splitQuery(URL url, Map<String, String> params)
            throws UnsupportedEncodingException {
        String query = url.getQuery();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            params.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"),
                    URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
    }

    private void handleTelLink(String telLink) {
        if (mActivity.get() != null) {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(telLink));
            mActivity.get().startActivity(intent);
        }
    }

    private void handleEmailLink(String emailLink) {
        if (mActivity.get() != null) {
            // The mailto URI is set as the data of an ACTION_SENDTO intent, which is wrapped in a
            // chooser titled "Send Email".
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse(emailLink));
            mActivity.get().startActivity(Intent.createChooser(intent, "Send Email"));
        }
    }

    private void geoCodeAddress(String address) {
        // Geocoding runs in the background in MyTask; its result either opens the maps view or
        // shows a toast.
        new MyTask(mActivity).execute(address);
    }

    private void mapsLaunch(String url) {
    }

    public void driveTripsLaunch() {

    }

    private void savingsLaunch() {
    }

    private void handleSavingsWithParamsLaunch(Map<String, String> params) {
    }

    private void savingsDetailLaunch(String detail) {
    }

    private void aaaDriveLaunch() {
        if (mActivity.get() != null) {
            AAADriveUtils.launchAAADriveIntent(mActivity.get());
        }
    }

    private void roadsideLaunch() {
        RSOBridge bridge = new RSOBridge(mActivity.get());
        bridge.startRSOIntent();
    }

    private void travelDealsLaunch() {
    }

    private void accelerateLaunch() {
    }

    public void travelGuidesLaunch() {
    }

    private void savedPlacesLaunch() {
    }

    private void handleMenuLink(String menuCategory, ICP targetdefCategory, boolean animOverride) {
    }

    public boolean isTabBarEnabled() {
        return tabBarEnabled;
    }

    /**
     * The string is stored as given and sent as the WEBVIEW_HEADERS extra on later web view
     * launches.
     */
    public void setHeaders(String tokenObj) {
        heardersobj = tokenObj;
    }
    public void setJSEnabled(boolean val) {
        JSEnabled = val;
    }

    public void setTabBarEnabled(boolean val) {
        tabBarEnabled = val;
    }

    public void setTitleEnable(boolean val) {
        titleEnable = val;
    }

    /**
     * The class is static and holds the activity only weakly, so the background lookup does not
     * keep a finished activity in memory.
     */
    private static class MyTask extends AsyncTask<String, String, LatLng> {

        private WeakReference<Activity> mActivity;

        MyTask(WeakReference<Activity> activity) {
            mActivity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected LatLng doInBackground(String... params) {
            // Only the first parameter is used as the address text.
            String location = params[0];

            Activity activity = mActivity.get();
            if (activity == null) {
                return null;
            }
            Geocoder geocoder = new Geocoder(activity);
            List<Address> results = null;
            try {
                // Up to five matches are requested; an IOException is logged and leaves results
                // null.
                results = geocoder.getFromLocationName(location, 5);
            } catch (IOException error) {
                Timber.e(error, "geocode from address fail");
            }

            LatLng addressLatLng = null;

            // Only the first match is used; no match, a failed lookup or a gone activity yields
            // null.
            if (results != null && results.size() > 0) {
                Address address = results.get(0);

                addressLatLng = new LatLng(address.getLatitude(), address.getLongitude());
            }
            return addressLatLng;
        }

        @Override
        protected void onPostExecute(LatLng latLng) {
            super.onPostExecute(latLng);

            if (latLng != null) {
                Timber.d("lat: %s / long: %s", latLng.latitude, latLng.longitude);
                try {
                    Timber.d("Got directions first try");
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?" + "daddr=" + latLng.latitude + "," + latLng.longitude));
                    // NEW_TASK is set because the intent is started from the application context,
                    // not from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.get().getApplicationContext().startActivity(intent);
                } catch (Exception error) {
                    Timber.e(error, "Get directions via TTP fail - restarting AAAMaps instance and trying again");
                    mActivity.get();
                }
            } else {
                // A null result, from no match or a failed lookup, shows a toast only if the
                // activity is still alive.
                if (mActivity != null && mActivity.get() != null) {
                    Toast.makeText(mActivity.get(), "Unable to locate address", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}

/*
 * Turns a tile or list click into navigation. An action-type description plus an action string
 * chooses one of several targets: a WebView page, an app activity, the AAA Maps launcher, a
 * Twitter intent page, or the roadside assistance flow. The string overload resolves the
 * ActionType and passes it to the three-argument handleClick. The Twitter overload also reaches
 * that method through its default branch, and the Discount overload covers map routing and the
 * details screen. A null ActionType, or a native description NativeActionType cannot resolve, ends
 * in a cancelable "not implemented" dialog. Most Intents and every dialog builder come from small
 * factories that return a preset test instance when one has been set, so tests can capture what
 * would be launched.
 */
package com.jalrazo.android.discounts.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.jalrazo.android.aaamaps.AAAMaps;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.common.location.AAALocationUtils;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.common.util.Strings;
import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.core.ActionType;
import com.jalrazo.android.discounts.core.NativeActionType;
import com.jalrazo.android.discounts.model.discounts.Discount;
import com.jalrazo.android.discounts.model.discounts.DiscountLocation;
import com.jalrazo.android.discounts.model.discounts.DiscountLocations;
import com.jalrazo.android.discounts.model.sso.oauth.LoginStatusCache;
import com.jalrazo.android.discounts.ui.DiscountDetails;
import com.jalrazo.android.discounts.ui.RSO2LauncherActivity;
import com.jalrazo.android.discounts.ui.sso.LoginFragmentActivity;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;
import com.zendania.android.heretothere.ui.HereToThereMainActivity;
import com.zendania.android.parkingbuddy.ParkingBuddyActivity;

import ext.javax.inject.Inject;

import java.util.List;

import me.calrolix.mobile.app.Calrolix;

public class TileUtils {


    private static final String TAG = TileUtils.class.getSimpleName();

    @Inject
    Context context;

    /**
     * Holds the AUTOZIPGATE_SWITCH value last read in the login dialog's positive callback; it
     * stays null until that callback first runs.
     */
    static Boolean autoZipGateSwitch;

    /**
     * Static, and reassigned from the application's default preferences on every startRSO call, so
     * the roadside code reads that store whatever was injected.
     */
    @Inject
    static SharedPreferences sharedPreferences;

    /**
     * Opened in the login dialog's positive callback and committed there right after
     * AUTOZIPGATE_JOIN_AAA is set.
     */
    static SharedPreferences.Editor sharedPreferencesEditor;
    /**
     * When non-null, every createIntent overload returns this one object instead of a new Intent;
     * it is set through setTestIntent.
     */
    private static Intent testIntent;

    /**
     * When non-null, getMaterialDialogBuilder returns this builder instead of creating one; it is
     * set through setTestMaterialDialog.
     */
    private static MaterialDialog.Builder testMaterialDialogBuilder;


    /**
     * Shows a cancelable dialog whose only button is OK, for null action types and unresolved
     * native descriptions. Any exception while building or showing it is printed and swallowed, so
     * callers always continue normally.
     */
    private static void displayNotImplementedDialog(Context context) {
        try {

            final MaterialDialog.Builder builder = TileUtils.getMaterialDialogBuilder(context)
                    .title(R.string.app_name)
                    .content(R.string.feature_not_implemented)
                    .cancelable(true)
                    .negativeText(R.string.ok)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            // The OK label sits on the negative button, so pressing it dismisses
                            // the dialog through cancel.
                            dialog.cancel();
                        }

                    });
            final MaterialDialog alert = builder.build();
            alert.show();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handle properly invoking the action type code as well as an action string that be decoded by the action type
     *
     * @param actionTypeString - string description of the ActionType to be executed
     * @param actionString - the string that holds the action to be executed
     * @param context - the context that this event is being handled from
     */
    public static void handleClick(String actionTypeString, String actionString, Context context) {
        Ln.d("Action Type: %s", actionTypeString);
        // byDescription may return null for an unknown description; the three-argument overload
        // turns that null into the not-implemented dialog.
        ActionType actionType = ActionType.byDescription(actionTypeString);
        handleClick(actionType, actionString, context);
    }

    /**
     * Handle properly invoking the action type code and action string for the specified ActionType
     *
     * @param actionType   - what type of ActionType to be executed
     * @param actionString - the string that holds the action to be executed
     * @param context - tile view context
     * @param discount - discount selected
     */
    public static void handleClick(ActionType actionType, String actionString, Context context, Discount discount) {
        Ln.d("Action: %s", actionString);
        // Only NATIVE has a case here; any other non-null action type leaves this method without
        // doing anything.
        if (actionType == null) {
            displayNotImplementedDialog(context);
        }
        else {
            switch (actionType) {
                case NATIVE:
                    NativeActionType nativeActionType = NativeActionType.byDescription(actionString);
                    if (nativeActionType != null) {
                        switch(nativeActionType) {
                            case DISCOUNTS:
                                // DISCOUNTS routes the map to the discount's first location
                                // instead of opening the general map browser.
                                routeToPoiOnAAAMaps(discount,context);
                                break;
                            // OFFICES and GAS are recognised here but start nothing.
                            case OFFICES:
                            case GAS:
                                break;
                            case DETAIL:
                                Intent detailsIntent = TileUtils.createIntent(context, DiscountDetails.class);
                                // putExtra with a Discount compiles only because Discount is
                                // Parcelable or Serializable. CLEAR_TOP reuses a details activity
                                // already in the task and closes the screens above it.
                                detailsIntent.putExtra("discount", discount);
                                detailsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(detailsIntent);
                                break;
                            default: {
                                displayNotImplementedDialog(context);
                                break;
                            }
                        }
                        break;
                    } else {
                        // A description that NativeActionType does not recognise shows the
                        // not-implemented dialog.
                        displayNotImplementedDialog(context);
                    }
                    break;
            }
        }
    }

    /**
     * Handle properly invoking the action type code and action string for the specified ActionType
     * 
     * @param actionType   - what type of ActionType to be executed
     * @param actionString - the string that holds the action to be executed
     * @param context - tile view context
     * @param userName - twitter user's name
     * @param statusId - id of tweeted status
     * @param text - text of tweeted status
     */
    public static void handleClick(ActionType actionType, String actionString, Context context, String userName, String statusId, String text) {
        if (actionType == null) {
            displayNotImplementedDialog(context);
        }
        else {
            Ln.d("Action: %s", actionString);
            Intent iWeb;
            // Each Twitter case opens an intent URL inside the app's WebView with the cookie flag
            // set. If starting that activity throws, the catch opens
            // twitter.com/userName/status/statusId with ACTION_VIEW, in whichever app handles that
            // link.
            switch (actionType) {

                case NATIVE:
                    NativeActionType nativeActionType = NativeActionType.byDescription(actionString);
                    String twitterUrl;
                    if(nativeActionType != null) {
                        switch (nativeActionType){

                            case TWITTER_FAVORITE:
                                try {
                                    iWeb = TileUtils.createIntent(context, NativeActionType.WEBVIEW.nativeClass());
                                    twitterUrl = "https://twitter.com/intent/favorite?tweet_id=" + statusId;
                                    iWeb.putExtra("com.jalrazo.android.discounts.intent.URI", twitterUrl);
                                    iWeb.putExtra("com.jalrazo.android.discounts.intent.CREATE_COOKIE", true);
                                    iWeb.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(iWeb);
                                } catch (Exception e) {
                                    Intent browserIntent = TileUtils.createIntent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + userName + "/status/" + statusId));
                                    context.startActivity(browserIntent);
                                }
                                break;

                            case TWITTER_RETWEET:
                                try {
                                    iWeb = TileUtils.createIntent(context, NativeActionType.WEBVIEW.nativeClass());
                                    twitterUrl = "https://twitter.com/intent/retweet?tweet_id=" + statusId;
                                    iWeb.putExtra("com.jalrazo.android.discounts.intent.URI", twitterUrl);
                                    iWeb.putExtra("com.jalrazo.android.discounts.intent.CREATE_COOKIE", true);
                                    iWeb.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(iWeb);
                                } catch (Exception e) {
                                    Intent browserIntent = TileUtils.createIntent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/"+userName+"/status/"+statusId));
                                    context.startActivity(browserIntent);
                                }
                                break;

                            case TWITTER_REPLY:
                                try {
                                    iWeb = TileUtils.createIntent(context, NativeActionType.WEBVIEW.nativeClass());
                                    // Reply keys the tweet through in_reply_to instead of
                                    // tweet_id.
                                    twitterUrl = "https://twitter.com/intent/tweet?in_reply_to=" + statusId;
                                    iWeb.putExtra("com.jalrazo.android.discounts.intent.URI", twitterUrl);
                                    iWeb.putExtra("com.jalrazo.android.discounts.intent.CREATE_COOKIE", true);
                                    iWeb.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(iWeb);
                                } catch (Exception e) {
                                    Intent browserIntent = TileUtils.createIntent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/"+userName+"/status/"+statusId));
                                    context.startActivity(browserIntent);
                                }
                                break;

                            case TWITTER_FOLLOW:
                                try {
                                    iWeb = TileUtils.createIntent(context, NativeActionType.WEBVIEW.nativeClass());
                                    // Follow is keyed by userName only; the fallback in the catch
                                    // still builds the status URL from both userName and statusId.
                                    twitterUrl = "https://twitter.com/intent/user?screen_name=" + userName;
                                    iWeb.putExtra("com.jalrazo.android.discounts.intent.URI", twitterUrl);
                                    iWeb.putExtra("com.jalrazo.android.discounts.intent.CREATE_COOKIE", true);
                                    iWeb.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(iWeb);
                                } catch (Exception e) {
                                    Intent browserIntent = TileUtils.createIntent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/"+userName+"/status/"+statusId));
                                    context.startActivity(browserIntent);
                                }
                                break;

                            case TWITTER_TWEET:
                                try {
                                    iWeb = TileUtils.createIntent(context, NativeActionType.WEBVIEW.nativeClass());
                                    // TWITTER_TWEET is the only case that uses the text argument.
                                    twitterUrl = "https://twitter.com/intent/tweet?text=" + text;
                                    iWeb.putExtra("com.jalrazo.android.discounts.intent.URI", twitterUrl);
                                    iWeb.putExtra("com.jalrazo.android.discounts.intent.CREATE_COOKIE", true);
                                    iWeb.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(iWeb);
                                } catch (Exception e) {
                                    Intent browserIntent = TileUtils.createIntent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/"+userName+"/status/"+statusId));
                                    context.startActivity(browserIntent);
                                }
                                break;

                        }
                    }

                // Control also reaches this point by falling through from NATIVE, both after a
                // Twitter case and when the description is unresolved. The three-argument overload
                // then does nothing for the TWITTER_ types and shows the not-implemented dialog
                // for an unresolved description. Non-NATIVE types such as WEB get their full
                // handling there.
                default:
                    //fall through to URL handler
                    handleClick(actionType, actionString, context);
            }
        }
    }

    /**
     * Handle properly invoking the action type code and action string for the specified ActionType
     * 
     * @param actionType   - what type of ActionType to be executed
     * @param actionString - the string that holds the action to be executed
     * @param context - tile view context
     */
    public static void handleClick(ActionType actionType, String actionString, Context context) {
        if (actionType == null) {
            displayNotImplementedDialog(context);
        }
        else {
            Ln.d("Action: %s", actionString);
            final Intent intent;
            // ActionType values other than WEB and NATIVE have no case here, so they do nothing.
            switch (actionType) {
                case WEB:
                    // Always direct the user to the WebView activity so that we can attach the cookie
                    intent = TileUtils.createIntent(context, NativeActionType.WEBVIEW.nativeClass());
                    // The action string itself is the page address. CLEAR_TOP reuses a WebView
                    // activity already in the task and drops the screens above it.
                    intent.putExtra("com.jalrazo.android.discounts.intent.URI", actionString);
                    intent.putExtra("com.jalrazo.android.discounts.intent.CREATE_COOKIE", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                    break;
                case NATIVE:
                    NativeActionType nativeActionType = NativeActionType.byDescription(actionString);
                    if (nativeActionType != null) {
                        // The user is read before the switch for every resolved native type, so
                        // the club code and member number are fetched even for types that never
                        // use them.
                        User user = User.getInstance(context);
                        final String clubcode = user.getClub().getClubcode();
                        final String membership = user.getMemberNumber();
                        switch (nativeActionType) {
                            case DISCOUNTS:
                                // The cast requires context to be an Activity. The map opens only
                                // when Play Services is reported available; otherwise this case
                                // does nothing.
                                if(AAALocationUtils.isGooglePlayServicesAvailable((Activity) context)) {
                                    // No categories are passed, so launchAAAMaps receives an empty
                                    // array and opens the map alone.
                                    launchAAAMaps(context);
                                }
                                break;
                            case OFFICES:
                            case GAS:
                            // These types belong to the other overloads. Here they start nothing,
                            // which keeps the Twitter overload's fall-through from launching a
                            // second screen.
                            case DETAIL:
                            case TWITTER_FAVORITE:
                            case TWITTER_RETWEET:
                            case TWITTER_REPLY:
                            case TWITTER_FOLLOW:
                            case TWITTER_TWEET:
                                break;
                            case LIVE_PARKING:

                                intent = TileUtils.createIntent(context, nativeActionType.nativeClass());
                                Bundle b = new Bundle();
                                // Live parking gets membership and club as a Bundle under
                                // MEMBERSHIP_NUMBER and CLUB_ID. SINGLE_TOP plus CLEAR_TOP bring a
                                // running instance forward instead of stacking a new one.
                                b.putString("MEMBERSHIP_NUMBER", membership);
                                b.putString("CLUB_ID", clubcode);
                                intent.putExtras(b);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                context.startActivity(intent);

                                break;
                            case PARKING_BUDDY:
                                // Parking buddy starts with no extras and no flags.
                                intent = TileUtils.createIntent(context, ParkingBuddyActivity.class);
                                context.startActivity(intent);
                                break;
                            case HERE_TO_THERE:

                                intent = TileUtils.createIntent(context, HereToThereMainActivity.class);
                                // These keys carry an EXTRA_ prefix, unlike the live parking
                                // Bundle, and add the customer key.
                                intent.putExtra("EXTRA_CUSTKEY", user.getCustKey());
                                intent.putExtra("EXTRA_MEMBERSHIP_NUMBER", membership);
                                intent.putExtra("EXTRA_CLUB_ID", clubcode);
                                context.startActivity(intent);
                                break;
                            case SNAP_SHEET:
                                // Calrolix is configured with the club code as provider before
                                // its shared instance is used. build() must run before
                                // getInstance().
                                new Calrolix.Builder()
                                        .withApplicationContext(BaseApplication.getInstance())
                                        .forProvider(clubcode)
                                        .inEnvironment(Calrolix.Environment.PRODUCTION)
                                        .build();
                                // Casts context to Activity, so this tile must be clicked from an
                                // Activity.
                                Calrolix.getInstance().startCalrolixActivity((Activity)context);
                                break;
                            case ROADSIDE_ASSISTANCE:
                                // The two roadside types differ only in the flag, which decides
                                // whether a saved assisted-request id is forwarded.
                                startRSO(context, nativeActionType, false);
                                break;
                            case ROADSIDE_ASSISTANCE_RETURN_TO_CALL:
                                startRSO(context, nativeActionType, true);
                                break;
                            default: {
                                // Any other resolved type opens its nativeClass with SINGLE_TOP
                                // and CLEAR_TOP and no extras.
                                intent = TileUtils.createIntent(context, nativeActionType.nativeClass());
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                context.startActivity(intent);
                                break;
                            }
                        }
                        break;
                    } else {
                        displayNotImplementedDialog(context);
                    }
                    break;
            }
        }
    }

    /***
     * Definition for routing from Details View
     *
     * @param discount
     * @param context
     */
    private static void routeToPoiOnAAAMaps(Discount discount, Context context) {

        // Everything runs inside one try, so a null discount or unparsable coordinates end in a
        // logged exception and no map launch.
        try {
            DiscountLocations locations = discount.getLocations();
            if(locations != null) {
                List<DiscountLocation> locationList = locations.getLocation();

                // Only the first location is used; a null or empty list is logged and nothing
                // opens.
                if(locationList !=null && locationList.size()>0) {

                    DiscountLocation location = discount.getLocations().getLocation().get(0);

                    Log.d(TAG,"TTP Discounts getLatitude(): " + location.getLatitude());
                    Log.d(TAG,"TTP Discounts getLongitude(): " + location.getLongitude());

                    if(location.getLatitude() != null && location.getLongitude() != null) {
                        // Coordinates are stored as strings: "40.75" and "-73.99" parse to 40.75
                        // and -73.99 and become the route target. A value like "n/a" throws
                        // NumberFormatException into the catch below.
                        Double latDouble  = Double.parseDouble(location.getLatitude());
                        Double longDouble = Double.parseDouble(location.getLongitude());
                        final LatLng latLng =  new LatLng(latDouble, longDouble);
                        launchMapAndRouteToTargetLocation(latDouble, longDouble, context);
                    } else {
                        Ln.e("No Discount lat and long found");
                    }
                } else {
                    Ln.e("No Discount location found");
                }
            } else {
                Ln.e("No Discount location found");
            }
        } catch (Exception e) {
            Log.e(TAG,"Exception: "+ e);
        }
    }


    /***
     * Formatting to launch AAA Maps and display a route to a Target Location
     *
     * @param latDouble - target latitude coordinate
     * @param longDouble - target longitude coordinate
     * @param context
     */
    public static void launchMapAndRouteToTargetLocation(Double latDouble, Double longDouble, Context context) {

        // Member features are on only when login is completed and is not a non-SSO login; every
        // other state turns them off.
        boolean memberFeatureAvailable = LoginStatusCache.isLoginCompleted(context) && !LoginStatusCache.isNonSSOLogin(context);
        AAAMaps.AAAMapsManager maps = AAAMaps.manager();
        // The reset comes before the builder chain, so the options applied are the ones set below
        // it.
        maps.resetValues();
        // Route options are fixed: English, miles, and highways, tolls and ferries all avoided.
        // Both Doubles must be non-null, because building the LatLng unboxes them.
        maps
                .language("en")
                .avoidHighways(true)
                .avoidTolls(true)
                .avoidFerries(true)
                .distanceUnits(DistanceUnits.MILES.name())
                .targetLocation(new LatLng(latDouble, longDouble))
                .memberFeaturesOn(memberFeatureAvailable)
                .route();
    }

    /**
     *
     * Kick off AAA Maps
     *
     * @param context
     * @param categories - the map categories shown selected (none: the map alone)
     */
    public static void launchAAAMaps(Context context, String... categories) {
        Log.i(TAG, "init onClick for AAA Maps");
        String langCode = "en";
        AAAMaps.AAAMapsManager maps = AAAMaps.manager();

        // Uses the same login rule for member features as the routing path.
        boolean memberFeatureAvailable = LoginStatusCache.isLoginCompleted(context) && !LoginStatusCache.isNonSSOLogin(context);
        maps.resetValues();
        // Unlike routing, no target or avoidance options are set. With no categories given, the
        // varargs array is empty.
        maps.language(langCode).memberFeaturesOn(memberFeatureAvailable).selectedCategories(categories).open();
    }

    /**
     * Kick off the Roadside Emergency RSO click event
     *
     * @param context
     * @param nativeActionType
     * @param isReturnToCall
     */
    private static void startRSO(final Context context, NativeActionType nativeActionType, final Boolean isReturnToCall){

        final User user = User.getInstance(context);

        // Read again from the application's default preferences on every call, replacing the
        // static field, so both branches and the dialog callback use the same store.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance().getApplicationContext());

        // A user whose member number Strings.isEmpty reports as empty gets a login prompt instead
        // of roadside assistance.
        if (Strings.isEmpty(user.getMemberNumber())) {
            final String zipGateMessage = "You must be a member in order to use this feature.";
            final MaterialDialog.Builder materialDialogBuilder = TileUtils.getMaterialDialogBuilder(context);
            // The dialog cannot be cancelled by the user, so they must choose Login or Cancel.
            MaterialDialog dialog = materialDialogBuilder
                    .content(zipGateMessage)
                    .title("AAA Mobile")
                    .cancelable(false)
                    .positiveText(R.string.login)
                    .negativeText(R.string.cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {

                            TileUtils.sharedPreferencesEditor = sharedPreferences.edit();

                            /* If the RSO ZipGate Switch is on then use the LegacyZipGate strategy */
                            TileUtils.autoZipGateSwitch = sharedPreferences.getBoolean("AUTOZIPGATE_SWITCH", false);
                            if (autoZipGateSwitch == true) {
                                Log.d(TAG, "AutoZipGate: LegacyZipGate Check is ON!");
                                TileUtils.sharedPreferencesEditor.putBoolean("AUTOZIPGATE_JOIN_AAA", true);
                                // commit writes synchronously, so the flag is already saved when
                                // the login screen starts; the same flag also travels as an extra.
                                TileUtils.sharedPreferencesEditor.commit();
                                Intent iLegacyZipGateIntent = TileUtils.createIntent(context.getApplicationContext(), LoginFragmentActivity.class);
                                Bundle bLegacyZipGate = new Bundle();
                                bLegacyZipGate.putBoolean("AUTOZIPGATE_JOIN_AAA", true);
                                iLegacyZipGateIntent.putExtras(bLegacyZipGate);
                                // The launch uses the application context, which is not an
                                // Activity, so NEW_TASK is needed. CLEAR_TASK then empties that
                                // task so the login screen is its only activity.
                                iLegacyZipGateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                iLegacyZipGateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.getApplicationContext().startActivity(iLegacyZipGateIntent);

                            } else {
                                Log.d(TAG, "AutoZipGate: LegacyZipGate Check is OFF!");
                                // Marks login as not completed and persists that before opening
                                // the login screen.
                                user.setLogingCompleted(false);
                                user.persist(context);
                                Intent loginIntent = TileUtils.createIntent(context.getApplicationContext(), LoginFragmentActivity.class);
                                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.getApplicationContext().startActivity(loginIntent);
                            }
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.cancel();
                        }
                    })
                    .build();
            dialog.show();

        } else {

            // This Intent is built directly rather than through createIntent, so setTestIntent has
            // no effect on it.
            Intent intent = new Intent(context, RSO2LauncherActivity.class);

            // The "" default means a missing key yields no request id.
            String assisted_request_id = sharedPreferences.getString("RSO_ASSISTED_REQUEST_ID", "");

            // The id is added only for the return-to-call type and only when one was stored. For
            // example, isReturnToCall true with nothing saved reads "" and sends no extra.
            if(isReturnToCall && !(assisted_request_id.isEmpty()))
                intent.putExtra("RSO_ASSISTED_REQUEST_ID", assisted_request_id);

            context.startActivity(intent);

        }

    }

    /**
     * Package-visible hook: once set, every dialog built here configures this same builder object
     * until it is set back to null.
     */
    static void setTestMaterialDialog(MaterialDialog.Builder materialDialogBuilder) {
        testMaterialDialogBuilder = materialDialogBuilder;
    }

    private static MaterialDialog.Builder getMaterialDialogBuilder(Context context) {
        return testMaterialDialogBuilder == null ? new MaterialDialog.Builder(context) : testMaterialDialogBuilder;
    }

    /**
     * Package-visible hook: once set, every createIntent overload returns this single Intent
     * whatever its arguments, so extras and flags from successive calls pile up on it.
     */
    static void setTestIntent(Intent intent) {
        testIntent = intent;
    }

    private static Intent createIntent(Context context, Class<?> nativeTwitterClass) {
        return testIntent == null ? new Intent(context, nativeTwitterClass) : testIntent;
    }

    private static Intent createIntent(String action, Uri uri) {
        return testIntent == null ? new Intent(action, uri) : testIntent;
    }

    private static Intent createIntent(String action) {
        return testIntent == null ? new Intent(action) : testIntent;
    }

}

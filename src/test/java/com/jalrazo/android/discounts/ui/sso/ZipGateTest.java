package com.jalrazo.android.discounts.ui.sso;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.run.Screens;
import app.stub.StubServer;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalrazo.android.aaamapsv2.controllerv2.mapv2.activityv2.AAAMapsActivityV2;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.controller.CardsHome;
import com.jalrazo.android.discounts.hybrid.HybridWrapperActivity;
import com.jalrazo.android.discounts.model.geo.LocationManagerAAA;
import com.jalrazo.ccmframework.api.FrameworkApi;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/**
 * The zip gate of the legacy start, entered as the app is entered (deep link, login-for-result
 * action, the ccm framework's logout): automatic gate by IP or location, manual zip entry with
 * postal validation and the club and Ionic configuration downloads, satellite-app check, routing.
 */
@RunWith(RobolectricTestRunner.class)
public class ZipGateTest {

    public static final String DEEP_LINK = "aaamobile://open";

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    // manual entry: a new user without Wi-Fi or carrier falls from the automatic gate to the zip page

    @Test
    public void ionicClubOpensTheHybridApp() throws Exception {
        assertEquals(HybridWrapperActivity.class.getName(), route(open(DEEP_LINK), "10001"));
    }

    @Test
    public void acgClubOpensTheCcmFramework() throws Exception {
        assertTrue(route(open(DEEP_LINK), "33101").startsWith("com.jalrazo.ccmframework."));
    }

    @Test
    public void clubWithItsOwnAppOffersIt() throws Exception {
        assertEquals(SatelliteAppActivity.class.getName(), route(open(DEEP_LINK), "94105"));
        assertEquals("market://details?id=com.club.example.app", prefs().getString("SATELLITE_DOWNLOAD_URL", ""));
    }

    @Test
    public void ssoClubSignsInOnTheWeb() throws Exception {
        assertEquals(SSOWebViewFragment.class.getName(), route(open(DEEP_LINK), "60601"));
    }

    @Test
    public void ssoRedirectWithCodeSignsTheMemberIn() throws Exception {
        LoginFragmentActivity a = open(DEEP_LINK);
        route(a, "60654");
        WebView web = page(a).getView().findViewById(R.id.wv_webview);
        String state = Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("state");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "aaamobile://OAuth/authCodeResponse?code=code-4290575555666677&state=" + state);
        await(() -> User.getInstance(app()).getMemberNumber());
        assertEquals("4290575555666677", User.getInstance(app()).getMemberNumber());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("android.intent.action.AAA_CARDS_HOME", shadowOf(app()).getNextStartedActivity().getAction());
    }

    /** The club's sign-in page (the stub's) refuses a wrong password; the member's own signs in with the customer key. */
    @Test
    public void ssoPageSignsInOnlyTheMembersPassword() throws Exception {
        LoginFragmentActivity a = open(DEEP_LINK);
        route(a, "60654");
        WebView web = page(a).getView().findViewById(R.id.wv_webview);
        Screens.submit(web, new org.json.JSONObject().put("username", "4290575555666677").put("password", "wrong"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(null, User.getInstance(app()).getCustKey());
        Screens.submit(web, new org.json.JSONObject().put("username", "4290575555666677").put("password", "Passw0rd!"));
        assertEquals("CK4290575555666677", await(() -> User.getInstance(app()).getCustKey()));
    }

    @Test
    public void zipOfTwoClubsOffersBothAndThePickedOneGoesOn() throws Exception {
        enterZip(open(DEEP_LINK), "22401");
        ListView clubs = await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                ? (ListView) ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView() : null);
        View first = clubs.getAdapter().getView(0, null, clubs);
        assertEquals("AAA Mid-Atlantic", ((TextView) first.findViewById(R.id.tv_club_item)).getText().toString());
        View second = clubs.getAdapter().getView(1, first, clubs); // the list recycles the first row
        assertEquals("AAA Club Group Mid-Atlantic", ((TextView) second.findViewById(R.id.tv_club_item)).getText().toString());
        clubs.performItemClick(second, 1, 1); // club 270 opens the ccm framework (252 signs in on the web)
        Intent next = await(() -> shadowOf(app()).getNextStartedActivity());
        assertTrue(next.getComponent().getClassName().startsWith("com.jalrazo.ccmframework."));
    }

    /** Left during the satellite check of a club with its own app, the zip page starts nothing once the check ends. */
    @Test
    public void zipPageLeftDuringTheSatelliteCheckOpensNothing() throws Exception {
        ActivityController<LoginFragmentActivity> gate = Robolectric.buildActivity(LoginFragmentActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(DEEP_LINK))).setup();
        enterZip(gate.get(), "94105");
        ZipCodePageFragment zip = (ZipCodePageFragment) page(gate.get());
        await(() -> zip.satelliteAppTask);
        gate.pause().stop().destroy();
        await(() -> zip.satelliteAppTask.isRunning() ? null : true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void otherClubGoesToCardsHome() throws Exception {
        assertEquals("android.intent.action.AAA_CARDS_HOME", route(open(DEEP_LINK), "98101"));
    }

    @Test
    public void loginForResultCallerGetsOk() throws Exception {
        assertEquals("finished " + Activity.RESULT_OK,
                route(open("android.intent.action.AAA_LOGIN_INTENT_FOR_RESULT"), "98101"));
    }

    @Test
    public void unknownZipStaysOnThePageWithAnError() throws Exception {
        LoginFragmentActivity a = open(DEEP_LINK);
        enterZip(a, "99999");
        EditText zip = await(() -> {
            EditText field = page(a).getView().findViewById(R.id.et_postal_code);
            return field.getError() != null ? field : null;
        });
        assertEquals(a.getString(R.string.message_invalid_postal), zip.getError().toString());
    }

    // automatic gate

    /** A zip of two clubs typed there: the picked club's guest goes home, whose office card opens the maps. */
    @Test
    public void pickedClubsGuestOpensTheMapsFromTheHome() throws Exception {
        useLocation(41.88, -87.63);
        ActivityController<LoginFragmentActivity> gate = Robolectric.buildActivity(LoginFragmentActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(DEEP_LINK))).setup();
        enterZip(gate.get(), "22401");
        ListView clubs = await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                ? (ListView) ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView() : null);
        clubs.performItemClick(clubs.getAdapter().getView(0, null, clubs), 0, 0); // AAA Mid-Atlantic
        Intent started = await(() -> shadowOf(app()).getNextStartedActivity());
        gate.pause(); // as on a device, the gate stops once the home shows
        CardsHome home = Robolectric.buildActivity(CardsHome.class, started).setup().get();
        gate.stop().destroy();
        ListView drawer = await(() -> ((ListView) home.findViewById(R.id.left_drawer)).getAdapter() != null ? home.findViewById(R.id.left_drawer) : null);
        drawer.performItemClick(null, 3, 0); // Home, Membership, Roadside Assistance, Discounts and Rewards
        ListView list = home.findViewById(android.R.id.list);
        View office = await(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                ArrayList<View> found = new ArrayList<>();
                row.findViewsWithText(found, "Your office: 700 Princess Anne St", View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) return row;
            }
            return null;
        });
        while (shadowOf(app()).getNextStartedActivity() != null) { }
        office.performClick();
        assertEquals(AAAMapsActivityV2.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Sent to the background while the gate waits on the satellite check, the gate goes on once it is back. */
    @Test
    public void gateLeftDuringTheSatelliteCheckGoesOnWhenBack() throws Exception {
        useLocation(41.88, -87.63);
        ActivityController<LoginFragmentActivity> gate = Robolectric.buildActivity(LoginFragmentActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(DEEP_LINK))).setup();
        enterZip(gate.get(), "98101");
        await(() -> ((AutoZipCodePageFragment) page(gate.get())).satelliteAppTask);
        gate.pause().stop().saveInstanceState(new Bundle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        gate.restart().resume();
        assertEquals("android.intent.action.AAA_CARDS_HOME", await(() -> shadowOf(app()).getNextStartedActivity()).getAction());
    }

    @Test
    public void onWiFiTheGateFindsTheZipOfTheAddress() throws Exception {
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LoginFragmentActivity a = open(DEEP_LINK);
        await(() -> page(a) instanceof AutoZipCodePageFragment ? true : null);
        assertEquals("94105", prefs().getString(LoginFragmentActivity.AUTOZIPGATE_ZIPCODE, ""));
        assertEquals("004", prefs().getString(LoginFragmentActivity.AUTOZIPGATE_CLUBCODE, ""));
    }

    @Test
    public void locationInAKnownAreaFindsItsZip() throws Exception {
        useLocation(41.88, -87.63);
        LoginFragmentActivity a = open(DEEP_LINK);
        await(() -> page(a) instanceof AutoZipCodePageFragment ? true : null);
        assertEquals("60601", prefs().getString(LoginFragmentActivity.AUTOZIPGATE_ZIPCODE, ""));
        assertEquals("057", prefs().getString(LoginFragmentActivity.AUTOZIPGATE_CLUBCODE, ""));
    }

    @Test
    public void locationWithNoKnownAreaOpensTheJoinGate() throws Exception {
        useLocation(0, 0);
        open(DEEP_LINK);
        Intent join = await(() -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            return next != null && next.getBooleanExtra("AUTOZIPGATE_JOIN_AAA", false) ? next : null;
        });
        assertEquals(LoginFragmentActivity.class.getName(), join.getComponent().getClassName());
    }

    /** Location allowed but no GPS fix yet: the lookup still runs, as the login screen's does, and its empty answer opens the join gate. */
    @Test
    public void locationManagerWithoutAGpsFixOpensTheJoinGate() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(LocationManagerAAA.class).create().get().LocationManagerTrigger();
        Intent join = await(() -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            return next != null && next.getBooleanExtra("AUTOZIPGATE_JOIN_AAA", false) ? next : null;
        });
        assertEquals(LoginFragmentActivity.class.getName(), join.getComponent().getClassName());
    }

    /** A phone with a carrier, location allowed, last known at the point (no Wi-Fi). */
    private static void useLocation(double lat, double lng) {
        shadowOf(app().getSystemService(TelephonyManager.class)).setNetworkOperatorName("Carrier");
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        shadowOf(app().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    // the ccm framework's logout comes back to the zip gate through ModuleApi.navigateToZipCodeActivity

    @Test
    public void ccmLogoutReturnsToTheZipGate() throws Exception {
        FrameworkApi.createInstance(app());
        FrameworkApi.getInstance().logoutUser();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginFragmentActivity.class.getName(), next.getComponent().getClassName());
    }

    // helpers

    /** Process-wide singletons that a device's new process starts without (Robolectric keeps them between tests). */
    @Before
    public void resetProcess() throws Exception {
        newProcess();
    }

    public static void newProcess() throws Exception {
        for (String[] f : new String[][]{{"android.support.v4.content.LocalBroadcastManager", "mInstance"},
                {"com.jalrazo.ccmframework.api.FrameworkApi", "mInstance"},
                {"com.jalrazo.android.aaamaps.AAAMaps", "AAA_MAPS_SINGLETON"}, {"com.jalrazo.android.aaamaps.AAAMaps", "AAA_MAPS_MANAGER_SINGLETON"}}) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    /** Starts the activity that the manifest names for a deep link or an action. */
    @SuppressWarnings("unchecked")
    public static LoginFragmentActivity open(String linkOrAction) throws Exception {
        Intent intent = linkOrAction.contains("://") ? new Intent(Intent.ACTION_VIEW, Uri.parse(linkOrAction))
                : new Intent(linkOrAction);
        ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("nothing handles " + linkOrAction, info);
        intent.setClassName(app(), info.activityInfo.name);
        Screens.installWebView();
        return (LoginFragmentActivity) Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(info.activityInfo.name), intent).setup().get();
    }

    static Fragment page(LoginFragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.login_pages_layout);
    }

    static void enterZip(LoginFragmentActivity a, String zip) throws Exception {
        View v = await(() -> (page(a) instanceof ZipCodePageFragment || page(a) instanceof AutoZipCodePageFragment)
                && page(a).getView() != null ? page(a).getView() : null);
        while (shadowOf(app()).getNextStartedActivity() != null) { }
        ((EditText) v.findViewById(R.id.et_postal_code)).setText(zip);
        v.findViewById(R.id.cb_terms).performClick();
        v.findViewById(R.id.b_continue).performClick();
    }

    /** Enters the zip and returns where the gate goes: the started activity (or its action), the next page, or the result. */
    public static String route(LoginFragmentActivity a, String zip) throws Exception {
        enterZip(a, zip);
        return await(() -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
            if (page(a) instanceof SSOWebViewFragment) return SSOWebViewFragment.class.getName();
            return a.isFinishing() ? "finished " + shadowOf(a).getResultCode() : null;
        });
    }

    /** Runs the main looper (and its clock, for the gate's timers) until the value is there. */
    public static <T> T await(Supplier<T> value) {
        AtomicReference<T> v = new AtomicReference<>();
        waitFor(() -> {
            v.set(value.get());
            return v.get() != null;
        });
        return v.get();
    }
}

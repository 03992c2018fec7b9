package com.jalrazo.android.discounts.controller;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrazo.android.discounts.LegacyMember;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.ui.base.BaseWebView;
import com.jalrazo.android.discounts.ui.sso.LocationServicesActivity;
import com.jalrazo.android.discounts.ui.sso.LoginFragmentActivity;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.salesforce.marketingcloud.notifications.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The legacy home opens by its implicit action, lists the club's cards, and each card opens its target. */
@RunWith(RobolectricTestRunner.class)
public class CardsHomeTest {

    /** The login routes to the home by its action: what the action resolves to shows the club's cards. */
    @Test
    public void cardsHomeOpensByItsAction() throws Exception {
        Application app = LegacyMember.signIn(100);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent intent = new Intent(CardsHome.HOME_INTENT).setPackage(app.getPackageName());
        String screen = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity home = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), intent).setup().get();
        ListView list = home.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 10);
    }

    /** A tapped push whose payload has only its open URL opens the home with the club's cards. */
    @Test
    public void pushWithOnlyItsUrlOpensTheHome() throws Exception {
        Application app = LegacyMember.signIn(100);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Bundle push = new Bundle();
        push.putString("_od", "https://club.example/offers");
        Intent intent = new Intent(CardsHome.HOME_INTENT).setPackage(app.getPackageName()).putExtra(NotificationManager.EXTRA_MESSAGE, push);
        String screen = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity home = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), intent).setup().get();
        ListView list = home.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 10);
    }

    /**
     * Each card type the cards service sends for the member's club shows, category by category, and
     * opens its target; with location declined, the location-based cards ask for it.
     */
    @Test
    public void theClubsCardsOpenTheirScreens() throws Exception {
        Application app = LegacyMember.signIn(100);
        CardsHome home = Robolectric.buildActivity(CardsHome.class).setup().get();
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        ListView list = home.findViewById(android.R.id.list);
        ListView drawer = home.findViewById(R.id.left_drawer);
        waitFor(() -> list.getAdapter().getCount() == 10); // header, 8 home cards of club 004, footer
        assertEquals(List.of(".ui.RSO2LauncherActivity", ".MyAAADigitalCard", ".MembershipStatusDetails", ".ui.base.BaseWebView",
                ".ui.insurance.InsuranceCardHolderActivity", "me.calrolix.mobile.app.PermissionsActivity",
                ".ui.sso.LocationServicesActivity", ".model.youtube.YouTubePlayerActivity"), open(app, list));
        Intent web = opened.get(3);
        Activity locationServices = Robolectric.buildActivity(LocationServicesActivity.class, opened.get(6)).setup().get(); // its description and steps
        assertEquals("This app needs your location to show places near you.", ((TextView) locationServices.findViewById(R.id.locationservices_description)).getText().toString());
        assertEquals("3. Choose Allow to turn location on for this app.", ((TextView) locationServices.findViewById(R.id.locationservices_instructions_03)).getText().toString());

        drawer.performItemClick(null, 3, 0); // member header, Home, Membership, Roadside Assistance
        waitFor(() -> list.getAdapter().getCount() == 7);
        assertEquals(List.of("com.zendania.android.liveparking.LiveParkingActivity", "com.zendania.android.parkingbuddy.ParkingBuddyActivity",
                "com.zendania.android.heretothere.ui.HereToThereMainActivity", ".ui.RSO2LauncherActivity", "-"), open(app, list)); // office hours: shown only
        drawer.performItemClick(null, 4, 0); // Discounts and Rewards
        waitFor(() -> list.getAdapter().getCount() == 6);
        assertEquals(List.of(".ui.sso.LocationServicesActivity", ".ui.sso.LocationServicesActivity",
                "com.jalrazo.android.aaamapsv2.controllerv2.mapv2.activityv2.AAAMapsActivityV2", ".ui.base.BaseWebView"), open(app, list));
        assertEquals("CAT011", opened.get(2).getStringArrayExtra("CATEGORIES")[0]); // the AAA offices
        assertEquals("content://com.jalrazo.android.discounts.twitter/mentions/AAAClub004", opened.get(3).getDataString());

        // the web card: the page of the service's card, with the member's club cookie
        BaseWebView page = Robolectric.buildActivity(BaseWebView.class, web).setup().get();
        WebView webView = page.findViewById(R.id.wv_webview);
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null); // loaded a moment after opening
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("/renew?club=004"));
        assertTrue(CookieManager.getInstance().getCookie("club.example").contains("zipcode=94105|Club|004"));
    }

    private final List<Intent> opened = new ArrayList<>();

    /** Taps each card of the list (its first view that takes a tap); the screen each opened, "-" for a card that opens none. */
    private List<String> open(Application app, ListView list) {
        List<String> screens = new ArrayList<>();
        opened.clear();
        while (shadowOf(app).getNextStartedActivity() != null) ; // the screens opened before (the location request)
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) { // header and footer aside
            View tappable = tappable(list.getAdapter().getView(i, null, list));
            if (tappable != null) tappable.performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            opened.add(started);
            screens.add(started == null ? "-" : started.getComponent().getShortClassName());
        }
        return screens;
    }

    private static View tappable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tappable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The drawer's Membership category shows its cards; logging out keeps only the postal code and returns to sign-in. */
    @Test
    public void drawerCategoryAndLogout() throws Exception {
        Application app = LegacyMember.signIn(100);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CardsHome home = Robolectric.buildActivity(CardsHome.class).setup().get();
        ListView list = home.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 10);
        ListView drawer = home.findViewById(R.id.left_drawer);
        View membership = drawer.getChildAt(2); // its name beside its icon
        assertTrue(membership.findViewById(R.id.iv_icon).getWidth() > 0
                && membership.findViewById(R.id.tv_title).getLeft() >= membership.findViewById(R.id.iv_icon).getRight());
        drawer.performItemClick(null, 2, 0); // member header, Home, Membership
        waitFor(() -> list.getAdapter().getCount() == 3); // header, the member card, footer

        home.onOptionsItemSelected(new RoboMenuItem(R.id.log_out));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(LoginFragmentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertNull(prefs.getString("membership_number", null));
        assertEquals("94105", prefs.getString("postal_code", null));
    }
}

package com.jalrazo.android.discounts.controller;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;

import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.LegacyMember;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.ui.base.BaseWebView;
import com.jalrazo.android.discounts.ui.sso.LoginFragmentActivity;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The legacy home opens by its implicit action, lists the club's cards, and each card opens its target. */
@RunWith(RobolectricTestRunner.class)
public class CardsHomeTest {

    @Test
    public void cardsHomeOpensByItsAction() throws Exception {
        assertTrue(Injector.isReady());
        Intent intent = new Intent(CardsHome.HOME_INTENT).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        intent.setClass(RuntimeEnvironment.getApplication(), CardsHome.class);
        Activity home = Robolectric.buildActivity(CardsHome.class, intent).setup().get();
        assertTrue(home instanceof CardsHome);
    }

    @Test
    public void theClubsCardsOpenTheirScreens() throws Exception {
        Application app = LegacyMember.signIn(100);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CardsHome home = Robolectric.buildActivity(CardsHome.class).setup().get();
        ListView list = home.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 7); // header, 5 home cards of club 004, footer

        List<String> opened = new ArrayList<>();
        Intent web = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            View card = item.findViewById(R.id.rl_layout) != null ? item.findViewById(R.id.rl_layout) : item.findViewById(R.id.rlMemberStatusTitle);
            if (card == null) continue; // header, footer
            card.performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            opened.add(started.getComponent().getShortClassName());
            if (started.getComponent().getClassName().equals(BaseWebView.class.getName())) web = started;
        }
        assertEquals(List.of(".ui.RSO2LauncherActivity", ".MyAAADigitalCard", ".MembershipStatusDetails", ".ui.base.BaseWebView",
                ".ui.insurance.InsuranceCardHolderActivity"), opened);

        // the web card: the page of the service's card, with the member's club cookie
        BaseWebView page = Robolectric.buildActivity(BaseWebView.class, web).setup().get();
        WebView webView = page.findViewById(R.id.wv_webview);
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null); // loaded a moment after opening
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("/renew?club=004"));
        assertTrue(CookieManager.getInstance().getCookie("club.example").contains("zipcode=94105|Club|004"));
    }

    /** The drawer's Membership category shows its cards; logging out keeps only the postal code and returns to sign-in. */
    @Test
    public void drawerCategoryAndLogout() throws Exception {
        Application app = LegacyMember.signIn(100);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CardsHome home = Robolectric.buildActivity(CardsHome.class).setup().get();
        ListView list = home.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 7);
        ListView drawer = home.findViewById(R.id.left_drawer);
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

package com.jalrazo.android.discounts.ui.insurance;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import app.run.Screens;
import app.stub.StubServer;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.jalrazo.android.common.model.User;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.controller.CardsHome;
import com.jalrazo.android.discounts.event.api.csaa.DeleteCardEvent;
import com.jalrazo.android.discounts.model.csaa.Passbook;
import com.jalrazo.android.discounts.model.csaa.PassbookWrapper;
import com.jalrazo.android.discounts.ui.sso.LoginFragmentActivity;
import com.jalrazo.android.discounts.ui.sso.ZipGateTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Adding an insurance card from a member's home (a member of SSO club 057, signed in on the club's sign-in page as the
 * app starts): the home's insurance tile, the holder's add button, the insurer's page handing back the card id, the pass
 * shown.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceCardsTest {

    @Test
    public void cardAddedThroughTheInsurersPageIsShownInTheHolder() throws Exception {
        StubServer.start();
        ZipGateTest.newProcess();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Screens.installWebView();
        ActivityController<LoginFragmentActivity> gate = Robolectric.buildActivity(LoginFragmentActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(ZipGateTest.DEEP_LINK))).setup();
        ZipGateTest.route(gate.get(), "60654");
        assertTrue(Screens.submit(gate.get().findViewById(R.id.wv_webview),
                new JSONObject().put("username", "4290575555666677").put("password", "Passw0rd!")));
        ZipGateTest.await(() -> User.getInstance(app).getMemberNumber());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick(); // no club alerts
        Intent started = shadowOf(app).getNextStartedActivity();
        gate.pause().stop().destroy(); // the gate has finished: the device stops it
        CardsHome home = Robolectric.buildActivity(CardsHome.class, started).setup().get();
        ListView list = home.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 9); // header, 7 home cards of club 057, footer
        list.getAdapter().getView(5, null, list).findViewById(R.id.rl_layout).performClick(); // My Insurance Card
        Intent tile = shadowOf(app).getNextStartedActivity();
        assertEquals(InsuranceCardHolderActivity.class.getName(), tile.getComponent().getClassName());
        ActivityController<InsuranceCardHolderActivity> holder = Robolectric.buildActivity(InsuranceCardHolderActivity.class, tile).setup();
        holder.get().onOptionsItemSelected(new RoboMenuItem(R.id.add_card));
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals(CsaaWebView.class.getName(), add.getComponent().getClassName());

        CsaaWebView page = Robolectric.buildActivity(CsaaWebView.class, add).setup().get();
        WebView web = page.findViewById(R.id.wv_webview);
        assertTrue(Screens.submit(web, new JSONObject().put("card", "IC-5701")));
        waitFor(page::isFinishing);

        holder.pause().resume();
        ArrayList<View> found = new ArrayList<>();
        holder.get().getWindow().getDecorView().findViewsWithText(found, "2020 Subaru Outback", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(!found.isEmpty());
    }

    /** Deleting the top card of three, then the second: each delete takes off its own card, the third stays. */
    @Test
    public void deletingTwoCardsInTurnLeavesTheThird() throws Exception {
        String passes = "";
        for (String car : new String[]{"2019 Honda Civic", "2021 Toyota RAV4", "2020 Subaru Outback"}) {
            passes += (passes.isEmpty() ? "" : ",") + "{\"serialNumber\":\"" + car + "\",\"eventTicket\":{\"auxiliaryFields\":"
                    + "[{\"key\":\"vehicle\",\"label\":\"Vehicle\",\"value\":\"" + car + "\"}]}}";
        }
        PassbookWrapper cards = new Gson().fromJson("{\"passbook\":[" + passes + "]}", PassbookWrapper.class);
        ActivityController<InsuranceCardHolderActivity> controller = Robolectric.buildActivity(InsuranceCardHolderActivity.class);
        controller.get().setTestPassbookWrapper(cards);
        InsuranceCardHolderActivity holder = controller.setup().get();
        Passbook second = cards.getPassbookList().get(1);
        Passbook third = cards.getPassbookList().get(2);

        holder.onDeleteCardEvent(new DeleteCardEvent(cards.getPassbookList().get(0).getIndex()));
        holder.onDeleteCardEvent(new DeleteCardEvent(second.getIndex()));

        assertEquals(List.of(third), cards.getPassbookList());
        ViewGroup shown = holder.findViewById(R.id.rl_wrapper);
        ArrayList<View> found = new ArrayList<>();
        shown.findViewsWithText(found, "2020 Subaru Outback", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.getChildCount());
        assertTrue(!found.isEmpty());
    }
}

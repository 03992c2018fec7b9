package me.calrolix.mobile.app;

import static app.run.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.stub.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.model.AccountType;
import me.calrolix.mobile.sdk.model.Claim;
import me.calrolix.mobile.sdk.model.Estimate;
import me.calrolix.mobile.sdk.model.Shop;
import me.calrolix.mobile.sdk.model.User;

/** After the estimate: settlement options, payout by deposit or check, repair shops, rating, finish. */
@RunWith(RobolectricTestRunner.class)
public class SettlementFlowTest {

    private User user;
    private Claim claim;

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void claimWithEstimate() throws Exception {
        Sdk.build();
        user = Sdk.signUp();
        claim = Sdk.claimWithEstimate(user);
    }

    @Test
    public void payoutByDirectDepositLeadsToTheRating() {
        SettlementActivity settlement = Robolectric.buildActivity(SettlementActivity.class,
                Sdk.with(SettlementActivity.class, claim).putExtra(EstimateActivity.TAG, true)).setup().get();
        Sdk.tap(settlement, R.id.settlement_option_payout);
        Sdk.tap(settlement, R.id.settlement_option_deposit);
        Intent payout = shadowOf(settlement).getNextStartedActivity();
        assertEquals(PayoutActivity.TYPE_DEPOSIT, payout.getIntExtra(PayoutActivity.EXTRA_TYPE, -1));

        PayoutActivity deposit = Robolectric.buildActivity(PayoutActivity.class, payout).setup().get();
        assertEquals("$1,240.00", ((TextView) deposit.findViewById(R.id.payout_amount)).getText().toString());
        Sdk.tap(deposit, R.id.payout_deposit_account_type_chooser);
        Sdk.tap(deposit, R.id.payout_deposit_account_savings);
        Sdk.type(deposit, R.id.payout_deposit_name, "Pat Driver");
        Sdk.type(deposit, R.id.payout_deposit_routing_number, "121000358");
        Sdk.type(deposit, R.id.payout_deposit_account_number, "000123456789");
        assertTrue(!deposit.findViewById(R.id.payout_submit_button).isEnabled());
        Sdk.type(deposit, R.id.payout_deposit_account_number_confirm, "000123456789");
        Sdk.tap(deposit, R.id.payout_submit_button);
        waitFor(deposit::isFinishing);
        assertEquals(RatingActivity.class.getName(), shadowOf(deposit).getNextStartedActivity().getComponent().getClassName());
        assertEquals("deposit", Sdk.<Claim>call(cb -> Sdk.api().getClaim(user, claim.id, cb)).estimate.status);
    }

    @Test
    public void payoutByCheckAsksForTheMailingAddressFirst() {
        Intent intent = Sdk.with(PayoutActivity.class, claim).putExtra(PayoutActivity.EXTRA_TYPE, PayoutActivity.TYPE_CHECK);
        PayoutActivity check = Robolectric.buildActivity(PayoutActivity.class, intent).setup().get();
        View address = EstimateFlowTest.dialogView(check, EditAddressDialog.TAG);
        Sdk.type(address, R.id.edit_address_1, "12 Main St");
        Sdk.type(address, R.id.edit_address_city, "Springfield");
        Sdk.type(address, R.id.edit_address_state, "IL");
        Sdk.type(address, R.id.edit_address_zip, "62701");
        Sdk.tap(address, R.id.dialog_button_positive);
        assertEquals("Springfield, IL  62701", ((TextView) check.findViewById(R.id.payout_check_address_2)).getText().toString());

        Sdk.tap(check, R.id.payout_submit_button);
        waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        Intent home = shadowOf(check).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(claim.id, home.getLongExtra(CalrolixData.EXTRA_CLAIM_ID, 0));
        Claim settled = Sdk.call(cb -> Sdk.api().getClaim(user, claim.id, cb));
        assertEquals("check", settled.estimate.status);
        assertEquals(Claim.Status.FINISHED, settled.getStatus());
    }

    @Test
    public void repairShopsNearTheUserAreListedAndOneIsBooked() {
        ShopActivity shops = Robolectric.buildActivity(ShopActivity.class, Sdk.with(ShopActivity.class, claim)).setup().get();
        Location here = new Location("gps");
        here.setLatitude(37.7749);
        here.setLongitude(-122.4194);
        shops.onLocationChanged(here);
        ViewGroup list = shops.findViewById(R.id.repair_shop_choices_container);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("Bay Collision Center", ((TextView) list.getChildAt(0).findViewById(R.id.shop_choice_name)).getText().toString());

        assertTrue(list.getChildAt(0).performClick());
        waitFor(() -> EstimateFlowTest.dialogView(shops, ShopDetailFragment.TAG) != null);
        Sdk.tap(EstimateFlowTest.dialogView(shops, ShopDetailFragment.TAG), R.id.shop_detail_schedule_button);
        Sdk.tap(EstimateFlowTest.dialogView(shops, ShopBookConfirm.TAG), R.id.dialog_button_positive);
        waitFor(() -> shadowOf(shops).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(shops).getNextStartedActivity().getComponent().getClassName());
        Claim booked = Sdk.call(cb -> Sdk.api().getClaim(user, claim.id, cb));
        assertEquals("booked", booked.estimate.status);
        assertEquals("Bay Collision Center", booked.estimate.shop.name);
    }

    @Test
    public void bothRatingsAreSentAndTheFinishedScreenShowsTheSettlement() {
        Sdk.<Boolean>call(cb -> Sdk.api().takePayoutDeposit(user, claim.estimate, AccountType.CHECKING, "121000358", "12345678", "Pat", cb));
        RatingActivity rating = Robolectric.buildActivity(RatingActivity.class, Sdk.with(RatingActivity.class, claim)).setup().get();
        ((RatingSeekBar) rating.findViewById(R.id.top_rating_seek_bar)).setRating(9);
        ((RatingSeekBar) rating.findViewById(R.id.bottom_rating_seek_bar)).setRating(8);
        Sdk.tap(rating, R.id.rating_finished_button);
        waitFor(rating::isFinishing);
        Intent finished = shadowOf(rating).getNextStartedActivity();
        assertEquals(FinishedActivity.class.getName(), finished.getComponent().getClassName());
        assertEquals(Claim.Status.RATED, Sdk.<Claim>call(cb -> Sdk.api().getClaim(user, claim.id, cb)).getStatus());

        FinishedActivity done = Robolectric.buildActivity(FinishedActivity.class, finished).setup().get();
        waitFor(() -> "Your payout will be deposited into your account."
                .equals(((TextView) done.findViewById(R.id.finished_main_copy)).getText().toString()));
    }

    @Test
    public void theFinishedScreenShowsTheBookedShopAndOpensTheEstimateAfterTheUserLeft() {
        Shop shop = Sdk.<List<Shop>>call(cb -> Sdk.api().getShops(37.7749, -122.4194, cb)).get(0);
        Sdk.<Estimate>call(cb -> Sdk.api().chooseShop(user, claim.estimate, shop, cb));
        ActivityController<FinishedActivity> done = Robolectric.buildActivity(FinishedActivity.class,
                Sdk.with(FinishedActivity.class, claim)).setup();
        waitFor(() -> shop.name.equals(((TextView) done.get().findViewById(R.id.finished_shop_name)).getText().toString()));
        assertEquals(View.VISIBLE, done.get().findViewById(R.id.finished_shop_details).getVisibility());

        // the user leaves while the estimate is being fetched
        assertTrue(done.get().findViewById(R.id.finished_view_estimate_button).performClick());
        done.pause().saveInstanceState(new Bundle()).stop();
        waitFor(() -> done.get().getSupportFragmentManager().findFragmentById(R.id.finished_estimate_container) != null);
    }

    @Test
    public void fraudNoticeOpensTheProvidersPage() {
        FinishedActivity done = Robolectric.buildActivity(FinishedActivity.class, Sdk.with(FinishedActivity.class, claim)).setup().get();
        FraudDialog.newInstance().show(done.getSupportFragmentManager());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View page = done.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.fragment_terms_webview);
        assertEquals("https://content.example/en/004/fraud/fraud.html", shadowOf((android.webkit.WebView) page).getLastLoadedUrl());
    }
}

package com.quararo.acgdeals;

import static app.run.Wait.waitFor;
import static com.quararo.acgdeals.Deals.click;
import static com.quararo.acgdeals.Deals.page;
import static com.quararo.acgdeals.Deals.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jalrazo.ccmframework.ui.deals.DealsActivity;
import com.quararo.acgdeals.enums.FilterTabType;
import com.quararo.acgdeals.models.DealDetails;
import com.quararo.acgdeals.models.DealListSearch;
import com.quararo.acgdeals.screens.DealDetailScreen;
import com.quararo.acgdeals.screens.DealRedeemScreen;
import com.quararo.acgdeals.screens.FilteredDealList;
import com.quararo.acgdeals.screens.modules.BlockOfferModule;
import com.quararo.acgdeals.screens.modules.SummaryModule;
import com.quararo.acgdeals.workers.DealDetailsTask;
import com.quararo.acgdeals.workers.DealListSearchTask;
import com.quararo.api.ActivityTrackingTask;
import com.quararo.api.exceptions.NotFoundException;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A deal opened from the list: its detail modules, thumbs, the redeem screen, and activity tracking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")   // a phone's screen: the tab bar leaves the list room for more than one deal
public class DealDetailTest {

    @Test
    public void detailModulesThumbsAndRedeem() throws Exception {
        DealsActivity deals = Deals.open(true);
        FilteredDealList list = Deals.list(deals);
        list.getPager().setCurrentItem(1);                                        // Local: Near Me
        waitFor(() -> texts(page(list, 1)).contains("15% off hotel stays"));
        click(page(list, 1), "15% off hotel stays");

        waitFor(() -> Deals.screen(deals, DealDetailScreen.class).findViewById(R.id.action_redeem).isShown()
                && Deals.screen(deals, DealDetailScreen.class).findViewById(R.id.thumb_up) != null
                && Deals.screen(deals, DealDetailScreen.class).findViewById(R.id.fine_print) != null);
        View root = Deals.screen(deals, DealDetailScreen.class);
        String shown = texts(root);
        assertTrue(shown, shown.contains("15% off hotel stays|Summit Hotels|"));
        assertTrue(shown, shown.contains("|Expires in "));
        assertTrue(shown, shown.contains("Block offers from Summit Hotels"));
        assertTrue(shown, shown.contains("One offer per member."));

        root.findViewById(R.id.thumb_up).performClick();
        waitFor(() -> root.findViewById(R.id.thumb_up).isActivated());
        assertEquals(1, details(deals, "102").thumbStatus);

        root.findViewById(R.id.action_redeem).performClick();
        waitFor(() -> Deals.screen(deals, DealRedeemScreen.class) != null);
        View redeem = Deals.screen(deals, DealRedeemScreen.class);
        assertTrue(texts(redeem).contains("Show your membership card at Summit Hotels."));
        redeem.findViewById(R.id.phone).performClick();
        Intent dial = shadowOf(deals).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0102", dial.getDataString());
    }

    @Test
    public void aRefreshReplacesTheModulesOfTheEarlierLoad() throws Exception {
        DealsActivity deals = Deals.open(false);
        FilteredDealList list = Deals.list(deals);
        list.getPager().setCurrentItem(1);                                        // Local: Near Me
        waitFor(() -> texts(page(list, 1)).contains("15% off hotel stays"));
        click(page(list, 1), "15% off hotel stays");
        waitFor(() -> Deals.screen(deals, DealDetailScreen.class).findViewById(R.id.block_module) != null);   // the last module of a load
        DealDetailScreen detail = (DealDetailScreen) deals.getSupportFragmentManager().findFragmentByTag(DealDetailScreen.class.getName());
        waitFor(() -> modules(detail, BlockOfferModule.class) == 1);
        Fragment first = detail.getChildFragmentManager().findFragmentByTag(BlockOfferModule.class.getName());

        detail.onRefresh();                                                       // pull to refresh
        waitFor(() -> detail.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BlockOfferModule && f != first));
        assertEquals(1, modules(detail, SummaryModule.class));
    }

    /** The user leaves the deals while a deal's block request is on the way, and the request fails (the device is offline). */
    @Test
    public void aBlockThatFailsAfterTheUserLeftIsDropped() throws Exception {
        ActivityController<DealsActivity> controller = Deals.start(false);
        DealsActivity deals = controller.get();
        FilteredDealList list = Deals.list(deals);
        list.getPager().setCurrentItem(1);                                        // Local: Near Me
        waitFor(() -> texts(page(list, 1)).contains("15% off hotel stays"));
        click(page(list, 1), "15% off hotel stays");
        waitFor(() -> Deals.screen(deals, DealDetailScreen.class).findViewById(R.id.action_block) != null);
        View block = Deals.screen(deals, DealDetailScreen.class).findViewById(R.id.action_block);

        shadowOf((ConnectivityManager) deals.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        block.performClick();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));          // the request's answer
    }

    private static long modules(DealDetailScreen detail, Class<?> type) {
        return detail.getChildFragmentManager().getFragments().stream().filter(type::isInstance).count();
    }

    @Test
    public void trackedDealsShowInBrowsingHistory() throws Exception {
        DealsActivity deals = Deals.open(true);
        ActivityTrackingTask tracking = new ActivityTrackingTask(deals, null);
        tracking.setDealId("104");
        tracking.setTrackingId(6);
        tracking.setScreenTitle("Details");
        tracking.setTrackingLink("Redeemption Click");
        assertTrue(tracking.doInBackground() > 0);

        DealListSearchTask history = new DealListSearchTask(deals, null);
        history.setSearchTypeId(3);
        history.setScreenTitle(FilterTabType.RECOMMENDED.getName(deals.getResources()));
        DealListSearch viewed = history.doInBackground();
        assertTrue(viewed.deals.stream().anyMatch(d -> "104".equals(d.dealId)));
    }

    @Test(expected = NotFoundException.class)
    public void unknownDealIsNotFound() throws Exception {
        details(Deals.open(false), "999");
    }

    /** The deal as the server now holds it. */
    private static DealDetails details(DealsActivity deals, String dealId) throws Exception {
        DealDetailsTask task = new DealDetailsTask(deals, null);
        task.setDealId(dealId);
        return task.doInBackground();
    }
}

package com.quararo.acgdeals;

import static app.run.Wait.waitFor;
import static com.quararo.acgdeals.DealsHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.quararo.acgdeals.enums.EntryPoint;
import com.quararo.acgdeals.enums.FilterTabType;
import com.quararo.acgdeals.models.DealListSearch;
import com.quararo.acgdeals.screens.DealDetailScreen;
import com.quararo.acgdeals.screens.DealRedeemScreen;
import com.quararo.acgdeals.workers.DealDetailsTask;
import com.quararo.acgdeals.workers.DealListSearchTask;
import com.quararo.api.ActivityTrackingTask;
import com.quararo.api.exceptions.NotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Deal detail modules, the redeem screen and activity tracking. */
@RunWith(RobolectricTestRunner.class)
public class DealDetailTest {

    @Test
    public void detailModulesThumbsAndRedeem() throws Exception {
        DealsHost.signedIn = true;
        DealDetailScreen screen = DealDetailScreen.newInstance("102", EntryPoint.LIST_VIEW, DealsHost.CONTAINER);
        DealsHost host = DealsHost.show(screen);
        View root = screen.getView();

        waitFor(() -> root.findViewById(R.id.action_redeem).isShown() && root.findViewById(R.id.thumb_up) != null
                && root.findViewById(R.id.fine_print) != null);
        String shown = texts(root);
        assertTrue(shown, shown.contains("15% off hotel stays|Summit Hotels|"));
        assertTrue(shown, shown.contains("|Expires in "));
        assertTrue(shown, shown.contains("Block offers from Summit Hotels"));
        assertTrue(shown, shown.contains("One offer per member."));

        root.findViewById(R.id.thumb_up).performClick();
        waitFor(() -> root.findViewById(R.id.thumb_up).isActivated());
        assertEquals(1, new DealDetailsTaskAnswer(host).thumbStatus());

        root.findViewById(R.id.action_redeem).performClick();
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag(DealRedeemScreen.class.getName()).getView() != null);
        View redeem = host.getSupportFragmentManager().findFragmentByTag(DealRedeemScreen.class.getName()).getView();
        assertTrue(texts(redeem).contains("Show your membership card at Summit Hotels."));
        redeem.findViewById(R.id.phone).performClick();
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0102", dial.getDataString());
    }

    @Test
    public void trackedDealsShowInBrowsingHistory() throws Exception {
        DealsHost host = DealsHost.show(new android.support.v4.app.Fragment());
        ActivityTrackingTask tracking = new ActivityTrackingTask(host, null);
        tracking.setDealId("104");
        tracking.setTrackingId(6);
        tracking.setScreenTitle("Details");
        tracking.setTrackingLink("Redeemption Click");
        assertTrue(tracking.doInBackground() > 0);

        DealListSearchTask history = new DealListSearchTask(host, null);
        history.setSearchTypeId(3);
        history.setScreenTitle(FilterTabType.RECOMMENDED.getName(host.getResources()));
        DealListSearch viewed = history.doInBackground();
        assertTrue(viewed.deals.stream().anyMatch(d -> "104".equals(d.dealId)));
    }

    @Test(expected = NotFoundException.class)
    public void unknownDealIsNotFound() throws Exception {
        DealsHost host = DealsHost.show(new android.support.v4.app.Fragment());
        DealDetailsTask task = new DealDetailsTask(host, null);
        task.setDealId("999");
        task.doInBackground();
    }

    /** The deal's thumb status as the server now holds it. */
    private static final class DealDetailsTaskAnswer {
        private final DealsHost host;
        DealDetailsTaskAnswer(DealsHost host) { this.host = host; }
        int thumbStatus() throws Exception {
            DealDetailsTask task = new DealDetailsTask(host, null);
            task.setDealId("102");
            return task.doInBackground().thumbStatus;
        }
    }
}

package com.quararo.acgdeals;

import static app.run.Wait.waitFor;
import static com.quararo.acgdeals.Deals.texts;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrazo.ccmframework.ui.deals.DealsActivity;
import com.quararo.acgdeals.models.Partner;
import com.quararo.acgdeals.workers.BlockPartnerTask;
import com.quararo.acgdeals.workers.PartnerListTask;
import com.quararo.acgdeals.workers.ToggleFavoritePartnerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The savings profile of the deal list's search screen: favourite and blocked partners. */
@RunWith(RobolectricTestRunner.class)
public class SavingsProfileTest {

    @Test
    public void favouriteAndBlockedPartnersAreListedAndToggled() throws Exception {
        DealsActivity host = Deals.open(true);
        ToggleFavoritePartnerTask favourite = new ToggleFavoritePartnerTask(host, null);
        favourite.setPartnerId(3);
        favourite.setDealId("103");
        favourite.setFavoritePartnerFlag(true);
        favourite.doInBackground();
        BlockPartnerTask block = new BlockPartnerTask(host, null);
        block.setPartnerId(4);
        block.setBlockedPartner("true");
        block.doInBackground();
        View root = Deals.search(host);

        root.findViewById(R.id.nav_savings_profile).performClick();
        RecyclerView favourites = root.findViewById(R.id.favoritePartnersGrid);
        waitFor(() -> favourites.getChildCount() == 1);
        favourites.getChildAt(0).performClick();
        waitFor(() -> !partner(host, 3).favoritePartnerFlag);

        root.findViewById(R.id.toggle_blocked).performClick();
        RecyclerView blocked = root.findViewById(R.id.blockedPartnersGrid);
        waitFor(() -> texts(blocked).equals("Unblock|"));
        blocked.getChildAt(0).performClick();
        waitFor(() -> texts(blocked).equals("Block|"));
        assertFalse(partner(host, 4).blockedPartnerFlag);
    }

    private static Partner partner(DealsActivity host, int id) throws Exception {
        List<Partner> partners = new PartnerListTask(host, null).doInBackground();
        for (Partner p : partners) if (p.partnerId == id) return p;
        throw new AssertionError("no partner " + id);
    }
}

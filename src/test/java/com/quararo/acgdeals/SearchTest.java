package com.quararo.acgdeals;

import static app.run.Wait.waitFor;
import static com.quararo.acgdeals.Deals.click;
import static com.quararo.acgdeals.Deals.page;
import static com.quararo.acgdeals.Deals.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import app.stub.StubServer;

import com.jalrazo.ccmframework.ui.deals.DealsActivity;
import com.quararo.acgdeals.enums.FilterTabType;
import com.quararo.acgdeals.managers.DealListSearchManager;
import com.quararo.acgdeals.managers.SearchTypeManager;
import com.quararo.acgdeals.models.Deal;
import com.quararo.acgdeals.models.DealListSearch;
import com.quararo.acgdeals.models.SearchType;
import com.quararo.acgdeals.screens.FilteredDealList;
import com.quararo.acgdeals.screens.SearchScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;

/** Search from the deal list, with its recent queries, and the SQLite caches behind the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")   // a phone's screen: the tab bar leaves the list room for more than one deal
public class SearchTest {

    @Test
    public void searchFiltersTheListAndIsRememberedAsRecent() throws Exception {
        DealsActivity deals = Deals.open(false);
        FilteredDealList list = Deals.list(deals);

        View search = Deals.search(deals);
        ((TextView) search.findViewById(R.id.query)).setText("movie");
        search.findViewById(R.id.action_search).performClick();

        waitFor(() -> texts(page(list, 0)).contains("Results for movie near me"));
        waitFor(() -> texts(page(list, 0)).contains("2 for 1 movie tickets"));
        assertFalse(texts(page(list, 0)).contains("15% off hotel stays"));

        View again = Deals.search(deals);
        waitFor(() -> again.findViewById(R.id.previous_search).isShown());
        click(again.findViewById(R.id.previous_search), "movie");
        assertEquals("movie", ((TextView) again.findViewById(R.id.query)).getText().toString());
    }

    @Test
    public void aSearchClosedBeforeItsDestinationsArriveClosesQuietly() throws Exception {
        DealsActivity deals = Deals.open(false);
        waitFor(() -> texts(page(Deals.list(deals), 0)).contains("2 for 1 movie tickets"));
        Fragment search;
        // The deals stub answers under its own lock: the destinations wait till the search has closed.
        synchronized (((Map<?, ?>) ReflectionHelpers.getStaticField(StubServer.class, "HANDLERS")).get("/deals/")) {
            View shown = Deals.search(deals);
            search = deals.getSupportFragmentManager().findFragmentByTag(SearchScreen.class.getName());
            shown.findViewById(R.id.action_close).performClick();
            waitFor(() -> search.getContext() == null);
        }
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(search.isAdded());
    }

    @Test
    public void cachesKeepOneRowPerKey() throws Exception {
        DealsActivity host = Deals.open(false);
        DealListSearchManager deals = new DealListSearchManager(host);
        SearchType nearMe = new SearchType(10, "Near Me");
        deals.addToCache(FilterTabType.LOCAL, nearMe, search("101"));
        deals.addToCache(FilterTabType.LOCAL, nearMe, search("102"));
        deals.addToCache(FilterTabType.ONLINE, nearMe, search("104"));
        assertEquals("102", deals.get(FilterTabType.LOCAL, nearMe).deals.get(0).dealId);
        assertTrue(deals.get(FilterTabType.FEATURED, nearMe).deals.isEmpty());

        SearchTypeManager types = new SearchTypeManager(host);
        types.addToCache(FilterTabType.LOCAL, Arrays.asList(nearMe));
        types.addToCache(FilterTabType.LOCAL, Arrays.asList(new SearchType(11, "Most Popular"), nearMe));
        assertEquals("Most Popular", types.get(FilterTabType.LOCAL).get(0).searchTypeName);
        assertNotNull(types.get(FilterTabType.VACATIONS));
    }

    private static DealListSearch search(String dealId) {
        DealListSearch s = new DealListSearch();
        Deal d = new Deal();
        d.dealId = dealId;
        s.deals.add(d);
        return s;
    }
}

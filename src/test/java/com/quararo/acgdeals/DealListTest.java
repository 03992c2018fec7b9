package com.quararo.acgdeals;

import static app.run.Wait.waitFor;
import static com.quararo.acgdeals.DealsHost.click;
import static com.quararo.acgdeals.DealsHost.find;
import static com.quararo.acgdeals.DealsHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.quararo.acgdeals.models.DealListSearch;
import com.quararo.acgdeals.screens.FilteredDealList;
import com.quararo.acgdeals.workers.DealListSearchTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The deal list with its filter tabs, its category and destination pickers, and paging. */
@RunWith(RobolectricTestRunner.class)
public class DealListTest {

    private FilteredDealList list;
    private DealsHost host;

    @Before
    public void open() throws Exception {
        DealsHost.signedIn = false;
        FilteredDealList.defaultTab = null;
        list = FilteredDealList.newInstance(DealsHost.CONTAINER);
        host = DealsHost.show(list);
    }

    private View page(int position) {
        Fragment f = list.getChildFragmentManager().findFragmentByTag("android:switcher:" + list.getPager().getId() + ":" + position);
        return f.getView();
    }

    @Test
    public void tabsShowTheirDeals() throws Exception {
        assertEquals(7, list.getAdapter().getCount());
        waitFor(() -> texts(page(0)).contains("2 for 1 movie tickets"));   // Recommended
        assertFalse(texts(page(0)).contains("Free grocery delivery"));

        list.getPager().setCurrentItem(2);                                  // Online
        waitFor(() -> texts(page(2)).contains("Free grocery delivery"));
        assertFalse(texts(page(2)).contains("Late checkout"));
    }

    @Test
    public void categoryAndDestinationPickersNarrowTheList() throws Exception {
        list.getPager().setCurrentItem(1);                                  // Local: Near Me first
        waitFor(() -> texts(page(1)).contains("15% off hotel stays"));
        click(page(1), "Category");
        waitFor(() -> find(page(1), "Entertainment & Travel") != null);
        click(page(1), "Entertainment & Travel");
        waitFor(() -> find(page(1), "Movies") != null);
        click(page(1), "Movies");
        waitFor(() -> texts(page(1)).contains("2 for 1 movie tickets") && !texts(page(1)).contains("15% off hotel stays"));

        list.getPager().setCurrentItem(3);                                  // Vacations: Destination first
        waitFor(() -> find(page(3), "Orlando") != null);
        click(page(3), "Orlando");
        waitFor(() -> texts(page(3)).contains("Theme park tickets"));
        assertTrue(texts(page(3)).contains("15% off hotel stays"));
        assertFalse(texts(page(3)).contains("Caribbean cruise savings"));
    }

    @Test
    public void pagesFollowPageSizeAndNumber() throws Exception {
        DealListSearchTask task = new DealListSearchTask(host, null);
        task.setSearchTypeId(11);
        task.setScreenTitle("Featured");
        task.setPageSize(1);
        task.setPage(2);
        DealListSearch second = task.doInBackground();
        assertEquals(2, second.currentPage);
        assertEquals(2, second.totalPages);
        assertEquals("105", second.deals.get(0).dealId);
    }
}

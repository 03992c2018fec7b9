package com.quararo.acgdeals;

import static app.run.Wait.waitFor;
import static com.quararo.acgdeals.Deals.click;
import static com.quararo.acgdeals.Deals.find;
import static com.quararo.acgdeals.Deals.page;
import static com.quararo.acgdeals.Deals.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.jalrazo.ccmframework.ui.deals.DealsActivity;
import com.quararo.acgdeals.adapters.FilteredDealAdapter;
import com.quararo.acgdeals.models.Category;
import com.quararo.acgdeals.models.Deal;
import com.quararo.acgdeals.models.DealListSearch;
import com.quararo.acgdeals.models.SubCategory;
import com.quararo.acgdeals.screens.FilteredDeal;
import com.quararo.acgdeals.screens.FilteredDealList;
import com.quararo.acgdeals.workers.DealListSearchTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/** The savings tab's deal list with its filter tabs, its category and destination pickers, and paging. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")   // a phone's screen: the tab bar leaves the list room for more than one deal
public class DealListTest {

    private DealsActivity deals;
    private FilteredDealList list;

    @Before
    public void open() throws Exception {
        deals = Deals.open(false);
        list = Deals.list(deals);
    }

    @Test
    public void tabsShowTheirDeals() throws Exception {
        assertEquals(7, list.getAdapter().getCount());
        waitFor(() -> texts(page(list, 0)).contains("2 for 1 movie tickets"));   // Recommended
        assertFalse(texts(page(list, 0)).contains("Free grocery delivery"));
        // its last row asks for the second page, whose answer the list adds: each deal is listed once
        FilteredDeal recommended = (FilteredDeal) list.getChildFragmentManager().findFragmentByTag("android:switcher:"
                + list.getPager().getId() + ":0").getChildFragmentManager().findFragmentById(R.id.filtered_page);
        waitFor(() -> ((DealListSearch) ReflectionHelpers.getField(recommended, "data")).currentPage == 2);
        List<Deal> rows = ((FilteredDealAdapter) ((RecyclerView) page(list, 0).findViewById(R.id.deals)).getAdapter()).getCollection();
        assertEquals(rows.stream().map(deal -> deal.dealId).distinct().count(), rows.size());

        list.getPager().setCurrentItem(2);                                        // Online
        waitFor(() -> texts(page(list, 2)).contains("Free grocery delivery"));
        assertFalse(texts(page(list, 2)).contains("Late checkout"));
    }

    @Test
    public void aListOpenedWithoutATabStartsOnTheFirstTab() throws Exception {
        Intent vacations = new Intent(deals, DealsActivity.class).putExtra(DealsActivity.SELECTED_TAB_TAG, "vacations");
        DealsActivity withTab = Robolectric.buildActivity(DealsActivity.class, vacations).setup().get();
        waitFor(() -> Deals.list(withTab).getPager().getCurrentItem() == 3);      // Vacations
        DealsActivity again = Robolectric.buildActivity(DealsActivity.class).setup().get();
        waitFor(() -> Deals.list(again).getPager() != null);
        assertEquals(0, Deals.list(again).getPager().getCurrentItem());
    }

    @Test
    public void categoryAndDestinationPickersNarrowTheList() throws Exception {
        list.getPager().setCurrentItem(1);                                        // Local: Near Me first
        waitFor(() -> texts(page(list, 1)).contains("15% off hotel stays"));
        click(page(list, 1), "Category");
        waitFor(() -> find(page(list, 1), "Entertainment & Travel") != null);
        click(page(list, 1), "Entertainment & Travel");
        waitFor(() -> find(page(list, 1), "Movies") != null);
        click(page(list, 1), "Movies");
        waitFor(() -> texts(page(list, 1)).contains("2 for 1 movie tickets") && !texts(page(list, 1)).contains("15% off hotel stays"));

        list.getPager().setCurrentItem(3);                                        // Vacations: Destination first
        waitFor(() -> find(page(list, 3), "Orlando") != null);
        click(page(list, 3), "Orlando");
        waitFor(() -> texts(page(list, 3)).contains("Theme park tickets"));
        assertTrue(texts(page(list, 3)).contains("15% off hotel stays"));
        assertFalse(texts(page(list, 3)).contains("Caribbean cruise savings"));
    }

    @Test
    public void aPickedSubcategoryLeavesItsCategoryWhole() throws Exception {
        list.getPager().setCurrentItem(1);                                        // Local
        waitFor(() -> texts(page(list, 1)).contains("15% off hotel stays"));
        click(page(list, 1), "Category");
        waitFor(() -> find(page(list, 1), "Entertainment & Travel") != null);
        click(page(list, 1), "Entertainment & Travel");
        waitFor(() -> find(page(list, 1), "Movies") != null);
        Fragment categories = list.getChildFragmentManager().findFragmentByTag("android:switcher:" + list.getPager().getId() + ":1")
                .getChildFragmentManager().findFragmentById(R.id.filtered_page);
        click(page(list, 1), "Movies");
        List<Category> shown = ReflectionHelpers.getField(categories, "dataSet");
        assertEquals(2, shown.stream().filter(c -> c.id == 3).findFirst().get().subCategories.size());
    }

    @Test
    public void pagesFollowPageSizeAndNumber() throws Exception {
        DealListSearchTask task = new DealListSearchTask(deals, null);
        task.setSearchTypeId(11);
        task.setScreenTitle("Featured");
        task.setPageSize(1);
        task.setPage(2);
        DealListSearch second = task.doInBackground();
        assertEquals(2, second.currentPage);
        assertEquals(2, second.totalPages);
        assertEquals("105", second.deals.get(0).dealId);
    }

    @Test
    public void aCategorySearchFindsItsDealsOnAnArabicDevice() throws Exception {
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("ar"));   // the device's language writes its own digits
        try {
            Category movies = new Category();
            movies.id = 3;
            movies.subCategories.add(new SubCategory());
            movies.subCategories.get(0).id = 31;
            DealListSearchTask task = new DealListSearchTask(deals, null);
            task.setCategory(movies);
            DealListSearch found = task.doInBackground();
            assertEquals(10, found.pageSize);
            assertEquals(List.of("101"), found.deals.stream().map(deal -> deal.dealId).collect(Collectors.toList()));
        } finally {
            Locale.setDefault(before);
        }
    }
}

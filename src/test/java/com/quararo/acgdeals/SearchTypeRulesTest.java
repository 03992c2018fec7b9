package com.quararo.acgdeals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.res.Resources;

import com.jalrazo.ccmframework.Ccm;
import com.quararo.acgdeals.enums.FilterTabType;
import com.quararo.acgdeals.models.SearchType;
import com.quararo.acgdeals.workers.SearchTypesTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The sub-tabs each filter tab gets: local, from the server, reordered and completed. */
@RunWith(RobolectricTestRunner.class)
public class SearchTypeRulesTest {

    private static String names(Context deals, FilterTabType tab) throws Exception {
        SearchTypesTask task = new SearchTypesTask(deals, null);
        task.setScreenTitle(tab.getName(deals.getResources()));
        List<SearchType> types = task.doInBackground();
        StringBuilder out = new StringBuilder();
        for (SearchType t : types) out.append(t.searchTypeId).append(':').append(t.searchTypeName).append(' ');
        return out.toString().trim();
    }

    @Test
    public void subTabsPerFilterTab() throws Exception {
        Context deals = Deals.open(false);
        assertEquals("12:Recommended 10:Local 11:Most Popular", names(deals, FilterTabType.RECOMMENDED));
        Ccm.signIn();
        assertEquals("12:Recommended 10:Local 11:Most Popular 3:Browsing History", names(deals, FilterTabType.RECOMMENDED));
        assertEquals("10:Near Me 11:Most Popular 4:Category", names(deals, FilterTabType.LOCAL));
        assertEquals("2:All Deals 11:Most Popular 4:Category", names(deals, FilterTabType.ONLINE));
        assertEquals("5:Destination 16:Cruise Vacations 17:Tour Vacations 13:Attractions and Events",
                names(deals, FilterTabType.VACATIONS));
    }

    @Test
    public void searchTitlesNameOnlyTheirTabs() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals(FilterTabType.ALL_DEALS, FilterTabType.getValue(res, "ALL DEALS"));
        assertEquals(FilterTabType.VACATIONS, FilterTabType.getValue(res, "VACATIONS"));
        assertNull(FilterTabType.getValue(res, "Local"));
    }
}

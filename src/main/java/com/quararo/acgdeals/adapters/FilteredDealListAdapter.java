/*
 * Supplies one FilteredDealPage fragment per filter tab to a view pager, built from the given
 * frame id and tab type, with page titles from each type's name. ALL_DEALS never gets a page: the
 * constructor removes it from the given list, which is kept by reference, and getPosition maps it
 * to POSITION_NONE.
 */
package com.quararo.acgdeals.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.quararo.acgdeals.enums.FilterTabType;
import com.quararo.acgdeals.screens.FilteredDealPage;

import java.util.ArrayList;
import java.util.List;

public class FilteredDealListAdapter extends FragmentPagerAdapter {
    private List<FilterTabType> pages = new ArrayList<>();
    private int frameId;
    private Context context;

    public FilteredDealListAdapter(Context context, FragmentManager fm, final int frameId, final List<FilterTabType> pages) {
        super(fm);

        this.frameId = frameId;
        this.context = context;
        this.pages = pages;
        this.pages.remove(FilterTabType.ALL_DEALS);
    }

    @Override
    public Fragment getItem(int position) {
        FilterTabType type = pages.get(position);
        return FilteredDealPage.newInstance(frameId, type);
    }

    public int getPosition(final FilterTabType tabType) {
        // Any other type that is not in the list gives -1 from indexOf.
        return tabType != FilterTabType.ALL_DEALS ? pages.indexOf(tabType) : PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getName(context.getResources());
    }
}

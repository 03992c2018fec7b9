package com.zendania.erstest.ers.ui.view;

import android.support.v4.app.Fragment;

import com.zendania.erstest.ers.util.Dismissable;
import com.zendania.erstest.ers.util.PermissionType;
import com.zendania.erstest.ers.util.ViewPagerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the roadside screen's pager: its pages (location, problem, status), which page shows, and
 * who hears the pages' requests.
 */
public final class ViewPagerManager {
    private static final ViewPagerManager INSTANCE = new ViewPagerManager();

    private ERSViewPager viewPager;
    private SlidePagerAdapter adapter;
    private ActivityCallbacks callbacks;
    private final List<ViewPagerListener> listeners = new ArrayList<>();

    public static ViewPagerManager getInstance() {
        return INSTANCE;
    }

    public void setViewPager(ERSViewPager pager) {
        viewPager = pager;
        if (adapter != null) {
            pager.setAdapter(adapter);
        }
    }

    public void setCallbacks(ActivityCallbacks activityCallbacks) {
        callbacks = activityCallbacks;
    }

    /** Whether the member may swipe between pages. */
    public void setTouchEnabled(boolean touchEnabled) {
        viewPager.setTouchEnabled(touchEnabled);
    }

    public void setAdapter(SlidePagerAdapter pagerAdapter) {
        adapter = pagerAdapter;
        viewPager.setAdapter(pagerAdapter);
    }

    public void addListener(ViewPagerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ViewPagerListener listener) {
        listeners.remove(listener);
    }

    /** Shows the given page; numbers past the last page change nothing. */
    public void setCurrentPage(int page) {
        if (viewPager != null && adapter != null && page < adapter.getCount()) {
            viewPager.setCurrentItem(page, false);
        }
    }

    /** The page on screen when it is a special page that can be dismissed, else null. */
    public Fragment getDismissablePage() {
        if (viewPager == null || adapter == null) {
            return null;
        }
        Fragment page = adapter.getItem(viewPager.getCurrentItem());
        return page instanceof Dismissable ? page : null;
    }

    /** Back one page; false on the first page. */
    public boolean goBack() {
        if (viewPager == null || viewPager.getCurrentItem() == 0) {
            return false;
        }
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
        return true;
    }

    public SlidePagerAdapter getAdapter() {
        return adapter;
    }

    /** Back to the first page. */
    public void reset() {
        setCurrentPage(0);
    }

    public int getCurrentPage() {
        return viewPager == null ? -1 : viewPager.getCurrentItem();
    }

    public ActivityCallbacks getCallbacks() {
        return callbacks;
    }

    /** A page needs a permission: the listeners (the screen) ask for it. */
    public void requestPermission(PermissionType type) {
        for (ViewPagerListener listener : new ArrayList<>(listeners)) {
            listener.onPermissionRequested(type);
        }
    }
}

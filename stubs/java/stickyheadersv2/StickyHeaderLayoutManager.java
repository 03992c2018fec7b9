package stickyheadersv2;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Stand-in (maps): the renamed sticky-header layout manager of the sectioned lists. It
 * lays the rows of a {@link SectioningAdapter} out as a plain vertical list (headers scroll with
 * their rows rather than sticking at the top).
 */
public class StickyHeaderLayoutManager extends LinearLayoutManager {

    public StickyHeaderLayoutManager() {
        super(null, RecyclerView.VERTICAL, false);
    }
}

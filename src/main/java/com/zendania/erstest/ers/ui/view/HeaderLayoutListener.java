package com.zendania.erstest.ers.ui.view;

import android.view.ViewTreeObserver;

/**
 * Takes the list header's real height once it has been laid out.
 */
public class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final LoadMoreListView listView;

    public HeaderLayoutListener(LoadMoreListView listView) {
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        listView.headerHeight = listView.headerContent.getHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}

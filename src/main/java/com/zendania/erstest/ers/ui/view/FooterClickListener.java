package com.zendania.erstest.ers.ui.view;

import android.view.View;

/**
 * A tap on the list footer loads more.
 */
public class FooterClickListener implements View.OnClickListener {
    private final LoadMoreListView listView;

    public FooterClickListener(LoadMoreListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.startLoadMore();
    }
}

package com.zendania.erstest.ers.ui.view;

import android.view.View;
import android.widget.AbsListView;

/**
 * A scroll listener that also hears the header being pulled.
 */
public interface PullScrollListener extends AbsListView.OnScrollListener {
    void onPullScroll(View view);
}

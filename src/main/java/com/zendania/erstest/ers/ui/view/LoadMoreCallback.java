package com.zendania.erstest.ers.ui.view;

public interface LoadMoreCallback {
    void onRefresh();

    void onLoadMore();
}

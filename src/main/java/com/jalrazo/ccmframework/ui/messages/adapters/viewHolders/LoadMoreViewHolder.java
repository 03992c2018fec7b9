/*
 * Holds the trailing load-more row of the message list: a tap anywhere on the row calls onLoadMore
 * on the listener given at construction, and with a null listener the tap does nothing.
 */
package com.jalrazo.ccmframework.ui.messages.adapters.viewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    private LoadMoreActionListener loadMoreActionListener;

    public LoadMoreViewHolder(View itemView, final LoadMoreActionListener loadMoreActionListener) {
        super(itemView);
        this.loadMoreActionListener = loadMoreActionListener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreActionListener != null){
                    loadMoreActionListener.onLoadMore();
                }
            }
        });
    }

    public interface LoadMoreActionListener {
        void onLoadMore();
    }
}

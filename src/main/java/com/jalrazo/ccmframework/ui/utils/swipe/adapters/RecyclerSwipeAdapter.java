package com.jalrazo.ccmframework.ui.utils.swipe.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrazo.ccmframework.ui.utils.swipe.SwipeLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * A RecyclerView adapter whose rows are SwipeLayouts: the item manager remembers the row bound at
 * each position, so closeAllItems() slides every open row shut.
 */
public abstract class RecyclerSwipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final ItemManager mItemManger = new ItemManager();

    /**
     * The id of the SwipeLayout inside the row at this position.
     */
    public abstract int getSwipeLayoutResourceId(int position);

    public void closeAllItems() {
        mItemManger.closeAll();
    }

    public class ItemManager {
        private final Map<Integer, SwipeLayout> mRows = new HashMap<>();

        public void bind(View row, int position) {
            View swipe = row.findViewById(getSwipeLayoutResourceId(position));
            if (swipe instanceof SwipeLayout) {
                mRows.values().remove(swipe);
                mRows.put(position, (SwipeLayout) swipe);
            }
        }

        public void closeAll() {
            for (SwipeLayout row : mRows.values()) {
                row.close();
            }
        }
    }
}

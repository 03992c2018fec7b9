package com.jalrazo.android.aaamapsv2.dragswiperecyclerviewv2.helperv2;

import android.support.v7.widget.RecyclerView;

/** An adapter whose rows can be dragged to a new place or swiped away. */
public interface ItemTouchHelperAdapterV2 {
    boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    void onItemDismiss(int position);

    void onMoveSettled();
}

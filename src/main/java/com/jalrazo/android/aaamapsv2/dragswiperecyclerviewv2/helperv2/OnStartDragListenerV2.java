package com.jalrazo.android.aaamapsv2.dragswiperecyclerviewv2.helperv2;

import android.support.v7.widget.RecyclerView;

/** Starts dragging a row. */
public interface OnStartDragListenerV2 {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}

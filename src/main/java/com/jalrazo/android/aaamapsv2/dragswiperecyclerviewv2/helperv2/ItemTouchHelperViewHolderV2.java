package com.jalrazo.android.aaamapsv2.dragswiperecyclerviewv2.helperv2;

/** A row told when its drag starts and ends. */
public interface ItemTouchHelperViewHolderV2 {
    void onItemSelected();

    void onItemClear();
}

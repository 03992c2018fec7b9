package com.jalrazo.android.aaamaps.view.control.draganddrop;

/** Told when a dragged row is dropped at a new position. */
public interface DropListener {
    void onDrop(int from, int to);
}

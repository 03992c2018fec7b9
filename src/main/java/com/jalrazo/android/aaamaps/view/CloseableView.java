package com.jalrazo.android.aaamaps.view;

/** A view over the map that a tap elsewhere closes. */
public interface CloseableView {
    boolean isVisible();

    void close();
}

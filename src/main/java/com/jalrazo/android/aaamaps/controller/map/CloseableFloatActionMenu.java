/*
 * Adapts the FloatingActionMenu to the CloseableView interface, so code holding only that
 * interface can close the menu and ask whether it is expanded.
 */
package com.jalrazo.android.aaamaps.controller.map;

import android.content.Context;
import android.util.AttributeSet;

import com.jalrazo.android.aaamaps.view.CloseableView;
import com.github.clans.fab.FloatingActionMenu;

public class CloseableFloatActionMenu extends FloatingActionMenu implements CloseableView {

    public CloseableFloatActionMenu(Context context) {
        super(context);
    }

    public CloseableFloatActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CloseableFloatActionMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void close() {
        // The argument asks the menu to animate while collapsing.
        close(true);
    }

    @Override
    public boolean isVisible() {
        // Reports whether the menu is expanded, not whether it is displayed, so a collapsed menu
        // on screen returns false.
        return isOpened();
    }
}

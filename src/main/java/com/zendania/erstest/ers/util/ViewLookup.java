package com.zendania.erstest.ers.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds a child view by the entry name of its id (views whose ids a library owns).
 */
public final class ViewLookup {

    private ViewLookup() {
    }

    public static View findChildByName(View root, String name) {
        if (root.getId() != View.NO_ID && name.equals(entryName(root))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findChildByName(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The id of the named child, or 0 when there is none. */
    public static int findChildIdByName(View root, String name) {
        View child = findChildByName(root, name);
        return child == null ? 0 : child.getId();
    }

    private static String entryName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (android.content.res.Resources.NotFoundException e) {
            return null;
        }
    }
}

package com.jalrazo.ccmframework.ui.expandable_recycler_view;

import java.util.List;

/**
 * An object that may contain a List of child list objects.
 */
public interface ParentListItem {
    /**
     * Whether this parent starts expanded; its children come from getChildItemList.
     */
    boolean isInitiallyExpanded();
    List<?> getChildItemList();
}

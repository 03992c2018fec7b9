package com.jalrazo.android.aaamaps.model.category;

/** Where a category icon is drawn. */
public enum IconType {
    BAR_CATEGORY_ICON,
    MAP_POI_ICON,
    MAP_POI_ICON_MY_PLACE,
    MAP_POI_ICON_SAVING,
    LIST_POI_ICON,
    LIST_POI_ICON_SAVINGS,
    LIST_POI_ICON_MY_PLACE
}

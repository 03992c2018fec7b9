package com.jalrazo.android.aaamaps.model.category;

import com.jalrazo.android.aaamaps.model.map.BusinessCard;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;

/** The icon of one category for one place it is drawn (see IconType). */
public class CategoryIcon {

    private final String type;
    private final AAAMapsCategories category;
    private final int iconRes;
    private final int iconResSelected;
    private final BusinessCard.OFFSET_TYPE offsetType;

    public CategoryIcon(String type, AAAMapsCategories category, int iconRes) {
        this(type, category, iconRes, iconRes, BusinessCard.OFFSET_TYPE.CENTERED);
    }

    public CategoryIcon(String type, AAAMapsCategories category, int iconRes, int iconResSelected, BusinessCard.OFFSET_TYPE offsetType) {
        this.type = type;
        this.category = category;
        this.iconRes = iconRes;
        this.iconResSelected = iconResSelected;
        this.offsetType = offsetType;
    }

    public String getType() { return type; }
    public AAAMapsCategories getCategory() { return category; }
    public int getIconRes() { return iconRes; }
    public int getIconResSelected() { return iconResSelected; }
    public BusinessCard.OFFSET_TYPE getOffsetType() { return offsetType; }
}

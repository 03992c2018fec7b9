package com.jalrazo.android.discounts.model.card;

import com.jalrazo.android.discounts.R;

/**
 * The categories of the cards home drawer, named as the cards service names them ("category" of
 * each entry of navigation.json).
 */
public enum Category {
    HOME("Home", R.drawable.category_home),
    ROADSIDE("Roadside Assistance", R.drawable.category_roadside),
    DISCOUNTS("Discounts and Rewards", R.drawable.category_discounts),
    MEMBERSHIP("Membership", R.drawable.category_membership),
    UNKNOWN("Unknown", R.drawable.category_home);

    private final String simpleName;
    private final int icon;

    Category(String simpleName, int icon) {
        this.simpleName = simpleName;
        this.icon = icon;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public int getIcon() {
        return icon;
    }

    /** The category the service names (case is ignored); IllegalArgumentException for others. */
    public static Category fromName(String name) {
        for (Category category : values()) {
            if (category != UNKNOWN && category.simpleName.equalsIgnoreCase(name)) {
                return category;
            }
        }
        throw new IllegalArgumentException("No category named " + name);
    }
}

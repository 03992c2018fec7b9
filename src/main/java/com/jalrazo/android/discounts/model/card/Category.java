package com.jalrazo.android.discounts.model.card;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrazo.android.discounts.R;

/**
 * The categories of the cards home drawer, named as the cards service names them ("category" of
 * each entry of navigation.json).
 */
public enum Category implements Parcelable {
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

    @Override
    public int describeContents() {
        return 0;
    }

    /** A category is saved (e.g. the drawer's current one) by its constant's name. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        public Category createFromParcel(Parcel source) {
            return Category.valueOf(source.readString());
        }

        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}

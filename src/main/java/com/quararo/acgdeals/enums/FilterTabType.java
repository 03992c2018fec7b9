package com.quararo.acgdeals.enums;

import android.content.res.Resources;

import com.quararo.acgdeals.R;

/**
 * Provides values that represents all the types of Tabs used on the DealsFragment screen, used to indicate with
 * tab is being shown.
 *
 */
public enum FilterTabType {
	/**
	 * Recommended tab.
	 */
	RECOMMENDED(1),
	/**
	 * Local tab.
	 */
	LOCAL(2),
	/**
	 * Online tab.
	 */
	ONLINE(3),
	/**
	 * Vacations tab.
	 */
	VACATIONS(4),
	/**
	 * Featured tab.
	 */
	FEATURED(5),
	/**
	 * Favorites tab.
	 */
	FAVORITES(6),
	/**
	 * AAA Dollars tab,
	 */
	AAA_DOLLARS(7),
	/**
	 * All Deals tab.
	 */
	ALL_DEALS(-1);

	/**
	 * Index value representing each tab.
	 */
	private int _index;

	/**
	 * Constructor to set the index value.
	 *
	 * @param index Index value representing each tab.
	 */
	FilterTabType(int index) {
		// Indexes run 1 to 7 in declaration order, and ALL_DEALS alone uses -1.
		_index = index;
	}

	/**
	 * Returns the associated FilterTabType based in the user friendly title.
	 *
	 * @return associated FilterTabType based in the user friendly title.
	 */
	public static FilterTabType getValue(Resources res, String title) {
		// Only the All Deals and Vacations titles are matched, ignoring case, against strings read
		// from res. Any other title returns null, and so does a null or empty one.
		FilterTabType type = null;
		if (title != null && !title.isEmpty()) {
			if (title.equalsIgnoreCase(res.getString(R.string.saving_tab_all_deals))) {
				type = FilterTabType.ALL_DEALS;
			} else if (title.equalsIgnoreCase(res.getString(R.string.saving_tab_vacations))) {
				type = FilterTabType.VACATIONS;
			}
		}
		return type;
	}

	/**
	 * Returns the associated index of the FilterTabType.
	 *
	 * @return associated index of the FilterTabType.
	 */
	public int getIndex() {
		return _index;
	}

	/**
	 * Returns the associated FilterTabType based in the it's index.
	 *
	 * @return FilterTabType or null if the index doesn't correspond to any value in this enumeration.
	 */
	public FilterTabType getType(int index) {
		// This is declared on an instance, but the receiver does not affect the result. Indexes
		// are unique, so the first match is the only one. An unknown index returns null.
		FilterTabType type = null;
		for (FilterTabType item : FilterTabType.values()) {
			if (item.getIndex() == index) {
				type = item;
				break;
			}
		}
		return type;
	}

	/**
	 * A null res yields an empty string instead of throwing. Every constant has a case, so a
	 * non-null res always yields a resource string.
	 */
	public String getName(Resources res) {
		String name = "";
		if (res == null) {
			return name;
		}
		switch (this) {
			case RECOMMENDED:
				name = res.getString(R.string.saving_tab_recommended);
				break;
			case ONLINE:
				name = res.getString(R.string.saving_tab_online);
				break;
			case ALL_DEALS:
				name = res.getString(R.string.saving_tab_all_deals);
				break;
			case LOCAL:
				name = res.getString(R.string.saving_tab_local);
				break;
			case VACATIONS:
				name = res.getString(R.string.saving_tab_vacations);
				break;
			case FEATURED:
				name = res.getString(R.string.saving_tab_featured);
				break;
			case FAVORITES:
				name = res.getString(R.string.saving_tab_favorites);
				break;
			case AAA_DOLLARS:
				name = res.getString(R.string.saving_tab_aaa_dollars);
				break;
		}
		return name;
	}
}

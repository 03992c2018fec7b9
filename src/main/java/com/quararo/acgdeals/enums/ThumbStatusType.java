package com.quararo.acgdeals.enums;

/**
 * Indexes cover -1 to 2. getType never returns null and falls back to UNSPECIFIED.
 */
public enum ThumbStatusType {

	/**
	 * Unknown thumb status.
	 */
	UNSPECIFIED(-1),
	/**
	 * No thumb down nor up selected.
	 */
	NO_THUMBS(0),
	/**
	 * Thumb up selected for the deal.
	 */
	THUMBS_UP(1),
	/**
	 * Thumb down selected for the deal.
	 */
	THUMBS_DOWN(2);

	/**
	 * Index number between -1 and 2 that indicates the representation of the case.
	 */
	private int index;

	/**
	 * Set <b>index</b> value for each case of the enumeration.
	 *
	 * @param index number between -1 and 2 that indicates the representation of the case.
	 */
	ThumbStatusType(int index) {
		this.index = index;
	}


	/**
	 * Returns the associated index of the ThumbStatusType.
	 *
	 * @return associated index of the ThumbStatusType.
	 */
	public int getIndex() {
		return this.index;
	}

	/**
	 * Returns the associated ThumbStatusType based in the it's index.
	 *
	 * @return ThumbStatusType or UNSPECIFIED if the index doesn't correspond to any value in this enumeration.
	 */
	public static ThumbStatusType getType(int index) {
		// For example, getType(2) returns THUMBS_DOWN, while getType(5) and getType(-1) both
		// return UNSPECIFIED.
		ThumbStatusType[] statusTypes = ThumbStatusType.values();
		for (ThumbStatusType item : statusTypes) {
			if (item.getIndex() == index) {
				return item;
			}
		}
		return ThumbStatusType.UNSPECIFIED;
	}
}

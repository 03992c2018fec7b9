package com.quararo.acgdeals.enums;

/**
 * Provides values that represents all the screens of the DealDetail screen.
 *
 */
public enum EntryPoint {
	/**
	 * The DealsFragment activity.
	 */
	LIST_VIEW,
	/**
	 * The FilteredSaving activity.
	 */
	FILTERED_LIST_VIEW,
	/**
	 * The MapView activity.
	 */
	MAP_VIEW,
	/**
	 * An empty EntryPoint.
	 */
	UNSPECIFIED
}

package com.quararo.acgdeals.delegates;

import android.view.View;

/**
 * Delegate used for events to offer click and long click events on each item, either child or parent, of the
 * expandable custom ArrayList used to represent the saving categories.
 *
 * @param <T> The class type that represents a Parent items for this ExpandableArrayList object.
 */
public interface OnExpandableItemClickListener<T> {

	/**
	 * Invoked when the user clicks on the parent item.
	 *
	 * @param view The {@link View} of the item which was clicked on.
	 * @param category The parent item which was clicked on.
	 * @param position position of the item in the list.
	 */
	void onParentItemClick(View view, T category, int position);

	/**
	 * Invoked when the user performs a long click on the parent item.
	 *
	 * @param view The {@link View} of the item which was long clicked on.
	 * @param category The parent item which was long clicked on.
	 * @param position position of the item in the list.
	 */
	void onParentLongItemClick(View view, T category, int position);

	/**
	 * Invoked when the user clicks on a child item.
	 *
	 * @param view The {@link View} of the item which was clicked on.
	 * @param category the parent item of the child.
	 * @param subCategory The child item which was clicked on.
	 * @param position position of the item in the list.
	 */
	<C> void onChildItemClick(View view, T category, C subCategory, int position);

	/**
	 * Invoked when the user performs a long click on a child item.
	 *
	 * @param view The {@link View} of the item which was long clicked on.
	 * @param category the parent item of the child.
	 * @param subCategory The child item which was long clicked on.
	 * @param position position of the item in the list.
	 */
	<C> void onChildLongItemClick(View view, T category, C subCategory, int position);
}

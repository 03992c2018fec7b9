package com.quararo.acgdeals.delegates;

import android.util.Log;
import android.view.View;

/**
 * Delegate used for events to offer click and long click events on each item, either child or parent, of the
 * expandable custom ArrayList used to represent the saving categories.
 *
 * @param <T> The class type that represents a Parent items for this ExpandableArrayList object.
 */
public class SimpleExpandableItemClick<T> implements OnExpandableItemClickListener<T> {

	/**
	 * Each callback only logs its own method name under this tag and ignores the view, item and
	 * position. Subclasses override just the events they need. Passing any instance to
	 * CategoryChild or CategoryParent turns on long-click handling for those rows. Those holders
	 * switch it off only when the listener is null.
	 */
	private static final String TAG = "ItemClickListener";

	/**
	 * Invoked when the user clicks on the parent item.
	 *
	 * @param view     The {@link View} of the item which was clicked on.
	 * @param category The parent item which was clicked on.
	 * @param position position of the item in the list.
	 */
	@Override
	public void onParentItemClick(View view, T category, int position) {
		Log.i(TAG, "onParentItemClick");
	}

	/**
	 * Invoked when the user performs a long click on the parent item.
	 *
	 * @param view     The {@link View} of the item which was long clicked on.
	 * @param category The parent item which was long clicked on.
	 * @param position position of the item in the list.
	 */
	@Override
	public void onParentLongItemClick(View view, T category, int position) {
		Log.i(TAG, "onParentLongItemClick");
	}

	/**
	 * Invoked when the user clicks on a child item.
	 *
	 * @param view        The {@link View} of the item which was clicked on.
	 * @param category    the parent item of the child.
	 * @param subCategory The child item which was clicked on.
	 * @param position    position of the item in the list.
	 */
	@Override
	public <C> void onChildItemClick(View view, T category, C subCategory, int position) {
		Log.i(TAG, "onChildItemClick");
	}

	/**
	 * Invoked when the user performs a long click on a child item.
	 *
	 * @param view        The {@link View} of the item which was long clicked on.
	 * @param category    the parent item of the child.
	 * @param subCategory The child item which was long clicked on.
	 * @param position    position of the item in the list.
	 */
	@Override
	public <C> void onChildLongItemClick(View view, T category, C subCategory, int position) {
		Log.i(TAG, "onChildLongItemClick");
	}
}

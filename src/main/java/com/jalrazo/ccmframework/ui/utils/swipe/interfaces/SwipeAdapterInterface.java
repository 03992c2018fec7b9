package com.jalrazo.ccmframework.ui.utils.swipe.interfaces;

/**
 * Implemented by adapters that map each row position to a swipe layout resource id.
 */
public interface SwipeAdapterInterface {
    /**
     * return the swipelayout resource id for the given position
     */

    int getSwipeLayoutResourceId(int position);

    void notifyDatasetChanged();
}

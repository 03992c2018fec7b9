/*
 * Orders parking list items by ascending distance, comparing the double each item extracts so that
 * closer items sort first.
 */
package com.zendania.android.liveparking.comparators;

import com.zendania.android.liveparking.models.ui.ParkingListItem;

import java.util.Comparator;

/**
 * Comparator implementation that compares between each other two @ParkingListItem objects distance
 */
public class DistanceParkingComparator implements Comparator<ParkingListItem> {
    @Override
    public int compare(ParkingListItem lhs, ParkingListItem rhs) {
        double leftItemDistance = lhs.extractDistance();
        double rightItemDistance = rhs.extractDistance();
        // Example: 1.2 against 3.5 returns -1. Equal distances return 0.
        if (leftItemDistance < rightItemDistance)
            return -1;
        else if (leftItemDistance == rightItemDistance)
            return 0;
        else
            return 1;
    }
}

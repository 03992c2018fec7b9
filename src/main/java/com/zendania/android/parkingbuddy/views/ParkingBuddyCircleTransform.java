package com.zendania.android.parkingbuddy.views;

import com.zendania.android.hubspokewidget.CircleTransform;

/**
 * The photo of the parked car, cropped to a circle for the photo button.
 */
public class ParkingBuddyCircleTransform extends CircleTransform {
}

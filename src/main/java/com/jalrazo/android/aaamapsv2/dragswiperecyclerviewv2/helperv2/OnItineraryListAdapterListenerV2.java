package com.jalrazo.android.aaamapsv2.dragswiperecyclerviewv2.helperv2;

import com.jalrazo.android.aaamapsv2.modelsv2.routingexceptionsv2.RouteExceptionItemV2;

/** What the itinerary rows ask of the trip planner. */
public interface OnItineraryListAdapterListenerV2 {
    void resetRoute(boolean shouldClearRouteItem);

    void clearRoute();

    void onItemClicked(int position, String data);

    void onFerryItemClicked(RouteExceptionItemV2 routeExceptionItem, int itineraryItemIndex);

    void showSnackBarMessage(int messageResId);

    boolean hasRoute();

    void updateTotalDistanceTime(String distanceTime);
}

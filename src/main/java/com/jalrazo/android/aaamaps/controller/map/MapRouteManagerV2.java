/*
 * Map manager that supplies MapManager's required hooks with no behaviour and does not exclude
 * hidden markers.
 */
package com.jalrazo.android.aaamaps.controller.map;

@Deprecated
public class MapRouteManagerV2 extends MapManager {

    @Override
    protected boolean shouldexcludeHiddenMarkers() {
        return false;
    }

    @Override
    public void firstLoadComplete() {

    }

    @Override
    public void loadBlankPois() {

    }

    @Override
    public void onMapSubMarkerManagerLoadComplete(String className) {

    }

    @Override
    public void onMapSubMarkerManagerMessage(String message) {

    }

    @Override
    public void onZoomedOutAreaSearch() {

    }

}

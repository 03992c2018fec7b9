package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.poicardholderv2;

import com.jalrazo.android.aaamaps.model.poi.Poi;

/** Actions of a POI card that its host carries out. */
public interface PoiCardFragmentCallbackV2 {
    void triggerShowYouTubeVideo(Poi poi);

    void triggerChromeTabLaunch(Poi poi);

    void triggerSaveToMyPlaces();
}

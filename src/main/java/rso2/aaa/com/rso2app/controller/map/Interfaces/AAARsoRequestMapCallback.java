package rso2.aaa.com.rso2app.controller.map.Interfaces;

import java.util.ArrayList;

/**
 * Listener handling RSO Map Module interactions
 */
public interface AAARsoRequestMapCallback {
    /*callback to show search module*/
    void onSearchClicked();

    /**
     * Receives the list of text matches produced by voice input.
     */
    void onVoiceToText(ArrayList<String> matches);

    void onMarkerItemClicked();
}

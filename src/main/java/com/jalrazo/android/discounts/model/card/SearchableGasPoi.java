package com.jalrazo.android.discounts.model.card;

import com.jalrazo.android.discounts.model.poi.GasPoi;

/**
 * A card that shows the gas station found near the user (GasPoiRequest carries it).
 */
public interface SearchableGasPoi {

    GasPoi getGasPoiToDisplay();

    void setGasPoiToDisplay(GasPoi gasPoi);

    /** Distance from the user to the station. */
    int getDistanceTo();
}

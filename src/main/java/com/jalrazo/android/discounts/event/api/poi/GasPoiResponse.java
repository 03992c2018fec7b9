/*
 * Pairs a GasPoi with a GasPoiRequest, so a receiver can read the request's card, club and
 * location next to the result; setters can replace either field.
 */
package com.jalrazo.android.discounts.event.api.poi;

import com.jalrazo.android.discounts.model.poi.GasPoi;

public class GasPoiResponse {

    GasPoi gasPoi;
    GasPoiRequest gasPoiRequest;

    public GasPoiResponse(GasPoi gasPoi, GasPoiRequest gasPoiRequest) {
        this.gasPoi = gasPoi;
        this.gasPoiRequest = gasPoiRequest;
    }

    public GasPoi getGasPoi() {
        return this.gasPoi;
    }

    public void setGasPoi(GasPoi gasPoi) {
        this.gasPoi = gasPoi;
    }

    public GasPoiRequest getGasPoiRequest() {
        return gasPoiRequest;
    }

    public void setGasPoiRequest(GasPoiRequest gasPoiRequest) {
        this.gasPoiRequest = gasPoiRequest;
    }
}

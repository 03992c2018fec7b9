package com.zendania.android.iawebservices.iawebservicesmodels.fuel;

import com.zendania.android.iawebservices.exception.IAWebServicesException;
import com.zendania.android.iawebservices.model.fuel.FuelDetails;
import java.util.List;

public class GetFuelListResponse {
    private List<FuelDetails> stations;
    private IAWebServicesException iaWebServicesException;

    public List<FuelDetails> getStations() {
        return stations;
    }

    public void setStations(List<FuelDetails> stations) {
        this.stations = stations;
    }

    public IAWebServicesException getIaWebServicesException() {
        return iaWebServicesException;
    }

    public void setIaWebServicesException(IAWebServicesException iaWebServicesException) {
        this.iaWebServicesException = iaWebServicesException;
    }
}

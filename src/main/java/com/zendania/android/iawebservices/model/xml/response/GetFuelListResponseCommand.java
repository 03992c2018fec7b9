package com.zendania.android.iawebservices.model.xml.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.zendania.android.iawebservices.model.fuel.FuelDetails;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetFuelListResponseCommand extends BaseResponseCommand {
    @JacksonXmlElementWrapper(localName = "stations")
    @JacksonXmlProperty(localName = "station")
    private List<FuelDetails> stations;

    public List<FuelDetails> getStations() {
        return stations;
    }

    public void setStations(List<FuelDetails> stations) {
        this.stations = stations;
    }
}

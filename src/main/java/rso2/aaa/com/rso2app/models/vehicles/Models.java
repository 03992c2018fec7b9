package rso2.aaa.com.rso2app.models.vehicles;

import java.util.List;

/**
 * Models of one year and make of the vehicle catalogue.
 */
public class Models {
    private List<String> models;

    public List<String> getModels() {
        return models;
    }

}

package rso2.aaa.com.rso2app.models.poi;

import java.io.Serializable;
import java.util.List;

/**
 * The shops of a POI search answer.
 */
public class PoisPackage implements Serializable {
    private String status;
    private String count;
    private List<Poi> pois;

    public String getStatus() {
        return status;
    }

    public String getCount() {
        return count;
    }

    public List<Poi> getPois() {
        return pois;
    }

}

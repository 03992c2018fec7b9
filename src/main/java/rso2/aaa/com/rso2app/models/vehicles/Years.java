package rso2.aaa.com.rso2app.models.vehicles;

import java.util.List;

/**
 * Model years of the vehicle catalogue.
 */
public class Years {
    private List<String> years;

    public List<String> getYears() {
        return years;
    }

}

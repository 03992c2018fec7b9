package rso2.aaa.com.rso2app.models.vehicles;

import java.util.List;

/**
 * Makes of one model year of the vehicle catalogue.
 */
public class Makes {
    private List<String> makes;

    public List<String> getMakes() {
        return makes;
    }

}

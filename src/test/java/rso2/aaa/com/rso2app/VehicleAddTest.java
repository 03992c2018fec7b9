package rso2.aaa.com.rso2app;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.time.Duration;

import rso2.aaa.com.rso2app.controller.map.activity.BreakdownSelectorMapActivity;

/** Adding a member vehicle from the request form: year, make, model, colour, then save. */
public class VehicleAddTest extends Rso2Flow {

    @Test
    public void stepsThroughTheCatalogueAndTheServerStoresTheVehicle() throws Exception {
        BreakdownSelectorMapActivity map = Rso2Flow.openBreakdownMap(Rso2Flow.launcher());
        map.onDataBundleMessage(RequestFormTest.breakdownAt("401 S Wells St, Chicago, IL 60607, USA", 41.877, -87.634));
        Rso2Flow.advance(Duration.ofMillis(600));
        Rso2Flow.tapWhenShown(map, "Add vehicle");
        for (String step : new String[]{"2018", "Honda", "Accord", "Silver", "Save"}) {
            Rso2Flow.advance(Duration.ofMillis(600));
            Rso2Flow.tapWhenShown(map, step);
        }
        Rso2Flow.waitFor(() -> {
            try {
                return Rso2Flow.serverGet("/v2/member/profile/vehicles").contains("\"model\":\"Accord\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        String vehicles = Rso2Flow.serverGet("/v2/member/profile/vehicles");
        assertTrue(vehicles, vehicles.contains("\"year\":\"2018\"") && vehicles.contains("\"color\":\"Silver\""));
    }
}

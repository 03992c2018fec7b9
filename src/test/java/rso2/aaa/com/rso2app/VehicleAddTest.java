package rso2.aaa.com.rso2app;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;

import java.time.Duration;

import rso2.aaa.com.rso2app.controller.map.activity.BreakdownSelectorMapActivity;

/** A member vehicle from the request form: picked from the catalogue, typed in, or edited. */
public class VehicleAddTest extends Rso2Flow {

    /** The request form at its vehicle step (downtown Chicago). */
    private static BreakdownSelectorMapActivity formAtVehicleStep() throws Exception {
        BreakdownSelectorMapActivity map = Rso2Flow.openBreakdownMap();
        Rso2Flow.setBreakdownAtMapCentre(map);
        Rso2Flow.advance(Duration.ofMillis(600));
        return map;
    }

    /** Waits until the member's vehicles on the server hold the text. */
    private static void serverHolds(String text) {
        Rso2Flow.waitFor(() -> {
            try {
                return Rso2Flow.serverGet("/v2/member/profile/vehicles").contains(text);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void stepsThroughTheCatalogueAndTheServerStoresTheVehicle() throws Exception {
        BreakdownSelectorMapActivity map = formAtVehicleStep();
        Rso2Flow.tapWhenShown(map, "Add vehicle");
        for (String step : new String[]{"2018", "Honda", "Accord", "Silver", "Save"}) {
            Rso2Flow.advance(Duration.ofMillis(600));
            Rso2Flow.tapWhenShown(map, step);
        }
        serverHolds("\"model\":\"Accord\"");
        String vehicles = Rso2Flow.serverGet("/v2/member/profile/vehicles");
        assertTrue(vehicles, vehicles.contains("\"year\":\"2018\"") && vehicles.contains("\"color\":\"Silver\""));
    }

    @Test
    public void vehicleNotListedIsTypedIn() throws Exception {
        BreakdownSelectorMapActivity map = formAtVehicleStep();
        Rso2Flow.tapWhenShown(map, "Add vehicle");
        Rso2Flow.advance(Duration.ofMillis(600));
        Rso2Flow.tapWhenShown(map, "2018");
        Rso2Flow.tapWhenShown(map, "Add custom vehicle");
        ((EditText) map.findViewById(R.id.addVehicleMakeEditText)).setText("Saab");
        ((EditText) map.findViewById(R.id.addVehicleModelEditText)).setText("9-3");
        ((EditText) map.findViewById(R.id.addVehicleColorEditText)).setText("Green");
        Rso2Flow.tapWhenShown(map, "Done");
        serverHolds("\"make\":\"Saab\"");
        String vehicles = Rso2Flow.serverGet("/v2/member/profile/vehicles");
        assertTrue(vehicles, vehicles.contains("\"year\":\"2018\"") && vehicles.contains("\"model\":\"9-3\"") && vehicles.contains("\"color\":\"Green\""));
    }

    @Test
    public void savedVehicleIsRecoloured() throws Exception {
        BreakdownSelectorMapActivity map = formAtVehicleStep();
        Rso2Flow.tapWhenShown(map, "Edit");
        Rso2Flow.advance(Duration.ofMillis(600));
        Rso2Flow.waitFor(() -> map.findViewById(R.id.selectColorEditIcon) != null && map.findViewById(R.id.selectColorEditIcon).isShown());
        map.findViewById(R.id.selectColorEditIcon).performClick();
        Rso2Flow.tapWhenShown(map, "Black");
        Rso2Flow.tapWhenShown(map, "Update");
        serverHolds("\"color\":\"Black\"");
    }
}

/*
 * Receives the user's choices while adding a vehicle, either one attribute at a time or as a
 * custom vehicle entry.
 */
package rso2.aaa.com.rso2app.controller.map.Interfaces;

public interface AddVehicleCallback {
    void onYearSelected(String year);
    void onMakeSelected(String make);
    void onModelSelected(String model);
    void onColorSelected(String color);
    void onCustomVehicleSelected(String make, String model, String color);
    void onCustomVehicleCanceled();
}

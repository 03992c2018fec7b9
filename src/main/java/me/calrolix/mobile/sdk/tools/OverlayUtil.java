package me.calrolix.mobile.sdk.tools;

import java.util.ArrayList;

import me.calrolix.mobile.sdk.model.Claim;
import me.calrolix.mobile.sdk.model.Overlay;
import me.calrolix.mobile.sdk.model.Photo;
import me.calrolix.mobile.sdk.model.VehicleType;

/** Which of a vehicle type's overlays a claim still has no photo for. */
public class OverlayUtil {

    private OverlayUtil() {
    }

    /** The overlays without a photo, in the type's order; null when every overlay has one. */
    public static ArrayList<Overlay> findMissingOverlays(Claim aClaim, VehicleType aVehicleType) {
        ArrayList<Overlay> missing = new ArrayList<>();
        for (Overlay overlay : aVehicleType.overlays) {
            boolean taken = false;
            if (aClaim.photos != null) {
                for (Photo photo : aClaim.photos) {
                    if (photo.overlayId != null && photo.overlayId == overlay.id) {
                        taken = true;
                        break;
                    }
                }
            }
            if (!taken) {
                missing.add(overlay);
            }
        }
        return missing.isEmpty() ? null : missing;
    }
}

package rso2.aaa.com.rso2app.api.vehicleimageloader;

import android.net.Uri;
import android.widget.ImageView;

import java.net.MalformedURLException;
import java.net.URL;

import rso2.aaa.com.rso2app.api.BaseApiCall2;

/**
 * Puts a vehicle's picture on a view: from the vehicle's own image URL, or looked up on the
 * roadside server by year, make and model (v2/vehicles/image).
 */
public class VehicleImageLoader {

    public static void loadVehicleImage(ImageView imageView, String imageUrl) {
        try {
            new VehicleImageLoaderTask(imageView).execute(new URL(imageUrl));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public static void loadVehicleImage(ImageView imageView, VehicleImageLoaderTask.VehicleImageType type,
                                        String year, String make, String model) {
        if (year == null || make == null || model == null) {
            return;
        }
        try {
            String url = Uri.parse(BaseApiCall2.getURL("v2/vehicles/image").toString()).buildUpon()
                    .appendQueryParameter("type", type.name())
                    .appendQueryParameter("year", year)
                    .appendQueryParameter("make", make)
                    .appendQueryParameter("model", model)
                    .build().toString();
            new VehicleImageLoaderTask(imageView).execute(new URL(url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}

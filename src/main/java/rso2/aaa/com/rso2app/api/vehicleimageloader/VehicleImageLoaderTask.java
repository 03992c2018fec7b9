package rso2.aaa.com.rso2app.api.vehicleimageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one vehicle picture on a background thread and sets it on the view, if the view is
 * still there. A failed download leaves the view's picture as it was.
 */
public class VehicleImageLoaderTask extends AsyncTask<URL, Void, Bitmap> {

    /** The small picture of a list row, or the large one of the add-vehicle summary. */
    public enum VehicleImageType {
        THUMBNAIL, FULL
    }

    private final WeakReference<ImageView> imageView;

    public VehicleImageLoaderTask(ImageView imageView) {
        this.imageView = new WeakReference<>(imageView);
    }

    @Override
    protected Bitmap doInBackground(URL... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) urls[0].openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageView view = imageView.get();
        if (bitmap != null && view != null) {
            view.setImageBitmap(bitmap);
        }
    }
}

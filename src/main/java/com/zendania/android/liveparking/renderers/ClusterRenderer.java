/*
 * Draws the map's parking markers: individual items get a price-label bitmap, and groups get a
 * balloon whose size depends on the item count. After each cluster update it decides, for all
 * clusters at once, whether to draw groups or single items, based on whether any multi-item group
 * sits inside the fragment's visible region. Price bitmaps are stored in an ImageCache keyed by
 * the label text, so items with the same price reuse one bitmap. onDestroy clears that cache.
 */
package com.zendania.android.liveparking.renderers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.zendania.android.liveparking.R;
import com.zendania.android.liveparking.fragments.LiveParkingMapFragment;
import com.zendania.android.liveparking.models.ui.ParkingMapItem;
import com.zendania.android.liveparking.utils.bitmapUtil.ImageCache;
import com.zendania.android.liveparking.views.LiveParkingRobotoTextView;

import java.util.Set;

public class ClusterRenderer extends DefaultClusterRenderer<ParkingMapItem> {

    private static final String IMAGE_CACHE_DIR = "images";
    private static final String TAG = ClusterRenderer.class.getSimpleName();

    /**
     * Horizontal anchor at the middle of the icon; also used vertically for cluster icons to
     * centre them on their position.
     */
    public static final float X_POSITION = 0.5f;
    private DisplayMetrics displayMetrics;
    private Activity activity;
    private IconGenerator clusterIconGenerator;
    /**
     * Set in onClustersChanged and returned unchanged for every cluster by shouldRenderAsCluster.
     */
    private boolean clusterItem;
    private ImageCache imageCache;
    private BitmapDescriptor bitmapDescriptor;
    private LiveParkingMapFragment fragment;

    public ClusterRenderer(GoogleMap map, ClusterManager<ParkingMapItem> clusterManager, LiveParkingMapFragment fragment) {
        super(fragment.getActivity(), map, clusterManager);
        activity = fragment.getActivity();
        this.fragment = fragment;
        displayMetrics = new DisplayMetrics();
        // Screen size kept for measuring and laying out price views in createDrawableFromView.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


        if(imageCache == null){
            ImageCache.ImageCacheParams data = new ImageCache.ImageCacheParams(activity, IMAGE_CACHE_DIR);
            data.setMemCacheSizePercent(0.1f);
            imageCache = ImageCache.getInstance(((AppCompatActivity) activity ).getSupportFragmentManager(), data);
        }

        clusterIconGenerator = new IconGenerator(activity);
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<ParkingMapItem> cluster, MarkerOptions markerOptions) {
        super.onBeforeClusterRendered(cluster, markerOptions);

        String string = "";
        if (cluster != null) {
            Drawable bitmapDrawable;
            // Balloon by count: 1000 or more gives big, 2 to 999 medium, anything smaller small.
            if (cluster.getSize() >= 1000) {
                bitmapDrawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.lp_ballon_big, null);
            } else if (cluster.getSize() >= 2) {
                bitmapDrawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.lp_ballon_medium, null);
            } else {
                bitmapDrawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.lp_ballon_small, null);
            }

            View clusterIcon = activity.getLayoutInflater().inflate(R.layout.lp_map_cluster_icon, null);
            LiveParkingRobotoTextView tv = (LiveParkingRobotoTextView) clusterIcon.findViewById(R.id.text);
            tv.setBackground(bitmapDrawable);
            clusterIconGenerator.setContentView(clusterIcon);
            clusterIconGenerator.setBackground(bitmapDrawable);

            // Single-item clusters get an empty label; for example a cluster of 250 shows "250" on
            // the medium balloon.
            if (cluster.getSize() > 1) {
                string = String.valueOf(cluster.getSize());
            }
            tv.setText(string);
            Bitmap icon = clusterIconGenerator.makeIcon(string);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
            markerOptions.anchor(X_POSITION, X_POSITION);

        }
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<ParkingMapItem> cluster) {
        return clusterItem;
    }

    @Override
    public void onClustersChanged(Set<? extends Cluster<ParkingMapItem>> clusters) {
        super.onClustersChanged(clusters);

        VisibleRegion visibleRegion = fragment.getVisibleRegion();

        // With no visible region yet or no clusters, grouping stays on.
        if (visibleRegion == null || clusters.size()==0) {
            clusterItem = true;
            return;
        }

        // Grouping stays on only if some cluster of two or more items lies inside the visible
        // bounds. For example, clusters of sizes 1 and 5 with the size-5 one off screen set the
        // flag to false, so everything is drawn as single items.
        for (Cluster<ParkingMapItem> cluster : clusters) {
            if (cluster.getSize() > 1) {
                if (visibleRegion.latLngBounds.contains(cluster.getPosition())) {
                    clusterItem = true;
                    return;
                }
            }
        }
        clusterItem = false;
    }

    @Override
    protected void onBeforeClusterItemRendered(ParkingMapItem pm, MarkerOptions markerOptions) {
        try {
            bitmapDescriptor = getBitmapDescriptor(activity, pm);
            markerOptions.icon(bitmapDescriptor);
            // The field only carries the descriptor from getBitmapDescriptor and is cleared after
            // use.
            bitmapDescriptor = null;
            // Bottom-centre anchor so the tip of the price marker sits on the item's position.
            markerOptions.anchor(X_POSITION, 1.0f);
        } catch (Exception e){

        }
    }

    public BitmapDescriptor getBitmapDescriptor(final Activity activity, ParkingMapItem pm)  {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View stopIcon = inflater.inflate(R.layout.lp_map_icon, null);
        TextView textView = (TextView) stopIcon.findViewById(R.id.lp_map_icon_price_textview);
        // The price text is also the cache key, so the label must be set before the lookup.
        textView.setText(pm.getItem().extractPrice(true));
        try {
            //Reuse a cached bitmap for this price label
            Bitmap cachedBitmapDescriptor = imageCache.getBitmapFromMemCache(textView.getText().toString());

            //Not cached yet, so render the view and cache it
            if(cachedBitmapDescriptor == null){
                cachedBitmapDescriptor = createDrawableFromView(stopIcon); //convert view to bitmap
                imageCache.addBitmapToCache(textView.getText().toString(), cachedBitmapDescriptor);
            }
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(cachedBitmapDescriptor);

        } catch (Throwable ex) {
            ex.printStackTrace();
            // On OutOfMemoryError null is returned; on other throwables the method returns
            // whatever the field last held.
            if(ex instanceof OutOfMemoryError) {
                return null;
            }
        }
        return bitmapDescriptor;
    }

    private Bitmap createDrawableFromView(View v) {
        // The view is measured and laid out to the screen size before drawing, so its measured
        // width and height are known.
        v.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        v.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        v.buildDrawingCache();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = calculateInSampleSize(options, v.getMeasuredWidth(), v.getMeasuredHeight());
        options.inJustDecodeBounds = false;
        // A transparent pixel resource is decoded and scaled to the view's measured size to give a
        // blank bitmap that the view is drawn onto.
        Bitmap decodeResource = BitmapFactory.decodeResource(v.getResources(), R.drawable.transparent_pixel, options);

        Bitmap bmp = Bitmap.createScaledBitmap(decodeResource, v.getMeasuredWidth(), v.getMeasuredHeight(), false);

        Canvas c = new Canvas(bmp);
        v.draw(c);
        v.destroyDrawingCache();
        return bmp;
    }

    /**
     * Doubles the factor while both halved dimensions, divided by it, stay above the requested
     * ones. For example, 800 by 600 with 100 by 100 requested halves to 400 and 300; 2 passes,
     * then 4 passes, and then 100 is not above 100, so 4 is returned. Results are always powers of
     * two, and 1 when the image already fits.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Must be called when the map goes away, or the cached price bitmaps stay held.
     */
    public void onDestroy(){
        imageCache.clearCache();
    }
}

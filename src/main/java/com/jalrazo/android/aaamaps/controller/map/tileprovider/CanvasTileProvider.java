/*
 * Renders map tiles by drawing onto a reusable bitmap for each thread and encoding the result as
 * PNG. getTile builds a TileProjection for the tile coordinates and takes the calling thread's
 * bitmap, cleared of the last drawing. It hands a Canvas over that bitmap to the subclass's
 * onDraw, then compresses the bitmap into a square Tile of tile_Size pixels. Subclasses can call
 * isPointInsideTileBounds to skip points outside the tile before drawing. The pixel size is fixed
 * at construction, converting TILE_SIZE_DP through GlobalUtilities.getPixelsFromDp.
 */
package com.jalrazo.android.aaamaps.controller.map.tileprovider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;
import java.util.LinkedList;
import java.util.List;

public abstract class CanvasTileProvider implements TileProvider {

    private static final String TAG =  CanvasTileProvider.class.getSimpleName();
    /**
     * Tile edge in dp; it is read in the constructor, so changing it later does not resize
     * providers already built, and subclasses also read it.
     */
    protected static int TILE_SIZE_DP = 128;
    protected Context context;

    /**
     * Tile edge in pixels, used both for the bitmap size and for the width and height reported in
     * each Tile.
     */
    private int tile_Size;

    /**
     * Each thread gets its own bitmap, so getTile calls running on different threads never draw
     * into the same bitmap, while calls on one thread reuse it.
     */
    private BitMapThreadLocal tlBitmap;

    public CanvasTileProvider(Context context){
        this.context = context;
        this.tile_Size = GlobalUtilities.getPixelsFromDp(this.context, TILE_SIZE_DP);
        tlBitmap = new BitMapThreadLocal();
    }

    private static byte[] bitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect, and PNG keeps the alpha
        // channel so undrawn areas stay transparent.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] data = bos.toByteArray();

        return data;
    }

    /**
     * Even-odd ray casting counts the polygon edges crossed by a ray from the point toward
     * increasing longitude; an odd count means inside. j trails i, so each pass tests the edge
     * from vertex j to vertex i, including the closing edge from the last vertex to the first. An
     * empty list returns false.
     */
    private static boolean isPointInsidePolygon(List<LatLng> vertices, LatLng latLng) {
        boolean oddTransitions = false;
        int size = vertices.size();

        for(int i = 0, j = size - 1; i < size; j = i++) {

            LatLng vi = vertices.get(i);
            LatLng vj = vertices.get(j);

            // Only an edge whose ends lie on opposite sides of the point's latitude can be
            // crossed; the strict comparison counts a vertex lying exactly on that latitude for
            // just one of its two edges.
            if( (vi.latitude > latLng.latitude) != (vj.latitude > latLng.latitude)) {

                // Both ends are at or east of the point, so the ray surely crosses this edge and
                // parity flips without computing the intersection; if both ends are at or west,
                // the next branch skips the edge.
                if (latLng.longitude <= vi.longitude  && latLng.longitude <= vj.longitude ) {

                    if(!oddTransitions){
                        oddTransitions = true;
                    } else {
                        oddTransitions = false;
                    }

                } else if( (latLng.longitude >= vi.longitude ) && (latLng.longitude >= vj.longitude )) {

                    /*PASS*/

                } else {

                    // The edge straddles the point's longitude, so its longitude at the point's
                    // latitude is interpolated; the latitude test guarantees the denominator is
                    // not zero. Example: vi (0,0), vj (10,10), point (5,3) gives 10*5/10+0 = 5,
                    // and 3 < 5 counts a crossing.
                    double intersection = (vj.longitude  - vi.longitude ) * (latLng.latitude - vi.latitude) / (vj.latitude - vi.latitude) + vi.longitude ;

                    if (latLng.longitude < intersection) {

                        if(!oddTransitions){
                            oddTransitions = true;
                        } else {
                            oddTransitions = false;
                        }

                    }

                }
            }
        }

        return oddTransitions;
    }

    /**
     * The bitmap is reused by this thread for its next tile, so its pixels are encoded into a byte
     * array before the Tile is returned.
     */
    @Override
    public Tile getTile(int x, int y, int zoomLevel) {

        TileProjection tileProjection = new TileProjection(tile_Size, x, y, zoomLevel);
        Bitmap myBitmap = getNewBitmap();
        Canvas canvas = new Canvas(myBitmap);

        onDraw(canvas, tileProjection, zoomLevel);

        byte[] bitmapByteArray = bitmapToByteArray(myBitmap);
        Tile tile = new Tile(tile_Size, tile_Size, bitmapByteArray);

        return tile;

    }

    /**
     * The first call on a thread creates the bitmap through initialValue; later calls return that
     * same bitmap.
     */
    private Bitmap getNewBitmap() {
        Bitmap bitmapFromThreadLocal = tlBitmap.get();
        // The reused bitmap still holds the previous tile's drawing.
        bitmapFromThreadLocal.eraseColor(Color.TRANSPARENT);
        return bitmapFromThreadLocal;
    }

    /**
     * Builds the rectangle's corners in the order SW, SE, NE, NW and tests the point with ray
     * casting.
     */
    protected boolean isPointInsideTileBounds(LatLngBounds latLngBounds, LatLng latLng) {

        List<LatLng> vertices = new LinkedList<>();

        LatLng southwest = latLngBounds.southwest;
        LatLng northeast = latLngBounds.northeast;

        LatLng southeast = new LatLng(southwest.latitude, northeast.longitude);
        LatLng northwest = new LatLng(northeast.latitude, southwest.longitude);

        vertices.add(southwest);
        vertices.add(southeast);
        vertices.add(northeast);
        vertices.add(northwest);

        return isPointInsidePolygon(vertices, latLng);

    }

    /**
     * Called once per getTile on a freshly cleared canvas, possibly on several threads at once,
     * each with its own bitmap.
     */
    abstract void onDraw(Canvas canvas, TileProjection tileProjection, int zoomLevel);

    /**
     * An inner class rather than a static one, so initialValue can read the owning provider's
     * tile_Size; ARGB_8888 keeps transparency.
     */
    class BitMapThreadLocal extends ThreadLocal<Bitmap>{

        @Override
        protected Bitmap initialValue() {

            Bitmap image = Bitmap.createBitmap(tile_Size, tile_Size, Bitmap.Config.ARGB_8888);

            return image;
        }

    }

}

/*
 * Draws cluster points as semi-transparent filled circles on map tiles. For each point in
 * clusterPoints that lies inside the tile bounds, onDraw projects it to a pixel position through
 * TileProjection and draws a circle whose radius grows with zoom. onDraw iterates the list with no
 * null check, so setClusterPoints must be called before the map requests tiles. The application
 * context can override the dot color.
 */
package com.jalrazo.android.aaamaps.controller.map.tileprovider;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.util.GlobalUtilities;
import com.google.android.gms.maps.model.LatLng;

import java.util.Iterator;
import java.util.List;

public class ClusterTileProvider extends CanvasTileProvider{

    /**
     * One Paint instance serves every tile this provider draws.
     */
    Paint paint = new Paint();

    float scaleFactor = 0;

    private List<LatLng> clusterPoints;

    private AAAMapsApplicationContext aaaMapsApplicationContext;

    public ClusterTileProvider(AAAMapsApplicationContext aaaMapsApplicationContext){

        super(aaaMapsApplicationContext.getApplicationContext());

        this.aaaMapsApplicationContext = aaaMapsApplicationContext;
        // Scales dot sizes against a 256 dp tile; with TILE_SIZE_DP at 128 this is 0.5.
        this.scaleFactor = TILE_SIZE_DP / 256f;

        paint.setStyle(Paint.Style.FILL);

        // Alpha 0x88 makes the red dots semi-transparent, so overlapping dots show darker.
        int color = Color.parseColor("#88FF0000");
        paint.setColor(color);

        paint.setAntiAlias(true);

    }

    @Override
    void onDraw(Canvas canvas, TileProjection tileProjection, int zoomLevel) {

        // Every point is tested against each tile, so the work grows with the number of points
        // times the tiles drawn.
        Iterator<LatLng> it = clusterPoints.iterator();

        while(it.hasNext()) {

            LatLng latLng = it.next();

            // A dot is drawn only on the tile that contains its center, so the part of a circle
            // that extends past the tile edge is cut off.
            if(isPointInsideTileBounds(tileProjection.getTileBounds(), latLng)) {

                TileProjection.DoublePoint doublePoint = new TileProjection.DoublePoint(0,0);
                tileProjection.latLngToPoint(latLng, doublePoint);

                // The color is fetched for each point; when it is null the paint keeps the last
                // color set, which starts as the constructor's red.
                Integer dotColor = this.aaaMapsApplicationContext.getClusterPoiColor();
                if(dotColor != null) {
                    paint.setColor(dotColor);
                }

                /*DRAW THE DOT*/
                canvas.drawCircle((float) doublePoint.x, (float) doublePoint.y, getDotSize(zoomLevel), paint);

            }

        }

    }

    public List<LatLng> getClusterPoints() {
        return clusterPoints;
    }

    public void setClusterPoints(List<LatLng> clusterPoints) {
        this.clusterPoints = clusterPoints;
    }

    /**
     * Base radius: 2 for zoom 11 and up, 1.5 for 8 to 10, 1.0 for 5 to 7 and 0.5 below 5. Each
     * value is multiplied by scaleFactor and converted to pixels; for example, zoom 9 with
     * scaleFactor 0.5 gives 0.75 dp.
     */
    public float getDotSize(int zoomLevel) {

        float baseDotSizePx;

        if(zoomLevel >= 12){
            baseDotSizePx = getDotSize(2f);
        } else if (zoomLevel >= 11){
            baseDotSizePx = getDotSize(2f);
        } else if (zoomLevel >= 10){
            baseDotSizePx = getDotSize(1.5f);
        } else if (zoomLevel >= 9){
            baseDotSizePx = getDotSize(1.5f);
        } else if (zoomLevel >= 8){
            baseDotSizePx = getDotSize(1.5f);
        } else if (zoomLevel >= 7){
            baseDotSizePx = getDotSize(1.0f);
        } else if (zoomLevel >= 6){
            baseDotSizePx = getDotSize(1.0f);
        } else if (zoomLevel >= 5){
            baseDotSizePx = getDotSize(1.0f);
        } else if (zoomLevel >= 4){
            baseDotSizePx = getDotSize(.5f);
        } else if (zoomLevel >= 3){
            baseDotSizePx = getDotSize(.5f);
        }else {
            baseDotSizePx = getDotSize(.5f);
        }

        return baseDotSizePx;
    }

    /**
     * The boxed Float parameter separates this overload from getDotSize(int); float literals reach
     * it by autoboxing, since a float cannot widen to int.
     */
    private float getDotSize(Float baseDotSize) {
        return  GlobalUtilities.getPixelsFromDp(this.context, baseDotSize * scaleFactor);
    }


}

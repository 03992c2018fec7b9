/*
 * Builds a Google Static Maps request Uri through a fluent builder. A center factory creates the
 * instance and sets either an address or a range-checked latitude and longitude. Chained setters
 * then change size, zoom, scale, format, map type, flags and markers on that same mutable object.
 * build assembles the query: it always writes center, sensor, size and visual_refresh, but leaves
 * out format, map type, scale and zoom at their default values.
 */
package com.jalrazo.android.discounts.util;

import android.net.Uri;

import com.jalrazo.android.common.util.Strings;

import java.util.ArrayList;

public class GoogleStaticMaps {

    /*
     * Public Enums
     */
    public enum Scale {
        /**
         * Each value is the text written to the scale parameter; ONE is the default and never
         * reaches the query.
         */
        ONE("1"), TWO("2"), FOUR("4");

        private final String scale;


        private Scale(String scale) {
            this.scale = scale;
        }

        public String getScale() {
            return scale;
        }
    }

    public enum ImageFormat {
        /**
         * Each value is the text written to the format parameter; PNG is the default and is left
         * out of the query.
         */
        PNG("png"), PNG32("png32"), GIF("gif"), JPG("jpg"), JPG_BASELINE("jpg-baseline");

        private final String imageFormat;

        private ImageFormat(String imageFormat) {
            this.imageFormat = imageFormat;
        }

        public String getFormat() {
            return imageFormat;
        }
    }

    public enum MapType {
        /**
         * ROADMAP is the default and is left out of the query; the other values go into maptype.
         */
        ROADMAP("roadmap"), SATELLITE("satellite"), HYBRID("hybrid"), TERRAIN("terrain");

        private final String mapType;

        private MapType(String mapType) {
            this.mapType = mapType;
        }

        public String getType() {
            return mapType;
        }
    }

    /*
     * Private Interfaces
     */
    private interface Params {
        /**
         * These are query parameter names; build writes center, format, maptype, scale, zoom,
         * sensor, size, visual_refresh and markers from this set.
         */
        String CENTER = "center";
        String LANGUAGE = "language";
        String ZOOM = "zoom";
        String SIZE = "size";
        String SCALE = "scale";
        String FORMAT = "format";
        String MAP_TYPE = "maptype";
        String STYLE = "style";
        String MARKERS = "markers";
        String PATH = "path";
        String VISIBLE = "visible";
        String REGION = "region";
        String SENSOR = "sensor";
        String VISUAL_REFRESH = "visual_refresh";
    }

    /*
     * Private Classes
     */
    private class StaticMapsMarker {

        private double latitude;
        private double longitude;
        private String address;
        /**
         * The 'A' default is always overwritten, since both constructors assign the label.
         */
        private Character label = 'A';
        private String icon = "http://i.imgur.com/DkZkRMm.png";

        private StaticMapsMarker(double latitude, double longitude, char label) {

            this.latitude = latitude;
            this.longitude = longitude;
            this.label = label;
        }
        
        private StaticMapsMarker(String address, char label) {

            this.address = address;
            this.label = label;
        }

        @Override
        public String toString() {
            // Produces one markers value, such as "icon:<icon>|label:B|45.5,-122.6" for
            // coordinates; a non-empty address replaces the coordinate pair.
            StringBuilder sb = new StringBuilder(100);

			sb.append("icon:").append(icon).append("|");
            sb.append("label:").append(label).append("|");

            if (!Strings.isEmpty(address)){
               sb.append(address);
            }else {
               sb.append(Double.toString(latitude)).append(",").append(Double.toString(longitude));
            }
            
            return sb.toString();
        }
    }

    /*
     * Private Constants
     */
    private static final int IMAGE_MAX_HEIGHT = 640;
    /**
     * size() caps both sides at 640 pixels.
     */
    private static final int IMAGE_MAX_WIDTH = 640;

    /*
     * Private Members
     */
    private final static String MAPS_BASE_URL = "http://maps.googleapis.com/maps/api/staticmap";

    //address or latitude/longitude required
    private String address;
    /**
     * Coordinates are stored as Double.toString text and are set only by the coordinate factories,
     * after their range checks.
     */
    private String latitude;
    private String longitude;

    /**
     * Zoom 0 means unset; build writes zoom only when it is above zero.
     */
    private int zoom;
    /**
     * Width and height stay 0 until size() is called; without that call, build writes 0x0.
     */
    private int width;
    private int height;
    private boolean sensor = true;
    private Scale scale = Scale.ONE;
    private ImageFormat format = ImageFormat.PNG;
    private MapType mapType = MapType.ROADMAP;
    private boolean visualRefresh = true;
    /**
     * The first addMarker call creates this list, so it stays null for a map with no markers.
     */
    private ArrayList<StaticMapsMarker> markers;

    /*
     * Constructor
     */
    private GoogleStaticMaps() {

    }

    /*
     * Public Methods
     */
    public static GoogleStaticMaps center(String address) {

        GoogleStaticMaps newMap = new GoogleStaticMaps();
        newMap.address = address;

        return newMap;
    }

    /**
     * With addMarker set, the same address also gets an 'A' marker, so the pin sits at the map's
     * center.
     */
    public static GoogleStaticMaps center(String address, boolean addMarker) {

        GoogleStaticMaps newMap = new GoogleStaticMaps();
        newMap.address = address;

        if(addMarker) {
            newMap.marker(address, 'A');
        }

        return newMap;
    }

    public static GoogleStaticMaps center(double latitude, double longitude) {

        GoogleStaticMaps newMap = new GoogleStaticMaps();

        // The bounds are inclusive: -90 and 90 pass, while 90.0001 throws before any field is set.
        if (latitude < -90 || latitude > 90) {
            throw new IllegalArgumentException("Latitude must be between -90 and 90 but was: " + latitude);
        }

        if (longitude < -180 || longitude > 180) {
            throw new IllegalArgumentException("Longitude must be between -180 and 180 but was: " + longitude);
        }

        newMap.latitude = Double.toString(latitude);
        newMap.longitude = Double.toString(longitude);

        return newMap;
    }
    
    public static GoogleStaticMaps center(double latitude, double longitude, boolean addMarker) {

        GoogleStaticMaps newMap = new GoogleStaticMaps();

        if (latitude < -90 || latitude > 90) {
            throw new IllegalArgumentException("Latitude must be between -90 and 90 but was: " + latitude);
        }

        if (longitude < -180 || longitude > 180) {
            throw new IllegalArgumentException("Longitude must be between -180 and 180 but was: " + longitude);
        }

        newMap.latitude = Double.toString(latitude);
        newMap.longitude = Double.toString(longitude);

        if(addMarker) {
            // The marker receives the raw doubles, which it also formats with Double.toString, so
            // its text matches the center's.
            newMap.marker(latitude,longitude,'A');
        }

        return newMap;
    }

    public GoogleStaticMaps sensor(boolean sensor) {
        this.sensor = sensor;
        return this;
    }

    public GoogleStaticMaps visualRefresh(boolean visualRefresh) {
        this.visualRefresh = visualRefresh;
        return this;
    }

    public GoogleStaticMaps zoom(int zoom) {

        // Zero is accepted, but because it is the unset value, build does not write it to the
        // query.
        if (zoom < 0) {
            throw new IllegalArgumentException("Zoom level must be zero or greater, but was: " + zoom);
        }

        this.zoom = zoom;

        return this;
    }

    /**
     * Both sides are halved together until both fit, which keeps the ratio up to integer rounding:
     * 2000x500 becomes 1000x250 and then 500x125, and 1280x720 becomes 640x360.
     */
    public GoogleStaticMaps size(int width, int height) {

        //scale image to fit within max values
        while(width > IMAGE_MAX_WIDTH || height > IMAGE_MAX_HEIGHT){
            width = width / 2;
            height = height / 2;
        }

        this.width = width;
        this.height = height;

        return this;
    }

    public GoogleStaticMaps scale(Scale scale) {
        this.scale = scale;
        return this;
    }

    public GoogleStaticMaps format(ImageFormat format) {
        this.format = format;
        return this;
    }

    public GoogleStaticMaps mapType(MapType mapType) {
        this.mapType = mapType;
        return this;
    }
    
    /**
     * Unlike addMarker, this returns the builder so that marker calls can be chained.
     */
    public GoogleStaticMaps marker(double latitude, double longitude, char label) {
        addMarker(latitude, longitude, label);
        return this;
    }
    
    public GoogleStaticMaps marker(String address, char label) {
        addMarker(address, label);
        return this;
    }

    /**
     * Markers keep their insertion order, and build writes each one as its own markers parameter.
     */
    public void addMarker(double latitude, double longitude, char label) {

        if (markers == null){
            markers = new ArrayList<>();
        }

        markers.add(new StaticMapsMarker(latitude, longitude, label));
    }
    
    public void addMarker(String address, char label) {

        if (markers == null){
            markers = new ArrayList<>();
        }

        markers.add(new StaticMapsMarker(address, label));
    }


    public Uri build() {
        Uri.Builder uriBuilder = Uri.parse(MAPS_BASE_URL).buildUpon();
        
        // A non-empty address set by a string factory takes priority; otherwise the stored
        // coordinate strings are joined with a comma.
        boolean addressNotEmpty = !Strings.isEmpty(address);

        //center map image on the address, or on latitude/longitude if no address is set
        if (addressNotEmpty) {
            uriBuilder.appendQueryParameter(Params.CENTER, address);
                     
        } else {
            uriBuilder.appendQueryParameter(Params.CENTER, latitude + "," + longitude);
        }

        //only add optional params if non-default values are passed
        if (!format.equals(ImageFormat.PNG)) {
            uriBuilder.appendQueryParameter(Params.FORMAT, format.getFormat());
        }

        if (!mapType.equals(MapType.ROADMAP)) {
            uriBuilder.appendQueryParameter(Params.MAP_TYPE, mapType.getType());
        }

        if (!scale.equals(Scale.ONE)) {
            uriBuilder.appendQueryParameter(Params.SCALE, scale.getScale());
        }

        // Zoom 0 is the unset value, so only positive levels reach the query.
        if (zoom > 0) {
            uriBuilder.appendQueryParameter(Params.ZOOM, Integer.toString(zoom));
        }

        //always specify sensor as true or false
        uriBuilder.appendQueryParameter(Params.SENSOR, Boolean.toString(sensor));

        //always set the image size
        uriBuilder.appendQueryParameter(Params.SIZE, width + "x" + height);

        //always set visual refresh
        uriBuilder.appendQueryParameter(Params.VISUAL_REFRESH, Boolean.toString(visualRefresh));

        //add any markers to the query
        for (StaticMapsMarker marker : ListUtils.safe(markers)) {
            // Uri.Builder appends a new parameter for each marker rather than replacing the
            // previous one, so the query repeats the markers key.
            uriBuilder.appendQueryParameter(Params.MARKERS, marker.toString());
        }

        return uriBuilder.build();
    }
}

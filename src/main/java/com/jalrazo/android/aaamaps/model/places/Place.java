package com.jalrazo.android.aaamaps.model.places;

/** Details of a place picked from autocomplete. */
public class Place {
    private Result result;

    public Result getResult() { return result; }

    public static class Result {
        private String name;
        private String formatted_address;
        private Geometry geometry;

        public String getName() { return name; }
        public String getFormatted_address() { return formatted_address; }
        public Geometry getGeometry() { return geometry; }
    }

    public static class Geometry {
        private Location location;

        public Location getLocation() { return location; }
    }

    public static class Location {
        private double lat;
        private double lng;

        public double getLat() { return lat; }
        public double getLng() { return lng; }
    }
}

/*
 * Converts between LatLng values and a Mercator-style x/y pair. latLong2Merc applies a closed-form
 * ellipsoidal formula, and merc2LatLng reverses it from a spherical first guess that
 * aaa_merc2latCalc then refines.
 */
package rso2.aaa.com.rso2app.utils;

import com.google.android.gms.maps.model.LatLng;

import rso2.aaa.com.rso2app.models.geo.MercPoint;

public class MercatorConverter {

    /**
     * latLong2Merc takes longitude first, then latitude.
     */
    public static MercPoint latLon2Merc(final LatLng latLng) {
        return latLong2Merc(latLng.longitude, latLng.latitude);
    }

    public static MercPoint latLong2Merc(final double longitude, final double latitude) {

        /*Constants */
        final double ECC_OF_THE_SPHEROID = 0.081819191d;

        // x depends linearly on longitude alone.
        double x_merc = (655360.0d * longitude + 5.89824E07d) * 0.5572825562198893d;
        double rLat = 655360.0d * latitude * 2.6631610900792383e-08d;
        double rE = ECC_OF_THE_SPHEROID * Math.sin(rLat);
        // Computes 0.5·ln((1+s)/(1−s) · ((1−e·s)/(1+e·s))^e) with s = sin(rLat), and y scales that
        // result. When s reaches ±1 the division gives an infinite y.
        double rLat2 = 0.5d * Math.log(((1.0d + Math.sin(rLat))/(1.0d - Math.sin(rLat))) * Math.exp(ECC_OF_THE_SPHEROID * Math.log((1.0d - rE)/(1.0d + rE))));
        double y_merc = rLat2 * 2.092560447416676E07d;
        final MercPoint mercPt = new MercPoint();
        mercPt.setMercX(x_merc);
        mercPt.setMercY(y_merc);
        return mercPt;
    }

    public static LatLng merc2LatLng(double xCoordinate, double yCoordinate) {
        final double CONVERT_FEET_TO_L_CCS = 365220.69604426663d;
        final double FOOT_TO_METER = 0.3048d;
        final double EARTH_ASTRO_RADIIUS = 6378124.2436982d;
        final double PI = 3.141592653589793d;
        double wx, wy;
        double new_y;
        double factor;

        // Longitude is linear in x. 90 − 2·atan(factor), in degrees, gives a spherical latitude
        // estimate that seeds the loop.
        wx =  (xCoordinate / CONVERT_FEET_TO_L_CCS) - 90.0d;
        new_y = (yCoordinate * FOOT_TO_METER);
        factor = Math.exp(-new_y/EARTH_ASTRO_RADIIUS);
        wy = 90 - ((2.0d * Math.atan(factor) * 180.0d)/PI);

        // Refine the latitude iteratively
        for (int i = 0; i < 4; i++) {
            // Runs exactly four rounds with no convergence test, each feeding the previous
            // latitude back in.
            wy = aaa_merc2latCalc(factor, wy);
        }
        // LatLng takes latitude first, so wy comes before wx.
        LatLng returnLatLng = new LatLng(wy,wx);
        return returnLatLng;
    }

    /**
     * Performs one fixed-point step, returning 90 − 2·atan(t·((1−e·sinφ)/(1+e·sinφ))^power) in
     * degrees, where φ is firsttrial in degrees and power is half of ECC_OF_THE_SPHEROID.
     */
    private static double aaa_merc2latCalc(double t, double firsttrial){
        final double ECC_OF_THE_SPHEROID = 0.081819191d;
        final double PI = 3.141592653589793d;
        double power = 0.0409095955d;
        double part1top, part1bottom, part1fraction;
        double part2;
        part1top = (1 - (ECC_OF_THE_SPHEROID * Math.sin((PI * firsttrial)/180.0d)));
        part1bottom = (1 + (ECC_OF_THE_SPHEROID * Math.sin((PI * firsttrial)/180.0d)));
        part1fraction = Math.pow((part1top/part1bottom), power);
        part2 = Math.atan((t * part1fraction));
        return ((90.0d - ((2.0d * part2 * 180.0d)/PI)));
    }

}

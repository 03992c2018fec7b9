/*
 * Converts between longitude/latitude in degrees and a projected X/Y grid in feet. X is a linear
 * shift and scale of longitude, and Y uses an ellipsoidal Mercator formula. merc2LatLng inverts Y
 * with a spherical first guess, then refines it with four passes of aaa_merc2latCalc.
 */
package com.jalrazo.android.aaamaps.util;

import com.jalrazo.android.aaamaps.model.geo.MercPoint;
import com.google.android.gms.maps.model.LatLng;

public class MercatorConverter {

	/**
	 * Reorders the LatLng fields because latLong2Merc takes longitude first.
	 */
	public static MercPoint latLon2Merc(LatLng latLng){
		return latLong2Merc(latLng.longitude, latLng.latitude);
	}

    /**
     * Example: longitude -90 gives X 0, and -80 gives 10 × 655360 × 0.55728… ≈ 3,652,207 feet.
     * Latitude 0 gives a sine of 0, an e6 of 1 and a Y of 0.
     */
    public static MercPoint latLong2Merc(double longitude,double latitude) {

		// shift and scale the longitude to X in feet
		double mercX = (longitude * 655360 - -5.89824E7) * 0.5572825562198893;
		// scaled latitude in radians
		double latRadians = latitude * 655360 * 2.6631610900792383e-08;

		//Calc Y
		//returns Y from mercator

		double eccc = 0.081819191;
		double e4 = eccc * Math.sin(latRadians);
		double e5 = Math.log((1 - e4) / (1 + e4));
		e4 =  eccc * e5;
		// e6 equals ((1 - e4) / (1 + e4)) raised to 0.081819191, using e4 as it was before being
		// reassigned.
		double e6 = Math.exp(e4);

		// At latitude ±90 one side of the ratio is zero, so the log is infinite and Y is infinite.
		double mercY = Math.log((1 + Math.sin(latRadians)) /
				(1 - Math.sin(latRadians))	* e6) * .5;

		// scale Y by the earth radius in feet
		mercY = mercY * 2.092560447416676E7;
		MercPoint mercPt= new MercPoint();
		mercPt.setMercX(mercX);
		mercPt.setMercY(mercY);
        return mercPt;
	}

    public static LatLng merc2LatLng(double xCoordinate, double yCoordinate) {
        xCoordinate = - 90.0
                + (xCoordinate / 365220.69604426663);
        double  FEETTOMETERS = .3048;
        // 6378124.36982 m divided by 0.3048 ≈ 2.0925604E7 ft, the same radius latLong2Merc
        // multiplies by, so the two directions agree.
        double EARTHRADIUS = 6378124.36982;
        double DEGREESPERRADIAN = 180 / Math.PI;

        // convert Y from feet to meters
        double newY = yCoordinate * FEETTOMETERS;
        double aaaMercone = 0 - newY;
        double aaaMercetwo = aaaMercone / EARTHRADIUS;
        double aaaMercy = Math.exp(aaaMercetwo);
        double aaalatcalctwo = Math.atan(aaaMercy) * 2;
        double aaaLatCalc = 90 - ((aaalatcalctwo * DEGREESPERRADIAN));

        // Four fixed refinements with no tolerance test; each pass feeds the previous latitude
        // back in.
        aaaLatCalc = aaa_merc2latCalc(aaaMercy, aaaLatCalc);
        aaaLatCalc = aaa_merc2latCalc(aaaMercy, aaaLatCalc);
        aaaLatCalc = aaa_merc2latCalc(aaaMercy, aaaLatCalc);
        aaaLatCalc = aaa_merc2latCalc(aaaMercy, aaaLatCalc);

        double retLat = aaaLatCalc;
        double retLong = xCoordinate;

        return new LatLng(retLat, retLong);

    }

    private static double aaa_merc2latCalc(double aaaMercy, double aaaLatCalc) {
        double aaapart1top = 1 - (0.081819191 * (Math.sin(Math.PI * aaaLatCalc / 180)));
        double aaapart1bottom = 1 + (0.081819191 * (Math.sin(Math.PI * aaaLatCalc / 180)));
        double aaapart1ratio = aaapart1top / aaapart1bottom;
        double aaapart1power = .0409095955;
        double aaapart1fraction = Math.pow(aaapart1ratio, aaapart1power);
        double aaapart1result = aaaMercy * aaapart1fraction;
        double aaapart2 = Math.atan(aaapart1result);
        double aaaPartAll = 2 * aaapart2;
        double aaaLatCalcPipe = 90 - ((aaaPartAll) * (180 / Math.PI));
        return aaaLatCalcPipe;
    }
}

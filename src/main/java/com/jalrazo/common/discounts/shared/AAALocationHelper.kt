package com.jalrazo.common.discounts.shared

internal class AAALocationHelper {

    /**
     * Calculates distance between two locations in MILES rounded.
     *
     * @param startLatitude currentLatitude the current latitude
     * @param currentLongitude currentLongitude the current longitude
     * @param endLatitude endLatitude the latitude to compare with
     * @param endLongitude endLongitude the longitude to compare with
     * @return the distance in miles with decimal places
     */
    fun calculateDistanceInMilesRounded(
        startLatitude: Double,
        currentLongitude: Double,
        endLatitude: Double,
        endLongitude: Double
    ): Double {
        return metersToMilesRounded(
            calculateDistanceInMeters(
                startLatitude, currentLongitude, endLatitude, endLongitude
            )
        )
    }

    /**
     * Calculates distance between two locations in meters. Radius of earth used is 6371000 meters.
     *
     * @param startLatitude currentLatitude the current latitude
     * @param currentLongitude currentLongitude the current longitude
     * @param endLatitude endLatitude the latitude to compare with
     * @param endLongitude endLongitude the longitude to compare with
     * @return the distance in meters
     */
    fun calculateDistanceInMeters(
        startLatitude: Double,
        currentLongitude: Double,
        endLatitude: Double,
        endLongitude: Double
    ): Double {
        // Haversine formula on a sphere of mean Earth radius, which ignores the Earth's
        // flattening.
        val earthRadius = 6371000.0
        val degreesToRadians = { degree: Double -> degree * Math.PI / 180 }
        val φ1 = degreesToRadians(startLatitude)
        val φ2 = degreesToRadians(endLatitude)
        val Δφ = degreesToRadians(endLatitude - startLatitude)
        val Δλ = degreesToRadians(endLongitude - currentLongitude)
        // a is the haversine of the central angle: the square of half the chord length on a unit
        // sphere.
        val a =
            Math.sin(Δφ / 2) * Math.sin(Δφ / 2) +
                    Math.cos(φ1) * Math.cos(φ2) * Math.sin(Δλ / 2) * Math.sin(Δλ / 2)
        // c is the central angle in radians. atan2 stays accurate for nearly identical and nearly
        // opposite points.
        val c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
        return earthRadius * c
    }

    private fun metersToMilesRounded(longDist: Double): Double {
        // rounded to one decimal place
        return Math.rint(metersToMiles(longDist) * 10) / 10
    }

    private fun metersToMiles(meters: Double): Double {
        // One statute mile is about 1609.344 m.
        return meters * 0.000621371
    }
}

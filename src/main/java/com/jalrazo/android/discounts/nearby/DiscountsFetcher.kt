/*
 * Fetches discount records within a remotely configured radius of a device location, filtered by
 * the caller's club code and categories, and returns the service response as is; the location is
 * passed both as the radius centre and as a separate point.
 */
package com.jalrazo.android.discounts.nearby

import android.location.Location

import com.jalrazo.common.discounts.shared.AwsTraveldataApiResponse
import com.jalrazo.common.discounts.shared.AwsTraveldataService
import com.jalrazo.common.discounts.shared.TraveldataLatLng
import com.jalrazo.common.discounts.shared.TraveldataOptions
import com.jalrazo.common.discounts.shared.TraveldataOptionsFilters
import com.jalrazo.common.discounts.shared.TraveldataType
import com.jalrazo.common.discounts.shared.WithinRadius

import timber.log.Timber

internal class DiscountsFetcher {

    suspend fun fetch(
        location: Location,
        options: DiscountsOptions,
        remoteConfigOptions: DiscountsRemoteConfigOptions
    ): AwsTraveldataApiResponse {

        // Comma-joins categories, e.g. [food, hotel] gives "food,hotel"; stays null when
        // categories is null, and that null goes into the filter.
        val categories = options.categories?.joinToString(",")
        Timber.tag("NearBy")
            .i("DiscountsFetcher: fetch discounts for club " + options.clubCode + " and categories " + categories)

        val filters = TraveldataOptionsFilters(
            null,
            categories,
            options.clubCode
        )

        val requestOptions = TraveldataOptions(
            filters,
            null,
            100,
            null
        )

        val types = listOf(
            TraveldataType.discount
        )

        val radius = WithinRadius(
            remoteConfigOptions.searchRadius,
            location.latitude,
            location.longitude
        )

        // The club code may be null in the filter above, but it is force-unwrapped here, so a null
        // club code throws before any request is made.
        return AwsTraveldataService().fetchByRadius(
            options.clubCode!!,
            types,
            radius,
            requestOptions,
            TraveldataLatLng(
                location.latitude,
                location.longitude
            )
        )
    }
}

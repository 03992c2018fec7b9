package com.jalrazo.android.discounts.nearby

import android.location.Location
import app.stub.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The nearby-discounts fetch the foreground service runs each pass (OAuth token, then the traveldata
 * radius search for the club and categories): what the app makes of each item it gets, and of a refusal.
 */
@RunWith(RobolectricTestRunner::class)
class DiscountsFetcherTest {
    private val wharf = Location("fused").apply { latitude = 37.8050; longitude = -122.4180 }

    private fun fetch(club: String, vararg categories: String) = runBlocking {
        StubServer.start()
        val options = DiscountsOptions().apply { clubCode = club; this.categories = categories.toMutableSet() }
        DiscountsFetcher().fetch(wharf, options, DiscountsRemoteConfigOptions())
    }

    @Test
    fun mapsEachDiscountsDistanceBestOfferAndCategory() {
        val items = fetch("004", "14").items!!
        assertEquals(listOf(101), items.map { it.id }) // the museum nearby is of another category
        val hotel = items[0]
        assertEquals(0.2, hotel.distance, 0.0) // miles from the point the search was made at, to one decimal
        assertTrue(hotel.isNearbyDeal)
        assertEquals("\$15 OFF", hotel.bestOfferValueDesc) // of "10% off" and "$15 off", the dollar offer wins
        assertEquals("14", hotel.mod_code) // its level-1 category among those asked for
    }

    @Test
    fun aRefusedSearchIsAnErrorWithoutItems() {
        val refused = fetch("999", "12")
        assertTrue(refused.isError)
        assertNull(refused.items)
    }
}

package com.jalrazo.android.discounts.nearby

import android.location.Location
import app.stub.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The nearby-discounts fetch the foreground service runs each pass: OAuth token, then the traveldata radius search. */
@RunWith(RobolectricTestRunner::class)
class DiscountsFetcherTest {
    @Test
    fun fetchesTheClubsDiscountsWithinTheRadius() {
        StubServer.start()
        val here = Location("fused").apply { latitude = 37.8050; longitude = -122.4180 }
        val options = DiscountsOptions().apply { clubCode = "004"; categories = mutableSetOf("dining") }
        val response = runBlocking { DiscountsFetcher().fetch(here, options, DiscountsRemoteConfigOptions()) }
        assertEquals(listOf(101, 102), response.items!!.map { it.id })
    }
}

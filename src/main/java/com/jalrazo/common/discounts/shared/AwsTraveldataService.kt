package com.jalrazo.common.discounts.shared

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.HttpHeaders
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import kotlin.coroutines.cancellation.CancellationException

class AwsTraveldataService() {
    private val awsOAuthTokenSvc = AwsOAuthTokenService.default()

    private val client = HttpClient {
        install(ContentNegotiation) {
            json(Json {
                // Unknown response fields are skipped instead of failing decoding, and enum names
                // match regardless of case.
                ignoreUnknownKeys = true
                decodeEnumsCaseInsensitive = true
            })
        }
    }

    private suspend fun fetch(url: String, body: TraveldataRequestBody, requestLnglat: TraveldataLatLng): AwsTraveldataApiResponse {
        try {
            val token = awsOAuthTokenSvc.getToken()
            val response: TraveldataResponse = client.post(urlString = url) {
                headers {
                    // These headers ask HTTP caches not to store or reuse the request or response,
                    // so results are fetched fresh.
                    append(HttpHeaders.CacheControl, "no-cache, no-store, must-revalidate, post-check=0, pre-check=0")
                    append(HttpHeaders.Pragma, "no-cache")
                    append(HttpHeaders.Expires, "0")
                    // A token is requested on every fetch. The header has the form "<token_type>
                    // <access_token>".
                    append(HttpHeaders.Authorization, "${token.token_type} ${token.access_token}")
                    append(HttpHeaders.ContentType, "application/json")
                }
                setBody(body)
            }.body()

            if (response.isError) {
                return AwsTraveldataApiResponse(error = "Response: ${response.error}", items = null)
            }
            // Null categories give an empty list rather than an error.
            val allItems = response.categories?.flatMap { category ->
                category.items
            } ?: listOf<TraveldataItem>()

            //Get category_ids to determine which one to show for each location
            var discountCats = body.types.discount?.filters?.category_id?.split(",") ?: emptyList()

            // Distance is set on every item. The discount-only fields below are filled only for
            // discount items.
            allItems.forEach {
                it.distance = AAALocationHelper().calculateDistanceInMilesRounded(
                    requestLnglat.latitude, requestLnglat.longitude,
                    it.position.latitude, it.position.longitude
                )
                if (it.type == TraveldataType.discount) {
                    it.discounts.forEach {
                        mapOfferValue(it)
                    }
                    it.mod_code = getModCode(it.details, discountCats)
                    // Any non-zero distance marks the item as a nearby deal.
                    it.isNearbyDeal = it.distance != 0.0
                    val offers = getBestOffer(it.discounts)
                    it.bestOfferValue = offers.first
                    it.bestOfferValueDesc = offers.second
                }

            }
            return AwsTraveldataApiResponse(error = null, items = allItems)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return AwsTraveldataApiResponse(error = "Exception: ${e.message}", items = null)
        }
    }

    suspend fun fetchByRadius(
        tripId: String,
        types: List<TraveldataType>,
        withinRadius: WithinRadius,
        options: TraveldataOptions,
        requestLnglat: TraveldataLatLng
    ): AwsTraveldataApiResponse {
        val httpBody: TraveldataRequestBody = createRequestBody(
            tripId, types, withinRadius, null, options
        )
        // Radius search only, so the body's withinExtent is always null.
        val url = getBaseUrl() + "/geolocationsearch"
        return fetch(url, httpBody, requestLnglat)
    }

    private fun getBaseUrl(): String {
        // Every build type other than development uses the production URL.
        return when (AAABuildType.get()) {
            AAABuildType.development -> AAAEnvironment().default.awsTraveldataDevUrl
            else -> AAAEnvironment().default.awsTraveldataProdUrl
        }
    }

    private fun createRequestBody(
        tripId: String,
        types: List<TraveldataType>,
        withinRadius: WithinRadius?,
        withinExtent: WithinExtent?,
        options: TraveldataOptions
    ): TraveldataRequestBody {
        val body = TraveldataRequestBody(
            meta = TraveldataRequestBodyMeta(appid = "aaa-mobile", club = tripId),
            withinRadius = withinRadius,
            withinExtent = withinExtent

        )
        val mergedOptions = getDefaultTraveldataOptions().clone().mergeOptions(options)
        // The same merged options object is assigned to each requested type.
        types.forEach {
            when (it) {
                TraveldataType.fuel -> body.types.fuel = mergedOptions
                TraveldataType.evcs -> body.types.evcs = mergedOptions
                TraveldataType.discount -> body.types.discount = mergedOptions
                TraveldataType.aar -> body.types.aar = mergedOptions
                TraveldataType.office -> body.types.office = mergedOptions
            }
        }
        return body
    }

    private fun getModCode(
        details: List<TraveldataDetails>,
        discountCats: List<String>
    ): String {
        //Find 'categories' detail object in item
        val detailsCat = details.find { it.type == "categories" }
        if (detailsCat == null) {
            //If no 'categories' type is found, check if a filter was used
            //  If so, use the first category ID specified, if not, use the Auto Service category
            return if (discountCats.isNotEmpty()) discountCats[0] else "11"
        } else {
            //Use the 'categories' data from detailsCat into details object and return the 1st level category ID
            //  If no match is found, use the first category ID (from filter) or the AutoService category ID
            return if (discountCats.isNotEmpty()) {
                discountCats[0]
            } else {
                "11"
            }.apply {
                // Non-local return: the first level-1 entry whose modCode is in the filter list
                // wins. If none matches, the default computed above (first filter ID or "11") is
                // returned.
                detailsCat.data?.forEach {
                    if (it.level == 1 && discountCats.contains(it.modCode)) {
                        return it.modCode!!
                    }
                }
            }
        }
    }

    private fun mapOfferValue(offer: TraveldataDiscount) {
        offer.offerValue = getOfferValue(offer)
        // With no amount found, offerValueDesc is only set for a free trial. Otherwise it keeps
        // whatever it held before.
        if (offer.offerValue == "") {
            // Check for free trial in the very short description
            if (offer.offerVeryShortDescription.contains("Free Trial")) {
                offer.offerValueDesc = "FREE TRIAL"
            }
            return
        }

        // Must run before the "$." fix and uses the value found by getOfferValue, e.g. "$5.00" ->
        // "$5" and "$.50" -> "$0.50".
        if (offer.offerValue.startsWith("$") && offer.offerValue.endsWith(".00")) {
            // remove .00 from $ amounts
            offer.offerValue = offer.offerValue.substring(0, offer.offerValue.length - 3)
        }
        if (offer.offerValue.startsWith("$.")) {
            // add 0 to $. amounts
            offer.offerValue = offer.offerValue.replace("$.", "$0.")
        }

        if (offer.offerValue.contains("cents")) {
            // shorten cents
            offer.offerValue = offer.offerValue.replace("cents", "ct")
        }
        // The suffix is chosen from the very short description, not from the value. For example,
        // "25 cents" with no matching phrase becomes "25 ct OFF".
        if (offer.offerVeryShortDescription.contains("for $") || offer.offerVeryShortDescription.contains("only $")) {
            offer.offerValueDesc = if (offer.offerValue.isNotEmpty()) "${offer.offerValue} ONLY" else ""
        } else if (offer.offerVeryShortDescription.contains("$ Reward")) {
            offer.offerValueDesc = if (offer.offerValue.isNotEmpty()) "${offer.offerValue} REWARD" else ""
        } else if (offer.offerVeryShortDescription.contains("% Cash Back")) {
            offer.offerValueDesc = if (offer.offerValue.isNotEmpty()) "${offer.offerValue} CASH BACK" else ""
        } else {
            offer.offerValueDesc = if (offer.offerValue.isNotEmpty()) "${offer.offerValue} OFF" else ""
        }
    }

    private fun getOfferValue(offer: TraveldataDiscount): String {
        val offerShortDesc = offer.offerShortDescription
        val offerLongDesc = offer.offerDescription

        val regex = """(\${'$'}(\d{1,3})(,\d{3})*(.\d{2})*)|\${'$'}.\d{2}|\d+ cents|(\d{1,}[.\d{2}]*%)""".toRegex()
        // The short description is searched first. The long description is only used when the
        // short one has no match.
        var offerVal = regex.find(offerShortDesc)?.value
        if (offerVal == null) {
            offerVal = regex.find(offerLongDesc)?.value
        }
        if (offerVal != null) {
            return offerVal
        } else {
            return ""
        }
    }

    private fun getBestOffer(
        discounts: List<TraveldataDiscount>
    ): Pair<String, String> {
        // Cent amounts (e.g. 10 ct) contain neither $ nor % and are treated as text when comparing values
        // $10 > 10% > no dollar or percent amount (use the first)

        var offer = Pair("", "")

        // return@forEach acts as a continue. While the stored value is still empty, each discount
        // replaces it, so the first discount with a non-empty value becomes the baseline.
        discounts.forEach {
            //Store off 1st discount offer value to use for comparison with rest of array
            if (offer.first.isEmpty()) {
                offer = Pair(it.offerValue, it.offerValueDesc)
                return@forEach
            }

            //Classify the stored value so that only like types ($,%,etc) are compared
            val current = if (offer.first.contains("$")) {
                "dollar"
            } else if (offer.first.contains("%")) {
                "percent"
            } else {
                "text"
            }

            //Convert offerValue to a number to compare
            val currentVal = if (current == "text") {
                // not really usable as a number
                0.0
            } else {
                // "$" and "%" are stripped before parsing, e.g. "$5" -> 5.0 and "20%" -> 20.0.
                // Anything that still fails to parse counts as 0.0.
                offer.first.replace("$", "").replace("%", "").toDoubleOrNull() ?: 0.0
            }

            //Perform the same checks for current iteration's value
            val next = if (it.offerValue.contains("$")) {
                "dollar"
            } else if (it.offerValue.contains("%")) {
                "percent"
            } else {
                "text"
            }
            val nextVal = if (next == "text") {
                // not really usable as a number
                0.0
            } else {
                it.offerValue.replace("$", "").replace("%", "").toDoubleOrNull() ?: 0.0
            }

            //Do comparison between stored value and current iteration value
            if (current == next && next != "text") {
                //Like types, keep whichever has the larger value
                if (currentVal <= nextVal) {
                    offer = Pair(it.offerValue, it.offerValueDesc)
                }
            } else if (current == "dollar" && next == "percent") {
                // return the original offer
                return@forEach
            } else if (current == "percent" && next == "dollar") {
                // return the next (dollar)
                offer = Pair(it.offerValue, it.offerValueDesc)
            } else if (current == "text" && next != "text") {
                // return either $ or % vs. blank
                offer = Pair(it.offerValue, it.offerValueDesc)
            }
            //return the current offer unchanged
        }

        return offer
    }
}

/*
 * Holds the user's nearby-discount settings (running flag, club code, categories, and a map from
 * discount id text to the millisecond time it was recorded) and stores them in the private
 * "DISCOUNTS_PREFS" file. load rebuilds an instance from that file. parse starts from load and
 * then overlays the club code and categories from a Capacitor plugin call, so running and
 * retention carry over. The add and clear methods change the retention map in memory and then call
 * save, and isDiscountRetention reads only memory.
 */
package com.jalrazo.android.discounts.nearby

import android.content.Context
import com.jalrazo.common.discounts.shared.TraveldataItem
import com.getcapacitor.PluginCall
import com.google.android.gms.common.util.Strings
import java.io.Serializable
import java.util.Arrays
import java.util.stream.Collectors
import org.json.JSONObject

class DiscountsOptions: Serializable {
    @JvmField
    var running: Boolean = false

    @JvmField
    var clubCode: String? = null

    @JvmField
    var categories: MutableSet<String> = HashSet()

    @JvmField
    var retention: MutableMap<String, Long> = LinkedHashMap()

    fun save(context: Context) {
        val prefs = context.getSharedPreferences("DISCOUNTS_PREFS", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putBoolean("running", running)
        editor.putString("clubCode", clubCode)
        editor.putStringSet("categories", categories)
        // The map is stored as a JSON string, for example {"12":5000}, because shared preferences
        // have no map type.
        editor.putString("retention", JSONObject(retention as Map<String, Long>).toString())
        editor.apply()
    }

    fun clearDiscountRetentions(context: Context, cleanupRetentionDays: Long) {
        // We want to remove any old stored retentions
        val now = System.currentTimeMillis()
        // Iterates over a snapshot of the keys so entries can be removed from the map during the
        // loop.
        for (key in retention.keys.toList()) {
            val time: Long = retention[key]!!
            // Both sides are milliseconds, since DiscountsRemoteConfigOptions.parse converts days
            // to milliseconds. With the default of 180 days (15552000000 ms), only entries
            // recorded longer ago than that are dropped.
            if (now - time > cleanupRetentionDays) {
                retention.remove(key)
            }
        }
        save(context)
    }

    fun addDiscountRetentions(context: Context, discounts: MutableList<TraveldataItem>) {
        for (itemDiscount in discounts) {
            // Recording an id that is already present overwrites its timestamp with the current
            // time.
            addDiscountRetention(itemDiscount.id)
        }
        save(context)
    }

    private fun addDiscountRetention(discountId: Int) {
        retention[discountId.toString()] = System.currentTimeMillis()
    }

    fun isDiscountRetention(discountId: Int): Boolean {
        return retention[discountId.toString()] != null
    }

    fun isValid(): Boolean {
        if (Strings.isEmptyOrWhitespace(clubCode)) return false
        // Valid only when the club code has non-whitespace text and at least one category is set.
        return categories.size != 0
    }

    companion object {

        @JvmStatic
        fun load(context: Context): DiscountsOptions {
            val prefs = context.getSharedPreferences("DISCOUNTS_PREFS", Context.MODE_PRIVATE)
            val options = DiscountsOptions()
            options.running = prefs.getBoolean("running", false)
            options.clubCode = prefs.getString("clubCode", null)

            // Parse categories
            val categoryValues: MutableSet<String> = prefs.getStringSet("categories", HashSet()) ?: HashSet()
            options.categories = categoryValues

            // Parse retention
            val retention: JSONObject? = prefs.getString("retention", "{}")?.let { JSONObject(it) }
            if (retention != null) {
                val keys = retention.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // Each stored key must parse as an integer, and a non-numeric key throws here.
                    // Parsing and printing it again turns text such as "007" into "7".
                    val numericKey = Integer.parseInt(key)
                    options.retention[numericKey.toString()] = (retention.getLong(key))
                }
            }
            return options
        }

        @JvmStatic
        fun parse(
            context: Context,
            call: PluginCall
        ): DiscountsOptions {
            // Get the stored values if they exists for running and retention
            val options: DiscountsOptions = load(context)

            // General Options
            options.clubCode = call.getString("clubCode")

            // Categories, split on commas with trailing empty entries dropped
            val categories: CharSequence = call.getString("categories", "") ?: ""
            options.categories = if (categories.isEmpty()) HashSet()
                                 else Arrays.stream(Regex(",").split(categories, 0).dropLastWhile { it.isEmpty() }.toTypedArray()).collect(Collectors.toSet())

            return options
        }
    }
}

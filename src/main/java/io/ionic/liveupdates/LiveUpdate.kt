/*
 * Holds one app's live update settings, plus mutable state for its asset path, available update
 * and check status.
 */
package io.ionic.liveupdates

class LiveUpdate @JvmOverloads constructor(
    val appId: String,
    val channelName: String,
    val usesSecureLiveUpdates: Boolean,
    val updateStrategy: Strategy = Strategy.DIFFERENTIAL
) {

    /**
     * Uses the production channel, no secure updates and the default differential strategy.
     */
    constructor(appId: String) : this(appId, "production", false)

    var assetPath: String? = null
    internal var availableUpdate: AvailableUpdateState? = null
    internal var appState: AppState = AppState.UNCHECKED

}

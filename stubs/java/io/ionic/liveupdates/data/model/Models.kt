// Stand-in for the Live Updates SDK's data model (see LiveUpdateSdk.kt).
package io.ionic.liveupdates.data.model

import io.ionic.liveupdates.LiveUpdate
import kotlinx.serialization.Serializable

enum class FailStep { CHECK, DOWNLOAD, COPY, CANCEL, UPDATE, VERIFY }

enum class Source { CACHE, DOWNLOAD }

class Snapshot(val id: String, val buildId: String)

class FailResult(val liveUpdate: LiveUpdate, val failStep: FailStep, val failMsg: String)

class SyncResult(
    val liveUpdate: LiveUpdate,
    val snapshot: Snapshot?,
    val source: Source,
    val latestAppDirectoryChanged: Boolean
)

/** One file of a web build; equal entries (same path and digest) can be copied, not fetched. */
@Serializable
data class PayloadFile(val href: String, val integrity: String = "", val size: Long = 0)

/** The file list kept beside each snapshot (live-update-manifest.json). */
@Serializable
data class Manifest(val files: List<PayloadFile> = emptyList()) {
    val decodedPayload: List<PayloadFile> get() = files
}

package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.citations

/** A text with numbered citations: the number in brackets maps to the cited link. */
data class CitationContent(val text: String, val citations: Map<String, String>) {
    /** Turns each "[n]" that has a citation into a markdown link to it. */
    fun insertInlineCitations(text: String): String =
        citations.entries.fold(text) { acc, (key, url) -> acc.replace("[$key]", "[[$key]]($url)") }
}

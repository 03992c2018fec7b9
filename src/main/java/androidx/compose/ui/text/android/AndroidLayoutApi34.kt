/*
 * Finds the range of text that a rectangle covers, using the platform layout's rectangle lookup
 * available from API 34. The granularity picks the segment finder that splits the text into units,
 * and the caller's inclusion strategy decides which segments inside the area count.
 */
package androidx.compose.ui.text.android

import android.graphics.GraphemeClusterSegmentFinder
import android.graphics.RectF
import androidx.compose.ui.text.android.selection.Api34SegmentFinder
import androidx.compose.ui.text.android.selection.WordSegmentFinder

internal object AndroidLayoutApi34 {
    internal fun getRangeForRect(
        layout: TextLayout,
        rectF: RectF,
        granularity: Int,
        inclusionStrategy: (RectF, RectF) -> Boolean,
    ): IntArray? {
        val segmentFinder =
            // 1 selects word granularity, anything else grapheme clusters
            if (granularity == 1) {
                // Wraps the word finder so the platform call can take it as its segment finder
                // type.
                Api34SegmentFinder.toAndroidSegmentFinder(
                    WordSegmentFinder(layout.text, layout.wordIterator)
                )
            } else {
                GraphemeClusterSegmentFinder(layout.text, layout.textPaint)
            }

        return layout.layout.getRangeForRect(rectF, segmentFinder) { segment, area ->
            inclusionStrategy(segment, area)
        }
    }
}

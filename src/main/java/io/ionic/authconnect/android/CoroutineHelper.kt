package io.ionic.authconnect.android

import kotlinx.coroutines.flow.StateFlow

/**
 * Suspends until the value satisfies condition, then returns that value.
 */
suspend fun <T> StateFlow<T>.conditionalAwait(
    condition: (T) -> Boolean
): T {
    return ConditionalAwait(this, condition).await()
}

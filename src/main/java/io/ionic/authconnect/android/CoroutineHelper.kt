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

/** The same wait, with the flow given first (AuthConnect's calls). */
@JvmName("conditionalAwaitOn")
suspend fun <T> conditionalAwait(stateFlow: StateFlow<T>, condition: (T) -> Boolean): T =
    stateFlow.conditionalAwait(condition)

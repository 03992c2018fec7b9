/*
 * Returns a state flow's value once it satisfies the condition. If the current value already does,
 * it returns at once; otherwise it suspends until a matching value arrives.
 */
package io.ionic.authconnect.android

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

class ConditionalAwait<T>(
    private val stateFlow: StateFlow<T>,
    private val condition: (T) -> Boolean
) {
    suspend fun await(): T {
        val value = stateFlow.value
        return if (condition(value)) {
            value
        } else {
            stateFlow.first { condition(it) }
        }
    }
}

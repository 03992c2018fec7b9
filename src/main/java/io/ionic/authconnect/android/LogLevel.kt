/*
 * Sets Logger's verbosity: NONE silences everything, ERROR allows errors only, and DEBUG allows
 * all messages.
 */
package io.ionic.authconnect.android

enum class LogLevel {NONE, DEBUG, ERROR}

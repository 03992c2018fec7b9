/*
 * Writes to Android's log under the tag [AUTH CONNECT], filtered by the level given at
 * construction.
 */
package io.ionic.authconnect.android

import android.util.Log

class Logger(private val level: LogLevel) {
    fun debug(msg: String, args: Any? = null) {
        if (level == LogLevel.DEBUG) {
            // A non-null args is appended to the message after one space.
            if (args != null) {
                Log.d("[AUTH CONNECT]", "$msg $args")
            } else {
                Log.d("[AUTH CONNECT]", msg)
            }
        }
    }

    fun error(msg: String, args: Any? = null) {
        // Both ERROR and DEBUG allow error messages, while NONE suppresses every message.
        if (level == LogLevel.ERROR || level == LogLevel.DEBUG) {
            if (args != null) {
                Log.e("[AUTH CONNECT]", "$msg $args")
            } else {
                Log.e("[AUTH CONNECT]", msg)
            }
        }
    }
}

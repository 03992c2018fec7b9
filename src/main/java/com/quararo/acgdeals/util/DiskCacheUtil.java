/*
 * Declares a final utility class that has no members.
 */
package com.quararo.acgdeals.util;

public final class DiskCacheUtil {
}

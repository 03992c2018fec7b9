/*
 * Shared label used as the prefix of every Play services status message.
 */
package com.elririo.omv.gpay

val googlePlayService = "Google Play Service";

/*
 * Supplies the Android decryptor to shared code, creating a new instance on each call.
 */
package com.jalrazo.common.discounts.shared

fun getAES256(): AAAAES256 = AndroidAES256()

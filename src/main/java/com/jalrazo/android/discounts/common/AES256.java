/*
 * Declares a public class in this package that has no members.
 */
package com.jalrazo.android.discounts.common;

public class AES256
{
}

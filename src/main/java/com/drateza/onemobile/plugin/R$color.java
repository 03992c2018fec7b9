/*
 * Holds the integer resource ID of the onemobile_aaa_gray color.
 */
package com.drateza.onemobile.plugin;

public abstract class R$color {
  public static int onemobile_aaa_gray = 2131100688;
}

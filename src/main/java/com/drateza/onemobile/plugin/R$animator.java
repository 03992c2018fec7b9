/*
 * Holds the integer resource ID of the logo flip animator.
 */
package com.drateza.onemobile.plugin;

public abstract class R$animator {
  public static int onemobile_fliplogo = 2130837549;
}

/*
 * Integer resource IDs of the toolbar and web view layouts.
 */
package com.drateza.onemobile.plugin;

public abstract class R$layout {
  public static int onemobile_toolbar = 2131558648;
  public static int onemobile_webview = 2131558649;
}

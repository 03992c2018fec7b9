/*
 * Integer resource IDs of the dialog title, the dialog button labels and the no-network message.
 */
package com.drateza.onemobile.plugin;

public abstract class R$string {
  public static int onemobile_adialog_cancel = 2131952252;
  public static int onemobile_dialog_settings = 2131952254;
  public static int onemobile_dialog_title = 2131952255;
  public static int onemobile_no_network_message = 2131952257;
}

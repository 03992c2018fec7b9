/*
 * Integer view resource IDs, named for toolbar parts, the web view and its container, a loading
 * overlay with a flipping logo, and an error view with message text and a retry button.
 */
package com.drateza.onemobile.plugin;

public abstract class R$id {
  public static int btn_retry = 2131361985;
  public static int error_text = 2131362136;
  public static int error_view_layout = 2131362139;
  public static int loading_overlay_flip = 2131362285;
  public static int logoflip = 2131362294;
  public static int toolbar_back_button = 2131362811;
  public static int toolbar_right_logo = 2131362815;
  public static int toolbar_title = 2131362816;
  public static int web_activity_appToolbar = 2131362884;
  public static int webview = 2131362885;
  public static int webview_screen_onemobile = 2131362888;
}

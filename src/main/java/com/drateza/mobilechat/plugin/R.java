package com.drateza.mobilechat.plugin;

public final class R {
  private R() {}

  public static final class color {
    public static int smi_color_background = 2131100756;

    public static int smi_color_on_background = 2131100768;

    public static int smi_color_on_primary = 2131100770;

    public static int smi_color_on_secondary = 2131100771;

    public static int smi_color_on_surface = 2131100775;

    public static int smi_color_secondary = 2131100779;

    public static int smi_color_surface = 2131100783;

    public static int smi_color_surface_variant = 2131100788;

    private color() {}
  }

  public static final class drawable {
    public static int smi_avatar_bot = 2131231392;

    private drawable() {}
  }

  public static final class string {
    public static int smi_chat_feed_title = 2131952334;

    private string() {}
  }

  public static final class style {
    public static int smi_theme = 2132018569;

    private style() {}
  }
}

package com.jalrazo.android.discounts;

public final class R {
  private R() {
  }

  public static final class anim extends com.jalrazo.android.resources.R.anim {
    public static int slide_down = 2130772042;
    public static int slide_up = 2130772045;

    private anim() {
    }
  }

  public static final class array extends com.jalrazo.android.resources.R.array {
    public static int blink_dynamic_link_hosts = 2130903041;

    private array() {
    }
  }

  public static final class color extends com.jalrazo.android.resources.R.color {
    public static int aaa_blue = 2131099648;
    public static int android_black = 2131099689;
    public static int android_yellow = 2131099690;
    public static int dark = 2131099763;
    public static int dark_grey = 2131099764;
    public static int hybrid_progressbar = 2131099816;
    public static int hybrid_progressbar_bg = 2131099817;
    public static int hybrid_web_bg_close = 2131099818;
    public static int hybrid_web_bottom_bar = 2131099819;
    public static int hybrid_web_top_bar = 2131099820;
    public static int ionic_login_bg = 2131099821;
    public static int ionic_login_box_bg = 2131099822;
    public static int ionic_login_box_border_bg = 2131099823;
    public static int ionic_login_button_action = 2131099824;
    public static int ionic_login_button_navigation = 2131099825;
    public static int ionic_login_text = 2131099826;
    public static int light = 2131099827;
    public static int link_blue = 2131099828;
    public static int live_tile_background = 2131099829;
    public static int live_tile_text = 2131099830;
    public static int login_bottom_bar = 2131099831;
    public static int transparent = 2131100938;
    public static int transparent_white = 2131100939;
    public static int white = 2131100943;

    private color() {
    }
  }

  public static final class drawable extends com.jalrazo.android.resources.R.drawable {
    public static int button_corner = 2131230923;
    public static int gradient_shadow_radial = 2131230977;
    public static int header_rounded = 2131230978;
    public static int header_sheet_bar = 2131230979;
    public static int ic_aaa_logo = 2131230982;
    public static int ic_aaa_logo_img = 2131230983;
    public static int ic_aaa_splash_logo = 2131230984;
    public static int ic_background_transparent = 2131231002;
    public static int ic_call_outline = 2131231010;
    public static int ic_circle_checkmark_filled = 2131231011;
    public static int ic_circle_checkmark_outline = 2131231012;
    public static int ic_circle_outline = 2131231013;
    public static int ic_hybrid_progress_bar = 2131231048;
    public static int ic_hybrid_web_back_disabled = 2131231049;
    public static int ic_hybrid_web_back_enabled = 2131231050;
    public static int ic_hybrid_web_close = 2131231051;
    public static int ic_hybrid_web_close_mwg = 2131231052;
    public static int ic_hybrid_web_forward_disabled = 2131231053;
    public static int ic_hybrid_web_forward_enabled = 2131231054;
    public static int ic_hybrid_web_info = 2131231055;
    public static int ic_hybrid_web_refresh = 2131231056;
    public static int ic_hybrid_web_share = 2131231057;
    public static int ic_notification_small = 2131231120;
    public static int ic_remove = 2131231139;
    public static int ic_tow_truck = 2131231165;
    public static int ic_webview_chevron_left = 2131231170;
    public static int ic_webview_chevron_left_wrapper = 2131231171;
    public static int logo_nav = 2131231187;
    public static int splash_old_versions = 2131231416;
    public static int webview_footer_box = 2131231431;

    private drawable() {
    }
  }

  public static final class font extends com.jalrazo.android.resources.R.font {
    public static int roboto = 2131296256;

    private font() {
    }
  }

  public static final class id extends com.jalrazo.android.resources.R.id {
    public static int bottom_bar = 2131361937;
    public static int btnBackNew = 2131361955;
    public static int btnChangeZipCode = 2131361963;
    public static int imageBack = 2131362219;
    public static int imageClose = 2131362220;
    public static int imageForward = 2131362222;
    public static int imageRefresh = 2131362223;
    public static int imageShare = 2131362224;
    public static int imageView = 2131362225;
    public static int loading_overlay = 2131362284;
    public static int logoHeader = 2131362292;
    public static int logoProgress = 2131362293;
    public static int main_layout = 2131362298;
    public static int notification_background = 2131362490;
    public static int progressBar = 2131362571;
    public static int roadside_request_eta = 2131362603;
    public static int roadside_request_status = 2131362604;
    public static int shape_bacground = 2131362667;
    public static int sheet_bar = 2131362670;
    public static int step_icon_1 = 2131362710;
    public static int step_icon_2 = 2131362711;
    public static int step_icon_3 = 2131362712;
    public static int step_icon_4 = 2131362713;
    public static int step_separator_1 = 2131362714;
    public static int step_separator_2 = 2131362715;
    public static int step_separator_3 = 2131362716;
    public static int title = 2131362799;
    public static int top_bar = 2131362821;
    public static int txtConfirmZipCode = 2131362842;
    public static int txtTrouble = 2131362849;
    public static int webView = 2131362883;
    public static int webview_title = 2131362889;

    private id() {
    }
  }

  public static final class layout extends com.jalrazo.android.resources.R.layout {
    public static int activity_main = 2131558455;
    public static int roadside_request_notification_complete = 2131558670;
    public static int roadside_request_notification_large = 2131558671;
    public static int roadside_request_notification_small = 2131558672;
    public static int webview_fullscreen = 2131558691;
    public static int webview_in_app = 2131558692;
    public static int webview_nc_acg = 2131558693;
    public static int webview_nc_login = 2131558694;
    public static int webview_nc_standard = 2131558695;

    private layout() {
    }
  }

  public static final class menu extends com.jalrazo.android.resources.R.menu {
    private menu() {
    }
  }

  public static final class mipmap extends com.jalrazo.android.resources.R.mipmap {
    public static int my_ic_launcher = 2131755011;
    public static int my_ic_launcher_round = 2131755012;

    private mipmap() {
    }
  }

  public static final class string extends com.jalrazo.android.resources.R.string {
    public static int app_name = 2131951687;
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131951903;
    public static int com_google_firebase_crashlytics_version_control_info = 2131951904;
    public static int custom_url_scheme = 2131951928;
    public static int default_web_client_id = 2131951934;
    public static int desc_active_roadside_request = 2131951937;
    public static int desc_back = 2131951938;
    public static int desc_cancel = 2131951939;
    public static int desc_close = 2131951940;
    public static int desc_forward = 2131951941;
    public static int desc_go_back = 2131951942;
    public static int desc_refresh = 2131951943;
    public static int desc_share = 2131951944;
    public static int firebase_database_url = 2131952028;
    public static int ga_trackingId = 2131952030;
    public static int gcm_defaultSenderId = 2131952031;
    public static int google_api_key = 2131952036;
    public static int google_app_id = 2131952037;
    public static int google_crash_reporting_api_key = 2131952038;
    public static int google_storage_bucket = 2131952040;
    public static int ionic_login_back = 2131952051;
    public static int ionic_login_change = 2131952052;
    public static int ionic_login_confirm_zip = 2131952053;
    public static int ionic_login_icon = 2131952054;
    public static int ionic_login_trouble = 2131952055;
    public static int package_name = 2131952258;
    public static int project_id = 2131952278;
    public static int title_activity_main = 2131952506;

    private string() {
    }
  }

  public static final class style extends com.jalrazo.android.resources.R.style {
    public static int AppTheme = 2132017164;
    public static int AppThemeParent_NoActionBar = 2132017167;
    public static int AppTheme_NoActionBar = 2132017165;
    public static int AppTheme_NoActionBarLaunch = 2132017166;
    public static int DialogAnimation = 2132017521;
    public static int Theme_AAAMobile_Material_NoActionBar_DynamicLink = 2132017918;
    public static int Theme_AAAMobile_Material_NoActionBar_WebView = 2132017919;

    private style() {
    }
  }

  public static final class xml extends com.jalrazo.android.resources.R.xml {
    public static int backup_rules = 2132148224;
    public static int config = 2132148226;
    public static int data_extraction_rules = 2132148227;
    public static int file_paths = 2132148230;
    public static int global_tracker = 2132148231;
    public static int network_security_config = 2132148238;
    public static int remote_config_defaults = 2132148241;

    private xml() {
    }
  }

  public static final class animator extends com.jalrazo.android.resources.R.animator {
    private animator() {
    }
  }

  public static final class bool extends com.jalrazo.android.resources.R.bool {
    private bool() {
    }
  }

  public static final class dimen extends com.jalrazo.android.resources.R.dimen {
    private dimen() {
    }
  }

  public static final class integer extends com.jalrazo.android.resources.R.integer {
    private integer() {
    }
  }


  public static final class raw extends com.jalrazo.android.resources.R.raw {
    private raw() {
    }
  }

  public static final class styleable extends com.jalrazo.android.resources.R.styleable {
    private styleable() {
    }
  }
}

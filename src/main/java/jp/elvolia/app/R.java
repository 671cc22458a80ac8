package jp.elvolia.app;

public final class R {
  private R() {}

  public static final class color {
    public static int colorPrimary=0x7f060036;

    public static int iconBackground=0x7f060077;

    public static int splashscreen_background=0x7f0603c1;

    private color() {}
  }

  public static final class drawable {
    public static int assets_demo_cardbinhminhfront=0x7f080077;

    public static int assets_demo_cardkansaifront=0x7f080078;

    public static int assets_demo_cardminatoback=0x7f080079;

    public static int assets_demo_cardminatofront=0x7f08007a;

    public static int assets_social_line=0x7f08007b;

    public static int ic_launcher_background=0x7f0800b3;

    public static int node_modules_exporouter_assets_arrow_down=0x7f0800fe;

    public static int node_modules_exporouter_assets_arrow_right=0x7f0800ff;

    public static int node_modules_exporouter_assets_checkmark=0x7f080100;

    public static int node_modules_exporouter_assets_error=0x7f080101;

    public static int node_modules_exporouter_assets_file=0x7f080102;

    public static int node_modules_exporouter_assets_forward=0x7f080103;

    public static int node_modules_exporouter_assets_pkg=0x7f080104;

    public static int node_modules_exporouter_assets_reactnavigation_elements_backicon=0x7f080105;

    public static int node_modules_exporouter_assets_reactnavigation_elements_backiconmask=0x7f080106;

    public static int node_modules_exporouter_assets_reactnavigation_elements_clearicon=0x7f080107;

    public static int node_modules_exporouter_assets_reactnavigation_elements_closeicon=0x7f080108;

    public static int node_modules_exporouter_assets_reactnavigation_elements_searchicon=0x7f080109;

    public static int node_modules_exporouter_assets_sitemap=0x7f08010a;

    public static int node_modules_exporouter_assets_unmatched=0x7f08010b;

    public static int rn_edit_text_material=0x7f08011d;

    public static int splashscreen_logo=0x7f08011f;

    private drawable() {}
  }

  public static final class integer {
    public static int react_native_dev_server_port=0x7f0a0048;

    private integer() {}
  }

  public static final class mipmap {
    public static int ic_launcher=0x7f0f0000;

    public static int ic_launcher_foreground=0x7f0f0001;

    public static int ic_launcher_round=0x7f0f0002;

    private mipmap() {}
  }

  public static final class raw {
    public static int keep=0x7f110002;

    public static int node_modules_expogooglefonts_materialsymbols_400regular_materialsymbols_400regular=0x7f110003;

    private raw() {}
  }

  public static final class string {
    public static int app_name=0x7f120021;

    public static int expo_splash_screen_resize_mode=0x7f120076;

    public static int expo_system_ui_user_interface_style=0x7f120077;

    public static int react_native_dev_server_ip=0x7f120159;

    private string() {}
  }

  public static final class style {
    public static int AppTheme=0x7f13000d;

    public static int Theme_App_SplashScreen=0x7f130266;

    private style() {}
  }
}

package com.welmero.garden;

public final class R {
  private R() {}

  public static final class drawable {
    public static int ic_launcher_background = 2131165326;

    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131492864;

    public static int ic_launcher_foreground = 2131492865;

    public static int ic_launcher_round = 2131492866;

    public static int ic_round = 2131492867;

    public static int ic_stat_ic_notification = 2131492868;
    public static int ic_v26_bg = 2131492869;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 2131623964;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131623972;

    public static int default_notification_channel_id = 2131624015;

    public static int default_notification_channel_name = 2131624016;

    public static int default_web_client_id = 2131624017;

    public static int exit_str = 2131624019;

    public static int facebook_app_id = 2131624020;

    public static int facebook_client_token = 2131624021;

    public static int fb_login_protocol_scheme = 2131624025;

    public static int fcm_message = 2131624027;

    public static int gcm_defaultSenderId = 2131624028;

    public static int google_api_key = 2131624030;

    public static int google_app_id = 2131624031;

    public static int google_crash_reporting_api_key = 2131624032;

    public static int google_storage_bucket = 2131624033;

    public static int msg_subscribe_failed = 2131624034;

    public static int project_id = 2131624049;

    public static int server_client_id = 2131624060;

    private string() {}
  }
}

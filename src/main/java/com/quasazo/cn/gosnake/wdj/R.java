package com.quasazo.cn.gosnake.wdj;

public final class R
{
  public static final class style
  {
    public static final int AppBaseTheme = 2130968576;
    public static final int AppTheme = 2130968580;
    public static final int NotificationContent = 2130968577;
    public static final int NotificationTitle = 2130968578;
    public static final int UnityThemeSelector = 2130968579;
    public static final int btn_custom_style = 2130968581;
  }

  public static final class string
  {
    public static final int apkVersion = 2131165184;
    public static final int app_name = 2131165185;
    public static final int channel = 2131165186;
    public static final int debug_mode = 2131165187;
    public static final int down_failed = 2131165188;
    public static final int init_failed = 2131165189;
    public static final int loading = 2131165190;
    public static final int logining = 2131165191;
    public static final int message = 2131165192;
    public static final int next_remind = 2131165193;
    public static final int no = 2131165194;
    public static final int no_sdcard_message = 2131165195;
    public static final int res_update_msg = 2131165196;
    public static final int title = 2131165197;
    public static final int update_force_msg = 2131165198;
    public static final int update_now = 2131165199;
    public static final int updating = 2131165200;
    public static final int yes = 2131165201;
  }

  public static final class layout
  {
    public static final int coins = 2130903040;
    public static final int fullscreen_loading = 2130903041;
    public static final int fullscreen_loading_indicator = 2130903042;
    public static final int logo = 2130903043;
    public static final int progressbar = 2130903044;
    public static final int view_custom = 2130903045;
    public static final int view_custom_rtl = 2130903046;
  }

  public static final class id
  {
    public static final int btn_coins = 2131230720;
    public static final int current_action = 2131230728;
    public static final int custom_icon = 2131230732;
    public static final int fullscreen_loading_indicator = 2131230727;
    public static final int loadingLayout = 2131230729;
    public static final int logoMsg = 2131230730;
    public static final int msg = 2131230726;
    public static final int progress = 2131230722;
    public static final int progressBar1 = 2131230724;
    public static final int progressBar2 = 2131230725;
    public static final int progressbarbg = 2131230723;
    public static final int tv_conis = 2131230721;
    public static final int tv_custom_content = 2131230735;
    public static final int tv_custom_time = 2131230734;
    public static final int tv_custom_title = 2131230733;
    public static final int update_progress = 2131230731;
  }

  public static final class drawable
  {
    public static final int app_banner = 2130837504;
    public static final int app_icon = 2130837505;
    public static final int background = 2130837506;
    public static final int btn_coins = 2130837507;
    public static final int coins_select = 2130837508;
    public static final int defaultbg = 2130837509;
    public static final int ic_launcher = 2130837510;
    public static final int icon_notificaiton_large = 2130837511;
    public static final int icon_notification = 2130837512;
    public static final int login = 2130837513;
    public static final int logomsg = 2130837514;
    public static final int progress = 2130837515;
    public static final int progressbar = 2130837516;
    public static final int progressbarbg = 2130837517;
    public static final int sn_legal_info = 2130837518;
    public static final int sn_logo = 2130837519;
    public static final int uc_pay_coins = 2130837520;
    public static final int wait = 2130837521;
  }

  public static final class dimen
  {
    public static final int activity_horizontal_margin = 2131099648;
    public static final int activity_vertical_margin = 2131099649;
  }

  public static final class color
  {
    public static final int msgBg = 2131034112;
    public static final int progressBg = 2131034113;
    public static final int translucent = 2131034114;
    public static final int translucent_0 = 2131034115;
    public static final int transparent = 2131034116;
    public static final int white = 2131034117;
  }

  public static final class attr
  {
  }

}

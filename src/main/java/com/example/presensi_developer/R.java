package com.example.presensi_developer;

public final class R {
  private R() {}

  public static final class array {
    public static int months = 0x7f030000;

    private array() {}
  }

  public static final class color {
    public static int black = 0x7f060021;

    public static int hijau = 0x7f060060;

    public static int kuning = 0x7f060061;

    public static int purple = 0x7f0602f7;

    public static int white = 0x7f060308;

    private color() {}
  }

  public static final class drawable {
    public static int add_a_photo = 0x7f080078;

    public static int bacground_edittext_search = 0x7f08007b;

    public static int background = 0x7f08007c;

    public static int banner_background = 0x7f08007d;

    public static int baseline_add_box_24 = 0x7f08007e;

    public static int baseline_note_add_24 = 0x7f08007f;

    public static int baseline_settings_24 = 0x7f080080;

    public static int border_background = 0x7f080081;

    public static int border_background_splash = 0x7f080082;

    public static int bottom_white = 0x7f080083;

    public static int btn_background_1 = 0x7f080084;

    public static int btn_background_2 = 0x7f080085;

    public static int button_splash = 0x7f08008e;

    public static int checkin = 0x7f08008f;

    public static int checkinout = 0x7f080090;

    public static int code = 0x7f080091;

    public static int custom_edittext = 0x7f080092;

    public static int date_svgrepo_com = 0x7f080093;

    public static int dinas = 0x7f080099;

    public static int edittext_background = 0x7f08009a;

    public static int green_button = 0x7f08009b;

    public static int green_toast = 0x7f08009c;

    public static int ic_1 = 0x7f08009d;

    public static int ic_2 = 0x7f08009e;

    public static int ic_3 = 0x7f08009f;

    public static int ic_4 = 0x7f0800a0;

    public static int ic_5 = 0x7f0800a1;

    public static int ic_6 = 0x7f0800a2;

    public static int ic_7 = 0x7f0800a3;

    public static int ic_8 = 0x7f0800a4;

    public static int ic_calendar = 0x7f0800a6;

    public static int ic_launcher_background = 0x7f0800b0;

    public static int ic_launcher_foreground = 0x7f0800b1;

    public static int ic_scanning_indicator = 0x7f0800b9;

    public static int inputbkg = 0x7f0800bb;

    public static int launch = 0x7f0800bc;

    public static int lock = 0x7f0800bd;

    public static int loginbkg = 0x7f0800be;

    public static int logo = 0x7f0800bf;

    public static int no_rounded_corner = 0x7f0800fb;

    public static int notification = 0x7f0800fc;

    public static int on_purple_button = 0x7f080109;

    public static int oncall = 0x7f08010a;

    public static int overtime = 0x7f08010b;

    public static int person = 0x7f08010c;

    public static int pngwing_com = 0x7f08010d;

    public static int previous = 0x7f08010e;

    public static int profilabsensi = 0x7f08010f;

    public static int profile = 0x7f080110;

    public static int profile_1 = 0x7f080111;

    public static int profile_2 = 0x7f080112;

    public static int profile_3 = 0x7f080113;

    public static int profile_4 = 0x7f080114;

    public static int profile_5 = 0x7f080115;

    public static int profile_background = 0x7f080116;

    public static int purple_top_buttons = 0x7f080117;

    public static int red_button = 0x7f080118;

    public static int red_top_buttons = 0x7f080119;

    public static int riwayat = 0x7f08011a;

    public static int rounded_corner = 0x7f08011b;

    public static int rounded_cuti = 0x7f08011c;

    public static int rounded_dinas = 0x7f08011d;

    public static int rounded_lembur = 0x7f08011e;

    public static int rounded_oncall = 0x7f08011f;

    public static int rounded_sakit = 0x7f080120;

    public static int save_floppy_svgrepo_com = 0x7f080121;

    public static int search_icon = 0x7f080122;

    public static int sick = 0x7f080123;

    public static int splash = 0x7f080124;

    public static int top_background = 0x7f080128;

    public static int top_background_gradient = 0x7f080129;

    public static int transparant_top_buttons = 0x7f08012a;

    public static int upload_square_svgrepo_com = 0x7f08012b;

    public static int video_call = 0x7f08012c;

    public static int voice_call = 0x7f08012d;

    public static int white_buttons = 0x7f08012e;

    public static int white_top_buttons = 0x7f08012f;

    private drawable() {}
  }

  public static final class id {
    public static int JudulText = 0x7f090005;

    public static int backButton = 0x7f090059;

    public static int btnBack = 0x7f090065;

    public static int btnCheckin = 0x7f090066;

    public static int btnCheckout = 0x7f090067;

    public static int btnCuti = 0x7f090068;

    public static int btnDinas = 0x7f090069;

    public static int btnEdit = 0x7f09006a;

    public static int btnInbox = 0x7f09006b;

    public static int btnLembur = 0x7f09006c;

    public static int btnLogOut = 0x7f09006d;

    public static int btnOncall = 0x7f09006e;

    public static int btnSakit = 0x7f09006f;

    public static int btnSave = 0x7f090070;

    public static int btnScan2 = 0x7f090071;

    public static int btnSetting = 0x7f090072;

    public static int btnSimpan = 0x7f090073;

    public static int btnTanggal = 0x7f090074;

    public static int btnUpload = 0x7f090075;

    public static int btn_login = 0x7f090076;

    public static int button = 0x7f090077;

    public static int button3 = 0x7f090078;

    public static int button4 = 0x7f090079;

    public static int button5 = 0x7f09007a;

    public static int buttonCheckIn = 0x7f09007b;

    public static int buttonCheckOut = 0x7f09007c;

    public static int buttonNantiSaja = 0x7f09007d;

    public static int buttonRiwayat = 0x7f09007f;

    public static int buttonSIP = 0x7f090080;

    public static int buttonSTR = 0x7f090081;

    public static int buttonSimpan = 0x7f090082;

    public static int calendar_button = 0x7f090084;

    public static int custom_toast_container = 0x7f0900ab;

    public static int day_textview = 0x7f0900ae;

    public static int editTextDate = 0x7f0900d0;

    public static int editTextKode = 0x7f0900d1;

    public static int editTextPassword = 0x7f0900d2;

    public static int editTextSTR = 0x7f0900d3;

    public static int editTextUsername = 0x7f0900d4;

    public static int empty_view = 0x7f0900d8;

    public static int form = 0x7f0900ee;

    public static int idPresensi = 0x7f090104;

    public static int id_textview = 0x7f090105;

    public static int imageCheckIn = 0x7f09010a;

    public static int imageCheckin = 0x7f09010b;

    public static int imageCheckout = 0x7f09010c;

    public static int imageLembur = 0x7f09010d;

    public static int imageView = 0x7f09010e;

    public static int imageView2 = 0x7f09010f;

    public static int imageView3 = 0x7f090110;

    public static int imageView5 = 0x7f090111;

    public static int imageView6 = 0x7f090112;

    public static int imageView7 = 0x7f090113;

    public static int imageView8 = 0x7f090114;

    public static int imageViewLembur = 0x7f090115;

    public static int in_status_textview = 0x7f090117;

    public static int in_time_textview = 0x7f090118;

    public static int ketText = 0x7f090124;

    public static int loginText = 0x7f09012f;

    public static int menu = 0x7f09014a;

    public static int month_picker = 0x7f090153;

    public static int month_spinner = 0x7f090154;

    public static int notif = 0x7f09017e;

    public static int out_status_textview = 0x7f090193;

    public static int out_time_textview = 0x7f090194;

    public static int plus_icon = 0x7f0901a4;

    public static int presence_listview = 0x7f0901a8;

    public static int scanButton = 0x7f0901bb;

    public static int scanningIndicator = 0x7f0901bc;

    public static int scrollView = 0x7f0901c1;

    public static int scrollViewLembur = 0x7f0901c2;

    public static int spinner = 0x7f0901e2;

    public static int text = 0x7f090206;

    public static int text1 = 0x7f090207;

    public static int text2 = 0x7f090208;

    public static int textCatatan = 0x7f090209;

    public static int textCheckin = 0x7f09020a;

    public static int textCheckout = 0x7f09020b;

    public static int textIT = 0x7f09020d;

    public static int textId = 0x7f09020e;

    public static int textInputLayout = 0x7f09020f;

    public static int textLembur = 0x7f090210;

    public static int textTgl = 0x7f090214;

    public static int textTgl2 = 0x7f090215;

    public static int textTglOut = 0x7f090216;

    public static int textTitle = 0x7f090217;

    public static int textView = 0x7f090219;

    public static int textView10 = 0x7f09021a;

    public static int textView11 = 0x7f09021b;

    public static int textView3 = 0x7f09021c;

    public static int textView4 = 0x7f09021d;

    public static int textView5 = 0x7f09021e;

    public static int textView6 = 0x7f09021f;

    public static int textView7 = 0x7f090220;

    public static int textView8 = 0x7f090221;

    public static int textViewCheckIn = 0x7f090222;

    public static int textViewId = 0x7f090223;

    public static int textViewSessionUser = 0x7f090224;

    public static int text_month = 0x7f090228;

    public static int textureView = 0x7f09022f;

    public static int toolbar = 0x7f090235;

    public static int txtMasa = 0x7f090241;

    public static int txtNoStr = 0x7f090242;

    public static int year_picker = 0x7f09025b;

    public static int year_spinner = 0x7f09025c;

    private id() {}
  }

  public static final class layout {
    public static int activity_cuti = 0x7f0c001c;

    public static int activity_dinas = 0x7f0c001d;

    public static int activity_inpustr = 0x7f0c001e;

    public static int activity_inputsip = 0x7f0c001f;

    public static int activity_lembur = 0x7f0c0020;

    public static int activity_login = 0x7f0c0021;

    public static int activity_main = 0x7f0c0022;

    public static int activity_note = 0x7f0c0023;

    public static int activity_oncall = 0x7f0c0024;

    public static int activity_profile = 0x7f0c0025;

    public static int activity_qr_scan = 0x7f0c0026;

    public static int activity_riwayat = 0x7f0c0027;

    public static int activity_sakit = 0x7f0c0028;

    public static int activity_scanner = 0x7f0c0029;

    public static int activity_sip = 0x7f0c002a;

    public static int activity_splash = 0x7f0c002b;

    public static int activity_str = 0x7f0c002c;

    public static int dialog_catatan = 0x7f0c003d;

    public static int dialog_catatan2 = 0x7f0c003e;

    public static int dialog_month = 0x7f0c003f;

    public static int dialog_month_picker = 0x7f0c0040;

    public static int list_riwayat = 0x7f0c0041;

    public static int spinner_layout = 0x7f0c007e;

    public static int toast_error = 0x7f0c0080;

    public static int toast_success = 0x7f0c0081;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0e0000;

    public static int ic_launcher_round = 0x7f0e0001;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 0x7f11001c;

    public static int catatan = 0x7f110030;

    public static int plus_icon_description = 0x7f1100de;

    public static int title_activity_on_call = 0x7f1100fb;

    private string() {}
  }

  public static final class style {
    public static int AlertDialogTheme = 0x7f120002;

    public static int Base_Theme_Presensi_developer = 0x7f120079;

    public static int NumberPickerTheme = 0x7f12013b;

    public static int Theme_Presensi_developer = 0x7f120277;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f140000;

    public static int data_extraction_rules = 0x7f140001;

    public static int network_security_config = 0x7f140002;

    private xml() {}
  }
}

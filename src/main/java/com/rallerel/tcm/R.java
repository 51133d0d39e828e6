package com.rallerel.tcm;

public final class R {
	public static final class anim {
		public static final int slide_in_right = 0x7f040000;
		public static final int widget_loading_bar = 0x7f040001;
	}

	public static final class array {
		public static final int msg_item_title = 0x7f050001;
		public static final int msg_set_item = 0x7f050002;
		public static final int setting_item_title = 0x7f050000;
	}

	public static final class attr {

		public static final int border_color = 0x7f010009;
		public static final int border_width = 0x7f010008;

		public static final int collapsible = 0x7f010000;

		public static final int handle_trackball_press = 0x7f010004;

		public static final int indent_width = 0x7f010003;

		public static final int indicator_background = 0x7f010006;

		public static final int indicator_gravity = 0x7f010005;

		public static final int row_background = 0x7f010007;

		public static final int src_collapsed = 0x7f010002;

		public static final int src_expanded = 0x7f010001;
	}

	public static final class color {
		public static final int grey = 0x7f060000;
		public static final int tb_munion_item_force = 0x7f060001;
	}

	public static final class dimen {
		public static final int main_space_size = 0x7f070000;
	}

	public static final class drawable {
		public static final int add = 0x7f020000;
		public static final int add_repeater_activity_bg = 0x7f020001;
		public static final int addr_back = 0x7f020002;
		public static final int adv1 = 0x7f020003;
		public static final int adv2 = 0x7f020004;
		public static final int adv3 = 0x7f020005;
		public static final int alarm_arrow_src = 0x7f020006;
		public static final int alarm_rbutton1_bg = 0x7f020007;
		public static final int alarm_rbutton2_bg = 0x7f020008;
		public static final int alarm_rbutton_txtcolor = 0x7f020009;
		public static final int alarm_setting_btn_bg = 0x7f02000a;
		public static final int alarm_setting_off = 0x7f02000b;
		public static final int alarm_setting_on = 0x7f02000c;
		public static final int arrow_down = 0x7f02000d;
		public static final int arrow_right = 0x7f02000e;
		public static final int back = 0x7f02000f;
		public static final int bg = 0x7f020010;
		public static final int bg1 = 0x7f020011;
		public static final int btn_check_left = 0x7f020012;
		public static final int car_offline = 0x7f020013;
		public static final int car_online = 0x7f020014;
		public static final int car_search_et_bg = 0x7f020015;
		public static final int carlist = 0x7f020016;
		public static final int carposition = 0x7f020017;
		public static final int check0 = 0x7f020018;
		public static final int check1 = 0x7f020019;
		public static final int checkbox_style = 0x7f02001a;
		public static final int ck = 0x7f02001b;
		public static final int ck_c = 0x7f02001c;
		public static final int del = 0x7f02001d;
		public static final int dialog_bg = 0x7f02001e;
		public static final int direction = 0x7f02001f;
		public static final int dl = 0x7f020020;
		public static final int gjhf_play_status_bg = 0x7f020021;
		public static final int gjhf_reset = 0x7f020022;
		public static final int gjhf_start = 0x7f020023;
		public static final int gjhf_stop = 0x7f020024;
		public static final int guiji = 0x7f020025;
		public static final int ic_launcher = 0x7f020026;
		public static final int icon = 0x7f020027;
		public static final int img_bjxx = 0x7f020028;
		public static final int img_cllb = 0x7f020029;
		public static final int img_cpzx = 0x7f02002a;
		public static final int img_cpzx_1 = 0x7f02002b;
		public static final int img_cpzxblue = 0x7f02002c;
		public static final int img_default_b = 0x7f02002d;
		public static final int img_default_s = 0x7f02002e;
		public static final int img_dw = 0x7f02002f;
		public static final int img_gjhf = 0x7f020030;
		public static final int img_jsxwfx = 0x7f020031;
		public static final int img_pz = 0x7f020032;
		public static final int img_sp = 0x7f020033;
		public static final int img_tjbb = 0x7f020034;
		public static final int input_search = 0x7f020035;
		public static final int jindutiao_bg = 0x7f020036;
		public static final int loadingbg = 0x7f020037;
		public static final int location = 0x7f020038;
		public static final int locationimg = 0x7f020039;
		public static final int locationimgblue = 0x7f02003a;
		public static final int login1_et_bg = 0x7f02003b;
		public static final int login_bg = 0x7f02003c;
		public static final int login_bg1 = 0x7f02003d;
		public static final int login_btn_bg = 0x7f02003e;
		public static final int logo = 0x7f02003f;
		public static final int main_msg_tip_bg = 0x7f020040;
		public static final int mainbackgroup = 0x7f020041;
		public static final int map_bottom_bg = 0x7f020042;
		public static final int map_top_bg = 0x7f020043;
		public static final int mile = 0x7f020044;
		public static final int mileblue = 0x7f020045;
		public static final int newmsg_tag_bg = 0x7f020046;
		public static final int notice_back = 0x7f020047;
		public static final int p = 0x7f020048;
		public static final int p1 = 0x7f020049;
		public static final int p2 = 0x7f02004a;
		public static final int p3 = 0x7f02004b;
		public static final int p4 = 0x7f02004c;
		public static final int p5 = 0x7f02004d;
		public static final int p6 = 0x7f02004e;
		public static final int p7 = 0x7f02004f;
		public static final int p8 = 0x7f020050;
		public static final int qi = 0x7f020051;
		public static final int select56 = 0x7f020052;
		public static final int set = 0x7f020053;
		public static final int set_1 = 0x7f020054;
		public static final int setblue = 0x7f020055;
		public static final int setting_list_item_bg = 0x7f020056;
		public static final int setting_logout_bg = 0x7f020057;
		public static final int tab_dw_btn = 0x7f020058;
		public static final int tab_gj_btn = 0x7f020059;
		public static final int tab_lc_btn = 0x7f02005a;
		public static final int tab_sz_btn = 0x7f02005b;
		public static final int tab_xx_btn = 0x7f02005c;
		public static final int tb_munion_icon = 0x7f02005d;
		public static final int tb_munion_item_selector = 0x7f02005e;
		public static final int trckline = 0x7f02005f;
		public static final int trcklineblue = 0x7f020060;
		public static final int truck_controlbtn_bg = 0x7f020061;
		public static final int trucktime_item_bg = 0x7f020062;
		public static final int u = 0x7f020063;
		public static final int umeng_common_gradient_green = 0x7f020064;
		public static final int umeng_common_gradient_orange = 0x7f020065;
		public static final int umeng_common_gradient_red = 0x7f020066;
		public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f020067;
		public static final int umeng_update_btn_check_off_holo_light = 0x7f020068;
		public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f020069;
		public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f02006a;
		public static final int umeng_update_btn_check_on_holo_light = 0x7f02006b;
		public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f02006c;
		public static final int umeng_update_button_cancel_bg_focused = 0x7f02006d;
		public static final int umeng_update_button_cancel_bg_normal = 0x7f02006e;
		public static final int umeng_update_button_cancel_bg_selector = 0x7f02006f;
		public static final int umeng_update_button_cancel_bg_tap = 0x7f020070;
		public static final int umeng_update_button_check_selector = 0x7f020071;
		public static final int umeng_update_button_close_bg_selector = 0x7f020072;
		public static final int umeng_update_button_ok_bg_focused = 0x7f020073;
		public static final int umeng_update_button_ok_bg_normal = 0x7f020074;
		public static final int umeng_update_button_ok_bg_selector = 0x7f020075;
		public static final int umeng_update_button_ok_bg_tap = 0x7f020076;
		public static final int umeng_update_close_bg_normal = 0x7f020077;
		public static final int umeng_update_close_bg_tap = 0x7f020078;
		public static final int umeng_update_dialog_bg = 0x7f020079;
		public static final int umeng_update_title_bg = 0x7f02007a;
		public static final int umeng_update_wifi_disable = 0x7f02007b;
		public static final int welcome_bg = 0x7f02007c;
		public static final int widget_loading_bar_01 = 0x7f02007d;
		public static final int widget_loading_bar_02 = 0x7f02007e;
		public static final int widget_loading_bar_03 = 0x7f02007f;
		public static final int widget_loading_bar_04 = 0x7f020080;
		public static final int widget_loading_bar_05 = 0x7f020081;
		public static final int widget_loading_bar_06 = 0x7f020082;
		public static final int widget_loading_bar_07 = 0x7f020083;
		public static final int widget_loading_bar_08 = 0x7f020084;
		public static final int widget_loading_bar_09 = 0x7f020085;
		public static final int widget_loading_bar_10 = 0x7f020086;
		public static final int widget_loading_bar_11 = 0x7f020087;
		public static final int widget_loading_bar_12 = 0x7f020088;
		public static final int widget_loading_bar_bg = 0x7f020089;
		public static final int zhong = 0x7f02008a;
		public static final int zhuizong_off = 0x7f02008b;
		public static final int zhuizong_on = 0x7f02008c;
	}

	public static final class id {
		public static final int ad_image = 0x7f0a00a4;
		public static final int add = 0x7f0a0044;
		public static final int adv_container = 0x7f0a0054;
		public static final int alarm_container = 0x7f0a0025;
		public static final int alarm_msg = 0x7f0a0026;
		public static final int alarm_rGroup = 0x7f0a0022;
		public static final int alarmtype_et = 0x7f0a0035;
		public static final int alarmtype_ly = 0x7f0a0033;
		public static final int alarmtype_tv = 0x7f0a0034;
		public static final int app_name = 0x7f0a001f;
		public static final int arrow = 0x7f0a0014;
		public static final int bjxx = 0x7f0a0058;
		public static final int bottom = 0x7f0a0000;
		public static final int btn_negative = 0x7f0a001d;
		public static final int btn_positive = 0x7f0a001c;
		public static final int btns = 0x7f0a001a;
		public static final int carNo = 0x7f0a003d;
		public static final int carTreeView = 0x7f0a002e;
		public static final int car_icon = 0x7f0a0011;
		public static final int car_name = 0x7f0a0012;
		public static final int carno_et = 0x7f0a0032;
		public static final int carno_ly = 0x7f0a0030;
		public static final int carno_tv = 0x7f0a0031;
		public static final int center = 0x7f0a0001;
		public static final int center_horizontal = 0x7f0a0002;
		public static final int center_vertical = 0x7f0a0003;
		public static final int check1 = 0x7f0a0029;
		public static final int check2 = 0x7f0a002a;
		public static final int check3 = 0x7f0a002b;
		public static final int check4 = 0x7f0a002c;
		public static final int chk_auto = 0x7f0a0051;
		public static final int chk_ps = 0x7f0a0050;
		public static final int clip_horizontal = 0x7f0a0004;
		public static final int clip_vertical = 0x7f0a0005;
		public static final int cllb = 0x7f0a0064;
		public static final int contextFrame = 0x7f0a000f;
		public static final int cpzx = 0x7f0a0060;
		public static final int date_picker = 0x7f0a0018;
		public static final int del = 0x7f0a0043;
		public static final int dept_name = 0x7f0a0013;
		public static final int dw = 0x7f0a0056;
		public static final int empty = 0x7f0a003f;
		public static final int endtime_et = 0x7f0a003b;
		public static final int endtime_ly = 0x7f0a0039;
		public static final int endtime_tv = 0x7f0a003a;
		public static final int et_search = 0x7f0a002d;
		public static final int expList = 0x7f0a003e;
		public static final int fenge = 0x7f0a001b;
		public static final int fill = 0x7f0a0006;
		public static final int fill_horizontal = 0x7f0a0007;
		public static final int fill_vertical = 0x7f0a0008;
		public static final int frame = 0x7f0a0097;
		public static final int gjhf = 0x7f0a005c;
		public static final int gjhf_progress = 0x7f0a0094;
		public static final int gjhf_reset = 0x7f0a0093;
		public static final int gjhf_status = 0x7f0a0092;
		public static final int groupView = 0x7f0a0016;
		public static final int guiji = 0x7f0a0042;
		public static final int hq = 0x7f0a0082;
		public static final int icon = 0x7f0a0053;
		public static final int imageview = 0x7f0a00a2;
		public static final int img = 0x7f0a009a;
		public static final int img_bjxx = 0x7f0a0059;
		public static final int img_cllb = 0x7f0a0065;
		public static final int img_cpzx = 0x7f0a0061;
		public static final int img_dw = 0x7f0a0057;
		public static final int img_gjhf = 0x7f0a005d;
		public static final int img_pz = 0x7f0a0063;
		public static final int img_sp = 0x7f0a0067;
		public static final int img_tjbb = 0x7f0a005f;
		public static final int indicatorLayout = 0x7f0a0096;
		public static final int info = 0x7f0a0020;
		public static final int item = 0x7f0a0098;
		public static final int label_1 = 0x7f0a006d;
		public static final int label_2 = 0x7f0a0070;
		public static final int label_3 = 0x7f0a0073;
		public static final int label_4 = 0x7f0a0076;
		public static final int left = 0x7f0a0009;
		public static final int level_span = 0x7f0a0010;
		public static final int line1 = 0x7f0a004b;
		public static final int line2 = 0x7f0a004e;
		public static final int line_1 = 0x7f0a006f;
		public static final int line_2 = 0x7f0a0072;
		public static final int line_3 = 0x7f0a0075;
		public static final int line_4 = 0x7f0a0078;
		public static final int list = 0x7f0a000c;
		public static final int loading = 0x7f0a00a8;
		public static final int location = 0x7f0a0045;
		public static final int login = 0x7f0a0047;
		public static final int login_btn = 0x7f0a0052;
		public static final int logout = 0x7f0a0080;
		public static final int map = 0x7f0a000e;
		public static final int map_bottom = 0x7f0a008d;
		public static final int map_top = 0x7f0a0040;
		public static final int mileage = 0x7f0a0068;
		public static final int modify = 0x7f0a0079;
		public static final int msg = 0x7f0a0015;
		public static final int newmsg_tag = 0x7f0a0099;
		public static final int next_truck = 0x7f0a0090;
		public static final int notice = 0x7f0a0046;
		public static final int notification_icon = 0x7f0a009e;
		public static final int notification_text = 0x7f0a00a0;
		public static final int notification_time = 0x7f0a00a1;
		public static final int notification_title = 0x7f0a009f;
		public static final int param_layout = 0x7f0a004f;
		public static final int password_et = 0x7f0a004d;
		public static final int password_tv = 0x7f0a004c;
		public static final int pre_truck = 0x7f0a0091;
		public static final int progress = 0x7f0a00b9;
		public static final int progress_frame = 0x7f0a00a6;
		public static final int promoter_frame = 0x7f0a00a5;
		public static final int pz = 0x7f0a0062;
		public static final int rButton1 = 0x7f0a0023;
		public static final int rButton2 = 0x7f0a0024;
		public static final int realtabcontent = 0x7f0a009c;
		public static final int report_list = 0x7f0a0081;
		public static final int right = 0x7f0a000a;
		public static final int run_search = 0x7f0a006c;
		public static final int run_truck = 0x7f0a0095;
		public static final int sc = 0x7f0a0083;
		public static final int searchCarList = 0x7f0a002f;
		public static final int search_alarm = 0x7f0a003c;
		public static final int setting_icon = 0x7f0a0017;
		public static final int setting_list = 0x7f0a007f;
		public static final int showAddr = 0x7f0a008c;
		public static final int sp = 0x7f0a0066;
		public static final int speed_et = 0x7f0a007d;
		public static final int speed_iv = 0x7f0a007c;
		public static final int speed_ly = 0x7f0a007a;
		public static final int speed_set_btn = 0x7f0a008f;
		public static final int speed_tabel = 0x7f0a008e;
		public static final int speed_tv = 0x7f0a007b;
		public static final int staggeredGridView = 0x7f0a0055;
		public static final int starttime_et = 0x7f0a0038;
		public static final int starttime_ly = 0x7f0a0036;
		public static final int starttime_tv = 0x7f0a0037;
		public static final int status_msg = 0x7f0a00a7;
		public static final int tabhost = 0x7f0a009d;
		public static final int text = 0x7f0a000d;
		public static final int text1 = 0x7f0a0027;
		public static final int text2 = 0x7f0a0028;
		public static final int text_1 = 0x7f0a006e;
		public static final int text_2 = 0x7f0a0071;
		public static final int text_3 = 0x7f0a0074;
		public static final int text_4 = 0x7f0a0077;
		public static final int textview = 0x7f0a00a3;
		public static final int time_picker = 0x7f0a0019;
		public static final int tip_bjxx = 0x7f0a005b;
		public static final int title = 0x7f0a009b;
		public static final int title_container = 0x7f0a001e;
		public static final int tjbb = 0x7f0a005e;
		public static final int top = 0x7f0a000b;
		public static final int top_left = 0x7f0a0087;
		public static final int top_right = 0x7f0a0088;
		public static final int top_right1 = 0x7f0a0089;
		public static final int top_right2 = 0x7f0a008a;
		public static final int top_text = 0x7f0a008b;
		public static final int top_txt = 0x7f0a0086;
		public static final int trucktime_et = 0x7f0a006b;
		public static final int trucktime_ly = 0x7f0a0069;
		public static final int trucktime_tv = 0x7f0a006a;
		public static final int ts = 0x7f0a0085;
		public static final int txt_bjxx = 0x7f0a005a;
		public static final int umeng_common_icon_view = 0x7f0a00a9;
		public static final int umeng_common_notification = 0x7f0a00ad;
		public static final int umeng_common_notification_controller = 0x7f0a00aa;
		public static final int umeng_common_rich_notification_cancel = 0x7f0a00ac;
		public static final int umeng_common_rich_notification_continue = 0x7f0a00ab;
		public static final int umeng_common_progress_bar = 0x7f0a00b0;
		public static final int umeng_common_progress_text = 0x7f0a00af;
		public static final int umeng_common_title = 0x7f0a00ae;
		public static final int umeng_update_content = 0x7f0a00b4;
		public static final int umeng_update_frame = 0x7f0a00b1;
		public static final int umeng_update_id_cancel = 0x7f0a00b7;
		public static final int umeng_update_id_check = 0x7f0a00b5;
		public static final int umeng_update_id_close = 0x7f0a00b3;
		public static final int umeng_update_id_ignore = 0x7f0a00b8;
		public static final int umeng_update_id_ok = 0x7f0a00b6;
		public static final int umeng_update_wifi_indicator = 0x7f0a00b2;
		public static final int user_layout = 0x7f0a0048;
		public static final int username_et = 0x7f0a004a;
		public static final int username_tv = 0x7f0a0049;
		public static final int viewpager = 0x7f0a0021;
		public static final int webView = 0x7f0a007e;
		public static final int yj = 0x7f0a0084;
		public static final int zhuizong = 0x7f0a0041;
	}

	public static final class layout {
		public static final int activity_demo_main = 0x7f030000;
		public static final int activity_demo_volley = 0x7f030001;
		public static final int activity_demo_xutils = 0x7f030002;
		public static final int activity_demomap = 0x7f030003;
		public static final int activity_dialogdemo = 0x7f030004;
		public static final int activity_main = 0x7f030005;
		public static final int adapter_cartree_car = 0x7f030006;
		public static final int adapter_cartree_dept = 0x7f030007;
		public static final int adapter_reportlist_child = 0x7f030008;
		public static final int adapter_reportlist_group = 0x7f030009;
		public static final int adapter_setting = 0x7f03000a;
		public static final int date_time_picker_dialog = 0x7f03000b;
		public static final int date_time_picker_dy_dialog = 0x7f03000c;
		public static final int dialog_2btn_view = 0x7f03000d;
		public static final int fragment_aboutus = 0x7f03000e;
		public static final int fragment_adv = 0x7f03000f;
		public static final int fragment_alarm = 0x7f030010;
		public static final int fragment_alarm_list_child = 0x7f030011;
		public static final int fragment_alarm_list_group = 0x7f030012;
		public static final int fragment_alarmsetting = 0x7f030013;
		public static final int fragment_carlist = 0x7f030014;
		public static final int fragment_historyalarm = 0x7f030015;
		public static final int fragment_historylistalarm = 0x7f030016;
		public static final int fragment_location = 0x7f030017;
		public static final int fragment_login = 0x7f030018;
		public static final int fragment_login1 = 0x7f030019;
		public static final int fragment_main = 0x7f03001a;
		public static final int fragment_main1 = 0x7f03001b;
		public static final int fragment_mileagelist = 0x7f03001c;
		public static final int fragment_mileagereport = 0x7f03001d;
		public static final int fragment_modify_password = 0x7f03001e;
		public static final int fragment_parklist = 0x7f03001f;
		public static final int fragment_parkreport = 0x7f030020;
		public static final int fragment_productcenter = 0x7f030021;
		public static final int fragment_realalarm = 0x7f030022;
		public static final int fragment_setting = 0x7f030023;
		public static final int fragment_statereport = 0x7f030024;
		public static final int fragment_toolbar = 0x7f030025;
		public static final int fragment_top = 0x7f030026;
		public static final int fragment_truckmap = 0x7f030027;
		public static final int fragment_trucktime = 0x7f030028;
		public static final int fragment_welcome = 0x7f030029;
		public static final int listitem_wrapper = 0x7f03002a;
		public static final int location_infowindow = 0x7f03002b;
		public static final int main = 0x7f03002c;
		public static final int main_grid_item = 0x7f03002d;
		public static final int main_tab_layout = 0x7f03002e;
		public static final int notification_custom_builder = 0x7f03002f;
		public static final int notification_custom_builder1 = 0x7f030030;
		public static final int tab_item_view = 0x7f030031;
		public static final int tb_munion_aditem = 0x7f030032;
		public static final int tb_munion_adview = 0x7f030033;
		public static final int umeng_common_download_notification = 0x7f030034;
		public static final int umeng_update_dialog = 0x7f030035;
		public static final int widget_loading_bar = 0x7f030036;
		public static final int xutils_demo_item = 0x7f030037;
	}

	public static final class string {
		public static final int UMAppUpdate = 0x7f080019;
		public static final int UMBreak_Network = 0x7f080011;
		public static final int UMDialog_InstallAPK = 0x7f08001d;
		public static final int UMGprsCondition = 0x7f080017;
		public static final int UMIgnore = 0x7f08001b;
		public static final int UMNewVersion = 0x7f080013;
		public static final int UMNotNow = 0x7f08001a;
		public static final int UMTargetSize = 0x7f080016;
		public static final int UMToast_IsUpdating = 0x7f08001c;
		public static final int UMUpdateCheck = 0x7f08001e;
		public static final int UMUpdateContent = 0x7f080014;
		public static final int UMUpdateNow = 0x7f080018;
		public static final int UMUpdateSize = 0x7f080015;
		public static final int UMUpdateTitle = 0x7f080012;
		public static final int app_name = 0x7f080000;
		public static final int tb_munion_tip_download_prefix = 0x7f080001;
		public static final int umeng_common_action_cancel = 0x7f080006;
		public static final int umeng_common_action_continue = 0x7f080005;
		public static final int umeng_common_action_info_exist = 0x7f080002;
		public static final int umeng_common_action_pause = 0x7f080004;
		public static final int umeng_common_download_failed = 0x7f08000c;
		public static final int umeng_common_download_finish = 0x7f08000d;
		public static final int umeng_common_download_notification_prefix = 0x7f080007;
		public static final int umeng_common_icon = 0x7f080010;
		public static final int umeng_common_info_interrupt = 0x7f080003;
		public static final int umeng_common_network_break_alert = 0x7f08000b;
		public static final int umeng_common_patch_finish = 0x7f08000e;
		public static final int umeng_common_pause_notification_prefix = 0x7f080008;
		public static final int umeng_common_silent_download_finish = 0x7f08000f;
		public static final int umeng_common_start_download_notification = 0x7f080009;
		public static final int umeng_common_start_patch_notification = 0x7f08000a;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f090000;
		public static final int AppTheme = 0x7f090001;
		public static final int CustomCheckboxTheme = 0x7f090011;
		public static final int ShareDialog = 0x7f090008;
		public static final int fragment_main_grid_text = 0x7f09000a;
		public static final int login1_edittext = 0x7f090005;
		public static final int login_edittext = 0x7f090004;
		public static final int login_line = 0x7f090006;
		public static final int login_param_ckbox = 0x7f090003;
		public static final int login_textview = 0x7f090002;
		public static final int map_btn_style = 0x7f09000b;
		public static final int title_image = 0x7f090007;
		public static final int treeViewListStyle = 0x7f090009;
		public static final int truck_control_btn = 0x7f090010;
		public static final int trucktime_ly_et = 0x7f09000f;
		public static final int trucktime_ly_item = 0x7f09000c;
		public static final int trucktime_ly_iv = 0x7f09000e;
		public static final int trucktime_ly_tv = 0x7f09000d;
	}

	public static final class styleable {

		public static final int[] CircleImageView = { R.attr.border_width,
				R.attr.border_color };

		public static final int CircleImageView_border_color = 1;
		public static final int CircleImageView_border_width = 0;

		public static final int[] TreeViewList = { R.attr.collapsible,
				R.attr.src_expanded, R.attr.src_collapsed, R.attr.indent_width,
				R.attr.handle_trackball_press, R.attr.indicator_gravity,
				R.attr.indicator_background, R.attr.row_background };

		public static final int TreeViewList_collapsible = 0;

		public static final int TreeViewList_handle_trackball_press = 4;

		public static final int TreeViewList_indent_width = 3;

		public static final int TreeViewList_indicator_background = 6;

		public static final int TreeViewList_indicator_gravity = 5;

		public static final int TreeViewList_row_background = 7;

		public static final int TreeViewList_src_collapsed = 2;

		public static final int TreeViewList_src_expanded = 1;
	}
}

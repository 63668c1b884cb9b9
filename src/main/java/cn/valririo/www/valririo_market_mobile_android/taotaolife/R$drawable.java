/*
 * Gives each drawable resource name a fixed int ID, one public static final field per drawable,
 * with no methods and no mutable state. Values start at 0x7f020000 and rise by exactly one per
 * field in the order the names appear, which is character-code order. So the fields cover
 * 0x7f020000 through 0x7f020166 with no gaps and no repeats. Callers pass a field instead of a
 * literal number to whatever looks the drawable up. Because each field is a compile-time constant,
 * the compiler copies its value into every class that references it, and reading one needs no
 * setup call first.
 */
package cn.valririo.www.valririo_market_mobile_android.taotaolife;

/**
 * Declared final and holding only static constants, so there is nothing to override and nothing to
 * construct before use. Code reaches each value as R$drawable.name. All values are pairwise
 * distinct, because each one is the previous value plus one.
 */
public final class R$drawable {
    /**
     * Holds the lowest value, 0x7f020000, and no field anywhere is 0, so 0 can't collide with any
     * entry. _list sorts first because '_' (0x5F) has a lower character code than any lowercase
     * letter. Each later field equals this base plus its zero-based position: the nth field is
     * 0x7f020000 + n.
     */
    public static final int _list = 0x7f020000;
    /**
     * A name that is a prefix of another sorts ahead of it, so abc comes just before the abc_
     * entries and takes the base plus one, 0x7f020001.
     */
    public static final int abc = 0x7f020001;
    /**
     * Many abc_ entries come in dark and light twins that share a stem and sit on adjacent values,
     * such as 0x7f020002 here and 0x7f020003 next. The adjacency comes only from name order, so a
     * caller picking a twin should name the field rather than add one to the other ID.
     */
    public static final int abc_ab_bottom_solid_dark_holo = 0x7f020002;
    public static final int abc_ab_bottom_solid_light_holo = 0x7f020003;
    public static final int abc_ab_bottom_transparent_dark_holo = 0x7f020004;
    public static final int abc_ab_bottom_transparent_light_holo = 0x7f020005;
    public static final int abc_ab_share_pack_holo_dark = 0x7f020006;
    public static final int abc_ab_share_pack_holo_light = 0x7f020007;
    public static final int abc_ab_solid_dark_holo = 0x7f020008;
    public static final int abc_ab_solid_light_holo = 0x7f020009;
    public static final int abc_ab_stacked_solid_dark_holo = 0x7f02000a;
    public static final int abc_ab_stacked_solid_light_holo = 0x7f02000b;
    public static final int abc_ab_stacked_transparent_dark_holo = 0x7f02000c;
    public static final int abc_ab_stacked_transparent_light_holo = 0x7f02000d;
    public static final int abc_ab_transparent_dark_holo = 0x7f02000e;
    public static final int abc_ab_transparent_light_holo = 0x7f02000f;
    public static final int abc_cab_background_bottom_holo_dark = 0x7f020010;
    public static final int abc_cab_background_bottom_holo_light = 0x7f020011;
    public static final int abc_cab_background_top_holo_dark = 0x7f020012;
    public static final int abc_cab_background_top_holo_light = 0x7f020013;
    public static final int abc_ic_ab_back_holo_dark = 0x7f020014;
    public static final int abc_ic_ab_back_holo_light = 0x7f020015;
    public static final int abc_ic_cab_done_holo_dark = 0x7f020016;
    public static final int abc_ic_cab_done_holo_light = 0x7f020017;
    public static final int abc_ic_clear = 0x7f020018;
    public static final int abc_ic_clear_disabled = 0x7f020019;
    public static final int abc_ic_clear_holo_light = 0x7f02001a;
    public static final int abc_ic_clear_normal = 0x7f02001b;
    public static final int abc_ic_clear_search_api_disabled_holo_light = 0x7f02001c;
    public static final int abc_ic_clear_search_api_holo_light = 0x7f02001d;
    public static final int abc_ic_commit_search_api_holo_dark = 0x7f02001e;
    public static final int abc_ic_commit_search_api_holo_light = 0x7f02001f;
    public static final int abc_ic_go = 0x7f020020;
    public static final int abc_ic_go_search_api_holo_light = 0x7f020021;
    public static final int abc_ic_menu_moreoverflow_normal_holo_dark = 0x7f020022;
    public static final int abc_ic_menu_moreoverflow_normal_holo_light = 0x7f020023;
    public static final int abc_ic_menu_share_holo_dark = 0x7f020024;
    public static final int abc_ic_menu_share_holo_light = 0x7f020025;
    public static final int abc_ic_search = 0x7f020026;
    public static final int abc_ic_search_api_holo_light = 0x7f020027;
    public static final int abc_ic_voice_search = 0x7f020028;
    public static final int abc_ic_voice_search_api_holo_light = 0x7f020029;
    public static final int abc_item_background_holo_dark = 0x7f02002a;
    public static final int abc_item_background_holo_light = 0x7f02002b;
    public static final int abc_list_divider_holo_dark = 0x7f02002c;
    public static final int abc_list_divider_holo_light = 0x7f02002d;
    public static final int abc_list_focused_holo = 0x7f02002e;
    public static final int abc_list_longpressed_holo = 0x7f02002f;
    public static final int abc_list_pressed_holo_dark = 0x7f020030;
    public static final int abc_list_pressed_holo_light = 0x7f020031;
    /**
     * Long names get no special treatment: each still takes exactly one slot, here 0x7f020032, and
     * its light twin takes 0x7f020033.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f020032;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f020033;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f020034;
    public static final int abc_list_selector_disabled_holo_light = 0x7f020035;
    public static final int abc_list_selector_holo_dark = 0x7f020036;
    public static final int abc_list_selector_holo_light = 0x7f020037;
    public static final int abc_menu_dropdown_panel_holo_dark = 0x7f020038;
    public static final int abc_menu_dropdown_panel_holo_light = 0x7f020039;
    public static final int abc_menu_hardkey_panel_holo_dark = 0x7f02003a;
    public static final int abc_menu_hardkey_panel_holo_light = 0x7f02003b;
    public static final int abc_search_dropdown_dark = 0x7f02003c;
    public static final int abc_search_dropdown_light = 0x7f02003d;
    public static final int abc_spinner_ab_default_holo_dark = 0x7f02003e;
    public static final int abc_spinner_ab_default_holo_light = 0x7f02003f;
    public static final int abc_spinner_ab_disabled_holo_dark = 0x7f020040;
    public static final int abc_spinner_ab_disabled_holo_light = 0x7f020041;
    public static final int abc_spinner_ab_focused_holo_dark = 0x7f020042;
    public static final int abc_spinner_ab_focused_holo_light = 0x7f020043;
    public static final int abc_spinner_ab_holo_dark = 0x7f020044;
    public static final int abc_spinner_ab_holo_light = 0x7f020045;
    public static final int abc_spinner_ab_pressed_holo_dark = 0x7f020046;
    public static final int abc_spinner_ab_pressed_holo_light = 0x7f020047;
    /**
     * abc_tab_indicator_ab_holo (0x7f020048) has no dark or light twin. This is why arithmetic
     * between IDs does not hold in general, even inside one prefix group.
     */
    public static final int abc_tab_indicator_ab_holo = 0x7f020048;
    public static final int abc_tab_selected_focused_holo = 0x7f020049;
    public static final int abc_tab_selected_holo = 0x7f02004a;
    public static final int abc_tab_selected_pressed_holo = 0x7f02004b;
    public static final int abc_tab_unselected_pressed_holo = 0x7f02004c;
    public static final int abc_textfield_search_default_holo_dark = 0x7f02004d;
    public static final int abc_textfield_search_default_holo_light = 0x7f02004e;
    public static final int abc_textfield_search_right_default_holo_dark = 0x7f02004f;
    public static final int abc_textfield_search_right_default_holo_light = 0x7f020050;
    public static final int abc_textfield_search_right_selected_holo_dark = 0x7f020051;
    public static final int abc_textfield_search_right_selected_holo_light = 0x7f020052;
    public static final int abc_textfield_search_selected_holo_dark = 0x7f020053;
    public static final int abc_textfield_search_selected_holo_light = 0x7f020054;
    public static final int abc_textfield_searchview_holo_dark = 0x7f020055;
    public static final int abc_textfield_searchview_holo_light = 0x7f020056;
    public static final int abc_textfield_searchview_right_holo_dark = 0x7f020057;
    /**
     * Closes the abc_ block, which with abc itself spans 0x7f020001 through 0x7f020058, 88 fields
     * in all (0x58 - 0x01 + 1 = 88).
     */
    public static final int abc_textfield_searchview_right_holo_light = 0x7f020058;
    /**
     * Worked check of the position rule: about_us_icon is 89 fields after _list, and 0x7f020000 +
     * 89 = 0x7f020000 + 0x59 = 0x7f020059, the value written here.
     */
    public static final int about_us_icon = 0x7f020059;
    public static final int add = 0x7f02005a;
    public static final int add_icon_big = 0x7f02005b;
    public static final int add_icon_normal = 0x7f02005c;
    public static final int area = 0x7f02005d;
    public static final int arrive_time_select_shape = 0x7f02005e;
    public static final int arrow_d = 0x7f02005f;
    public static final int arrow_down = 0x7f020060;
    /**
     * Sort trace across the arrow_ names: arrow_d precedes arrow_down as a prefix, and
     * arrow_r_down precedes arrow_right because '_' (0x5F) is below 'i' (0x69). That gives
     * 0x7f02005f through 0x7f020063 in the order listed.
     */
    public static final int arrow_r = 0x7f020061;
    public static final int arrow_r_down = 0x7f020062;
    public static final int arrow_right = 0x7f020063;
    public static final int back = 0x7f020064;
    public static final int bg_btn_increase_big = 0x7f020065;
    public static final int bg_btn_increase_big_focus = 0x7f020066;
    public static final int bg_btn_reduce_big = 0x7f020067;
    public static final int birthday_icon = 0x7f020068;
    public static final int blue3dr_rectangle = 0x7f020069;
    public static final int blue_btn_bg = 0x7f02006a;
    public static final int blue_rectangle = 0x7f02006b;
    public static final int btn_cancel_back = 0x7f02006c;
    public static final int btn_highlighted_payment = 0x7f02006d;
    public static final int btn_light_rectangle = 0x7f02006e;
    public static final int btn_word_bg = 0x7f02006f;
    public static final int buy_red_btn_bg = 0x7f020070;
    public static final int call_bg = 0x7f020071;
    public static final int capture = 0x7f020072;
    public static final int car = 0x7f020073;
    public static final int car_back = 0x7f020074;
    public static final int car_icon_empty = 0x7f020075;
    public static final int car_icon_have = 0x7f020076;
    public static final int car_l = 0x7f020077;
    public static final int car_m = 0x7f020078;
    public static final int car_r = 0x7f020079;
    public static final int cat_2_con = 0x7f02007a;
    public static final int cat_icon = 0x7f02007b;
    public static final int category = 0x7f02007c;
    public static final int category_down = 0x7f02007d;
    public static final int category_up = 0x7f02007e;
    public static final int cb_down = 0x7f02007f;
    public static final int cb_up = 0x7f020080;
    public static final int check_off = 0x7f020081;
    /**
     * Each field is a constant variable of type int, so it can serve as a case label in a switch.
     * Two labels in one switch can never clash, because no two fields here share a value.
     */
    public static final int check_on = 0x7f020082;
    public static final int check_out = 0x7f020083;
    public static final int check_out_call = 0x7f020084;
    public static final int checkbox_bg = 0x7f020085;
    public static final int choose_blue_btn_bg = 0x7f020086;
    public static final int choose_blue_btn_solid_bg = 0x7f020087;
    public static final int choose_press_blue_btn_solid_bg = 0x7f020088;
    public static final int choose_press_red_btn_bg = 0x7f020089;
    public static final int choose_red_btn_bg = 0x7f02008a;
    public static final int circle_progressbar_style = 0x7f02008b;
    public static final int city = 0x7f02008c;
    public static final int close = 0x7f02008d;
    public static final int close_gray_icon = 0x7f02008e;
    public static final int cnt_has = 0x7f02008f;
    public static final int cnt_none = 0x7f020090;
    public static final int confirm_dialog_bg = 0x7f020091;
    public static final int count_big_bg = 0x7f020092;
    public static final int count_little_bg = 0x7f020093;
    public static final int coupon = 0x7f020094;
    public static final int coupon_footer = 0x7f020095;
    public static final int coupon_header = 0x7f020096;
    public static final int coupon_icon = 0x7f020097;
    public static final int coupon_icon_2 = 0x7f020098;
    public static final int coupon_img = 0x7f020099;
    public static final int coupon_list_icon = 0x7f02009a;
    public static final int ctg_btn_bg = 0x7f02009b;
    public static final int cursor = 0x7f02009c;
    public static final int customer = 0x7f02009d;
    public static final int customer_bg = 0x7f02009e;
    public static final int customer_center_btn_bg = 0x7f02009f;
    public static final int customer_center_down = 0x7f0200a0;
    public static final int customer_center_icon = 0x7f0200a1;
    public static final int customer_center_up = 0x7f0200a2;
    public static final int dark_left_rectangle = 0x7f0200a3;
    public static final int dark_point = 0x7f0200a4;
    public static final int dark_right_rectangle = 0x7f0200a5;
    public static final int dash_line = 0x7f0200a6;
    public static final int ddt_bg_img_btn_dish_item_dec_press = 0x7f0200a7;
    public static final int ddt_bg_img_btn_dish_item_empty = 0x7f0200a8;
    public static final int ddt_bg_img_btn_dish_item_empty_press = 0x7f0200a9;
    public static final int ddt_bg_img_btn_dish_item_inc = 0x7f0200aa;
    public static final int ddt_bg_img_btn_dish_item_one_dec = 0x7f0200ab;
    public static final int default_ptr_flip = 0x7f0200ac;
    public static final int default_ptr_rotate = 0x7f0200ad;
    public static final int defaultpicture = 0x7f0200ae;
    public static final int del = 0x7f0200af;
    public static final int del_icon_normal = 0x7f0200b0;
    public static final int delivery = 0x7f0200b1;
    /**
     * Changing any value in this class affects only classes compiled against the new value.
     * Classes already compiled keep the old number copied into them, so they must be rebuilt
     * together with this one.
     */
    public static final int delivery_out_time = 0x7f0200b2;
    public static final int devider_line = 0x7f0200b3;
    public static final int devider_line_new = 0x7f0200b4;
    public static final int devider_line_thin = 0x7f0200b5;
    public static final int dialog_black_rectangle = 0x7f0200b6;
    public static final int dialog_rectangle = 0x7f0200b7;
    public static final int dst = 0x7f0200b8;
    public static final int eshop_btn_bg = 0x7f0200b9;
    public static final int finish_circle = 0x7f0200ba;
    /**
     * The trailing underscore makes a separate field. finish_circle_ (0x7f0200bb) and
     * finish_circle (0x7f0200ba) differ by one and resolve to different drawables, so mixing them
     * up still compiles; ing_circle_ and next_circle_ follow the same pattern.
     */
    public static final int finish_circle_ = 0x7f0200bb;
    public static final int finish_icon = 0x7f0200bc;
    public static final int g_rectangle = 0x7f0200bd;
    public static final int gray_bg = 0x7f0200be;
    public static final int gray_btn_bg = 0x7f0200bf;
    public static final int gray_dash_btn_bg = 0x7f0200c0;
    public static final int gray_rectangle = 0x7f0200c1;
    public static final int green3dr_rectangle = 0x7f0200c2;
    public static final int green_checkbox_bg = 0x7f0200c3;
    public static final int heaet_gray = 0x7f0200c4;
    public static final int heart_red = 0x7f0200c5;
    public static final int help = 0x7f0200c6;
    public static final int help_ivvvv = 0x7f0200c7;
    public static final int home = 0x7f0200c8;
    public static final int home_btn_bg = 0x7f0200c9;
    /**
     * icon, icon_customer_selected, icon_point, icon_stamp and iconbak run from 0x7f0200ca to
     * 0x7f0200ce. iconbak comes last among them because 'b' (0x62) is above '_' (0x5F).
     */
    public static final int icon = 0x7f0200ca;
    public static final int icon_customer_selected = 0x7f0200cb;
    public static final int icon_point = 0x7f0200cc;
    public static final int icon_stamp = 0x7f0200cd;
    public static final int iconbak = 0x7f0200ce;
    public static final int img_loading_rotate = 0x7f0200cf;
    public static final int indicator_arrow = 0x7f0200d0;
    public static final int indicator_bg_bottom = 0x7f0200d1;
    public static final int indicator_bg_top = 0x7f0200d2;
    public static final int info = 0x7f0200d3;
    public static final int ing_circle = 0x7f0200d4;
    public static final int ing_circle_ = 0x7f0200d5;
    public static final int kakalib_scan_ray = 0x7f0200d6;
    public static final int light_left_rectangle = 0x7f0200d7;
    /**
     * light_off (0x7f0200d8) sorts ahead of light_on (0x7f0200d9) because 'f' precedes 'n'. The
     * pair's order follows spelling, not which state comes first.
     */
    public static final int light_off = 0x7f0200d8;
    public static final int light_on = 0x7f0200d9;
    public static final int light_point = 0x7f0200da;
    public static final int light_right_rectangle = 0x7f0200db;
    public static final int load_rectangle = 0x7f0200dc;
    public static final int loadprogressbar_style = 0x7f0200dd;
    public static final int local = 0x7f0200de;
    public static final int local_icon = 0x7f0200df;
    public static final int logo_qq = 0x7f0200e0;
    public static final int logo_qzone = 0x7f0200e1;
    public static final int logo_wechat = 0x7f0200e2;
    public static final int logo_wechatmoments = 0x7f0200e3;
    public static final int main_down = 0x7f0200e4;
    public static final int main_up = 0x7f0200e5;
    public static final int medal = 0x7f0200e6;
    public static final int medal_bg = 0x7f0200e7;
    public static final int money_b = 0x7f0200e8;
    public static final int money_w = 0x7f0200e9;
    public static final int money_y = 0x7f0200ea;
    public static final int near = 0x7f0200eb;
    public static final int near_icon = 0x7f0200ec;
    public static final int next_circle = 0x7f0200ed;
    public static final int next_circle_ = 0x7f0200ee;
    public static final int num_circle = 0x7f0200ef;
    public static final int o_rectangle = 0x7f0200f0;
    public static final int order_cnt = 0x7f0200f1;
    public static final int order_list = 0x7f0200f2;
    public static final int order_refrush = 0x7f0200f3;
    public static final int our_word = 0x7f0200f4;
    public static final int our_word_temp = 0x7f0200f5;
    public static final int outofstore_list_icon = 0x7f0200f6;
    /**
     * pay_method_selected sorts before pay_method_under_selected because 's' precedes 'u', giving
     * 0x7f0200f7 and 0x7f0200f8 respectively.
     */
    public static final int pay_method_selected = 0x7f0200f7;
    public static final int pay_method_under_selected = 0x7f0200f8;
    public static final int pay_qrcode = 0x7f0200f9;
    public static final int pay_type_cb = 0x7f0200fa;
    public static final int photo = 0x7f0200fb;
    public static final int pic_num = 0x7f0200fc;
    public static final int plus_icon = 0x7f0200fd;
    public static final int price_bg = 0x7f0200fe;
    public static final int product_image_shadow = 0x7f0200ff;
    /**
     * The value crosses from 0x7f0200ff to 0x7f020100 here, yet it is still a plain increment of
     * one. The upper 16 bits, 0x7f02, are the same in this field as in every other.
     */
    public static final int promotion_list_icon = 0x7f020100;
    public static final int qrcode = 0x7f020101;
    public static final int qrcode_box = 0x7f020102;
    public static final int qrcode_large = 0x7f020103;
    public static final int qrcode_little = 0x7f020104;
    public static final int qty_add = 0x7f020105;
    public static final int qty_sub = 0x7f020106;
    public static final int r_rectangle = 0x7f020107;
    public static final int red3dr_rectangle = 0x7f020108;
    public static final int red_bg = 0x7f020109;
    public static final int red_btn_bg = 0x7f02010a;
    public static final int red_flag = 0x7f02010b;
    public static final int red_rectangle = 0x7f02010c;
    public static final int refrush = 0x7f02010d;
    public static final int return_bg = 0x7f02010e;
    public static final int rr_rectangle = 0x7f02010f;
    public static final int rshop_btn_bg = 0x7f020110;
    public static final int sale_over = 0x7f020111;
    public static final int scan = 0x7f020112;
    public static final int scan_code = 0x7f020113;
    public static final int scan_line = 0x7f020114;
    public static final int scan_mask = 0x7f020115;
    public static final int search = 0x7f020116;
    public static final int search_btn = 0x7f020117;
    public static final int search_icon = 0x7f020118;
    public static final int search_large_icon = 0x7f020119;
    public static final int search_main_icon = 0x7f02011a;
    public static final int select_qcode = 0x7f02011b;
    /**
     * Digits sort below '_', so selector_add2_icon (0x7f02011c) comes before selector_add_icon
     * (0x7f02011d), since '2' is 0x32 and '_' is 0x5F.
     */
    public static final int selector_add2_icon = 0x7f02011c;
    public static final int selector_add_icon = 0x7f02011d;
    public static final int selector_blue_bg_icon = 0x7f02011e;
    public static final int selector_red_bg_icon = 0x7f02011f;
    public static final int selector_sub_icon = 0x7f020120;
    public static final int selector_textview_select_write_blue_bg = 0x7f020121;
    public static final int send_icon = 0x7f020122;
    public static final int setting_icon = 0x7f020123;
    public static final int setup_down_icon = 0x7f020124;
    public static final int setup_icon = 0x7f020125;
    public static final int shape1 = 0x7f020126;
    public static final int shape2 = 0x7f020127;
    public static final int share_via_barcode = 0x7f020128;
    public static final int share_vp_back = 0x7f020129;
    public static final int shopper_icon = 0x7f02012a;
    public static final int sms_bg = 0x7f02012b;
    public static final int speaker = 0x7f02012c;
    public static final int ssdk_auth_title_back = 0x7f02012d;
    public static final int start_bg = 0x7f02012e;
    public static final int start_big = 0x7f02012f;
    public static final int start_little = 0x7f020130;
    public static final int start_temp = 0x7f020131;
    public static final int startupandroid = 0x7f020132;
    public static final int store_bg = 0x7f020133;
    public static final int store_call = 0x7f020134;
    public static final int store_detail_bg = 0x7f020135;
    public static final int store_fun_arrow = 0x7f020136;
    public static final int store_icon = 0x7f020137;
    public static final int strenth = 0x7f020138;
    public static final int sub = 0x7f020139;
    public static final int sub_icon = 0x7f02013a;
    public static final int sub_icon_big = 0x7f02013b;
    public static final int sub_icon_normal = 0x7f02013c;
    public static final int sun_point = 0x7f02013d;
    public static final int tab_select = 0x7f02013e;
    public static final int teg = 0x7f02013f;
    public static final int tel = 0x7f020140;
    public static final int text_word_bg = 0x7f020141;
    public static final int timeout = 0x7f020142;
    public static final int timeout_list = 0x7f020143;
    public static final int tw_rectangle = 0x7f020144;
    public static final int twr_rectangle = 0x7f020145;
    /**
     * The umeng_ entries form one run from 0x7f020146 to 0x7f02015d, which is 24 consecutive
     * fields (0x15d - 0x146 + 1 = 24).
     */
    public static final int umeng_common_gradient_green = 0x7f020146;
    public static final int umeng_common_gradient_orange = 0x7f020147;
    public static final int umeng_common_gradient_red = 0x7f020148;
    public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f020149;
    public static final int umeng_update_btn_check_off_holo_light = 0x7f02014a;
    public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f02014b;
    public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f02014c;
    public static final int umeng_update_btn_check_on_holo_light = 0x7f02014d;
    public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f02014e;
    public static final int umeng_update_button_cancel_bg_focused = 0x7f02014f;
    public static final int umeng_update_button_cancel_bg_normal = 0x7f020150;
    public static final int umeng_update_button_cancel_bg_selector = 0x7f020151;
    public static final int umeng_update_button_cancel_bg_tap = 0x7f020152;
    public static final int umeng_update_button_check_selector = 0x7f020153;
    public static final int umeng_update_button_close_bg_selector = 0x7f020154;
    public static final int umeng_update_button_ok_bg_focused = 0x7f020155;
    public static final int umeng_update_button_ok_bg_normal = 0x7f020156;
    public static final int umeng_update_button_ok_bg_selector = 0x7f020157;
    public static final int umeng_update_button_ok_bg_tap = 0x7f020158;
    public static final int umeng_update_close_bg_normal = 0x7f020159;
    public static final int umeng_update_close_bg_tap = 0x7f02015a;
    public static final int umeng_update_dialog_bg = 0x7f02015b;
    public static final int umeng_update_title_bg = 0x7f02015c;
    public static final int umeng_update_wifi_disable = 0x7f02015d;
    /**
     * w_rectangle follows the umeng_ run because 'w' sorts after 'u', taking the next free value,
     * 0x7f02015e.
     */
    public static final int w_rectangle = 0x7f02015e;
    public static final int wait_icon = 0x7f02015f;
    public static final int wc_rectangle = 0x7f020160;
    public static final int welcome_big = 0x7f020161;
    public static final int welcome_little = 0x7f020162;
    public static final int white_btn_bg = 0x7f020163;
    public static final int wr_rectangle = 0x7f020164;
    public static final int zoom_enter = 0x7f020165;
    /**
     * Highest value, 0x7f020166. Since 0x166 is 358 and _list sits at position zero, the class
     * holds 359 fields, one for each line from _list to here.
     */
    public static final int zoom_exit = 0x7f020166;

    /**
     * Public no-argument constructor with an empty body. Every field is static, so an instance
     * carries no state and is never needed to read a value.
     */
    public R$drawable() {
    }
}

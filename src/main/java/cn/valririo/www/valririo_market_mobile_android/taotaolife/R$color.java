/*
 * Assigns an int ID, type byte 0x07, to each color resource the app defines; view and drawing code
 * passes these IDs to Android to get the actual color. Only constants live here, listed by name
 * rather than by ID.
 */
package cn.valririo.www.valririo_market_mobile_android.taotaolife;

public final class R$color {
    /**
     * Listed first because its capital C sorts before every lowercase name, yet its entry is 0x2b.
     */
    public static final int CacheColorHint=0x7f07002b;
    /**
     * abc_search_url_text_holo has entry 0x2f, the highest color ID here, while the normal,
     * selected and pressed variants below take entries 0, 1 and 2 in that order, not in name
     * order.
     */
    public static final int abc_search_url_text_holo=0x7f07002f;
    public static final int abc_search_url_text_normal=0x7f070000;
    public static final int abc_search_url_text_pressed=0x7f070002;
    public static final int abc_search_url_text_selected=0x7f070001;
    public static final int ash_grey_bg=0x7f070025;
    public static final int attributeName=0x7f07002e;
    public static final int attributeNameItem=0x7f07002d;
    public static final int black_text=0x7f070029;
    public static final int color_bg=0x7f07001b;
    public static final int color_blue=0x7f07001e;
    public static final int color_blue_press=0x7f07001f;
    public static final int contents_text=0x7f070003;
    public static final int encode_view=0x7f070004;
    public static final int gary_text=0x7f07002a;
    public static final int gray_bg=0x7f070023;
    public static final int gray_text=0x7f070026;
    public static final int help_button_view=0x7f070005;
    public static final int help_view=0x7f070006;
    public static final int holo_blue=0x7f070022;
    public static final int light_gray_bg=0x7f070024;
    public static final int listSelector=0x7f07002c;
    public static final int point_btn=0x7f070028;
    public static final int possible_result_points=0x7f070007;
    public static final int press_color_bg=0x7f07001c;
    public static final int red_text=0x7f07001d;
    public static final int result_image_border=0x7f070008;
    public static final int result_minor_text=0x7f070009;
    public static final int result_points=0x7f07000a;
    public static final int result_text=0x7f07000b;
    public static final int result_view=0x7f07000c;
    public static final int round_pb_dark=0x7f070020;
    public static final int round_pb_light=0x7f070021;
    public static final int sbc_header_text=0x7f07000d;
    public static final int sbc_header_view=0x7f07000e;
    public static final int sbc_layout_view=0x7f070010;
    public static final int sbc_list_item=0x7f07000f;
    public static final int sbc_page_number_text=0x7f070011;
    public static final int sbc_snippet_text=0x7f070012;
    public static final int share_text=0x7f070013;
    public static final int share_view=0x7f070014;
    /**
     * Here too names and IDs cross: status_text is 0x16 but status_view, listed after it, is 0x15.
     */
    public static final int status_text=0x7f070016;
    public static final int status_view=0x7f070015;
    public static final int text_dark=0x7f070027;
    public static final int transparent=0x7f070017;
    /**
     * The three viewfinder colors take consecutive entries 0x18, 0x19 and 0x1a.
     */
    public static final int viewfinder_frame=0x7f070018;
    public static final int viewfinder_laser=0x7f070019;
    public static final int viewfinder_mask=0x7f07001a;
}

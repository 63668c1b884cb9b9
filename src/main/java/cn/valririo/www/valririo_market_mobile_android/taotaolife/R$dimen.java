/*
 * Assigns an int ID, type byte 0x08, to each dimension resource; layout code passes an ID to
 * Android to get the size it names. Fields are listed by name, not by ID.
 */
package cn.valririo.www.valririo_market_mobile_android.taotaolife;

public final class R$dimen {
    /**
     * The ID order differs from the names: abc_config_prefDialogWidth, listed near the end of the
     * abc group, holds entry 0, while this field holds entry 2.
     */
    public static final int abc_action_bar_default_height=0x7f080002;
    public static final int abc_action_bar_icon_vertical_padding=0x7f080003;
    public static final int abc_action_bar_progress_bar_size=0x7f08000a;
    public static final int abc_action_bar_stacked_max_height=0x7f080009;
    public static final int abc_action_bar_stacked_tab_max_width=0x7f080001;
    public static final int abc_action_bar_subtitle_bottom_margin=0x7f080007;
    public static final int abc_action_bar_subtitle_text_size=0x7f080005;
    public static final int abc_action_bar_subtitle_top_margin=0x7f080006;
    public static final int abc_action_bar_title_text_size=0x7f080004;
    public static final int abc_action_button_min_width=0x7f080008;
    public static final int abc_config_prefDialogWidth=0x7f080000;
    public static final int abc_dropdownitem_icon_width=0x7f080010;
    public static final int abc_dropdownitem_text_padding_left=0x7f08000e;
    public static final int abc_dropdownitem_text_padding_right=0x7f08000f;
    public static final int abc_panel_menu_list_width=0x7f08000b;
    public static final int abc_search_view_preferred_width=0x7f08000d;
    public static final int abc_search_view_text_min_width=0x7f08000c;
    public static final int activity_horizontal_margin=0x7f080018;
    public static final int activity_vertical_margin=0x7f080019;
    public static final int half_padding=0x7f080017;
    public static final int header_footer_left_right_padding=0x7f080014;
    public static final int header_footer_top_bottom_padding=0x7f080015;
    /**
     * The three indicator sizes take entries 0x11 to 0x13, with indicator_right_padding first at
     * 0x11 though it is listed last.
     */
    public static final int indicator_corner_radius=0x7f080012;
    public static final int indicator_internal_padding=0x7f080013;
    public static final int indicator_right_padding=0x7f080011;
    /**
     * standard_padding at 0x16 is followed by half_padding at 0x17, and the two activity margins
     * at 0x18 and 0x19 hold the highest dimension IDs.
     */
    public static final int standard_padding=0x7f080016;
}

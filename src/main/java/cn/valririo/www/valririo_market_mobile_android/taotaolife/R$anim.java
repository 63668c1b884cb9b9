/*
 * Maps each of the app's animation resources to an int ID that other code hands to Android
 * resource lookups; the class holds only these constants.
 */
package cn.valririo.www.valririo_market_mobile_android.taotaolife;

public final class R$anim {
    /**
     * Each ID packs the app package byte 0x7f, the type byte 0x04 shared by every field here, and
     * a 16-bit entry index, so abc_fade_in is entry 0.
     */
    public static final int abc_fade_in=0x7f040000;
    public static final int abc_fade_out=0x7f040001;
    public static final int abc_slide_in_bottom=0x7f040002;
    public static final int abc_slide_in_top=0x7f040003;
    public static final int abc_slide_out_bottom=0x7f040004;
    public static final int abc_slide_out_top=0x7f040005;
    public static final int in=0x7f040006;
    public static final int left_in=0x7f040007;
    public static final int left_out=0x7f040008;
    public static final int out=0x7f040009;
    public static final int push_up_in=0x7f04000a;
    public static final int push_up_out=0x7f04000b;
    public static final int right_in=0x7f04000c;
    public static final int right_out=0x7f04000d;
    public static final int slide_in_from_bottom=0x7f04000e;
    public static final int slide_in_from_top=0x7f04000f;
    public static final int slide_out_to_bottom=0x7f040010;
    public static final int slide_out_to_top=0x7f040011;
    public static final int up=0x7f040012;
    public static final int zoom_enter=0x7f040013;
    public static final int zoom_enter_quick=0x7f040014;
    public static final int zoom_exit=0x7f040015;
    /**
     * Entry 0x16 is 22, the last of the 23 indices 0 to 22 used in this class.
     */
    public static final int zoom_exit_quick=0x7f040016;
}

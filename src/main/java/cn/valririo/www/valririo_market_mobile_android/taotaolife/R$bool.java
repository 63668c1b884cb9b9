/*
 * Holds int IDs for the app's boolean resources, type byte 0x06; the true or false values live in
 * resource files, and the entry numbers run 0 to 5 in an order unrelated to the names.
 */
package cn.valririo.www.valririo_market_mobile_android.taotaolife;

public final class R$bool {
    public static final int abc_action_bar_embed_tabs_pre_jb=0x7f060000;
    public static final int abc_action_bar_expanded_action_views_exclusive=0x7f060001;
    public static final int abc_config_actionMenuItemAllCaps=0x7f060005;
    public static final int abc_config_allowActionMenuItemTextWithIcon=0x7f060004;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent=0x7f060003;
    public static final int abc_split_action_bar_is_narrow=0x7f060002;
}

/*
 * Gives every custom view or theme attribute the app defines an int ID, all sharing type byte 0x01
 * under package byte 0x7f. Layout and style code uses these IDs to read attribute values. The
 * class holds only constants, listed by name while the IDs follow a different order, so a field's
 * position in this list says nothing about its ID.
 */
package cn.valririo.www.valririo_market_mobile_android.taotaolife;

/**
 * Because every field is a static final int with a constant value, Java copies the number into
 * each class that reads it when that class is compiled, so a changed ID reaches callers only after
 * they are rebuilt.
 */
public final class R$attr {
    /**
     * Name order and ID order differ: actionBarDivider is 0x0b and the next field,
     * actionBarItemBackground, is 0x0c, but actionBarSize after it drops back to 0x0a, so no ID
     * can be derived from a neighbour.
     */
    public static final int actionBarDivider=0x7f01000b;
    public static final int actionBarItemBackground=0x7f01000c;
    public static final int actionBarSize=0x7f01000a;
    public static final int actionBarSplitStyle=0x7f010008;
    public static final int actionBarStyle=0x7f010007;
    public static final int actionBarTabBarStyle=0x7f010004;
    public static final int actionBarTabStyle=0x7f010003;
    public static final int actionBarTabTextStyle=0x7f010005;
    public static final int actionBarWidgetTheme=0x7f010009;
    public static final int actionButtonStyle=0x7f010012;
    public static final int actionDropDownStyle=0x7f010043;
    public static final int actionLayout=0x7f01004a;
    public static final int actionMenuTextAppearance=0x7f01000d;
    public static final int actionMenuTextColor=0x7f01000e;
    /**
     * The 13 actionMode attributes fill entries 0x36 to 0x42 without a gap, from actionModeStyle
     * at 0x36 to actionModePopupWindowStyle at 0x42.
     */
    public static final int actionModeBackground=0x7f010038;
    public static final int actionModeCloseButtonStyle=0x7f010037;
    public static final int actionModeCloseDrawable=0x7f01003a;
    public static final int actionModeCopyDrawable=0x7f01003c;
    public static final int actionModeCutDrawable=0x7f01003b;
    public static final int actionModeFindDrawable=0x7f010040;
    public static final int actionModePasteDrawable=0x7f01003d;
    public static final int actionModePopupWindowStyle=0x7f010042;
    public static final int actionModeSelectAllDrawable=0x7f01003e;
    public static final int actionModeShareDrawable=0x7f01003f;
    public static final int actionModeSplitBackground=0x7f010039;
    public static final int actionModeStyle=0x7f010036;
    public static final int actionModeWebSearchDrawable=0x7f010041;
    public static final int actionOverflowButtonStyle=0x7f010006;
    public static final int actionProviderClass=0x7f01004c;
    public static final int actionViewClass=0x7f01004b;
    public static final int activityChooserViewStyle=0x7f010068;
    public static final int background=0x7f01002b;
    public static final int backgroundSplit=0x7f01002d;
    public static final int backgroundStacked=0x7f01002c;
    public static final int buttonBarButtonStyle=0x7f010014;
    public static final int buttonBarStyle=0x7f010013;
    public static final int customNavigationLayout=0x7f01002e;
    public static final int disableChildrenWhenDisabled=0x7f010050;
    public static final int displayOptions=0x7f010024;
    public static final int divider=0x7f01002a;
    public static final int dividerHorizontal=0x7f010017;
    public static final int dividerPadding=0x7f010052;
    public static final int dividerVertical=0x7f010016;
    public static final int dropDownListViewStyle=0x7f01001d;
    public static final int dropdownListPreferredItemHeight=0x7f010044;
    public static final int expandActivityOverflowButtonDrawable=0x7f010067;
    /**
     * Bare names such as height, title, icon, logo and max are scoped only by this class; their
     * 0x7f package byte keeps them apart from platform attributes that share a name, whose IDs
     * start with 0x01.
     */
    public static final int height=0x7f010022;
    public static final int homeAsUpIndicator=0x7f01000f;
    public static final int homeLayout=0x7f01002f;
    public static final int icon=0x7f010028;
    public static final int iconifiedByDefault=0x7f010056;
    public static final int indeterminateProgressStyle=0x7f010031;
    /**
     * initialActivityCount at 0x66 follows the search run, with
     * expandActivityOverflowButtonDrawable at 0x67 and activityChooserViewStyle at 0x68 next.
     */
    public static final int initialActivityCount=0x7f010066;
    public static final int isLightTheme=0x7f010055;
    public static final int itemPadding=0x7f010033;
    public static final int listChoiceBackgroundIndicator=0x7f010048;
    public static final int listPopupWindowStyle=0x7f01001e;
    public static final int listPreferredItemHeight=0x7f010018;
    public static final int listPreferredItemHeightLarge=0x7f01001a;
    public static final int listPreferredItemHeightSmall=0x7f010019;
    public static final int listPreferredItemPaddingLeft=0x7f01001b;
    public static final int listPreferredItemPaddingRight=0x7f01001c;
    public static final int logo=0x7f010029;
    public static final int max=0x7f010082;
    public static final int navigationMode=0x7f010023;
    public static final int paddingEnd=0x7f010035;
    public static final int paddingStart=0x7f010034;
    public static final int panelMenuListTheme=0x7f010047;
    public static final int panelMenuListWidth=0x7f010046;
    public static final int popupMenuStyle=0x7f010045;
    public static final int popupPromptView=0x7f01004f;
    public static final int progressBarPadding=0x7f010032;
    public static final int progressBarStyle=0x7f010030;
    public static final int prompt=0x7f01004d;
    /**
     * All 19 ptr attributes sit in one run, from 0x6a (ptrRefreshableViewBackground) to 0x7c
     * (ptrDrawableBottom); 0x7c minus 0x6a plus one gives 19, so the run holds no other entries,
     * though name order scatters it.
     */
    public static final int ptrAdapterViewBackground=0x7f01007a;
    public static final int ptrAnimationStyle=0x7f010076;
    public static final int ptrDrawable=0x7f010070;
    public static final int ptrDrawableBottom=0x7f01007c;
    public static final int ptrDrawableEnd=0x7f010072;
    public static final int ptrDrawableStart=0x7f010071;
    public static final int ptrDrawableTop=0x7f01007b;
    public static final int ptrHeaderBackground=0x7f01006b;
    public static final int ptrHeaderSubTextColor=0x7f01006d;
    public static final int ptrHeaderTextAppearance=0x7f010074;
    public static final int ptrHeaderTextColor=0x7f01006c;
    public static final int ptrListViewExtrasEnabled=0x7f010078;
    public static final int ptrMode=0x7f01006e;
    public static final int ptrOverScroll=0x7f010073;
    public static final int ptrRefreshableViewBackground=0x7f01006a;
    public static final int ptrRotateDrawableWhilePulling=0x7f010079;
    public static final int ptrScrollingWhileRefreshingEnabled=0x7f010077;
    public static final int ptrShowIndicator=0x7f01006f;
    public static final int ptrSubHeaderTextAppearance=0x7f010075;
    public static final int queryHint=0x7f010057;
    /**
     * right_width, at 0x85 or entry 133, holds the highest attribute ID, one above style at 0x84.
     */
    public static final int right_width=0x7f010085;
    /**
     * roundColor, roundProgressColor and roundWidth take the three entries right after the ptr
     * run: 0x7d, 0x7e and 0x7f.
     */
    public static final int roundColor=0x7f01007d;
    public static final int roundProgressColor=0x7f01007e;
    public static final int roundWidth=0x7f01007f;
    /**
     * Entries 0x58 to 0x65 all carry search in their names, from searchDropdownBackground at 0x58
     * to searchViewAutoCompleteTextView at 0x65, even though name order places textColorSearchUrl
     * and the two textAppearanceSearchResult fields far below.
     */
    public static final int searchDropdownBackground=0x7f010058;
    public static final int searchResultListItemHeight=0x7f010061;
    public static final int searchViewAutoCompleteTextView=0x7f010065;
    public static final int searchViewCloseIcon=0x7f010059;
    public static final int searchViewEditQuery=0x7f01005d;
    public static final int searchViewEditQueryBackground=0x7f01005e;
    public static final int searchViewGoIcon=0x7f01005a;
    public static final int searchViewSearchIcon=0x7f01005b;
    public static final int searchViewTextField=0x7f01005f;
    public static final int searchViewTextFieldRight=0x7f010060;
    public static final int searchViewVoiceIcon=0x7f01005c;
    public static final int selectableItemBackground=0x7f010015;
    public static final int showAsAction=0x7f010049;
    public static final int showDividers=0x7f010051;
    public static final int spinnerDropDownItemStyle=0x7f010054;
    public static final int spinnerMode=0x7f01004e;
    public static final int spinnerStyle=0x7f010053;
    public static final int style=0x7f010084;
    public static final int subtitle=0x7f010025;
    public static final int subtitleTextStyle=0x7f010027;
    public static final int textAllCaps=0x7f010069;
    public static final int textAppearanceLargePopupMenu=0x7f010010;
    public static final int textAppearanceListItem=0x7f01001f;
    public static final int textAppearanceListItemSmall=0x7f010020;
    public static final int textAppearanceSearchResultSubtitle=0x7f010063;
    public static final int textAppearanceSearchResultTitle=0x7f010062;
    public static final int textAppearanceSmallPopupMenu=0x7f010011;
    /**
     * textColor 0x80, textSize 0x81, max 0x82 and textIsDisplayable 0x83 follow roundWidth at
     * 0x7f, so these four pick up where the round run stops.
     */
    public static final int textColor=0x7f010080;
    public static final int textColorSearchUrl=0x7f010064;
    public static final int textIsDisplayable=0x7f010083;
    public static final int textSize=0x7f010081;
    public static final int title=0x7f010021;
    public static final int titleTextStyle=0x7f010026;
    /**
     * windowActionBar holds entry 0, the lowest ID here, with windowActionBarOverlay and
     * windowSplitActionBar at 1 and 2; they come last in the list only because of their names.
     */
    public static final int windowActionBar=0x7f010000;
    public static final int windowActionBarOverlay=0x7f010001;
    public static final int windowSplitActionBar=0x7f010002;
}

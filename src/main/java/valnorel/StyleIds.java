/*
 * Maps style names to int constants: 152 public static final fields and no methods. The fields are
 * listed in ASCII name order, with uppercase before lowercase, but their values are not in that
 * order. Together the values fill 2131558400 through 2131558551, each number used once, so finding
 * the name for a given number means searching the whole list. As compile-time constants they are
 * copied into the classes that read them, and a changed value reaches those classes only after
 * they are recompiled.
 */
package valnorel;

/**
 * The class is final and declares no constructor; every member is static, so an instance carries
 * no data.
 */
public final class StyleIds
{
    /**
     * ActionBarStyle holds the highest value, 2131558551, and the next integer past the run is
     * 2131558552. It opens the top block, 2131558527 to 2131558551. That block holds 25 names: the
     * 21 names down to TallTitleBarTheme, the two SlidingTab entries and the last two fields.
     */
    public static final int ActionBarStyle = 2131558551;
    public static final int Application = 2131558537;
    public static final int ContactListSeparatorTextViewStyle = 2131558541;
    public static final int CupcakeDialog = 2131558538;
    public static final int DialtactsTheme = 2131558528;
    public static final int DirectoryHeader = 2131558540;
    /**
     * The InCall values fall as the names rise: InCallRoundButtonContainer is 2131558536, and each
     * line below is one less, down to InCallTouchToggleButton at 2131558532.
     */
    public static final int InCallRoundButtonContainer = 2131558536;
    public static final int InCallRoundButtonLabel = 2131558535;
    public static final int InCallRoundTouchButton = 2131558534;
    public static final int InCallTouchButton = 2131558533;
    public static final int InCallTouchToggleButton = 2131558532;
    public static final int NotificationPrimaryText = 2131558547;
    public static final int NotificationSubjectText = 2131558548;
    public static final int PeopleTheme = 2131558539;
    public static final int PreferenceStyle = 2131558546;
    /**
     * The four QuickContact names take 2131558542 to 2131558545, but QuickContact itself, listed
     * first, has the highest of the four.
     */
    public static final int QuickContact = 2131558545;
    public static final int QuickContactListBottomStyle = 2131558542;
    public static final int QuickContactListItemStyle = 2131558543;
    public static final int QuickContactListItemTextWrapperStyle = 2131558544;
    public static final int RecipientEditTextView = 2131558549;
    public static final int TallTitleBarTheme = 2131558527;
    /**
     * From here, the TextAppearance_AppCompat and Widget_AppCompat names split by value. Names
     * containing Base use 2131558456 to 2131558514, and names without it use 2131558400 to
     * 2131558455. This Base_CompactMenu_Dialog entry, 2131558497, is in the Base range.
     */
    public static final int TextAppearance_AppCompat_Base_CompactMenu_Dialog = 2131558497;
    /**
     * In these SearchResult entries Subtitle is listed before Title, but Title has the lower
     * value: Title is 2131558506 and Subtitle is 2131558507.
     */
    public static final int TextAppearance_AppCompat_Base_SearchResult = 2131558505;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Subtitle = 2131558507;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Title = 2131558506;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Large = 2131558501;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Small = 2131558502;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult = 2131558508;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Subtitle = 2131558510;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Title = 2131558509;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Large = 2131558503;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Small = 2131558504;
    /**
     * Without Base, the same SearchResult pairs fall in the low range: the Light pair is Title
     * 2131558450 and Subtitle 2131558451, and the plain pair is Title 2131558448 and Subtitle
     * 2131558449.
     */
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131558451;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131558450;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131558446;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131558447;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131558449;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 2131558448;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131558426;
    /**
     * The ActionBar text values interleave: Title 2131558405, Subtitle 2131558406, Title_Inverse
     * 2131558407, Subtitle_Inverse 2131558408.
     */
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131558406;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131558408;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131558405;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131558407;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131558430;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131558432;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131558429;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131558431;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Menu = 2131558482;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle = 2131558484;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle_Inverse = 2131558486;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title = 2131558483;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title_Inverse = 2131558485;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle = 2131558479;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle_Inverse = 2131558481;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title = 2131558478;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title_Inverse = 2131558480;
    public static final int TextAppearance_AppCompat_Widget_Base_DropDownItem = 2131558495;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131558433;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131558444;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131558445;
    /**
     * The SlidingTab entries sit in the top block, not in the AppCompat ranges: Normal is
     * 2131558530 and Active is 2131558531.
     */
    public static final int TextAppearance_SlidingTabActive = 2131558531;
    public static final int TextAppearance_SlidingTabNormal = 2131558530;
    public static final int TextAppearance_Widget_AppCompat_Base_ExpandedMenu_Item = 2131558496;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131558440;
    /**
     * The twelve Theme_ fields take 2131558515 to 2131558526, between the Base range and the top
     * block; Theme_AppCompat is the lowest at 2131558515.
     */
    public static final int Theme_AppCompat = 2131558515;
    public static final int Theme_AppCompat_Base_CompactMenu = 2131558525;
    public static final int Theme_AppCompat_Base_CompactMenu_Dialog = 2131558526;
    public static final int Theme_AppCompat_CompactMenu = 2131558518;
    public static final int Theme_AppCompat_CompactMenu_Dialog = 2131558519;
    public static final int Theme_AppCompat_Light = 2131558516;
    public static final int Theme_AppCompat_Light_DarkActionBar = 2131558517;
    public static final int Theme_Base = 2131558520;
    public static final int Theme_Base_AppCompat = 2131558522;
    public static final int Theme_Base_AppCompat_Light = 2131558523;
    public static final int Theme_Base_AppCompat_Light_DarkActionBar = 2131558524;
    public static final int Theme_Base_Light = 2131558521;
    /**
     * Widget_AppCompat_ActionBar has the lowest value in the class, 2131558400; its Light
     * counterpart, further down, is 2131558401.
     */
    public static final int Widget_AppCompat_ActionBar = 2131558400;
    public static final int Widget_AppCompat_ActionBar_Solid = 2131558402;
    /**
     * The tab entries come in groups of three, plain, Light and Light Inverse; for TabBar these
     * are 2131558417, 2131558418 and 2131558419.
     */
    public static final int Widget_AppCompat_ActionBar_TabBar = 2131558417;
    public static final int Widget_AppCompat_ActionBar_TabText = 2131558423;
    public static final int Widget_AppCompat_ActionBar_TabView = 2131558420;
    /**
     * In these button entries each Light variant sits one above its plain one: ActionButton
     * 2131558411 and 2131558412, CloseMode 2131558413 and 2131558414, Overflow 2131558415 and
     * 2131558416.
     */
    public static final int Widget_AppCompat_ActionButton = 2131558411;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 2131558413;
    public static final int Widget_AppCompat_ActionButton_Overflow = 2131558415;
    public static final int Widget_AppCompat_ActionMode = 2131558427;
    public static final int Widget_AppCompat_ActivityChooserView = 2131558454;
    public static final int Widget_AppCompat_AutoCompleteTextView = 2131558452;
    /**
     * The Base widgets repeat that grouping in the Base range: Base_ActionBar is 2131558456 and
     * its Light form 2131558457; Solid is 2131558458, Light Solid 2131558459 and its Inverse
     * 2131558460.
     */
    public static final int Widget_AppCompat_Base_ActionBar = 2131558456;
    public static final int Widget_AppCompat_Base_ActionBar_Solid = 2131558458;
    public static final int Widget_AppCompat_Base_ActionBar_TabBar = 2131558467;
    public static final int Widget_AppCompat_Base_ActionBar_TabText = 2131558473;
    public static final int Widget_AppCompat_Base_ActionBar_TabView = 2131558470;
    public static final int Widget_AppCompat_Base_ActionButton = 2131558461;
    public static final int Widget_AppCompat_Base_ActionButton_CloseMode = 2131558463;
    public static final int Widget_AppCompat_Base_ActionButton_Overflow = 2131558465;
    public static final int Widget_AppCompat_Base_ActionMode = 2131558476;
    public static final int Widget_AppCompat_Base_ActivityChooserView = 2131558513;
    public static final int Widget_AppCompat_Base_AutoCompleteTextView = 2131558511;
    public static final int Widget_AppCompat_Base_DropDownItem_Spinner = 2131558491;
    public static final int Widget_AppCompat_Base_ListView_DropDown = 2131558493;
    public static final int Widget_AppCompat_Base_ListView_Menu = 2131558498;
    public static final int Widget_AppCompat_Base_PopupMenu = 2131558499;
    /**
     * ProgressBar_Horizontal is one below ProgressBar here, 2131558487 against 2131558488. The
     * same holds in the low range, 2131558409 against 2131558410.
     */
    public static final int Widget_AppCompat_Base_ProgressBar = 2131558488;
    public static final int Widget_AppCompat_Base_ProgressBar_Horizontal = 2131558487;
    public static final int Widget_AppCompat_Base_Spinner = 2131558489;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 2131558436;
    /**
     * The listing jumps back from the Base range to the low range here: Light_ActionBar is
     * 2131558401.
     */
    public static final int Widget_AppCompat_Light_ActionBar = 2131558401;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131558403;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131558404;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131558418;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131558419;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131558424;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131558425;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131558421;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131558422;
    public static final int Widget_AppCompat_Light_ActionButton = 2131558412;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131558414;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131558416;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131558428;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 2131558455;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131558453;
    /**
     * The Light_Base entries return to the Base range, and each one without Inverse is one above
     * its plain Base counterpart; for example, Base_ActionButton is 2131558461 and
     * Light_Base_ActionButton is 2131558462.
     */
    public static final int Widget_AppCompat_Light_Base_ActionBar = 2131558457;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid = 2131558459;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid_Inverse = 2131558460;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar = 2131558468;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar_Inverse = 2131558469;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText = 2131558474;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText_Inverse = 2131558475;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView = 2131558471;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView_Inverse = 2131558472;
    public static final int Widget_AppCompat_Light_Base_ActionButton = 2131558462;
    public static final int Widget_AppCompat_Light_Base_ActionButton_CloseMode = 2131558464;
    public static final int Widget_AppCompat_Light_Base_ActionButton_Overflow = 2131558466;
    public static final int Widget_AppCompat_Light_Base_ActionMode_Inverse = 2131558477;
    public static final int Widget_AppCompat_Light_Base_ActivityChooserView = 2131558514;
    public static final int Widget_AppCompat_Light_Base_AutoCompleteTextView = 2131558512;
    public static final int Widget_AppCompat_Light_Base_DropDownItem_Spinner = 2131558492;
    public static final int Widget_AppCompat_Light_Base_ListView_DropDown = 2131558494;
    public static final int Widget_AppCompat_Light_Base_PopupMenu = 2131558500;
    public static final int Widget_AppCompat_Light_Base_Spinner = 2131558490;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131558437;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 2131558439;
    public static final int Widget_AppCompat_Light_PopupMenu = 2131558442;
    /**
     * In the Spinner_DropDown_ActionBar pair, the Light value 2131558435 is one above the plain
     * 2131558434, although the two are listed six lines apart.
     */
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131558435;
    public static final int Widget_AppCompat_ListView_DropDown = 2131558438;
    public static final int Widget_AppCompat_ListView_Menu = 2131558443;
    public static final int Widget_AppCompat_PopupMenu = 2131558441;
    public static final int Widget_AppCompat_ProgressBar = 2131558410;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131558409;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131558434;
    /**
     * ZoipePreferenceStyle, 2131558550, and list_left_column, 2131558529, belong to the top block
     * even though they end the name order. In ASCII a lowercase l sorts after every uppercase
     * letter, which puts list_left_column last.
     */
    public static final int ZoipePreferenceStyle = 2131558550;
    public static final int list_left_column = 2131558529;
}

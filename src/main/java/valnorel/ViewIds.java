/*
 * Defines named int constants for the application's views, so that other code can refer to a view
 * through a field instead of a bare number. The class has no methods and no instance state, and
 * callers only read its static fields. Each field is static final and set from an int literal, so
 * Java treats it as a compile-time constant and copies the value into every class that reads it. A
 * changed number here therefore reaches only the classes that are recompiled against it.
 */
package valnorel;

/**
 * Resource ids of the application's views.
 */
public final class ViewIds
{
    /**
     * Values start at 2131165184 and mostly rise by one per declaration. A field's value minus
     * this one gives its offset in the run: listMode, at 2131165185, has offset 1, and tabMode has
     * offset 2. Because every field is a compile-time constant, any of them can serve as a case
     * label in a switch over an int, which a computed or non-final field could not.
     */
    public final static int normal = 2131165184;
    public final static int listMode = 2131165185;
    public final static int tabMode = 2131165186;
    public final static int useLogo = 2131165187;
    public final static int showHome = 2131165188;
    public final static int homeAsUp = 2131165189;
    public final static int showTitle = 2131165190;
    public final static int showCustom = 2131165191;
    public final static int disableHome = 2131165192;
    /**
     * never, ifRoom and always are plain int fields like the rest and carry no boolean or
     * scheduling meaning in this class. Comparing them compares 2131165193, 2131165194 and
     * 2131165195, which differ, so a test for one never matches another.
     */
    public final static int never = 2131165193;
    public final static int ifRoom = 2131165194;
    public final static int always = 2131165195;
    public final static int withText = 2131165196;
    public final static int collapseActionView = 2131165197;
    public final static int dialog = 2131165198;
    public final static int dropdown = 2131165199;
    /**
     * none is an ordinary positive number, 2131165200, not a sentinel. Code that needs an "absent"
     * marker cannot use this field for that, because it is as valid an id as any other here.
     */
    public final static int none = 2131165200;
    public final static int beginning = 2131165201;
    public final static int middle = 2131165202;
    public final static int end = 2131165203;
    public final static int home = 2131165204;
    public final static int action_bar_activity_content = 2131165205;
    public final static int action_menu_divider = 2131165206;
    public final static int action_menu_presenter = 2131165207;
    public final static int fling = 2131165208;
    public final static int slide = 2131165209;
    public final static int slideRight = 2131165210;
    public final static int slideLeft = 2131165211;
    /**
     * fill_parent (2131165212) and match_parent (2131165213) are separate numbers one apart. A
     * check written against one of them does not match the other, so code that accepts either must
     * test both.
     */
    public final static int fill_parent = 2131165212;
    public final static int match_parent = 2131165213;
    public final static int wrap_content = 2131165214;
    public final static int answerButton = 2131165215;
    public final static int rejectButton = 2131165216;
    public final static int auto_focus = 2131165217;
    /**
     * decode, decode_failed and decode_succeeded take three consecutive values, 2131165218 to
     * 2131165220. Each value is written as a literal rather than derived from its position, so
     * inserting a new field between them renumbers nothing. The new field must instead be given a
     * number that no other field already uses.
     */
    public final static int decode = 2131165218;
    public final static int decode_failed = 2131165219;
    public final static int decode_succeeded = 2131165220;
    public final static int launch_product_query = 2131165221;
    public final static int quit = 2131165222;
    public final static int restart_preview = 2131165223;
    public final static int return_scan_result = 2131165224;
    public final static int search_book_contents_failed = 2131165225;
    public final static int search_book_contents_succeeded = 2131165226;
    /**
     * Nothing in Java makes these values unique. If two fields ever shared a number, a switch
     * using both as case labels would fail to compile with a duplicate label. An if-else chain
     * would compile and always take the first branch, hiding the second.
     */
    public final static int action_bar_root = 2131165227;
    public final static int action_bar_container = 2131165228;
    public final static int action_bar = 2131165229;
    public final static int action_context_bar = 2131165230;
    public final static int split_action_bar = 2131165231;
    public final static int action_bar_overlay_layout = 2131165232;
    public final static int top_action_bar = 2131165233;
    /**
     * up (2131165234) and home (2131165204) are 30 apart, and each stands alone. Code that treats
     * one as the other must map between them explicitly, because no arithmetic in this class links
     * the two.
     */
    public final static int up = 2131165234;
    public final static int action_bar_title = 2131165235;
    public final static int action_bar_subtitle = 2131165236;
    public final static int action_mode_close_button = 2131165237;
    public final static int activity_chooser_view_content = 2131165238;
    public final static int expand_activities_button = 2131165239;
    public final static int image = 2131165240;
    public final static int default_activity_button = 2131165241;
    public final static int list_item = 2131165242;
    public final static int icon = 2131165243;
    public final static int title = 2131165244;
    public final static int expanded_menu = 2131165245;
    public final static int checkbox = 2131165246;
    public final static int shortcut = 2131165247;
    public final static int radio = 2131165248;
    public final static int action_mode_bar_stub = 2131165249;
    public final static int action_mode_bar = 2131165250;
    public final static int title_container = 2131165251;
    public final static int left_icon = 2131165252;
    public final static int right_container = 2131165253;
    public final static int right_icon = 2131165254;
    public final static int progress_circular = 2131165255;
    public final static int progress_horizontal = 2131165256;
    public final static int edit_query = 2131165257;
    public final static int search_bar = 2131165258;
    public final static int search_badge = 2131165259;
    public final static int search_button = 2131165260;
    public final static int search_edit_frame = 2131165261;
    public final static int search_mag_icon = 2131165262;
    public final static int search_plate = 2131165263;
    public final static int search_src_text = 2131165264;
    public final static int search_close_btn = 2131165265;
    public final static int submit_area = 2131165266;
    public final static int search_go_btn = 2131165267;
    public final static int search_voice_btn = 2131165268;
    /**
     * The about_ fields run from 2131165269 to 2131165275 in declaration order, seven in a row. A
     * lookup that indexes from about_title by adding 0 to 6 reaches about_site at 2131165275, but
     * adding 7 would land on webview.
     */
    public final static int about_title = 2131165269;
    public final static int about_revision = 2131165270;
    public final static int about_manufacturer = 2131165271;
    public final static int about_brand = 2131165272;
    public final static int about_model = 2131165273;
    public final static int about_copy = 2131165274;
    public final static int about_site = 2131165275;
    public final static int webview = 2131165276;
    public final static int white_line = 2131165277;
    public final static int call_transfer_accept_button_id = 2131165278;
    public final static int call_transfer_reject_button_id = 2131165279;
    /**
     * The fields are int, the same type as the values in IntegerValues, such as 2131427328, so the
     * compiler does not stop a value from one class being passed where an id from the other is
     * expected. Only the differing numbers tell them apart at run time.
     */
    public final static int dialogUsername = 2131165280;
    public final static int dialogPassword = 2131165281;
    public final static int set_presence = 2131165282;
    public final static int set_presence_icon = 2131165283;
    public final static int add_account = 2131165284;
    public final static int label_sip_id = 2131165285;
    public final static int account_list_sip = 2131165286;
    public final static int label_iax_id = 2131165287;
    public final static int account_list_iax = 2131165288;
    public final static int add_account_image = 2131165289;
    public final static int account_list_row_id = 2131165290;
    public final static int statusIcon = 2131165291;
    public final static int accountName = 2131165292;
    public final static int accountStatus = 2131165293;
    public final static int isDefaultAccount = 2131165294;
    public final static int settings_container = 2131165295;
    public final static int account_selection_title = 2131165296;
    public final static int select_default_account = 2131165297;
    public final static int default_account_selection_isDefaultAccount = 2131165298;
    public final static int account_selection_name = 2131165299;
    public final static int default_account_selection_statusIcon = 2131165300;
    public final static int bad_audio_dialog_title = 2131165301;
    public final static int bad_audio_dialog_msg = 2131165302;
    public final static int bad_audio_dialog_donot_show_again = 2131165303;
    /**
     * Field names are the exact identifiers that code must reference, including spellings such as
     * betrate. Renaming a field breaks every reference to it, while changing only its value
     * silently alters behaviour in classes compiled earlier.
     */
    public final static int betrate_seekbar_value = 2131165304;
    public final static int betrate_seekbar = 2131165305;
    public final static int confirmButtonsContainer = 2131165306;
    public final static int okButton = 2131165307;
    public final static int cancelButton = 2131165308;
    public final static int primaryCallInfo = 2131165309;
    public final static int upperTitle = 2131165310;
    public final static int multipleCallsInfo = 2131165311;
    public final static int conferenceLabelId = 2131165312;
    public final static int multipleCallsList = 2131165313;
    public final static int photo = 2131165314;
    public final static int elapsedTime = 2131165315;
    public final static int network_quality_level = 2131165316;
    public final static int call_security = 2131165317;
    public final static int name = 2131165318;
    public final static int label = 2131165319;
    public final static int phoneNumber = 2131165320;
    public final static int type = 2131165321;
    public final static int time = 2131165322;
    public final static int duration = 2131165323;
    public final static int emptyText = 2131165324;
    /**
     * Suffix digits in names do not follow numeric order. line2 is 2131165325 and line3 is
     * 2131165329, but line1, declared much later, is 2131165527. Code that derives lineN from
     * line1 plus an offset would therefore get unrelated ids.
     */
    public final static int line2 = 2131165325;
    public final static int number = 2131165326;
    public final static int callStatisticLayout = 2131165327;
    public final static int call_quality_title = 2131165328;
    public final static int line3 = 2131165329;
    public final static int overall_call_quality = 2131165330;
    public final static int call_quality = 2131165331;
    public final static int call_codec_used = 2131165332;
    public final static int codec_used = 2131165333;
    public final static int account_used = 2131165334;
    public final static int account_used_value = 2131165335;
    public final static int recording_text = 2131165336;
    public final static int record_all_calls_checkbox = 2131165337;
    public final static int view_separator = 2131165338;
    public final static int call_transfer_dialog = 2131165339;
    public final static int call_transfer_dialog_title = 2131165340;
    public final static int call_transfer_dialog_select_call = 2131165341;
    /**
     * preview_view, status_view and viewfinder_view are consecutive, 2131165342 to 2131165344.
     * Offsets 158 to 160 from the first field place them, by the same arithmetic used above, in
     * the middle of the class.
     */
    public final static int preview_view = 2131165342;
    public final static int status_view = 2131165343;
    public final static int viewfinder_view = 2131165344;
    public final static int count_down_time_left = 2131165345;
    public final static int link_view = 2131165346;
    public final static int proceedButton = 2131165347;
    public final static int backButton = 2131165348;
    public final static int moreButton = 2131165349;
    public final static int moreText = 2131165350;
    public final static int codecItemGrabberIconId = 2131165351;
    public final static int codecItemRowId = 2131165352;
    public final static int codecItemNameId = 2131165353;
    public final static int codecItemIsActiveId = 2131165354;
    public final static int account_linear = 2131165355;
    public final static int conversation_account = 2131165356;
    public final static int recipients_subject_linear = 2131165357;
    public final static int recipients_editor_stub = 2131165358;
    public final static int history = 2131165359;
    public final static int bottom_panel = 2131165360;
    public final static int embedded_text_editor = 2131165361;
    public final static int send_button = 2131165362;
    public final static int send_button_layout = 2131165363;
    public final static int configImageItemId = 2131165364;
    public final static int configTextItemId = 2131165365;
    public final static int saveButton = 2131165366;
    /**
     * Because these values are inlined at compile time, reading a field costs no lookup at run
     * time and no class initialisation of ViewIds is triggered. A debugger or log will therefore
     * show the raw number, such as 2131165367 here, rather than the field name.
     */
    public final static int pinned_header_list_layout = 2131165367;
    public final static int contact_tile_quick = 2131165368;
    public final static int image_container = 2131165369;
    public final static int contact_tile_name = 2131165370;
    public final static int contact_tile_status = 2131165371;
    public final static int contact_tile_horizontal_divider = 2131165372;
    public final static int contact_tile_frequent_phone = 2131165373;
    public final static int contact_tile_phone_number = 2131165374;
    public final static int contact_tile_phone_type = 2131165375;
    public final static int contact_tile_layout = 2131165376;
    public final static int contact_tile_image = 2131165377;
    public final static int contact_tile_push_state = 2131165378;
    public final static int contacts_layout = 2131165379;
    public final static int search_edit_text = 2131165380;
    public final static int custom_title_root = 2131165381;
    public final static int unread_conv_count = 2131165382;
    public final static int avatar = 2131165383;
    public final static int from = 2131165384;
    public final static int date = 2131165385;
    public final static int subject = 2131165386;
    public final static int conversationListView = 2131165387;
    public final static int empty = 2131165388;
    public final static int country_adapter_item_text = 2131165389;
    public final static int country_adapter_list_view = 2131165390;
    public final static int toastTextViewId = 2131165391;
    /**
     * Declared order and numeric order part here. deactivation_button is 2131165393, and
     * deactivation_msg, declared after it, is 2131165392, giving offsets of 209 and 208 from the
     * first field. Code must not assume that a later field has a larger value.
     */
    public final static int deactivation_button = 2131165393;
    public final static int deactivation_msg = 2131165392;
    public final static int message = 2131165394;
    public final static int enable_row = 2131165395;
    public final static int checkBox_diagnostics = 2131165396;
    public final static int button_diagnostics = 2131165397;
    public final static int button_send_log = 2131165398;
    public final static int log_file_name = 2131165399;
    public final static int top = 2131165400;
    public final static int statusBar = 2131165401;
    public final static int digits = 2131165402;
    public final static int dialpad = 2131165403;
    /**
     * one to nine are consecutive, 2131165404 to 2131165412, so mapping a digit d to one plus (d -
     * 1) works for 1 to 9: d = 9 gives 2131165404 + 8 = 2131165412, which is nine. For d = 0 the
     * formula gives 2131165403, which is dialpad, because zero sits at 2131165414, after star.
     * Zero, star and pound therefore need explicit handling.
     */
    public final static int one = 2131165404;
    public final static int two = 2131165405;
    public final static int three = 2131165406;
    public final static int four = 2131165407;
    public final static int five = 2131165408;
    public final static int six = 2131165409;
    public final static int seven = 2131165410;
    public final static int eight = 2131165411;
    public final static int nine = 2131165412;
    public final static int star = 2131165413;
    public final static int zero = 2131165414;
    public final static int pound = 2131165415;
    public final static int qrButton = 2131165416;
    public final static int dialButton = 2131165417;
    public final static int backspaceButton = 2131165418;
    public final static int dialer_integration_status_icon = 2131165419;
    public final static int dialer_integration_account_name = 2131165420;
    /**
     * dialer_integration_select_phone (2131165422) is declared before dialer_integration_title
     * (2131165421). Sorting these fields by value reverses their declared order, and count follows
     * at 2131165423.
     */
    public final static int dialer_integration_select_phone = 2131165422;
    public final static int dialer_integration_title = 2131165421;
    public final static int count = 2131165423;
    public final static int display_name = 2131165424;
    public final static int voicemail_extension_edittext = 2131165425;
    public final static int dtmf_dialer_id = 2131165426;
    public final static int dtmfDialerField = 2131165427;
    public final static int mainFrame = 2131165428;
    public final static int inCallPanel = 2131165429;
    public final static int callCard = 2131165430;
    public final static int videoPanel = 2131165431;
    public final static int videoUi = 2131165432;
    public final static int inCallTouchUi = 2131165433;
    public final static int touchLockOverlay = 2131165434;
    public final static int touchLockIcon = 2131165435;
    public final static int incomingCallWidget = 2131165436;
    public final static int inCallControls = 2131165437;
    public final static int bottomButtons = 2131165438;
    public final static int endButton = 2131165439;
    /**
     * inCallControlsRow1 is 2131165440 and inCallControlsRow2 is 2131165453, 13 apart, with the
     * frame and button fields of the first row declared between them. The row number in the name
     * gives no way to compute either value from the other.
     */
    public final static int inCallControlsRow1 = 2131165440;
    public final static int speaker_frame = 2131165441;
    public final static int speakerButton = 2131165442;
    public final static int video_frame = 2131165443;
    public final static int videoButton = 2131165444;
    public final static int mute_frame = 2131165445;
    public final static int muteButton = 2131165446;
    public final static int hold_frame = 2131165447;
    public final static int holdButton = 2131165448;
    public final static int record_frame = 2131165449;
    public final static int recordButton = 2131165450;
    public final static int conference_frame = 2131165451;
    public final static int conferenceButton = 2131165452;
    public final static int inCallControlsRow2 = 2131165453;
    public final static int dialpad_frame = 2131165454;
    public final static int dialpadButton = 2131165455;
    public final static int transfer_frame = 2131165456;
    public final static int transferButton = 2131165457;
    public final static int statistics_frame = 2131165458;
    public final static int statisticsButton = 2131165459;
    public final static int addCallButtonFrame = 2131165460;
    public final static int addCallButton = 2131165461;
    public final static int more_frame = 2131165462;
    /**
     * msg_list_item_recv (2131165463) and msg_list_item_send (2131165469) are six apart, with the
     * fields declared between them taking the values in that gap. A receive id cannot be turned
     * into a send id by a fixed offset unless the fields in between keep their numbers.
     */
    public final static int msg_list_item_recv = 2131165463;
    public final static int mms_layout_view_parent = 2131165464;
    public final static int message_block = 2131165465;
    public final static int text_view = 2131165466;
    public final static int date_view = 2131165467;
    public final static int delivered_indicator = 2131165468;
    public final static int msg_list_item_send = 2131165469;
    public final static int text1 = 2131165470;
    public final static int multipleCallsItemLayout = 2131165471;
    public final static int multipleCallsPhoto = 2131165472;
    public final static int multipleCallsName = 2131165473;
    public final static int multipleCallsLabel = 2131165474;
    public final static int multipleCallsPhoneNumber = 2131165475;
    public final static int multipleCallsNetworkQualityLevel = 2131165476;
    public final static int multipleCallsCallSecurity = 2131165477;
    public final static int multipleCallsElapsedTime = 2131165478;
    public final static int layout_root = 2131165479;
    public final static int rewrite_textView1 = 2131165480;
    public final static int rewrite_editTextDialogUserInput = 2131165481;
    /**
     * titleDivider, at 2131165483, is declared before ok_cancel_buttons, at 2131165482. This is
     * another point where line order and numeric order disagree, so iterating declarations does
     * not visit values in ascending order.
     */
    public final static int titleDivider = 2131165483;
    public final static int ok_cancel_buttons = 2131165482;
    public final static int cancel_delete_call = 2131165484;
    public final static int ok_delete_call = 2131165485;
    public final static int text2 = 2131165486;
    public final static int contact_tile_list = 2131165487;
    public final static int transferView = 2131165488;
    public final static int transferIcon = 2131165489;
    public final static int transferTxt = 2131165490;
    public final static int addCallView = 2131165491;
    public final static int addCallIcon = 2131165492;
    public final static int addCallTxt = 2131165493;
    public final static int screen_wait = 2131165494;
    public final static int screen_wait_progressbar = 2131165495;
    public final static int screen_main = 2131165496;
    public final static int catalogListView = 2131165497;
    public final static int premium_features_notice_id = 2131165498;
    public final static int restoreButton = 2131165499;
    public final static int clear_test_purchases_button_id = 2131165500;
    public final static int catalogItemName = 2131165501;
    public final static int catalogItemPrice = 2131165502;
    public final static int catalogItemDesc = 2131165503;
    public final static int provider_info_layout = 2131165504;
    public final static int provider_name = 2131165505;
    public final static int floating_layout = 2131165506;
    public final static int item_list_pager = 2131165507;
    public final static int list = 2131165508;
    /**
     * photo_container (2131165510) and photo_text_bar (2131165511) come first, and
     * actions_view_container, declared after both, is 2131165509. The smallest of the three values
     * therefore appears last in the declarations.
     */
    public final static int photo_container = 2131165510;
    public final static int photo_text_bar = 2131165511;
    public final static int actions_view_container = 2131165509;
    public final static int title_rating_email = 2131165512;
    public final static int view1 = 2131165513;
    public final static int rating_email_subject = 2131165514;
    public final static int rating_email_from = 2131165515;
    public final static int rating_email_body = 2131165516;
    public final static int rating_mail_body = 2131165517;
    public final static int rating_send_email = 2131165518;
    public final static int title_rating_one = 2131165519;
    public final static int rating_button_yes = 2131165520;
    public final static int rating_button_yes_but_no = 2131165521;
    public final static int rating_button_no = 2131165522;
    public final static int calls_list_row_id = 2131165523;
    public final static int call_icon = 2131165524;
    public final static int presence_status = 2131165525;
    public final static int call_type_icon = 2131165526;
    public final static int line1 = 2131165527;
    public final static int recipients_editor = 2131165528;
    public final static int recorded_call_name = 2131165529;
    public final static int imageButton_play_recording = 2131165530;
    public final static int imageButton_send_recording = 2131165531;
    public final static int progressBarUserWait = 2131165532;
    public final static int searchListView = 2131165533;
    public final static int emptySearchListView = 2131165534;
    public final static int subtitle = 2131165535;
    public final static int speaker_gain_value = 2131165536;
    public final static int speaker_gain_seekbar = 2131165537;
    public final static int set_user_presence_list = 2131165538;
    public final static int user_presence_status_icon = 2131165539;
    public final static int user_presence_status_text = 2131165540;
    public final static int smiley_icon = 2131165541;
    public final static int smiley_name = 2131165542;
    public final static int smiley_text = 2131165543;
    /**
     * white_line1 (2131165547) and white_line2 (2131165551) are distinct from the earlier
     * white_line (2131165277). The three are unrelated numbers, so matching on one does not cover
     * the others.
     */
    public final static int facebook = 2131165544;
    public final static int facebook_image = 2131165545;
    public final static int facebook_text = 2131165546;
    public final static int white_line1 = 2131165547;
    public final static int twitter = 2131165548;
    public final static int twitter_image = 2131165549;
    public final static int twitter_text = 2131165550;
    public final static int white_line2 = 2131165551;
    public final static int statistics_dialog = 2131165552;
    public final static int networkStatistics = 2131165553;
    public final static int network_statistics_codec_layout = 2131165554;
    public final static int network_statistics_codec_label = 2131165555;
    public final static int network_statistics_codec_type = 2131165556;
    public final static int network_statistics_sample_rate = 2131165557;
    public final static int network_statistics_sample_rate_label = 2131165558;
    public final static int network_statistics_sample_rate_value = 2131165559;
    public final static int network_statistics_security_layout = 2131165560;
    /**
     * Most statistic labels are directly followed by a field with the same name plus Value, one
     * higher: totalInputPackets is 2131165561 and totalInputPacketsValue is 2131165562. The rule
     * is not uniform, so label plus one cannot stand in for a lookup of the Value field.
     */
    public final static int totalInputPackets = 2131165561;
    public final static int totalInputPacketsValue = 2131165562;
    public final static int network_statistics_security_text = 2131165563;
    public final static int network_statistics_security_icon = 2131165564;
    public final static int totalInputBytes = 2131165565;
    public final static int totalInputBytesValue = 2131165566;
    public final static int totalInputBytesPayload = 2131165567;
    public final static int totalInputBytesPayloadValue = 2131165568;
    public final static int currentInputBitrate = 2131165569;
    public final static int currentInputBitrateValue = 2131165570;
    public final static int averageInputBitrate = 2131165571;
    public final static int averageInputBitrateValue = 2131165572;
    public final static int totalOutputPackets = 2131165573;
    public final static int totalOutputPacketsValue = 2131165574;
    public final static int totalOutputBytes = 2131165575;
    public final static int totalOutputBytesValue = 2131165576;
    public final static int totalOutputBytesPayload = 2131165577;
    public final static int totalOutputBytesPayloadValue = 2131165578;
    public final static int currentOutputBitrate = 2131165579;
    public final static int currentOutputBitrateValue = 2131165580;
    /**
     * averageOutputBitrate is 2131165582 and averageOutputBitrateValue is 2131165581. Here the
     * Value field is one lower than its label, which breaks the label-plus-one pattern seen in the
     * neighbouring pairs.
     */
    public final static int averageOutputBitrate = 2131165582;
    public final static int averageOutputBitrateValue = 2131165581;
    public final static int currentInputLossPermill = 2131165583;
    public final static int currentInputLossPermillValue = 2131165584;
    public final static int currentInputJitterMs = 2131165585;
    public final static int currentInputJitterMsValue = 2131165586;
    public final static int tab_text = 2131165587;
    public final static int tab_msg_count = 2131165588;
    public final static int translateDialogYes = 2131165589;
    public final static int translateDialogNo = 2131165590;
    public final static int unlock_valnorel_gold_text = 2131165591;
    /**
     * unlock_valnorel_gold_dilaog_button must be referenced with this exact spelling, as must
     * valnorel_expire_dilaog_button further down. A corrected spelling in calling code would not
     * compile.
     */
    public final static int unlock_valnorel_gold_dilaog_button = 2131165592;
    public final static int valnorel_logo = 2131165593;
    public final static int update_valnorel_title = 2131165594;
    public final static int updateButton = 2131165595;
    public final static int video = 2131165596;
    public final static int video_buttons = 2131165597;
    public final static int stop_switch_camera = 2131165598;
    public final static int switch_camera = 2131165599;
    public final static int switch_camera_icon = 2131165600;
    public final static int timer_layout = 2131165601;
    public final static int video_timer = 2131165602;
    public final static int video_network_quality_level_layout = 2131165603;
    public final static int video_network_quality_level = 2131165604;
    public final static int name_video_layout = 2131165605;
    public final static int name_video = 2131165606;
    public final static int label_phone_number_video = 2131165607;
    /**
     * The voip_providers_ fields are not contiguous. list_item, logo and name sit at 2131165608,
     * 2131165610 and 2131165611, while progress is 2131165616 and web_view is 2131165618. A range
     * check between the lowest and highest would also accept unrelated fields such as countryName.
     */
    public final static int voip_providers_list_item = 2131165608;
    public final static int voip_country_text = 2131165609;
    public final static int voip_providers_logo = 2131165610;
    public final static int voip_providers_name = 2131165611;
    public final static int textView1 = 2131165612;
    public final static int providers_search = 2131165613;
    public final static int countryNameLayout = 2131165614;
    public final static int countryName = 2131165615;
    public final static int voip_providers_progress = 2131165616;
    public final static int provider_bottom_msg = 2131165617;
    public final static int voip_providers_web_view = 2131165618;
    public final static int voip_providers_webview_progress = 2131165619;
    public final static int newUpdatesValnorelGoldButton = 2131165620;
    public final static int newUpdatesOkButton = 2131165621;
    public final static int widget_account_status_icon = 2131165622;
    public final static int widget_account_name = 2131165623;
    public final static int select_account = 2131165624;
    public final static int valnorel_expire_msg = 2131165625;
    public final static int valnorel_expire_get_stable_version = 2131165626;
    public final static int valnorel_expire_dilaog_button = 2131165627;
    public final static int valnorelGoldTitle = 2131165628;
    public final static int valnorelGoldDescriptionL1 = 2131165629;
    public final static int valnorelGoldDescriptionL2 = 2131165630;
    public final static int valnorelGoldDescriptionL3 = 2131165631;
    /**
     * The numbers in the valnorelGoldSeekBarScale names do not match their values or their
     * spacing. Scale2 is 2131165633, Scale5 is 2131165634 and Scale50 is 2131165637, so the step
     * between neighbours is one regardless of the name's suffix.
     */
    public final static int valnorelGoldSeekBarScale = 2131165632;
    public final static int valnorelGoldSeekBarScale2 = 2131165633;
    public final static int valnorelGoldSeekBarScale5 = 2131165634;
    public final static int valnorelGoldSeekBarScale10 = 2131165635;
    public final static int valnorelGoldSeekBarScale20 = 2131165636;
    public final static int valnorelGoldSeekBarScale50 = 2131165637;
    public final static int valnorelGoldSeekBar = 2131165638;
    public final static int valnorelGoldButton = 2131165639;
    public final static int account_widget_icon = 2131165640;
    public final static int account_widget_name = 2131165641;
    public final static int action_compose_new = 2131165642;
    public final static int set_presence_status = 2131165643;
    public final static int search = 2131165644;
    /**
     * action_delete_all, at 2131165645, is the highest value in the class, 461 above normal. A
     * number above 2131165645 cannot collide with any field declared here, whereas reusing a lower
     * number risks duplicating an existing id.
     */
    public final static int action_delete_all = 2131165645;
}

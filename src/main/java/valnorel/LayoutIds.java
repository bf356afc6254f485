/*
 * Maps layout names to int constants and does nothing more: 137 public static final fields and no
 * methods. The values form one unbroken run from 2130903040 to 2130903176, and no value is used
 * twice. Each is a compile-time constant, so Java copies the number into every class that reads
 * it. A changed value therefore reaches those classes only after they are recompiled too.
 */
package valnorel;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public one, but every member is static and an instance holds nothing.
 */
public final class LayoutIds
{
    /**
     * The first three are listed out of value order: decor_overlay, written first, is 2130903042,
     * while decor and decor_include below it are 2130903040 and 2130903041.
     */
    public static final int abc_action_bar_decor_overlay = 2130903042;
    public static final int abc_action_bar_decor = 2130903040;
    /**
     * Java rejects duplicate field names but accepts duplicate values, and a duplicate value would
     * silently make two names equal; no value repeats here.
     */
    public static final int abc_action_bar_decor_include = 2130903041;
    public static final int abc_action_bar_home = 2130903043;
    /**
     * Another swap: tabbar is 2130903045, but tab, listed after it, is 2130903044.
     */
    public static final int abc_action_bar_tabbar = 2130903045;
    public static final int abc_action_bar_tab = 2130903044;
    /**
     * From here to the last field, each line is exactly one above the line before it. A field n
     * lines below title_item therefore holds 2130903046 plus n; abc_search_view, 17 lines down, is
     * 2130903063.
     */
    public static final int abc_action_bar_title_item = 2130903046;
    public static final int abc_action_bar_view_list_nav_layout = 2130903047;
    public static final int abc_action_menu_item_layout = 2130903048;
    public static final int abc_action_menu_layout = 2130903049;
    public static final int abc_action_mode_bar = 2130903050;
    public static final int abc_action_mode_close_item = 2130903051;
    public static final int abc_activity_chooser_view = 2130903052;
    public static final int abc_activity_chooser_view_include = 2130903053;
    public static final int abc_activity_chooser_view_list_item = 2130903054;
    public static final int abc_expanded_menu_layout = 2130903055;
    public static final int abc_list_menu_item_checkbox = 2130903056;
    public static final int abc_list_menu_item_icon = 2130903057;
    public static final int abc_list_menu_item_layout = 2130903058;
    public static final int abc_list_menu_item_radio = 2130903059;
    public static final int abc_popup_menu_item_layout = 2130903060;
    public static final int abc_screen = 2130903061;
    public static final int abc_search_dropdown_item_icons_2line = 2130903062;
    public static final int abc_search_view = 2130903063;
    /**
     * about, 2130903064, follows abc_search_view directly, so the abc_ entries and the rest share
     * one run with no gap.
     */
    public static final int about = 2130903064;
    /**
     * Field names are the only way code refers to these values; Java keeps no alias for a removed
     * field, so a rename must be made at every use.
     */
    public static final int accept_trandfer_dialog = 2130903065;
    public static final int account_credentials = 2130903066;
    public static final int account_list = 2130903067;
    public static final int account_list_item = 2130903068;
    public static final int account_preference_base = 2130903069;
    public static final int account_selection_dialog = 2130903070;
    public static final int account_selection_dialog_item = 2130903071;
    public static final int bad_audio_dialog_layout = 2130903072;
    public static final int bitrate_dialog_layout = 2130903073;
    public static final int call_card = 2130903074;
    public static final int call_card_person_info = 2130903075;
    public static final int call_detail = 2130903076;
    public static final int call_detail_list_item = 2130903077;
    public static final int call_quality_list_item = 2130903078;
    public static final int call_recording = 2130903079;
    public static final int call_transfer_dialog = 2130903080;
    public static final int call_transfer_layout = 2130903081;
    public static final int capture = 2130903082;
    public static final int cert_error_dialog = 2130903083;
    public static final int chat_middle_activity = 2130903084;
    public static final int chips_alternate_item = 2130903085;
    public static final int chips_recipient_dropdown_item = 2130903086;
    public static final int codec_list = 2130903087;
    public static final int codec_list_item = 2130903088;
    public static final int compose_message_activity = 2130903089;
    /**
     * A check of the step rule: config_list sits 26 lines below about, and 2130903064 plus 26
     * gives 2130903090.
     */
    public static final int config_list = 2130903090;
    public static final int config_list_item = 2130903091;
    public static final int confirm_buttons = 2130903092;
    public static final int contact_picker_content = 2130903093;
    public static final int contact_tile_frequent = 2130903094;
    public static final int contact_tile_frequent_phone = 2130903095;
    public static final int contact_tile_starred = 2130903096;
    public static final int contact_tile_starred_quick_contact = 2130903097;
    public static final int contact_tile_starred_secondary_target = 2130903098;
    public static final int contacts_activity = 2130903099;
    public static final int conversation_list_actionbar = 2130903100;
    public static final int conversation_list_item = 2130903101;
    public static final int conversation_list_screen = 2130903102;
    public static final int copy_chip_dialog_layout = 2130903103;
    public static final int country_adapter_item = 2130903104;
    public static final int country_adapter_view = 2130903105;
    /**
     * custom_toast is 42 lines below about: 2130903064 plus 42 gives 2130903106.
     */
    public static final int custom_toast = 2130903106;
    public static final int deactivate_application_activity_layout = 2130903107;
    public static final int delete_thread_dialog_view = 2130903108;
    public static final int diagnostics_checked_item = 2130903109;
    public static final int diagnostics_list_item = 2130903110;
    public static final int dialer = 2130903111;
    public static final int dialpad = 2130903112;
    public static final int diler_integration_item = 2130903113;
    public static final int diler_integration_layout = 2130903114;
    public static final int directory_header = 2130903115;
    public static final int edit_voicemail_extension = 2130903116;
    public static final int https_cert_accept_dialog = 2130903117;
    public static final int im_chips_recipient_dropdown_item = 2130903118;
    public static final int in_call_dtmf_dialpad = 2130903119;
    /**
     * incall_screen is 56 lines below about: 2130903064 plus 56 gives 2130903120.
     */
    public static final int incall_screen = 2130903120;
    public static final int incall_touch_ui = 2130903121;
    public static final int list_separator = 2130903122;
    public static final int message_list_item_recv = 2130903123;
    public static final int message_list_item_send = 2130903124;
    public static final int more_item = 2130903125;
    public static final int multiple_calls_list_item = 2130903126;
    public static final int number_prefix_base = 2130903127;
    public static final int number_rewriting_layout = 2130903128;
    public static final int ok_cancel_buttons = 2130903129;
    public static final int ongoing_call_notification = 2130903130;
    public static final int phone_contact_tile_list = 2130903131;
    public static final int pre_place_call = 2130903132;
    public static final int preference_layout = 2130903133;
    public static final int premium_features_list = 2130903134;
    public static final int premium_features_list_item = 2130903135;
    public static final int provider_info_layout = 2130903136;
    public static final int quickcontact_activity = 2130903137;
    public static final int quickcontact_list_fragment = 2130903138;
    public static final int quickcontact_list_fragment_bottom = 2130903139;
    public static final int quickcontact_list_item = 2130903140;
    public static final int quickcontact_photo_container = 2130903141;
    public static final int rating_email = 2130903142;
    public static final int rating_one = 2130903143;
    public static final int recent_calls = 2130903144;
    public static final int recent_calls_list_item = 2130903145;
    public static final int recipients_editor = 2130903146;
    public static final int recorded_calls_item = 2130903147;
    /**
     * Values are fixed numbers, not positions. Inserting a field in the middle of the list does
     * not shift the values after it, so any new field needs a number that no other field uses.
     */
    public static final int register_user_wait = 2130903148;
    public static final int search_activity = 2130903149;
    public static final int search_item = 2130903150;
    public static final int set_speaker_gain_dialog = 2130903151;
    public static final int set_user_presence = 2130903152;
    public static final int set_user_presence_item = 2130903153;
    public static final int smiley_menu_item = 2130903154;
    public static final int social = 2130903155;
    public static final int splash = 2130903156;
    public static final int statistics_layout = 2130903157;
    public static final int support_simple_spinner_dropdown_item = 2130903158;
    public static final int tab_dialer_view = 2130903159;
    public static final int tab_view = 2130903160;
    public static final int tab_view_chat = 2130903161;
    public static final int translate_dialog = 2130903162;
    public static final int unlock_valnorel_gold_dialog_layout = 2130903163;
    public static final int update_valnorel_dialog = 2130903164;
    public static final int video_layout = 2130903165;
    public static final int voip_providers_list_item = 2130903166;
    public static final int voip_providers_setup_dialog = 2130903167;
    public static final int web_view_activity = 2130903168;
    public static final int whats_new_dialog = 2130903169;
    /**
     * Apart from the swaps noted above, names run in alphabetical order down to the widget
     * entries. The valnorel entries come after them, although they sort earlier, and their values
     * still rise by one per line.
     */
    public static final int widget_account_item = 2130903170;
    public static final int widget_account_selection_layout = 2130903171;
    /**
     * valnorel is 108 lines below about: 2130903064 plus 108 gives 2130903172.
     */
    public static final int valnorel = 2130903172;
    public static final int valnorel_crash_dialog_laout = 2130903173;
    public static final int valnorel_expire_dialog = 2130903174;
    public static final int valnorel_gold_dialog = 2130903175;
    /**
     * This is the highest value in the class; the next integer past the run is 2130903177.
     */
    public static final int valnorel_wedget_layout = 2130903176;
}

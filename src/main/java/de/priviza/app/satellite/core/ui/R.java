package de.priviza.app.satellite.core.ui;

public final class R {
    /**
     * These are drawable resource IDs. bot_contact_image has the same value as the one in core
     * implementation.
     */
    public static final class drawable {
        public static final int bot_contact_image = 0x7f080084;
        public static final int ic_icon_close = 0x7f08012f;
        public static final int wobble_background_static = 0x7f080234;
        public static final int group_effort = 0x7f080116;
        public static final int exoplayer_play_icon_filled = 0x7f080109;
    }

    /**
     * These are font resource IDs, to be passed wherever Android expects a font resource.
     */
    public static final class font {
        public static final int roboto_regular = 0x7f090011;
        public static final int roboto_medium = 0x7f09000f;
        public static final int roboto_bold = 0x7f09000e;
    }

    /**
     * These view IDs are used to find children in inflated layouts, so each value must match the
     * compiled resources.
     */
    public static final class id {
        public static final int exo_controls_background = 0x7f0b0132;
        public static final int exo_ffwd_with_amount = 0x7f0b0138;
        public static final int exo_fullscreen = 0x7f0b0139;
        public static final int exo_progress = 0x7f0b0149;
        public static final int exo_settings = 0x7f0b014e;
        public static final int exo_rew_with_amount = 0x7f0b014d;
        public static final int exo_bottom_bar = 0x7f0b012b;
        public static final int exo_time = 0x7f0b0156;
    }

    public static final class plurals {
        /**
         * This is a plurals resource ID. The quantity passed at lookup chooses which form is returned.
         */
        public static final int minutes = 0x7f120006;
    }

    /**
     * These are raw resource IDs, read at runtime as unprocessed files.
     */
    public static final class raw {
        public static final int avatar_placeholder_mai_nguyen = 0x7F130000;
        public static final int avatar_placeholder_martin_mueller = 0x7F130001;

    }

    /**
     * Each value must equal the ID in the compiled resource table. If one is changed here alone,
     * lookups return another string or throw Resources.NotFoundException.
     */
    public static final class string {
        public static final int ai_list_item_business_use = 0x7F14002E;
        public static final int ai_list_item_upgrade_to_small_business_in_need = 0x7F140030;
        public static final int ai_list_item_avv_in_need_without_admin_role = 0x7F14002D;
        public static final int ai_list_item_avv_in_need_with_admin_role = 0x7F14002C;
        public static final int ai_list_item_conclude_dpa = 0x7F14002F;
        public static final int ai_features_preview_transcription = 0x7F14002B;
        /**
         * The three numbered tag IDs happen to be consecutive values. Refer to them by name rather
         * than by arithmetic on the values.
         */
        public static final int ai_features_preview_tag_1 = 0x7F140028;
        public static final int ai_features_preview_tag_2 = 0x7F140029;
        public static final int ai_features_preview_tag_3 = 0x7F14002A;
        public static final int ai_features_preview_caller_name = 0x7F140027;

        /**
         * These are the short unit labels for seconds, minutes and hours, plus the labels for the
         * activated and deactivated states.
         */
        public static final int seconds_short = 0x7F140425;
        public static final int minutes_short = 0x7F1402CB;
        public static final int hours_short = 0x7F14020F;
        public static final int deactivated = 0x7F140109;
        public static final int activated = 0x7F140021;

        public static final int request_mark_as_done = 0x7F14040A;
        public static final int reveal = 0x7F14040D;
        public static final int icon_description_voicemail = 0x7F14021F;
        public static final int icon_description_transfer = 0x7F14021E;
        public static final int icon_description_outgoing_call = 0x7F14021D;
        public static final int icon_description_note = 0x7F14021C;
        public static final int icon_description_navigate_back = 0x7F14021B;
        public static final int icon_description_missed_incoming_call = 0x7F14021A;
        public static final int icon_description_message = 0x7F140219;
        public static final int icon_description_incoming_call = 0x7F140218;
        public static final int icon_description_call_failed = 0x7F140213;
        public static final int icon_description_avatar = 0x7F140212;
        public static final int hint_shown = 0x7F14020E;
        public static final int hint_hidden = 0x7F14020D;
        public static final int hint = 0x7F14020B;
        public static final int event_tag_open = 0x7F1401AA;
        public static final int event_details_talked_to_current_user = 0x7F1401A5;
        public static final int event_details_talked_to = 0x7F1401A4;
        public static final int event_details_outgoing_failed_headline = 0x7F1401A2;
        public static final int event_details_outgoing_call_subline = 0x7F1401A1;
        public static final int event_details_outgoing_call_headline = 0x7F1401A0;
        public static final int event_details_outgoing_call_failed_subline = 0x7F14019F;
        public static final int event_details_missed_incoming_call_label = 0x7F14019C;
        public static final int event_details_incoming_transferred_call_subline = 0x7F14019B;
        public static final int event_details_incoming_transferred_call_headline = 0x7F14019A;
        public static final int event_details_incoming_call_headline = 0x7F140199;
        public static final int event_details_handled_by = 0x7F140196;
        public static final int event_call_missed_outgoing_call_sub_line = 0x7F140190;
        public static final int event_call_incoming_transferred_subline = 0x7F14018F;
        public static final int event_call_incoming_missed_subline = 0x7F14018E;
        public static final int event_call_failed_sub_line = 0x7F14018D;
        public static final int dialpad = 0x7F140164;
        public static final int delete = 0x7F140111;
        public static final int dateinputfield_hint_years = 0x7F140108;
        public static final int dateinputfield_hint_month = 0x7F140107;
        public static final int dateinputfield_hint_days = 0x7F140106;
        public static final int contacts_headline = 0x7F1400ED;
        public static final int close = 0x7F1400C6;
        public static final int call = 0x7F140078;
        public static final int call_bot_contact = 0x7F140087;
        public static final int birthday_label = 0x7F14006A;
        public static final int birthday_input_error_message_porting = 0x7F140069;
        /**
         * Onboarding has separate messages for an age below the minimum and above the maximum. Porting
         * and invalid or empty input each have their own message.
         */
        public static final int birthday_input_error_message_onboarding_younger_than_min = 0x7F140068;
        public static final int birthday_input_error_message_onboarding_older_than_max = 0x7F140067;
        public static final int birthday_input_error_message_invalid_date = 0x7F140066;
        public static final int birthday_input_error_message_empty = 0x7F140065;
        public static final int avv_private_channel_headline = 0x7F14005F;

        public static final int inbox_headline = 0x7F140231;
        /**
         * The menu items for open and done are separate strings, so each direction of the state change
         * has its own label.
         */
        public static final int menu_item_mark_as_open = 0x7F1402C7;
        public static final int menu_item_mark_as_done = 0x7F1402C6;
        public static final int menu_item_call = 0x7F1402C3;
        public static final int menu_content_description = 0x7F1402C2;
        public static final int media_player_play_button_description = 0x7F1402C1;
        public static final int inbox_detail_request_dialog_request_open = 0x7F14022A;
        /**
         * The text of the request-done dialog is held in two strings, line1 and line2, rather than in
         * one.
         */
        public static final int inbox_details_request_dialog_request_done_line2 = 0x7F14022C;
        public static final int inbox_details_request_dialog_request_done_line1 = 0x7F14022B;

        public static final int settings_headline = 0x7F14046F;
        public static final int share = 0x7F14047E;
        public static final int sms = 0x7F140492;

        public static final int new_registration_password_strength = 0x7F140316;
        public static final int voicemail_transcription_failed = 0x7F1404EC;
        public static final int voicemail = 0x7F1404E3;
        public static final int unknown = 0x7F1404BA;
        public static final int team_badge_text = 0x7F1404A8;

        public static final int dateinputfield_label = 0x7F140600;
        public static final int inbox_detail_request_dialog_call = 0x7F140601;
        public static final int inbox_detail_request_dialog_read = 0x7F140602;
        public static final int inbox_detail_request_dialog_request_edit = 0x7F140603;
        public static final int integration_status_pill_complete = 0x7F140604;
        public static final int integration_status_pill_failed = 0x7F140605;
        public static final int integration_status_pill_in_progress = 0x7F140606;
    }
}

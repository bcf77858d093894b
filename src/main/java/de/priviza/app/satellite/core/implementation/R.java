package de.priviza.app.satellite.core.implementation;

public final class R {
    public static final class drawable {
        /**
         * This resource ID has the same value as bot_contact_image in the core ui R.drawable.
         */
        public static final int bot_contact_image = 0x7F080084;
    }

    /**
     * These are string resource IDs. Each value must match the app's compiled resource table.
     */
    public static final class string {
        public static final int single_user_grouping_name_satellite_free = 0x7F140488;
        public static final int single_user_grouping_name_satellite_retail_single = 0x7F140489;
        public static final int single_user_grouping_name_priviza = 0x7F14048A;
        public static final int business_single_label_your_extension = 0x7F140077;
        public static final int retail_single_channel_name_override = 0x7F14040B;
    }
}

/*
 * Declares a fixed set of named settings, each bound to a fallback text value that needs no
 * network or storage access to read. Every setting, whatever kind of data it holds, keeps its
 * default as one String in defaultValue. That covers flags written as "true" or "false", absolute
 * URLs, bare host names, decimal numbers, a comma-separated model list and JSON documents. Nothing
 * here parses or validates these strings, so each consumer decides how to read its value and what
 * to do with malformed text. Declaration order fixes each constant's ordinal and its position in
 * values(), so inserting or reordering constants shifts both.
 */
package de.priviza.app.satellite.core.firebase.satellite.remoteconfig

/**
 * As in any Kotlin enum, the constructor is private, so the only instances are the constants
 * below, and defaultValue is read-only once each constant is created during class initialization.
 * Because the type is always String, a typed reading is a parse step at the call site. For a flag,
 * "true".toBoolean() is true, while any text other than "true" in some letter case, including "1"
 * or "yes", reads as false.
 */
enum class RemoteConfigKeys(val defaultValue: String) {
    /**
     * Flag stored as the text "false", so toBoolean() on the default yields false. The constants
     * from here through WELCOME_SURVEY_URL are in alphabetical order, and the ones after it are
     * appended unsorted.
     */
    AI_FEATURES_SUBMENU_VISIBLE("false"),
    /**
     * Flag whose default text is "true"; it is independent of ANDROID_PLUS_ENABLE, and each has
     * its own default, so switching one does not switch the other.
     */
    ANDROID_BETA_PLUS_ENABLE("true"),
    /**
     * One comma-separated string built by compile-time concatenation. Every line but the last ends
     * with a comma inside its literal, so splitting on "," gives one token per model. A line added
     * without that trailing comma would merge two tokens into one. Tokens mix upper and lower
     * case, some contain spaces, dots or underscores, and many end in an asterisk. Whether the
     * asterisk acts as a prefix wildcard, and whether case is ignored, depends entirely on the
     * code that reads this value.
     */
    ANDROID_CONNECTION_SERVICE_DEVICE_BLOCKLIST(
        "SM-G930F,SM-G950F,SM-G955F,SM-N950*,SM-J737V,SC-02*," +
                "SM-A105*,SM-A530*,lenovo tb*,KFMAWI," +
                "lm-g710vm,STK-LX1,RMP2103,sm-t510,LM-X510*," +
                "kukui,RMX2170,BAH2-W19,LM-X520*,SM-T*,LM-K410*," +
                "SM-J510FN,LG-H870*,LM-Q850*,LG-M320*,LG-H990*," +
                "21051182G,LM-X525*,LM-F100*,LG-M250*,LM-X430*," +
                "22081283G,LM-Q610*,RMP2106,LM-G710*,google puff," +
                "LG-M700*,AGS2-W09,INE-LX1,LG-H930,LIFETAB E1091X," +
                "CMR-W09,AGS-W09,LYA-AL00,LM-X420,MHA-L29,LG-M200," +
                "M2101K6G,SEA-AL10,SM-G955U1,SM-S906E,LM-Q710.FGN," +
                "B3-A50FHD,A063,DUB-LX1," +
                "VANKYO S20_EEA,VANKYO S7_EEA,PEAQ S22_EEA,S7_EEA," +
                "LG-H850,LM-Q630,CPH1969,zte blade a52,SM-G960F," +
                "sm-g736b,VOG-TL00,P80_EEA,KFTRWI," +
                "LM-Q610.FGN,SM-J330F,TB310FU,KB2003,Neffos_C9A," +
                "STF-L09,BBF100-6*"
    ),
    /**
     * Flag defaulting to "true"; being text, it reads as true only through a parse such as
     * toBoolean(), and a plain string comparison against "true" is case-sensitive where
     * toBoolean() is not.
     */
    ANDROID_PLUS_ENABLE("true"),
    /**
     * Absolute URL under the v1 /mobile/registration path, while API_EMAIL_ALREADY_TAKEN_URL uses
     * v2 under the same prefix. Moving one version does not move the other.
     */
    API_ACCOUNT_CREATION_URL("https://api.appvendor.example/v1/mobile/registration"),
    /**
     * Lives on a different host than API_BASE_URL, together with API_PRODUCT_TYPE_URL,
     * API_SIP_CREDENTIALS_URL and API_DEVICE_CALLERID_URL. Changing the base URL's default leaves
     * all four untouched.
     */
    API_ADDRESS_URL("https://api.telco.example/v2/addresses"),
    /**
     * Scheme and host only, with no path and no trailing slash, so a path appended to it must
     * start with "/". Appending "/v2/numbers" gives the same text as API_NUMBERS_URL's default. No
     * other constant here is built from this value; each full URL repeats its host literally.
     */
    API_BASE_URL("https://api.appvendor.example"),
    /**
     * Differs from API_BOOK_PLUS_URL_V2 only in the version segment, v1 instead of v2. Both keys
     * exist side by side, so either default can change without affecting the other.
     */
    API_BOOK_PLUS_URL("https://api.appvendor.example/v1/satelliteplus/app/book"),
    /**
     * The v2 counterpart of API_BOOK_PLUS_URL; apart from the version segment, both defaults share
     * the path /satelliteplus/app/book.
     */
    API_BOOK_PLUS_URL_V2("https://api.appvendor.example/v2/satelliteplus/app/book"),
    /**
     * Like the other channel URLs below, this default ends in an opaque segment under /x/ rather
     * than a versioned path. Nothing can be derived from the key name, so the full string must be
     * copied exactly when changed.
     */
    API_CHANNEL_ANNOUNCEMENTS_URL("https://api.appvendor.example/x/dec66ec6032f74fe204385ced101c539"),
    /**
     * Opaque /x/ URL on the same host as API_BASE_URL. As with every URL here, it is absolute, and
     * the base URL does not take part in forming it.
     */
    API_CHANNEL_CALL_URL("https://api.appvendor.example/x/daef7d81036338da2381be282564714c"),
    /**
     * Opaque /x/ URL. Each channel operation has its own key, so the call, create, invitation,
     * leave and voicemail endpoints can each be pointed elsewhere on its own.
     */
    API_CHANNEL_CREATE_URL("https://api.appvendor.example/x/ad75273786d6892f82f7880805c7ac0f"),
    /**
     * Opaque /x/ URL, separate from API_CHANNEL_INVITATION_URL, whose default has a different
     * final segment.
     */
    API_CHANNEL_INVITATION_REDEEM_URL("https://api.appvendor.example/x/5e598a9651f48cf893de547e63afde55"),
    /**
     * Opaque /x/ URL. Its key name differs from API_CHANNEL_INVITATION_REDEEM_URL only by the
     * REDEEM part, and alphabetical order puts that one first.
     */
    API_CHANNEL_INVITATION_URL("https://api.appvendor.example/x/eee8a2217dd67feead47baa38002207b"),
    /**
     * Opaque /x/ URL with no trailing slash, so anything appended needs its own leading "/".
     */
    API_CHANNEL_LEAVE_URL("https://api.appvendor.example/x/5a4ca2c4f85614105ed6ebc52a0b6501"),
    /**
     * Opaque /x/ URL whose final segment is longer than those of the other channel keys. Length is
     * not a check here, since nothing in this enum inspects the value.
     */
    API_CHANNEL_VOICEMAIL_FILE_URL("https://api.appvendor.example/x/ca0101b5a8cb840bcfa4cc669048c37d56b94227"),
    /**
     * Equals API_SIP_CREDENTIALS_URL's default plus "/callerid". The two are separate constants,
     * so overriding one does not keep the other in step.
     */
    API_DEVICE_CALLERID_URL("https://api.telco.example/v2/devices/e0/callerid"),
    /**
     * v2 path ending in /registration/status, one segment deeper than API_ACCOUNT_CREATION_URL,
     * which uses v1 for the same /mobile/registration prefix.
     */
    API_EMAIL_ALREADY_TAKEN_URL("https://api.appvendor.example/v2/mobile/registration/status"),
    /**
     * Versioned v1 path on the same host as API_BASE_URL, ending in /firebase/token with no
     * trailing slash.
     */
    API_FIREBASE_TOKEN_URL("https://api.appvendor.example/v1/firebase/token"),
    /**
     * Points at the v1 /mobile/phonenumbers collection on the base host. API_NUMBERS_URL uses v2
     * with no /mobile segment, so the two are distinct endpoints.
     */
    API_FREEZE_NUMBER_URL("https://api.appvendor.example/v1/mobile/phonenumbers"),
    /**
     * v2 path with no /mobile segment. Its default equals API_BASE_URL's default plus
     * "/v2/numbers", but it is stored in full rather than derived.
     */
    API_NUMBERS_URL("https://api.appvendor.example/v2/numbers"),
    /**
     * v1 path ending in /registration/streets, sharing the /v1/mobile/registration prefix with
     * API_ACCOUNT_CREATION_URL.
     */
    API_ONKZ_URL("https://api.appvendor.example/v1/mobile/registration/streets"),
    /**
     * Path /v2/account on the second host. API_VERIFICATION_CODE_URL has a path starting with
     * /v2/account too, but on the base host, so the shared prefix does not mean a shared server.
     */
    API_PRODUCT_TYPE_URL("https://api.telco.example/v2/account"),
    /**
     * Path ending in /devices/e0 on the second host. API_DEVICE_CALLERID_URL extends exactly this
     * string with "/callerid".
     */
    API_SIP_CREDENTIALS_URL("https://api.telco.example/v2/devices/e0"),
    /**
     * Origin only, with no path or trailing slash, on a host outside both API families used above.
     * Paths appended to it need a leading "/".
     */
    API_TRACKING_URL("https://api.mixpanel.com"),
    /**
     * v2 path /account/verified on the base host, with no /mobile segment, unlike
     * API_VERIFICATION_URL and API_VERIFICATION_URL_V2.
     */
    API_VERIFICATION_CODE_URL("https://api.appvendor.example/v2/account/verified"),
    /**
     * v1 variant of the verification endpoint. The V2 key below differs only in the version
     * segment, so each can be overridden on its own.
     */
    API_VERIFICATION_URL("https://api.appvendor.example/v1/mobile/account/verification"),
    /**
     * v2 counterpart of API_VERIFICATION_URL, sharing the /v2/mobile/account prefix with
     * API_CHANGE_ADDRESS_URL further down.
     */
    API_VERIFICATION_URL_V2("https://api.appvendor.example/v2/mobile/account/verification"),
    /**
     * Opaque /x/ URL. Its default exists even though VOUCHER_ENABLE defaults to "false", because
     * each key carries a value no matter what the flags say.
     */
    API_VOUCHER_REDEEM_URL("https://api.appvendor.example/x/b84285e686c2c62c063241d9ffbc05b9"),
    /**
     * v2 path ending in /users/w0 on the base host, with no trailing slash, so sub-paths need a
     * leading "/".
     */
    API_WEBUSER_URL("https://api.appvendor.example/v2/users/w0"),
    /**
     * Flag with default "true"; like every flag here, it is stored as text and must be parsed
     * before use.
     */
    APP_RATING_ENABLE("true"),
    /**
     * Points at a web page on a www host rather than an API path. The default is a full absolute
     * URL.
     */
    BOTCAST_EPISODES_URL("https://www.appvendor.example/podcast"),
    /**
     * Default already carries a query string beginning with "?", so any extra parameter appended
     * to it must start with "&". Appending "?x=1" would produce a second "?" and a malformed
     * query.
     */
    BUSINESS_ACCOUNT_CREATION_URL_ANDROID("https://landing.appvendor.example/free-trial/create-account-00?utm_source=app_onboarding&utm_medium=android"),
    /**
     * Flag with default "true". It is separate from BUSINESS_V1_ENABLED, and the two defaults
     * happen to be equal.
     */
    BUSINESS_ONBOARDING_ENABLED_ANDROID("true"),
    /**
     * Flag defaulting to "true"; parse with toBoolean() or an equivalent, since the enum offers no
     * typed accessor.
     */
    BUSINESS_V1_ENABLED("true"),
    /**
     * JSON object in a string, not a flag, so toBoolean() on it returns false. It has to be parsed
     * as JSON, where "enabled" is a JSON boolean, not quoted text. If both caps are enforced, a
     * daily cap of 1 alone would allow 7 ratings over 7 days, so the weekly value of 4 is the
     * tighter bound.
     */
    CALL_RATING("{\"enabled\":true,\"maxNumberOfRatingsPerDay\":1,\"maxNumberOfRatingsPerWeek\":4}"),
    /**
     * Flag with default "true", stored as text like the others.
     */
    CHATBOT_ENABLED("true"),
    /**
     * JSON text for an empty array, so a JSON parse yields a list of zero elements rather than
     * null. An empty string would not parse as JSON at all.
     */
    CRM_INTEGRATIONS("[]"),
    /**
     * Flag defaulting to "false". DIAGNOSTICS_PERIODICAL_UPLOAD_ENABLED is a separate key, so the
     * two can disagree if either is overridden.
     */
    DIAGNOSTICS_ENABLED("false"),
    /**
     * Flag with default "false"; nothing in this enum ties its value to DIAGNOSTICS_ENABLED.
     */
    DIAGNOSTICS_PERIODICAL_UPLOAD_ENABLED("false"),
    /**
     * Flag with default "false". The name is used as it stands, and the value is plain text that
     * must be parsed.
     */
    ENABLE_LOGIN_WITH_PRIVIZA("false"),
    /**
     * Flag with default "true". Unlike most feature flags here it defaults to on, so a reader that
     * treats a missing or unparsable value as false would turn it off.
     */
    IPV6_WORK_AROUND_ENABLE("true"),
    /**
     * Flag defaulting to "false", stored as text.
     */
    OAUTH_INTEGRATIONS_ENABLED("false"),
    /**
     * Despite "BASE" in its name, the default already contains an opaque /x/ path segment. It has
     * no trailing slash, so a path appended to it needs a leading "/".
     */
    ORGANISATION_SERVICE_BASE_URL("https://api.appvendor.example/x/9d3e56ccbbcfabd65919f51d1a0d9191"),
    /**
     * Web page URL on a www host, with no trailing slash and no query string.
     */
    PASSWORD_RESET_URL("https://www.appvendor.example/resetpassword"),
    /**
     * JSON text for an empty array, the same default form as CRM_INTEGRATIONS. Parsing gives a
     * list of zero elements.
     */
    POPULAR_INTEGRATIONS("[]"),
    /**
     * JSON array of objects, each with four string fields: id, carrier, serviceProvider and
     * serviceProviderName. Ids are quoted, so they come back as strings, not numbers. The entries
     * are not ordered by id. Some names contain commas, so the value must be parsed as JSON rather
     * than split on ",". Every object is followed by a comma except the last one before the
     * closing bracket. A new entry at the end therefore needs a comma added after the former last
     * object, or the JSON will not parse.
     */
    PORTING_PROVIDER_LIST(
        "[" +
                "{\"id\":\"1\",\"carrier\":\"D2\",\"serviceProvider\":\"1UN1\",\"serviceProviderName\":\"1&1 Internet AG\"}," +
                "{\"id\":\"238\",\"carrier\":\"E1\",\"serviceProvider\":\"VTEL\",\"serviceProviderName\":\"7,7Cent\"}," +
                "{\"id\":\"34\",\"carrier\":\"E1\",\"serviceProvider\":\"EPLU\",\"serviceProviderName\":\"AirBerlin\"}," +
                "{\"id\":\"35\",\"carrier\":\"E1\",\"serviceProvider\":\"EPLU\",\"serviceProviderName\":\"Aldi Talk\"}," +
                "{\"id\":\"142\",\"carrier\":\"O2\",\"serviceProvider\":\"HNET\",\"serviceProviderName\":\"Alice\"}," +
                "{\"id\":\"7\",\"carrier\":\"D2\",\"serviceProvider\":\"AMOB\",\"serviceProviderName\":\"allMobil\"}," +
                "{\"id\":\"13\",\"carrier\":\"D1\",\"serviceProvider\":\"ALPH\",\"serviceProviderName\":\"Alphatel GmbH\"}," +
                "{\"id\":\"143\",\"carrier\":\"O2\",\"serviceProvider\":\"HNET\",\"serviceProviderName\":\"AOL\"}," +
                "{\"id\":\"234\",\"carrier\":\"O2\",\"serviceProvider\":\"O2MS\",\"serviceProviderName\":\"arvato\"}," +
                "{\"id\":\"86\",\"carrier\":\"O2\",\"serviceProvider\":\"VICT\",\"serviceProviderName\":\"ATU\"}," +
                "{\"id\":\"36\",\"carrier\":\"E1\",\"serviceProvider\":\"EPLU\",\"serviceProviderName\":\"Ay Yildiz\"}," +
                "{\"id\":\"37\",\"carrier\":\"E1\",\"serviceProvider\":\"EPLU\",\"serviceProviderName\":\"BASE\"}," +
                "{\"id\":\"319\",\"carrier\":\"D2\",\"serviceProvider\":\"MOCO\",\"serviceProviderName\":\"BILD\"}," +
                "{\"id\":\"178\",\"carrier\":\"D2\",\"serviceProvider\":\"MOCO\",\"serviceProviderName\":\"BILDmobil\"}," +
                "{\"id\":\"18\",\"carrier\":\"D2\",\"serviceProvider\":\"CKCM\",\"serviceProviderName\":\"BLACKandMINE\"}," +
                "{\"id\":\"19\",\"carrier\":\"E1\",\"serviceProvider\":\"BLAU\",\"serviceProviderName\":\"Blau\"}," +
                "{\"id\":\"20\",\"carrier\":\"E1\",\"serviceProvider\":\"BLAU\",\"serviceProviderName\":\"Blauworld\"}," +
                "{\"id\":\"24\",\"carrier\":\"D1\",\"serviceProvider\":\"EASY\",\"serviceProviderName\":\"Callmobile\"}," +
                "{\"id\":\"103\",\"carrier\":\"D1\",\"serviceProvider\":\"CELL\",\"serviceProviderName\":\"Cellway\"}," +
                "{\"id\":\"241\",\"carrier\":\"D1\",\"serviceProvider\":\"WOOD\",\"serviceProviderName\":\"chixx\"}," +
                "{\"id\":\"51\",\"carrier\":\"D2\",\"serviceProvider\":\"ENSE\",\"serviceProviderName\":\"Club GesundPlus\"}," +
                "{\"id\":\"28\",\"carrier\":\"D1\",\"serviceProvider\":\"CONG\",\"serviceProviderName\":\"Congstar\"}," +
                "{\"id\":\"928\",\"carrier\":\"D1\",\"serviceProvider\":\"CONG\",\"serviceProviderName\":\"fraenk\"}," +
                "{\"id\":\"38\",\"carrier\":\"E1\",\"serviceProvider\":\"EPLU\",\"serviceProviderName\":\"Conrad\"}," +
                "{\"id\":\"107\",\"carrier\":\"D1\",\"serviceProvider\":\"DEBI\",\"serviceProviderName\":\"debitel AG\"}," +
                "{\"id\":\"242\",\"carrier\":\"O2\",\"serviceProvider\":\"EASY\",\"serviceProviderName\":\"debitel light\"}," +
                "{\"id\":\"26\",\"carrier\":\"D1\",\"serviceProvider\":\"EASY\",\"serviceProviderName\":\"debitel-light\"}," +
                "{\"id\":\"191\",\"carrier\":\"D1\",\"serviceProvider\":\"RSLC\",\"serviceProviderName\":\"DeutschlandSIM\"}," +
                "{\"id\":\"243\",\"carrier\":\"D2\",\"serviceProvider\":\"MSIM\",\"serviceProviderName\":\"discoPlus\"}," +
                "{\"id\":\"201\",\"carrier\":\"O2\",\"serviceProvider\":\"VICT\",\"serviceProviderName\":\"discoTEL\"}," +
                "{\"id\":\"126\",\"carrier\":\"D1\",\"serviceProvider\":\"SIMP\",\"serviceProviderName\":\"discotel (maxxim)\"}," +
                "{\"id\":\"245\",\"carrier\":\"O2\",\"serviceProvider\":\"DOKO\",\"serviceProviderName\":\"DOKOM21 Dortmund\"}," +
                "{\"id\":\"30\",\"carrier\":\"D1\",\"serviceProvider\":\"DRIL\",\"serviceProviderName\":\"Drillisch GmbH\"}," +
                "{\"id\":\"39\",\"carrier\":\"E1\",\"serviceProvider\":\"EPLU\",\"serviceProviderName\":\"E-Plus\"}," +
                "{\"id\":\"220\",\"carrier\":\"D1\",\"serviceProvider\":\"ETEL\",\"serviceProviderName\":\"EasyTel\"}," +
                "{\"id\":\"246\",\"carrier\":\"D1\",\"serviceProvider\":\"CONG\",\"serviceProviderName\":\"eBay\"}," +
                "{\"id\":\"4\",\"carrier\":\"E1\",\"serviceProvider\":\"GTCM\",\"serviceProviderName\":\"Ecofon\"}," +
                "{\"id\":\"12\",\"carrier\":\"D2\",\"serviceProvider\":\"AMWL\",\"serviceProviderName\":\"Edeka Mobil\"}," +
                "{\"id\":\"295\",\"carrier\":\"D1\",\"serviceProvider\":\"TDM2\",\"serviceProviderName\":\"EDEKA smart\"}," +
                "{\"id\":\"211\",\"carrier\":\"D1\",\"serviceProvider\":\"ENSE\",\"serviceProviderName\":\"Elephant Talk Deutschland GmbH\"}," +
                "{\"id\":\"247\",\"carrier\":\"O2\",\"serviceProvider\":\"ENCO\",\"serviceProviderName\":\"encoLine Gera\"}," +
                "{\"id\":\"248\",\"carrier\":\"O2\",\"serviceProvider\":\"ENLI\",\"serviceProviderName\":\"EnoCom Karlsruhe\"}," +
                "{\"id\":\"67\",\"carrier\":\"D2\",\"serviceProvider\":\"GMOS\",\"serviceProviderName\":\"envia TEL\"}," +
                "{\"id\":\"249\",\"carrier\":\"O2\",\"serviceProvider\":\"VICT\",\"serviceProviderName\":\"eteleon\"}," +
                "{\"id\":\"205\",\"carrier\":\"D2\",\"serviceProvider\":\"MSIM\",\"serviceProviderName\":\"Etelon\"}," +
                "{\"id\":\"59\",\"carrier\":\"D2\",\"serviceProvider\":\"EWET\",\"serviceProviderName\":\"EWE TEL\"}," +
                "{\"id\":\"87\",\"carrier\":\"O2\",\"serviceProvider\":\"VICT\",\"serviceProviderName\":\"Express\"}," +
                "{\"id\":\"68\",\"carrier\":\"D2\",\"serviceProvider\":\"GMOS\",\"serviceProviderName\":\"Express Köln\"}," +
                "{\"id\":\"250\",\"carrier\":\"D1\",\"serviceProvider\":\"TURK\",\"serviceProviderName\":\"FCB Mobil\"}," +
                "{\"id\":\"127\",\"carrier\":\"D1\",\"serviceProvider\":\"SIMP\",\"serviceProviderName\":\"Fiotel\"}," +
                "{\"id\":\"69\",\"carrier\":\"D2\",\"serviceProvider\":\"GMOS\",\"serviceProviderName\":\"FIRST mobile\"}," +
                "{\"id\":\"70\",\"carrier\":\"D2\",\"serviceProvider\":\"GMOS\",\"serviceProviderName\":\"Flatphone\"}," +
                "{\"id\":\"190\",\"carrier\":\"O2\",\"serviceProvider\":\"FONI\",\"serviceProviderName\":\"FONIC\"}," +
                "{\"id\":\"147\",\"carrier\":\"O2\",\"serviceProvider\":\"SERV\",\"serviceProviderName\":\"foto@phone\"}," +
                "{\"id\":\"331\",\"carrier\":\"D1\",\"serviceProvider\":\"CONG\",\"serviceProviderName\":\"fraenk\"}," +
                "{\"id\":\"71\",\"carrier\":\"D2\",\"serviceProvider\":\"GMOS\",\"serviceProviderName\":\"Frankfurter Rundschau\"}," +
                "{\"id\":\"148\",\"carrier\":\"O2\",\"serviceProvider\":\"SERV\",\"serviceProviderName\":\"Freenet\"}," +
                "{\"id\":\"90\",\"carrier\":\"D1\",\"serviceProvider\":\"KLAR\",\"serviceProviderName\":\"freenetmobile\"}," +
                "{\"id\":\"2\",\"carrier\":\"D2\",\"serviceProvider\":\"1UN1\",\"serviceProviderName\":\"Freephone\"}," +
                "{\"id\":\"221\",\"carrier\":\"D2\",\"serviceProvider\":\"MOCO\",\"serviceProviderName\":\"Frischfunk\"}," +
                "{\"id\":\"10\",\"carrier\":\"D2\",\"serviceProvider\":\"CYWL\",\"serviceProviderName\":\"FYVE\"}," +
                "{\"id\":\"73\",\"carrier\":\"D2\",\"serviceProvider\":\"GMOS\",\"serviceProviderName\":\"G-mobile\"}," +
                "{\"id\":\"253\",\"carrier\":\"O2\",\"serviceProvider\":\"VICT\",\"serviceProviderName\":\"Galeria mobil\"}," +
                "{\"id\":\"64\",\"carrier\":\"E1\",\"serviceProvider\":\"GEMO\",\"serviceProviderName\":\"Gemodi\"}," +
                "{\"id\":\"72\",\"carrier\":\"D2\",\"serviceProvider\":\"GMOS\",\"serviceProviderName\":\"Gemos\"}," +
                "{\"id\":\"206\",\"carrier\":\"D2\",\"serviceProvider\":\"GMOS\",\"serviceProviderName\":\"Gemos / G-mobile\"}," +
                "{\"id\":\"213\",\"carrier\":\"D2\",\"serviceProvider\":\"GMOS\",\"serviceProviderName\":\"Gesmo Gesellschaft fuer Mobilfunkservices mbH\"}," +
                "{\"id\":\"85\",\"carrier\":\"D2\",\"serviceProvider\":\"GMWS\",\"serviceProviderName\":\"Gesmo Wholesale\"}," +
                "{\"id\":\"5\",\"carrier\":\"E1\",\"serviceProvider\":\"GTCM\",\"serviceProviderName\":\"Globus\"}," +
                "{\"id\":\"40\",\"carrier\":\"E1\",\"serviceProvider\":\"EPLU\",\"serviceProviderName\":\"Gruner & Jahr\"}," +
                "{\"id\":\"200\",\"carrier\":\"E1\",\"serviceProvider\":\"GTCM\",\"serviceProviderName\":\"GTCom\"}," +
                "{\"id\":\"144\",\"carrier\":\"O2\",\"serviceProvider\":\"HNET\",\"serviceProviderName\":\"Hansenet\"}," +
                "{\"id\":\"255\",\"carrier\":\"O2\",\"serviceProvider\":\"HELI\",\"serviceProviderName\":\"HeLi NET Hamm\"}," +
                "{\"id\":\"231\",\"carrier\":\"O2\",\"serviceProvider\":\"VICT\",\"serviceProviderName\":\"hellomobil\"}," +
                "{\"id\":\"74\",\"carrier\":\"D2\",\"serviceProvider\":\"GMOS\",\"serviceProviderName\":\"HFO Telecom\"}," +
                "{\"id\":\"128\",\"carrier\":\"D1\",\"serviceProvider\":\"SIMP\",\"serviceProviderName\":\"HITmobile\"}," +
                "{\"id\":\"256\",\"carrier\":\"O2\",\"serviceProvider\":\"HLKO\",\"serviceProviderName\":\"HL komm\"}," +
                "{\"id\":\"237\",\"carrier\":\"O2\",\"serviceProvider\":\"HTPH\",\"serviceProviderName\":\"htp GmbH, Hannover\"}," +
                "{\"id\":\"41\",\"carrier\":\"E1\",\"serviceProvider\":\"EPLU\",\"serviceProviderName\":\"Jamba!\"}," +
                "{\"id\":\"129\",\"carrier\":\"D1\",\"serviceProvider\":\"CONS\",\"serviceProviderName\":\"Jamobil\"}," +
                "{\"id\":\"257\",\"carrier\":\"O2\",\"serviceProvider\":\"JKRG\",\"serviceProviderName\":\"JKR Bad Kreuznach\"}," +
                "{\"id\":\"219\",\"carrier\":\"O2\",\"serviceProvider\":\"SERV\",\"serviceProviderName\":\"K-Classic Mobil\"}," +
                "{\"id\":\"329\",\"carrier\":\"O2\",\"serviceProvider\":\"KNET\",\"serviceProviderName\":\"K-NET\"}," +
                "{\"id\":\"88\",\"carrier\":\"O2\",\"serviceProvider\":\"KBWM\",\"serviceProviderName\":\"Kabel BW\"}," +
                "{\"id\":\"322\",\"carrier\":\"D1\",\"serviceProvider\":\"TURK\",\"serviceProviderName\":\"Kaufland mobil\"}," +
                "{\"id\":\"258\",\"carrier\":\"O2\",\"serviceProvider\":\"KTKG\",\"serviceProviderName\":\"KEVAG Telekom\"}," +
                "{\"id\":\"259\",\"carrier\":\"O2\",\"serviceProvider\":\"KIEL\",\"serviceProviderName\":\"KielNET/Versatel\"}," +
                "{\"id\":\"93\",\"carrier\":\"D1\",\"serviceProvider\":\"KLAR\",\"serviceProviderName\":\"Klarmobil.de\"}," +
                "{\"id\":\"75\",\"carrier\":\"D2\",\"serviceProvider\":\"GMOS\",\"serviceProviderName\":\"Kölner Rundschau\"}," +
                "{\"id\":\"76\",\"carrier\":\"D2\",\"serviceProvider\":\"GMOS\",\"serviceProviderName\":\"Kölner Stadt-Anzeiger\"}," +
                "{\"id\":\"260\",\"carrier\":\"O2\",\"serviceProvider\":\"KOMR\",\"serviceProviderName\":\"komro Rosenheim\"}," +
                "{\"id\":\"96\",\"carrier\":\"D1\",\"serviceProvider\":\"LEBA\",\"serviceProviderName\":\"Lebara\"}," +
                "{\"id\":\"63\",\"carrier\":\"O2\",\"serviceProvider\":\"FONI\",\"serviceProviderName\":\"Lidl\"}," +
                "{\"id\":\"233\",\"carrier\":\"D2\",\"serviceProvider\":\"LIDL\",\"serviceProviderName\":\"Lidl Connect\"}," +
                "{\"id\":\"97\",\"carrier\":\"D1\",\"serviceProvider\":\"LIFT\",\"serviceProviderName\":\"Liftacom\"}," +
                "{\"id\":\"149\",\"carrier\":\"O2\",\"serviceProvider\":\"SERV\",\"serviceProviderName\":\"Lokalisten Fon\"}," +
                "{\"id\":\"199\",\"carrier\":\"LY\",\"serviceProvider\":\"LYCA\",\"serviceProviderName\":\"Lycamobile\"}," +
                "{\"id\":\"99\",\"carrier\":\"O2\",\"serviceProvider\":\"MNET\",\"serviceProviderName\":\"M-net Mobil\"}," +
                "{\"id\":\"330\",\"carrier\":\"O2\",\"serviceProvider\":\"MAIN\",\"serviceProviderName\":\"MAINGAU Mobilfunk\"}," +
                "{\"id\":\"77\",\"carrier\":\"D2\",\"serviceProvider\":\"GMOS\",\"serviceProviderName\":\"MainTelecom\"}," +
                "{\"id\":\"98\",\"carrier\":\"O2\",\"serviceProvider\":\"MNET\",\"serviceProviderName\":\"Maxi Mobil\"}," +
                "{\"id\":\"130\",\"carrier\":\"D1\",\"serviceProvider\":\"SIMP\",\"serviceProviderName\":\"Maxxim\"}," +
                "{\"id\":\"214\",\"carrier\":\"D2\",\"serviceProvider\":\"MSIM\",\"serviceProviderName\":\"Maxxim u. MSIM\"}," +
                "{\"id\":\"100\",\"carrier\":\"D2\",\"serviceProvider\":\"MSIM\",\"serviceProviderName\":\"MCSIM\"}," +
                "{\"id\":\"318\",\"carrier\":\"O2\",\"serviceProvider\":\"SERV\",\"serviceProviderName\":\"Media Markt Super Select\"}," +
                "{\"id\":\"42\",\"carrier\":\"E1\",\"serviceProvider\":\"EPLU\",\"serviceProviderName\":\"MEDIONmobile\"}," +
                "{\"id\":\"124\",\"carrier\":\"CA\",\"serviceProvider\":\"CALX\",\"serviceProviderName\":\"Minutel GmbH\"}," +
                "{\"id\":\"111\",\"carrier\":\"D1\",\"serviceProvider\":\"MOBC\",\"serviceProviderName\":\"Mobilcom\"}," +
                "{\"id\":\"52\",\"carrier\":\"D2\",\"serviceProvider\":\"ENSE\",\"serviceProviderName\":\"mobileExtension\"}," +
                "{\"id\":\"261\",\"carrier\":\"E1\",\"serviceProvider\":\"ORTE\",\"serviceProviderName\":\"Mobilka (Ortel)\"}," +
                "{\"id\":\"50\",\"carrier\":\"D2\",\"serviceProvider\":\"ENCO\",\"serviceProviderName\":\"MoBlack\"}," +
                "{\"id\":\"179\",\"carrier\":\"D2\",\"serviceProvider\":\"MOCO\",\"serviceProviderName\":\"MoWoTel\"}," +
                "{\"id\":\"6\",\"carrier\":\"E1\",\"serviceProvider\":\"GTCM\",\"serviceProviderName\":\"mp3\"}," +
                "{\"id\":\"150\",\"carrier\":\"O2\",\"serviceProvider\":\"SERV\",\"serviceProviderName\":\"My Mobile Internet\"}," +
                "{\"id\":\"195\",\"carrier\":\"E1\",\"serviceProvider\":\"GTCM\",\"serviceProviderName\":\"n-tv go!\"}," +
                "{\"id\":\"180\",\"carrier\":\"D2\",\"serviceProvider\":\"VODA\",\"serviceProviderName\":\"N24-Webstick\"}," +
                "{\"id\":\"119\",\"carrier\":\"E1\",\"serviceProvider\":\"NEMO\",\"serviceProviderName\":\"NetAachen\"}," +
                "{\"id\":\"292\",\"carrier\":\"D2\",\"serviceProvider\":\"NEDI\",\"serviceProviderName\":\"NetColgne GmbH\"}," +
                "{\"id\":\"120\",\"carrier\":\"E1\",\"serviceProvider\":\"NEMO\",\"serviceProviderName\":\"NetCologne GmbH\"}," +
                "{\"id\":\"262\",\"carrier\":\"O2\",\"serviceProvider\":\"NETB\",\"serviceProviderName\":\"NetCom BW\"}," +
                "{\"id\":\"263\",\"carrier\":\"O2\",\"serviceProvider\":\"NCKS\",\"serviceProviderName\":\"Netcom Kassel\"}," +
                "{\"id\":\"21\",\"carrier\":\"E1\",\"serviceProvider\":\"BLAU\",\"serviceProviderName\":\"NettoKOM\"}," +
                "{\"id\":\"198\",\"carrier\":\"O2\",\"serviceProvider\":\"SERV\",\"serviceProviderName\":\"Netzclub\"}," +
                "{\"id\":\"60\",\"carrier\":\"D2\",\"serviceProvider\":\"EWET\",\"serviceProviderName\":\"Nordcom\"}," +
                "{\"id\":\"317\",\"carrier\":\"D1\",\"serviceProvider\":\"TDM2\",\"serviceProviderName\":\"NORMA CONNECT\"}," +
                "{\"id\":\"145\",\"carrier\":\"O2\",\"serviceProvider\":\"O2DE\",\"serviceProviderName\":\"o2 Germany\"}," +
                "{\"id\":\"121\",\"carrier\":\"E1\",\"serviceProvider\":\"ONEP\",\"serviceProviderName\":\"OnePhone\"}," +
                "{\"id\":\"122\",\"carrier\":\"E1\",\"serviceProvider\":\"ORTE\",\"serviceProviderName\":\"OrtelMobile\"}," +
                "{\"id\":\"61\",\"carrier\":\"D2\",\"serviceProvider\":\"EWET\",\"serviceProviderName\":\"Osnatel\"}," +
                "{\"id\":\"215\",\"carrier\":\"D2\",\"serviceProvider\":\"OTLO\",\"serviceProviderName\":\"otelo\"}," +
                "{\"id\":\"181\",\"carrier\":\"D2\",\"serviceProvider\":\"VODA\",\"serviceProviderName\":\"otelo (Vodafone)\"}," +
                "{\"id\":\"131\",\"carrier\":\"D1\",\"serviceProvider\":\"CONS\",\"serviceProviderName\":\"Penny\"}," +
                "{\"id\":\"101\",\"carrier\":\"D2\",\"serviceProvider\":\"MSIM\",\"serviceProviderName\":\"Phonex\"}," +
                "{\"id\":\"264\",\"carrier\":\"O2\",\"serviceProvider\":\"VICT\",\"serviceProviderName\":\"Phonex.de\"}," +
                "{\"id\":\"22\",\"carrier\":\"E1\",\"serviceProvider\":\"BLAU\",\"serviceProviderName\":\"Plus-Kom\"}," +
                "{\"id\":\"265\",\"carrier\":\"O2\",\"serviceProvider\":\"VICT\",\"serviceProviderName\":\"PremiumSim\"}," +
                "{\"id\":\"78\",\"carrier\":\"D2\",\"serviceProvider\":\"GMOS\",\"serviceProviderName\":\"primacall\"}," +
                "{\"id\":\"266\",\"carrier\":\"O2\",\"serviceProvider\":\"PRIC\",\"serviceProviderName\":\"primacom\"}," +
                "{\"id\":\"182\",\"carrier\":\"D2\",\"serviceProvider\":\"VODA\",\"serviceProviderName\":\"Pro7-Webstick\"}," +
                "{\"id\":\"123\",\"carrier\":\"E1\",\"serviceProvider\":\"PTTM\",\"serviceProviderName\":\"PTT-Minex\"}," +
                "{\"id\":\"320\",\"carrier\":\"D2\",\"serviceProvider\":\"MOCO\",\"serviceProviderName\":\"PureMobile\"}," +
                "{\"id\":\"79\",\"carrier\":\"D2\",\"serviceProvider\":\"GMOS\",\"serviceProviderName\":\"Quadrox\"}," +
                "{\"id\":\"132\",\"carrier\":\"D1\",\"serviceProvider\":\"SIMP\",\"serviceProviderName\":\"Ratiophone\"}," +
                "{\"id\":\"267\",\"carrier\":\"O2\",\"serviceProvider\":\"REPL\",\"serviceProviderName\":\"Regio Plus\"}," +
                "{\"id\":\"125\",\"carrier\":\"CA\",\"serviceProvider\":\"CALX\",\"serviceProviderName\":\"ring Mobilfunk GmbH\"}," +
                "{\"id\":\"217\",\"carrier\":\"D2\",\"serviceProvider\":\"ALMO\",\"serviceProviderName\":\"Rossmann\"}," +
                "{\"id\":\"11\",\"carrier\":\"D2\",\"serviceProvider\":\"CYWL\",\"serviceProviderName\":\"RTL Surfstick\"}," +
                "{\"id\":\"268\",\"carrier\":\"D1\",\"serviceProvider\":\"CONG\",\"serviceProviderName\":\"RTLmobil\"}," +
                "{\"id\":\"269\",\"carrier\":\"D2\",\"serviceProvider\":\"MOCO\",\"serviceProviderName\":\"Sat.1\"}," +
                "{\"id\":\"270\",\"carrier\":\"D1\",\"serviceProvider\":\"WOOD\",\"serviceProviderName\":\"SC-Fan (Woodman Gmbh)\"}," +
                "{\"id\":\"8\",\"carrier\":\"D2\",\"serviceProvider\":\"ALMO\",\"serviceProviderName\":\"Schlecker Mobil (smobil)\"}," +
                "{\"id\":\"151\",\"carrier\":\"O2\",\"serviceProvider\":\"SERV\",\"serviceProviderName\":\"Schlecker Prepaid\"}," +
                "{\"id\":\"65\",\"carrier\":\"E1\",\"serviceProvider\":\"GEMO\",\"serviceProviderName\":\"Schwarzfunk/Weissfunk\"}," +
                "{\"id\":\"44\",\"carrier\":\"E1\",\"serviceProvider\":\"EPLU\",\"serviceProviderName\":\"Scott (BASE Prepaid)\"}," +
                "{\"id\":\"271\",\"carrier\":\"O2\",\"serviceProvider\":\"SDTN\",\"serviceProviderName\":\"sdt.net\"}," +
                "{\"id\":\"272\",\"carrier\":\"O2\",\"serviceProvider\":\"VICT\",\"serviceProviderName\":\"sim.de\"}," +
                "{\"id\":\"273\",\"carrier\":\"O2\",\"serviceProvider\":\"VICT\",\"serviceProviderName\":\"SimDiscount\"}," +
                "{\"id\":\"326\",\"carrier\":\"D2\",\"serviceProvider\":\"MOCO\",\"serviceProviderName\":\"SimON\"}," +
                "{\"id\":\"133\",\"carrier\":\"D1\",\"serviceProvider\":\"SIMP\",\"serviceProviderName\":\"Simply\"}," +
                "{\"id\":\"23\",\"carrier\":\"E1\",\"serviceProvider\":\"BLAU\",\"serviceProviderName\":\"SIMVoice\"}," +
                "{\"id\":\"134\",\"carrier\":\"E1\",\"serviceProvider\":\"SIMY\",\"serviceProviderName\":\"Simyo\"}," +
                "{\"id\":\"274\",\"carrier\":\"D2\",\"serviceProvider\":\"MOCO\",\"serviceProviderName\":\"Sky\"}," +
                "{\"id\":\"209\",\"carrier\":\"O2\",\"serviceProvider\":\"VICT\",\"serviceProviderName\":\"smartmobile.de\"}," +
                "{\"id\":\"275\",\"carrier\":\"D2\",\"serviceProvider\":\"MOCO\",\"serviceProviderName\":\"SmileMobile\"}," +
                "{\"id\":\"53\",\"carrier\":\"D2\",\"serviceProvider\":\"ENSE\",\"serviceProviderName\":\"snoog mobile\"}," +
                "{\"id\":\"54\",\"carrier\":\"D1\",\"serviceProvider\":\"ENSE\",\"serviceProviderName\":\"snoog seven\"}," +
                "{\"id\":\"236\",\"carrier\":\"D1\",\"serviceProvider\":\"SPHA\",\"serviceProviderName\":\"Sparhandy\"}," +
                "{\"id\":\"236\",\"carrier\":\"D1\",\"serviceProvider\":\"SPHA\",\"serviceProviderName\":\"High Mobile\"}," +
                "{\"id\":\"276\",\"carrier\":\"D2\",\"serviceProvider\":\"MOCO\",\"serviceProviderName\":\"Sport.1\"}," +
                "{\"id\":\"277\",\"carrier\":\"O2\",\"serviceProvider\":\"SSWE\",\"serviceProviderName\":\"Stadtwerke Schwedt\"}," +
                "{\"id\":\"80\",\"carrier\":\"D2\",\"serviceProvider\":\"GMOS\",\"serviceProviderName\":\"STAR Communications\"}," +
                "{\"id\":\"55\",\"carrier\":\"D2\",\"serviceProvider\":\"ENSE\",\"serviceProviderName\":\"StarMoney Handy\"}," +
                "{\"id\":\"278\",\"carrier\":\"D2\",\"serviceProvider\":\"CAWL\",\"serviceProviderName\":\"SurfSpot\"}," +
                "{\"id\":\"66\",\"carrier\":\"E1\",\"serviceProvider\":\"GEMO\",\"serviceProviderName\":\"Sven\"}," +
                "{\"id\":\"279\",\"carrier\":\"D2\",\"serviceProvider\":\"EWET\",\"serviceProviderName\":\"swb (EWE TEL)\"}," +
                "{\"id\":\"280\",\"carrier\":\"O2\",\"serviceProvider\":\"SWUT\",\"serviceProviderName\":\"SWU Telenet\"}," +
                "{\"id\":\"154\",\"carrier\":\"D1\",\"serviceProvider\":\"TMOB\",\"serviceProviderName\":\"T-Mobile\"}," +
                "{\"id\":\"56\",\"carrier\":\"D2\",\"serviceProvider\":\"ENSE\",\"serviceProviderName\":\"TalkGreener\"}," +
                "{\"id\":\"115\",\"carrier\":\"D1\",\"serviceProvider\":\"TALK\",\"serviceProviderName\":\"Talkline GmbH\"}," +
                "{\"id\":\"152\",\"carrier\":\"O2\",\"serviceProvider\":\"SERV\",\"serviceProviderName\":\"Tchibo mobil (Postpaid)\"}," +
                "{\"id\":\"146\",\"carrier\":\"O2\",\"serviceProvider\":\"O2DE\",\"serviceProviderName\":\"Tchibo mobil (Prepaid)\"}," +
                "{\"id\":\"81\",\"carrier\":\"D2\",\"serviceProvider\":\"GMOS\",\"serviceProviderName\":\"Telcat\"}," +
                "{\"id\":\"136\",\"carrier\":\"D1\",\"serviceProvider\":\"RSLC\",\"serviceProviderName\":\"Telco Services\"}," +
                "{\"id\":\"82\",\"carrier\":\"D2\",\"serviceProvider\":\"GMOS\",\"serviceProviderName\":\"TelDaFax\"}," +
                "{\"id\":\"230\",\"carrier\":\"E1\",\"serviceProvider\":\"TEL2\",\"serviceProviderName\":\"Tele 2\"}," +
                "{\"id\":\"140\",\"carrier\":\"E1\",\"serviceProvider\":\"TBIN\",\"serviceProviderName\":\"Telebinder\"}," +
                "{\"id\":\"83\",\"carrier\":\"D2\",\"serviceProvider\":\"GMOS\",\"serviceProviderName\":\"telemed\"}," +
                "{\"id\":\"62\",\"carrier\":\"D2\",\"serviceProvider\":\"EWET\",\"serviceProviderName\":\"Teleos\"}," +
                "{\"id\":\"141\",\"carrier\":\"E1\",\"serviceProvider\":\"TBIN\",\"serviceProviderName\":\"Teleson\"}," +
                "{\"id\":\"9\",\"carrier\":\"D2\",\"serviceProvider\":\"HUTC\",\"serviceProviderName\":\"The Phonehouse\"}," +
                "{\"id\":\"281\",\"carrier\":\"D2\",\"serviceProvider\":\"TKS1\",\"serviceProviderName\":\"TKS easyMobile\"}," +
                "{\"id\":\"282\",\"carrier\":\"O2\",\"serviceProvider\":\"TNGS\",\"serviceProviderName\":\"TNG Stadtnetz\"}," +
                "{\"id\":\"283\",\"carrier\":\"D2\",\"serviceProvider\":\"MOCO\",\"serviceProviderName\":\"TOGGO (Moconta)\"}," +
                "{\"id\":\"208\",\"carrier\":\"D2\",\"serviceProvider\":\"TRUP\",\"serviceProviderName\":\"Truphone\"}," +
                "{\"id\":\"284\",\"carrier\":\"D2\",\"serviceProvider\":\"CYWL\",\"serviceProviderName\":\"TUI-Surfstick\"}," +
                "{\"id\":\"218\",\"carrier\":\"O2\",\"serviceProvider\":\"SERV\",\"serviceProviderName\":\"TÜRK TELEKOM MOBILE\"}," +
                "{\"id\":\"171\",\"carrier\":\"D1\",\"serviceProvider\":\"TURK\",\"serviceProviderName\":\"Turkcell\"}," +
                "{\"id\":\"216\",\"carrier\":\"O2\",\"serviceProvider\":\"UMMS\",\"serviceProviderName\":\"Unitymedia\"}," +
                "{\"id\":\"84\",\"carrier\":\"D2\",\"serviceProvider\":\"GMOS\",\"serviceProviderName\":\"ValuePOS\"}," +
                "{\"id\":\"57\",\"carrier\":\"D2\",\"serviceProvider\":\"ENSE\",\"serviceProviderName\":\"VereineMobil\"}," +
                "{\"id\":\"172\",\"carrier\":\"E1\",\"serviceProvider\":\"VTEL\",\"serviceProviderName\":\"Versatel\"}," +
                "{\"id\":\"173\",\"carrier\":\"D1\",\"serviceProvider\":\"VICT\",\"serviceProviderName\":\"VictorVox\"}," +
                "{\"id\":\"45\",\"carrier\":\"E1\",\"serviceProvider\":\"EPLU\",\"serviceProviderName\":\"VIVA\"}," +
                "{\"id\":\"183\",\"carrier\":\"D2\",\"serviceProvider\":\"VODA\",\"serviceProviderName\":\"Vodafone\"}," +
                "{\"id\":\"285\",\"carrier\":\"E1\",\"serviceProvider\":\"ONEP\",\"serviceProviderName\":\"Voiceworks\"}," +
                "{\"id\":\"46\",\"carrier\":\"E1\",\"serviceProvider\":\"EPLU\",\"serviceProviderName\":\"Volkswagen TeleCom\"}," +
                "{\"id\":\"286\",\"carrier\":\"O2\",\"serviceProvider\":\"VOXE\",\"serviceProviderName\":\"voxenergie (primaholding)\"}," +
                "{\"id\":\"47\",\"carrier\":\"E1\",\"serviceProvider\":\"EPLU\",\"serviceProviderName\":\"Vybemobile\"}," +
                "{\"id\":\"184\",\"carrier\":\"O2\",\"serviceProvider\":\"VZMO\",\"serviceProviderName\":\"VZ Mobil\"}," +
                "{\"id\":\"323\",\"carrier\":\"D2\",\"serviceProvider\":\"TEL2\",\"serviceProviderName\":\"WEtell\"}," +
                "{\"id\":\"185\",\"carrier\":\"O2\",\"serviceProvider\":\"WTEL\",\"serviceProviderName\":\"wilhelm.tel\"}," +
                "{\"id\":\"186\",\"carrier\":\"O2\",\"serviceProvider\":\"WTEL\",\"serviceProviderName\":\"willy.tel\"}," +
                "{\"id\":\"287\",\"carrier\":\"O2\",\"serviceProvider\":\"VICT\",\"serviceProviderName\":\"winSIM (Drillisch)\"}," +
                "{\"id\":\"288\",\"carrier\":\"D2\",\"serviceProvider\":\"MOCO\",\"serviceProviderName\":\"WKW Mobil (Moconta)\"}," +
                "{\"id\":\"289\",\"carrier\":\"D1\",\"serviceProvider\":\"WOOD\",\"serviceProviderName\":\"WN-Mobilfunk (Woodman)\"}," +
                "{\"id\":\"290\",\"carrier\":\"O2\",\"serviceProvider\":\"WOBC\",\"serviceProviderName\":\"WOBCOM\"}," +
                "{\"id\":\"212\",\"carrier\":\"D1\",\"serviceProvider\":\"WOOD\",\"serviceProviderName\":\"Woodman GmbH\"}," +
                "{\"id\":\"153\",\"carrier\":\"O2\",\"serviceProvider\":\"SERV\",\"serviceProviderName\":\"Yahoo! Internet Stick\"}," +
                "{\"id\":\"48\",\"carrier\":\"E1\",\"serviceProvider\":\"EPLU\",\"serviceProviderName\":\"Youni\"}," +
                "{\"id\":\"188\",\"carrier\":\"E1\",\"serviceProvider\":\"YOUR\",\"serviceProviderName\":\"yourfone.de\"}," +
                "{\"id\":\"58\",\"carrier\":\"D2\",\"serviceProvider\":\"ENSE\",\"serviceProviderName\":\"yukoono\"}" +
                "]"
    ),
    /**
     * Bare host name with no scheme, port or path, unlike the URL keys. Any scheme or port has to
     * be added by the reader.
     */
    SIP_TLS_PROXY_ANDROID_V4("sip.telco.example"),
    /**
     * Same default host as SIP_TLS_PROXY_ANDROID_V4. They are still separate keys, so the two can
     * diverge once either is overridden.
     */
    SIP_TLS_PROXY_ANDROID_V6("sip.telco.example"),
    /**
     * Flag with default "false", stored as text.
     */
    TEST_ENABLE("false"),
    /**
     * Flag with default "false". API_VOUCHER_REDEEM_URL carries a URL default whatever this flag
     * holds.
     */
    VOUCHER_ENABLE("false"),
    /**
     * Flag with default "false". WELCOME_SURVEY_URL has its own default, so a URL is present even
     * while this reads as false.
     */
    WELCOME_SURVEY_ENABLED("false"),
    /**
     * Absolute URL with no trailing slash or query string. It is the last constant in the
     * alphabetical run; the ones that follow are unsorted.
     */
    WELCOME_SURVEY_URL("https://umfrage.appvendor.example/free-onboarding-1"),
    /**
     * v2 path under /mobile/account, the same prefix as API_VERIFICATION_URL_V2, on the base host.
     * It is placed after the sorted block, not in alphabetical position.
     */
    API_CHANGE_ADDRESS_URL("https://api.appvendor.example/v2/mobile/account/address"),
    ONBOARDING_BUSINESS_PRICING("44.95"),
    FLATRATE_PLUS_PRICING("4.99"),
    /**
     * Integer held as text, so "60".toInt() gives 60. A non-numeric override would make toInt()
     * throw, while toIntOrNull() returns null.
     */
    AVAILABLE_COUNTRIES("60"),
    /**
     * Equals PRIVIZA_APP_WEB_EDIT_CHANNEL_URL's default plus "/channels", but it is stored in full
     * rather than derived.
     */
    PRIVIZA_APP_WEB_EDIT_ORG_URL("https://app.telco.example/channels"),
    /**
     * Origin only, with no path or trailing slash. The other two web-edit keys extend this host
     * with their own paths.
     */
    PRIVIZA_APP_WEB_EDIT_CHANNEL_URL("https://app.telco.example"),
    /**
     * Contains the literal placeholder {channel_id}, which nothing in this enum fills in. For
     * example, replace("{channel_id}", "abc") gives a URL whose path is /channels/abc/routing.
     * Used unreplaced, the braces stay in the path.
     */
    PRIVIZA_APP_WEB_EDIT_OPEN_HOURS_URL("https://app.telco.example/channels/{channel_id}/routing"),
    /**
     * Flag with default "false", stored as text.
     */
    USE_NEW_CHANNEL_OVERVIEW("false"),
    /**
     * Flag defaulting to "false"; as with every flag here, only a parse turns it into a Boolean.
     */
    REVERSE_ONBOARDING_SWITCH_ORDER("false"),
    /**
     * Ends with a trailing slash, unlike API_BASE_URL, so a relative path appended to it should
     * not start with "/" or the result will contain "//".
     */
    SUPPORT_FAQ_URL("https://help.appvendor.example/hc/"),
    /**
     * Flag with default "false". BUSINESS_ACCOUNT_SERVICE_URL is a separate key with its own
     * default.
     */
    BUSINESS_ACCOUNT_SERVICE_ENABLED("false"),
    /**
     * Last constant. Kotlin allows the trailing comma after it, but if the enum body ever declares
     * a property or function, the entry list must end with a semicolon before that member.
     */
    BUSINESS_ACCOUNT_SERVICE_URL(""),
}

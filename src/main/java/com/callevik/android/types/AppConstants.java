/*
 * Gathers the values the app shares across classes: server base URLs and HTTP header names, Bundle
 * and intent keys, event and status strings, notification IDs, activity request codes and date
 * patterns. Most members are public static final String or int constants, which the compiler
 * copies into every class that reads them, so changing a value only takes effect once those
 * classes are recompiled. What ends up in bundles, headers and comparisons is each string's value,
 * not its constant name. Several names hold values that differ from the name, and several pairs
 * share one value. The only logic is in getImageUrl and getMediaUrl, which join a fixed media
 * directory URL with caller input and a groupId query parameter and keep no state.
 */
package com.callevik.android.types;

public class AppConstants {
    public static final String PRODUCTION = "PRODUCTION";
    public static final String STAGING = "STAGING";
    public static final String JOB_TAG = "JOB_TAG";

    /**
     * Request code 2007 fills the gap in the 2000–2009 block declared further down and repeats
     * none of those codes. onActivityResult tells results apart only by this number, so a new code
     * must not reuse any value in this class.
     */
    public static final int REQUEST_CODE_QR_CODE = 2007;
    /**
     * 40001 lies outside every other code block here. For a PendingIntent the request code is part
     * of what makes two otherwise equal intents distinct, so keeping this value unique keeps the
     * sync alarm's intent separate from others.
     */
    public static final int REQUEST_CODE_SYNC_ALARM = 40001;

    public static final String PAYTM_MERCHANT_ID = "";
    public static final String PAYMENT = "PAYMENT";

    /**
     * SHOW_LOG, SHOW_TEST_NOTIFICATION and DEBUG further down are compile-time constants. A branch
     * guarded by one of them is kept or dropped when the reading class is compiled, so flipping a
     * flag only changes behaviour after those classes are rebuilt.
     */
    public static final boolean SHOW_LOG = true;
    public static final boolean SHOW_TEST_NOTIFICATION = true;

    public static final String PLAY_STORE_URL = "http://bit.ly/25O3N5u";
    /**
     * The profile and upload base URLs end in a slash, so a file name can be appended directly:
     * USER_PROFILE_URL + x.jpg ends in /uploads/user/profile/x.jpg.
     */
    public static final String GROUP_PROFILE_URL = "https://tenant.platform.example/uploads/group/profile/";
    public static final String USER_PROFILE_URL = "https://tenant.platform.example/uploads/user/profile/";
    public static final String UPLOAD_FOLDER_PATH = "https://tenant.platform.example/uploads/form/fields/";

    public static final String BUNDLE_KEY_IMAGE_PATH = "imagePath";
    public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
    public static String isstatic = "isstatic";

    /**
     * The separator character is the same pilcrow that TOKEN_SEPARATOR uses twice before its
     * trailing space, so keep the two in step if either changes.
     */
    public static final char[] AUTO_COMPLETE_TOKEN_SEPARATOR = {'¶'};
    public static final String TOKEN_SEPARATOR = "¶¶ ";

    //SQUIRIAN MODULE
    public static final String SQUIRIAN_URL = "https://module.platform.example";
    /**
     * Same host as the upload and media URLs in this class, but with no trailing slash, so any
     * path appended to it must start with one.
     */
    public static final String JAVA_STAGING_URL = "https://tenant.platform.example";

    /**
     * The HTTP standard makes header field names case-insensitive, so the mixed and lower casing
     * of these names does not change what is sent. A lookup through a plain Java map, though,
     * matches only the exact casing given here.
     */
    public static final String X_CALLEVIK_COMPANY_AUTH = "X-callevik-company-auth";
    public static final String HEADER_CALLEVIK_POST = "X-Callevik-hash";

    //Header constants
    public static final String X_CALLEVIK_COMPANY_STATUS = "x-callevik-company-status";
    public static final String HEADER_CALLEVIK_CHAT_LEFT = "X-Callevik-Chats-Left";
    public static final String HEADER_CALLEVIK_PASSWORD_PROTECTED = "X-Callevik-Password-Protected";

    public static final String PAYU_PAYMENT_URL = "";
    public static final String PAYU_RESULT_URL = "";
    public static final String MAP_API_KEY = "YOUR_MAP_API_KEY";

    public static final String APP_UPDATE = "APP_UPDATE";
    public static final String WAKE_LOCK = "WakeLock";

    public static final String SENDER_ID = "YOUR_SENDER_ID";

    //notifications
    public static final int CONTACT_INVITATION_NOTIFICATION_ID = 3000;
    /**
     * The notification IDs run from 3000 to 3013, with BROADCAST_NOTIFICATION_ID supplying 3008
     * further down, and no number repeats. Android replaces a shown notification when another is
     * posted with the same ID, so giving a new kind one of these numbers would overwrite the older
     * kind's notification.
     */
    public static final int CHAT_NOTIFICATION_ID = 3001;
    public static final int GROUP_INVITATION_NOTIFICATION_ID = 3002;
    public static final int NEW_FORM_NOTIFICATION_ID = 3003;
    public static final int NEW_COMMENT_NOTIFICATION_ID = 3004;
    public static final int CONTACT_REQUEST_ACCEPTED_NOTIFICATION_ID =3005;
    public static final int NEW_CONTACT_REQUEST_NOTIFICATION_ID = 3006;
    public static final int NEW_GROUP_REQUEST_NOTIFICATION_ID = 3007;
    public static final int TOPIC_NOTIFICATION_ID = 3009;
    public static final int NOTIFICATION_ID_NEW_GROUP_CREATED = 3010;
    public static final int NOTIFICATION_ID_NEW_FORM_ADDED = 3011;
    /**
     * 3012 and 3013 continue the same number range under intent and permission names, without
     * repeating any ID above.
     */
    public static final int INTENT_ID_OPEN_LOCATION_SERVICES_NOTIFICAITON = 3012;
    public static final int requestLocationPermissionIntent = 3013;
    public static final String REQUEST_TYPE = "REQUEST_TYPE";
    /**
     * Declared out of order: 3008 fills the gap between NEW_GROUP_REQUEST_NOTIFICATION_ID (3007)
     * and TOPIC_NOTIFICATION_ID (3009).
     */
    public static final int BROADCAST_NOTIFICATION_ID = 3008;
    public static final int NOTIFICATION_REFRESH_INTERVAL = 200;


    public static final String INVITATION_ACCEPT = "INVITATION_ACCEPT";
    public static final String FORM = "FORM";
    public static final String ABOUT_GROUP = "ABOUT_GROUP";
    public static final String VIEW_USER_PROFILE = "viewUserProfile";

    //REPLY SCREEN
    public static final String BUNDLE_KEY_COMMENT_ID = "commentId";
    public static final String BUNDLE_KEY_COMMENT_DATE_TIME = "commentDateTime";
    public static final String BUNDLE_KEY_COMMENT_RECEIVE_DATE_TIME = "commentReceiveDateTime";
    public static final String BUNDLE_KEY_GROUP_NAME = "groupName";


    public static final String BUNDLE_KEY_DIRECTORY_ID = "directoryId";

    /**
     * The value ISADMIN is uppercase while most nearby keys are camelCase. Bundle keys are matched
     * exactly, so reader and writer should both go through this constant rather than retyping the
     * text.
     */
    public static final String IS_ADMIN = "ISADMIN";
    public static final String COMMENT = "comment";
    public static final String BUNDLE_KEY_CHART_ID = "chartId";
    public static final String CHART_FILE_PATH = "chart_file_path";
    public static final String BUNDLE_OPEN_COMMENTS = "open_comments";
    public static final String BUNDLE_KEY_OPEN_GROUP_CHAT = "open_group_chat";

    //SCREEN TYPES
    public static final String ACCORDIAN = "accordian";


    /**
     * The camera, crop, gallery and company codes use the round hundreds 100, 200, 300 and 400,
     * and the gallery-only and document codes use 508 and 509. None of these equals another
     * request code in this class.
     */
    public static final int LOCATION_REQUEST_CODE = 1000;
    public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    public static final int CROP_IMAGE_REQUEST_CODE = 200;
    public static final int SELECT_IMAGE_FROM_GALLERY = 300;

    public static final int SELECT_IMAGE_FROM_GALLERY_ONLY = 508;
    public static final int SELECT_DOCUMENT_FROM = 509;

    public static final int REQUEST_CODE_COMPANY_ADDED = 400;

    /**
     * 1024 * 1024 is folded into the single int 1,048,576 at compile time. Multiplying it in int
     * arithmetic overflows past 2047: 2048 * MEGABYTE_SIZE wraps to Integer.MIN_VALUE, so widen to
     * long first for large sizes.
     */
    public static final int MEGABYTE_SIZE = 1024*1024;

    // Location update thresholds
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10L;
    private static final long MIN_TIME_BW_UPDATES = 3000L;

    public static final String PREF_DEVICE_ID_KEY = "PREF_DEVICE_ID_KEY";
    public static final String APP_NAME = "Callevik";
    //DATABASE
    public static final int DATABASE_VERSION = 20;
    public static final String DB_NAME = "Callevik.db";
    public static final String DB_NAME_JAVA = "CalleVik_JAVA.db";

    public static final String MEDIA_URLS_ARRAY = "MEDIA_URLS_ARRAY";
    //LOGGING
    public static final String LOG_FILE_NAME = "/log.txt";

    //CONTACT AND GROUP
    public static final String TYPE_STRING = "string";
    /**
     * These four lowercase values match the type names JSON uses for its values, so they can be
     * compared directly with such type strings.
     */
    public static final String TYPE_OBJECT = "object";
    public static final String TYPE_NUMBER = "number";
    public static final String TYPE_ARRAY = "array";
    /**
     * Key values mix styles: this one repeats its constant name, while BUNDLE_KEY_NEW_GROUP is
     * camelCase. Bundle lookups compare keys with equals, so always read and write through the
     * same constant.
     */
    public static final String BUNDLE_KEY_NEW_FRIEND = "BUNDLE_KEY_NEW_FRIEND";
    public static final String BUNDLE_KEY_NEW_GROUP = "newGroup";
    public static final String BUNDLE_KEY_MODEL_GROUP = "bundleModelGroup";
    public static final String BUNDLE_KEY_MODEL_CONTACT = "bundleModelContact";
    public static final String BUNDLE_KEY_MODEL_FORM = "modelForm";
    public static final String BUNDLE_KEY_MODEL_FORM_ANSWER = "modelFormAnswer";
    public static final String BUNDLE_KEY_LINKED_MODEL_FORM_ANSWER = "BUNDLE_KEY_LINKED_MODEL_FORM_ANSWER";
    public static final String BUNDLE_KEY_MODEL_FORM_ANSWER_SUMMARY = "modelFormAnswerSummary";
    public static final String BUNDLE_KEY_MODEL_GROUP_MEMBER = "bundleModelGroupMember";
    public static final String BUNDLE_KEY_SELECTED_RECIPIENTS = "selectedRecipients";
    public static final String BUNDLE_KEY_CHAT_TYPE = "chatType";
    public static final String BUNDLE_KEY_JSON = "json";
    public static final String BUNDLE_KEY_CONTACT_ID = "contactId";

    /**
     * The stored key is communicationType, whatever the constant name says; only the value matters
     * when the extra is read.
     */
    public static final String BUNDLE_KEY_COMMUNICATION_BETWEEN = "communicationType";
    public static final String BUNDLE_KEY_COMPANY_ID = "companyId";

    public static final String BUNDLE_KEY_MODEL_TRACKER = "bundleModelTracker";

    public static final String BUNDLE_KEY_FROM_CASE = "from_case";
    public static final String BUNDLE_KEY_CLASS_NAME = "className";
    public static final String BUNDLE_KEY_NOTIFICATION_ID = "notificationId";
    public static final String BUNDLE_KEY_USER_EXITED_FROM_GROUP = "userExitedFromGroup";
    public static final String CACHED_MAP = "cachedEntriesMap";


    public static final String BUNDLE_KEY_GROUP_INFO = "BUNDLE_KEY_GROUP_INFO";
    public static final String BUNDLE_KEY_TAG = "BUNDLE_KEY_TAG";
    public static final String BUNDLE_KEY_TRACKERINFO = "BUNDLE_KEY_TRACKERINFO";
    public static final String BUNDLE_KEY_ADAPTER = "adapter";
    public static final String BUNDLE_KEY_GROUP_IDS = "groupIds";
    public static final String BUNDLE_KEY_GROUP_OPEN = "groupOpen";
    public static final String BUNDLE_KEY_FIRST_DATE = "firstDate";
    public static final String BUNDLE_KEY_DATA_SET_ID = "dataSetId";
    public static final String BUNDLE_KEY_ANSWER_ID = "answerId";
    public static final String BUNDLE_KEY_ANSWER_IDS = "answerIds";
    public static final String BUNDLE_KEY_CHAT_ID = "chatId";
    public static final String BUNDLE_KEY_MESSAGE_ID = "messageId";
    public static final String BUNDLE_KEY_FROM_USER_ID = "fromUserId";
    public static final String BUNDLE_KEY_TO_USER_ID = "toUserId";
    public static final String BUNDLE_KEY_TYPE = "type";
    /**
     * TYPE and BUNDLE_KEY_TYPE hold the same key, so either one reads what the other wrote, and
     * changing one alone would split them apart. GROUP_ID and BUNDLE_KEY_GROUP_ID,
     * ASSOCIATED_USER_ID and BUNDLE_KEY_ASSOCIATED_USER_ID, and KEY_CHAT_ID and BUNDLE_KEY_CHAT_ID
     * are paired the same way.
     */
    public static final String TYPE = "type";
    public static final String BUNDLE_KEY_MEDIA_DELETED = "mediaDeleted";
    /**
     * The value is associateUserId, the same text as BUNDLE_KEY_ASSOCIATED_USER_ID below.
     */
    public static final String ASSOCIATED_USER_ID = "associateUserId";
    public static final String BUNDLE_KEY_MEDIA_ID = "mediaId";
    public static final String BUNDLE_KEY_FROM_RECEIVER = "fromReceiver";
    public static final String BUNDLE_KEY_MESSAGE_SENT_DATE_TIME = "messageSentDateTime";
    public static final String BUNDLE_KEY_MESSAGE = "message";
    public static final String BUNDLE_KEY_GROUP_ID = "groupId";
    public static final String GROUP_ID = "groupId";
    public static final String BUNDLE_KEY_ASSOCIATED_USER_ID = "associateUserId";
    public static final String BUNDLE_KEY_TITLE = "TITLE";
    public static final String BUNDLE_KEY_FROM_LOAD_MORE_SERVICE = "fromLoadMoreService";
    /**
     * The value is getAnswerIdAndSetModelChat, not a draft-related word, so any code that reads
     * this extra by literal text must use that string.
     */
    public static final String BUNDLE_KEY_SAVE_AS_DRAFT = "getAnswerIdAndSetModelChat";
    public static final String BUNDLE_KEY_SMS_OTP = "SMSOTP";
    public static final String BUNDLE_KEY_INFO_CONTACT = "infoContact";
    public static final String BUNDLE_KEY_TRACKER_ID = "TRACKER_ID";
    public static final String BUNDLE_KEY_FORM_ID = "formId";
    public static final String BUNDLE_KEY_FORM_EDIT = "BUNDLE_KEY_FORM_EDIT";
    public static final String BUNDLE_KEY_FORM_SUBMIT_RETRY = "BUNDLE_KEY_FORM_SUBMIT_RETRY";
    public static final String BUNDLE_KEY_FORM_ANSWER_VIEW_ONLY = "BUNDLE_KEY_FORM_ANSWER_VIEW_ONLY";
    public static final String BUNDLE_KEY_MEDIA_DIRECTORY = "BUNDLE_KEY_MEDIA_DIRECTORY";
    public static final String BUNDLE_KEY_PAYMENT_PORTAL_MERCHANT_ID = "bundlePaymentPortalMerchantId";
    public static final String BUNDLE_KEY_MODEL_PAYMENT_ENTRY = "paymentEntry";
    public static final String BUNDLE_KEY_PAYMENT_PORTAL_NAME = "bundlePaymentPortalName";
    public static final String BUNDLE_KEY_INTENT_ID = "BUNDLE_KEY_INTENT_ID";
    public static final String BUNDLE_KEY_RECEIVE_INTENT = "BUNDLE_KEY_RECEIVE_INTENT";
    public static final String BUNDLE_KEY_QR_SCANNER_READ_VALUE = "qrCodeScannerReadValue";
    public static final String USER = "user";

    public static final String CHAT = "CHAT";
    public static final String GROUP_CHAT = "GROUP_CHAT";
    public static final String GROUP_CHAT_COMMENT = "GROUP_CHAT_COMMENT";
    public static final String FORM_SEARCH_QUERY = "form_search_query";
    public static final String COMMENT_DATE = "commentDate";
    public static final String USER_CHAT = "USER_CHAT";
    public static final String DATA = "data";
    public static final String DATA_UNAVAILABLE = "DATA_UNAVAILABLE";

    /**
     * The same chatId text as BUNDLE_KEY_CHAT_ID, so both constants address one extra.
     */
    public static final String KEY_CHAT_ID = "chatId";

    //CHAT
    public static final int CONTACT_REQUEST_CODE = 1012;
    /**
     * These are Unicode code points, not chars. Every value in this group except AUDIO_UNICODE
     * lies above U+FFFF, so each needs a surrogate pair: Character.toChars(LOCATION_UNICODE)
     * returns two chars, and the resulting String has length() 2. Use code-point-aware calls when
     * building or searching text with them.
     */
    public static final int LOCATION_UNICODE = 0x1F4CD;
    public static final int DOCUMENT_UNICODE1 = 0x1F1C1;
    public static final int DOCUMENT_UNICODE2 = 0x1F4C4;
    public static final int DOCUMENT_UNICODE3 = 0x1F5CF;
    public static final int DOCUMENT_UNICODE4 = 0x1F5B9;
    public static final int DOCUMENT_UNICODE5 = 0x1F5CB;
    public static final int DOCUMENT_UNICODE6 = 0x1F5CE;
    public static final int IMAGE_UNICODE = 0x1F4F7;
    public static final int VIDEO_UNICODE = 0x1F3AC;
    /**
     * 0x266B is the only value in this group that fits in one char, so (char) AUDIO_UNICODE is
     * exact. The same cast on the others drops their high bits: (char) 0x1F4CD becomes 0xF4CD.
     */
    public static final int AUDIO_UNICODE = 0x266B;
    public static final int CONTACT_UNICODE = 0x1F464;

    public static final int THUMBS_UP_EMOJI_UNICODE = 0x1F44D;
    public static final int DEFAULT_MEDIA_SIZE = 100;
    public static final int MAX_MESSAGE_CHARACTER = 40;
    public static final int MAX_MASTER_SIZE = 1000;


    /**
     * Event type strings are compared by exact value. FORM_FORWARDED, UNAPPROVED, TAG_DISSOCIATED
     * and TAG_ASSOCIATED carry values that differ from their names, so always match on the value.
     */
    public static final String MODULE_ADDED = "MODULE_ADDED";
    public static final String MODULE_REMOVED = "MODULE_REMOVED";
    public static final String TRACKER_STARTED = "TRACKER_STARTED";
    public static final String TRACKER_STOPPED = "TRACKER_STOPPED";
    public static final String TRACKER_ADDED = "TRACKER_ADDED";
    public static final String TRACKER_REMOVED = "TRACKER_REMOVED";
    public static final String TRACKER_EDITED = "TRACKER_EDITED";
    public static final String ADMIN_REMOVED = "ADMIN_REMOVED";
    public static final String NEW_ADMIN = "NEW_ADMIN";
    public static final String SUPERADMIN_REMOVED = "SUPERADMIN_REMOVED";
    public static final String NEW_SUPERADMIN = "NEW_SUPERADMIN";
    public static final String ASSIGNEE_REMOVED = "ASSIGNEE_REMOVED";
    public static final String FORM_ADDED = "FORM_ADDED";
    public static final String DIRECTORY_ADDED = "DIRECTORY_ADDED";
    public static final String DIRECTORY_DELETED = "DIRECTORY_DELETED";
    public static final String FAVORITE_NAVIGATION_NODE_DELETED = "FAVORITE_NAVIGATION_NODE_DELETED";
    public static final String NAVIGATION_NODE_CREATED = "NAVIGATION_NODE_CREATED";
    public static final String NAVIGATION_NODE_DELETED = "NAVIGATION_NODE_DELETED";
    public static final String NAVIGATION_NODE_UPDATED = "NAVIGATION_NODE_UPDATED";
    public static final String FORM_EDITED = "FORM_EDITED";
    public static final String FORM_ARCHIVED = "FORM_ARCHIVED";
    public static final String LIKE_ADDED = "LIKE_ADDED";
    public static final String LIKE_REMOVED = "LIKE_REMOVED";
    public static final String MEDIA_ADDED = "MEDIA_ADDED";
    public static final String MEDIA_REMOVED = "MEDIA_REMOVED";
    public static final String FORM_ANSWER_SUBMITTED = "FORM_ANSWER_SUBMITTED";
    public static final String FORM_ANSWER_ARCHIVED = "FORM_ANSWER_ARCHIVED";
    public static final String FORM_ANSWER_UPDATED = "FORM_ANSWER_UPDATED";
    /**
     * FAIL and SUCCESS (further down) are lowercase, unlike the uppercase event strings.
     * String.equals is case-sensitive, so FAIL does not match the text FAIL in capitals.
     */
    public static final String FAIL = "fail";
    public static final String SUBMISSION_FAILED = "SUBMISSION_FAILED";
    public static final String MEMBER_ADDED = "MEMBER_ADDED";
    public static final String MEMBER_LEFT = "MEMBER_LEFT";
    public static final String BROADCAST = "BROADCAST";
    public static final String COLLEAGUE = "COLLEAGUE";
    public static final String INVITATION = "INVITATION";
    public static final String APPROVED = "APPROVED";
    public static final String REJECTED = "REJECTED";
    /**
     * The name says UNAPPROVED but the value is SENT_INVITE. A status received as SENT_INVITE
     * matches this constant, while the text UNAPPROVED matches no value in this class.
     */
    public static final String UNAPPROVED = "SENT_INVITE";
    public static final String BLOCKED = "BLOCKED";
    /**
     * PRIVATE and PUBLIC are lowercase, so uppercase input needs equalsIgnoreCase or normalising
     * before it matches.
     */
    public static final String PRIVATE = "private";
    public static final String PUBLIC = "public";


    public static final String INVITE_EXISTS = "INVITE_EXISTS";

    public static final String NOT_OPENED = "NOT_OPENED";


    /**
     * SEPARATOR has no space and COMMA_SEPARATOR has one. Text joined with COMMA_SEPARATOR and
     * then split on SEPARATOR keeps a leading space on every piece after the first: "a, b" splits
     * into "a" and " b".
     */
    public static final String SEPARATOR = ",";

    public static final String INDEX_SEPARATOR = "#";


    /**
     * String.split reads its argument as a regular expression, where a lone dot matches any
     * character, so wrap KEY_SEPARATOR in Pattern.quote to split on a literal dot. The # in
     * INDEX_SEPARATOR has no special meaning there.
     */
    public static final String KEY_SEPARATOR = ".";

    public static final String COMMA_SEPARATOR = ", ";

    public static final String NON_LDAP = "nonldap";

    public static final String LDAP = "ldap";
    //CALLEVIK TYPES
    public static final String FRIEND = "FRIEND";
    public static final String GROUP ="GROUP";
    public static final String GROUP_MEMBER  = "GROUP_MEMBER";

    //FRAGMENTS:
    public static final int FRAGMENT_1 = 0;
    /**
     * FRAGMENT_1 to FRAGMENT_3 are the consecutive values 0, 1 and 2, usable directly as
     * zero-based positions.
     */
    public static final int FRAGMENT_2 = 1;
    public static final int FRAGMENT_3 = 2;

    public static final String BOTTOM_NAV_ID   = "C";
    public static final String ADD_OR_SUBTRACT_LEDGER   = "addOrSubtract";

    //PERMISSION
    public static final String CONTACT = "CONTACT";
    public static final String FILE = "FILE";
    public static final String LOCATION = "LOCATION";
    public static final String CAMERA = "CAMERA";
    public static final String GALLERY = "GALLERY";

    //MEDIA TYPES
    public static final String IMAGE = "IMAGE";
    public static final String CANVAS = "CANVAS";
    public static final String AUDIO = "AUDIO";
    public static final String VIDEO = "VIDEO";
    public static final String LOADER = "LOADER";

    //FORCED UPDATE
    public static final int FORCEUPDATE = 426;

    // Response codes
    public static final int UNAUTHORIZED = 401;
    /**
     * UNAUTHORIZED's 401 is the standard HTTP Unauthorized status, and FORCEUPDATE's 426 is HTTP
     * Upgrade Required. 599 is not a registered HTTP status, and the four-digit 1107 and 1109
     * cannot be HTTP status codes at all.
     */
    public static final int TOKEN_EXPIRED = 599;
    public static final int USER_NOT_REGISTERED = 1107;
    public static final int USER_PARTIALLY_REGISTERED = 1109;

    //Chat reciver
    public static final String RECEIVER_STOP_MEDIA_CHAT_PROGRESS = "STOP_MEDIA_CHAT_PROGRESS";

    public static final String EDITABLE = "editable"; //editable attribute

    //service classes
    public static final String SERVICE_SEND_OFFLINE_DATA_CLASS_NAME = "ReceiverSyncWithServer";

    /**
     * Despite the ID in the name, the key is receivedModelChat.
     */
    public static final String BUNDLE_KEY_MODEL_CHAT_ID = "receivedModelChat";
    /**
     * In a SimpleDateFormat pattern, hh is the 12-hour clock and aa the AM/PM marker, so 14:05
     * formats as 02:05 PM in an English locale. SQL_DATE_FORMAT uses HH, the 24-hour field,
     * instead.
     */
    public static final String TIME_FORMAT = "hh:mm aa";
    public static final String SUCCESS = "success";
    public static final String URL = "http://www.platform.example";
    /**
     * API_URL is URL followed by /api_1_6/ and ends in a slash, so endpoint paths are appended
     * without a leading one. Both use plain http, unlike the https tenant URLs above.
     */
    public static final String API_URL = "http://www.platform.example/api_1_6/";
    public static final String BUNDLE_BUTTON_PRESSED = "button_pressed";
    public static final String SOME_ERROR_OCCURRED = "Some Error Occured";
    //Debug
    public static final boolean DEBUG = true;
    public static final String NO_MESSAGE = "No message";
    /**
     * LAST_CHAT_COMMENT starts with a space and LAST_CHAT_FORM does not, so prefixes built from
     * them differ in spacing.
     */
    public static final String LAST_CHAT_COMMENT = " C:";
    public static final String LAST_CHAT_FORM = "F:";
    public static final String EMPTY_PLACEHOLDER = "---------";
    // Paging
    public static final int LOAD_MESSAGE_LIMIT = 30;
    public static final int MAX_MESSAGES_ON_LOADMORE = 50;
    public static final String HTML_URL = "HTML_URL";
    public static final String HTML_CONTENT = "HTML_CONTENT";
    //Orders
    public static final String ASC = "ASC";
    /**
     * These are the SQL ORDER BY direction keywords and can go into such a clause as they stand.
     */
    public static final String DESC = "DESC";

    //Form dimensions
    public static final String DIMENSION_COUNT = "dimension_count";

    //Request codes
    public static final int SELECT_USER_RESULT_CODE = 2000;
    /**
     * Together with REQUEST_CODE_QR_CODE (2007), the codes here use every number from 2000 to 2009
     * exactly once, so a new code in this block needs a number outside it.
     */
    public static final int SELECT_USER_REQUEST_CODE = 2001;
    public static final int INVITATION_REQUEST_CODE = 2002;
    public static final int REFRESH_LIST = 2003;
    public static final int FORM_SUBMIT_REQUEST_CODE = 2004;
    public static final int ADD_GROUP_MEMBER_REQUEST_CODE = 2005;
    public static final int GROUP_MEMBER_EXIT_REQUEST_CODE = 2006;
    public static final int SELECT_FORM_INSIGHT_CODE = 2009;
    public static final int REQUEST_CODE_CREATE_GROUP_ADD_MEMBER = 2008;
    public static final int GROUP_CREATE_ACTIVITY = 189;
    public static final int REQUEST_CROP_FROM_IMAGE_SELECTION = 4000;
    public static final int REQUEST_LOCATION_CAPTURE = 1331;
    public static final int REQUEST_GPS = 1332;
    public static final int RESULT_LEDGER_UPDATED = 5000;
    /**
     * The run 20001–20005 mixes result codes and request codes, each number used once, so any of
     * them can be checked in onActivityResult without ambiguity.
     */
    public static final int RESULT_DIRECTORY_ADDED = 20001;
    public static final int RESULT_DIRECTORY_IMPORTED = 20002;
    public static final int RESULT_FORM_SUBMISSION_FAILED = 20003;
    public static final int REQUEST_FORM_SEARCH_FILTER = 20004;
    public static final int REQUEST_VIDEO_CAPTURE = 20005;

    //APP CONSTANT
    public static final int MAX_AUDIO_SIZE = 100;
    public static final int MAX_VIDEO_SIZE = 100;
    public static final int MAX_IMAGE_SIZE = 100;
    /**
     * TAG_UPDATE_REQUEST_CODE (1001) and SELECT_IMAGE_FROM_GALLERY_ATTACH (1002) sit beside
     * LOCATION_REQUEST_CODE (1000) without repeating it or CONTACT_REQUEST_CODE (1012).
     */
    public static final int TAG_UPDATE_REQUEST_CODE = 1001;
    public static final int DOUMENT_ATTACH_CODE = 4001;
    public static final int SELECT_IMAGE_FROM_GALLERY_ATTACH = 1002;
    /**
     * The speech-input code and the 10203–10205 codes are the highest activity request codes here.
     * CANVASS_REQUEST_CODE, REQUEST_RICHTEXTFIELD and POLL_REQUEST_CODE use up that run, so the
     * next free number in it is 10206.
     */
    public static final int REQ_CODE_SPEECH_INPUT = 11102;
    public static final int REQUEST_RICHTEXTFIELD = 10204;
    public static final int POLL_REQUEST_CODE = 10205;
    public static final int CANVASS_REQUEST_CODE = 10203;

    //NOTIFICATION
    public static final String TOPIC = "TOPIC";
    public static final String NOTIFICATION = "NOTIFICATION";

    public static final String FORCED_L0GOUT = "FORCED_LOGOUT";
    /**
     * yyyyMMdd gives eight digits with no separators. SQL_DATE_FORMAT zero-pads every field and
     * orders them from year down to second, so its strings sort correctly as plain text.
     */
    public static final String DATE_FORMAT_DISTANCE_API = "yyyyMMdd";
    public static final String SQL_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    //CHAT CATEGORIES
    public static final String OPENED = "OPENED";
    public static final String SENT = "SENT";
    public static final String UNSEEN = "UNSEEN";
    public static final String SEEN = "SEEN";
    public static final String UNSENT = "UNSENT";
    public static final String DELIVERED = "DELIVERED";
    public static final String UNDELIVERED = "UNDELIVERED";
    public static final String READ = "READ";
    public static final String FROM_ACTIVITY_FORWARD_MESSAGE = "FROMACTIVITYFORWARDMESSAGE";

    //CHART TYPES
    public static final String BAR = "Bar";
    /**
     * Chart type values are capitalised words except multicolorbar, which is all lowercase;
     * equals-based checks must use that exact case.
     */
    public static final String LINE = "Line";
    public static final String PIE = "Pie";
    public static final String TABLE = "Table";
    public static final String MULTI_COLOR_BAR = "multicolorbar";
    /**
     * The name says DATE_TIME but the value is MINUTE, and comparisons use the value.
     */
    public static final String DATE_TIME = "MINUTE";

    //CHART TYPE
    public static final String CUSTOM = "Custom";
    public static final String DAYS = "Days";

    public static final String LAST_1_DAY = "Last 1 day";
    public static final String LAST_3_DAYS = "Last 3 days";
    public static final String LAST_7_DAYS = "Last 7 days";
    public static final String LAST_15_DAYS = "Last 15 days";
    public static final String LAST_30_DAYS = "Last 30 days";
    public static final String LAST_MONTH = "Last month";
    public static final String THIS_MONTH = "This month";
    public static final String WEEKS = "Weeks";
    public static final String MONTHS = "Months";

    public static final String GRAPH_QUERY_NAME = "graph_query_name";
    public static final String QUERY_ID = "query_id";
    public static final String AMOUNT = "amount";
    /**
     * Every log tag value is at most 23 characters, the tag-length limit enforced on older Android
     * releases; the longest, groupMemberDownloadSer, has 22.
     */
    public static final String LOG_CAT_COMPANY_PROFILE ="companyProfile";
    public static final String LOG_CAT_ADD_COMPANY_PROFILE ="logAddCompanyProfile";
    public static final String LOG_CAT_INVITE = "logCatInvite";
    public static final String LOG_CAT_GROUP_INFO = "groupInfo";
    public static final String LOG_CAT_USER_FRIENDS_INVITES = "logUserFriendsInvites";
    public static final String LOG_CAT_FORM_INFO ="formInfo";
    public static final String LOG_CAT_FORM_ANSWER ="formAnswer";
    public static final String LOG_CAT_FORM_BUILDER ="formBuilder";
    public static final String LOG_CAT_MULTI_SELECT = "logMultiSelect";
    public static final String LOG_CAT_SEARCH_STRING = "logSearchString";
    public static final String LOG_CAT_NOTIFICATION = "logCatNotification";
    public static final String LOG_CAT_CREATE_GROUP = "createGroup";
    public static final String LOG_CAT_LOGIN_API = "logCatLoginApi";
    public static final String LOG_CAT_CHECK_CHAT = "checkChat";
    public static final String LOG_CAT_PRIVILEGES = "logPrivileges";
    public static final String LOG_CAT_IMAGE_UPLOAD = "logImageUpload";
    public static final String LOG_CAT_SELECTED_COMPANY_STATUS = "logCompanyStatus";
    public static final String LOG_CAT_ANSWERS = "logAnswers";
    public static final String LOG_CAT_REMEMBER_TAG = "rememberTag";
    public static final String LOG_CAT_GROUP_MEMBER_INFO = "groupMemberInfo";
    public static final String LOG_CAT_PERMISSIONS = "logPermissions";
    public static final String LOG_CAT_GROUP_MEMBER_DOWNLOAD_SERVICE = "groupMemberDownloadSer";
    public static final String LOG_CAT_GET_MEMBER_STATUS_CHANGE = "logMemberStatusChange";
    public static final String LOG_CAT_MEDIA_INFO = "mediaInfo";
    public static final String LOG_CAT_MEDIA_STATUS_CHANGE = "logMediaStatusChange";
    /**
     * Uses 12-hour hh with the single AM/PM marker a. DATE_TIME_FORMAT_WITHOUT_YEAR and
     * DD_MMM_TIME_FORMAT below are one identical pattern under two names.
     */
    public static final String DATE_TIME_FORMAT = "dd MMM yyyy hh:mm a";
    public static final String DATE_ONLY_FORMAT = "dd MMM yyyy";
    public static final String DD_MMM_FORMAT = "dd MMM";
    /**
     * MMMM prints the full month name and MMM the abbreviated one, both in the formatter's locale.
     */
    public static final String DATE_SECTION_CHAT_LIST = "dd MMMM";
    public static final String YESTERDAY = "Yesterday";
    public static final String YOU = "You";

    public static final String DATE_TIME_FORMAT_WITHOUT_YEAR = "dd MMM hh:mm a";
    public static final String DD_MMM_TIME_FORMAT = "dd MMM hh:mm a";
    public static final String POLL_STOPPED = "POLL_STOPPED";
    public static final String FORCED_UPDATE = "FORCED_UPDATE";
    public static final String SCHEDULE_SUBMISSION_FAILED = "SCHEDULE_SUBMISSION_FAILED";
    public static final String UPDATE_SUBMISSION_FAILED = "UPDATE_SUBMISSION_FAILED";
    public static final String UPDATING_SCHEDULED_FORM = "UPDATING_SCHEDULED_FORM";
    public static final String GROUP_CREATED = "GROUP_CREATED";
    public static final String NEW_ALARM = "NEW_ALARM";
    public static final String NEW_GROUP_IMAGE = "NEW_GROUP_IMAGE";
    /**
     * Both values are longer than their constant names and end in FROM_GROUP and WITH_GROUP, which
     * is the text a received event must carry to match.
     */
    public static final String TAG_DISSOCIATED = "TAG_DISSOCIATED_FROM_GROUP";
    public static final String TAG_ASSOCIATED = "TAG_ASSOCIATED_WITH_GROUP";
    public static final String ALERT_RECEIVED = "ALERT_RECEIVED";
    public static final String MESSAGE_USER = "messageUser";
    public static final String SELECT_DATE_RANGE = "HomePageFilter by date";
    public static final String FORM_ID = "form_id";
    public static final String ATTACHMENTS = "attachments";
    public static final String EXPANDABLE = "expandable";
    public static final String INLINE = "inline";
    public static final String COLLAPSIBLE = "collapsible";
    public static final String EXPANDED = "expanded";
    public static final String BOOK = "book";
    public static final String COLLEAGUES = "COLLEAGUES";
    /**
     * ONLY_DATE holds DAY, while ONLY_TIME holds its own name.
     */
    public static final String ONLY_DATE = "DAY";
    public static final String ONLY_TIME = "ONLY_TIME";
    public static final String POLL = "POLL";
    public static final String FORM_UPDATION_REQUESTED = "FORM_UPDATION_REQUESTED";
    public static final String READ_ONLY = "read_only";
    public static final String TO_GROUP_ID = "toGroupId";
    public static final String FROM_SYNC = "from_sync";
    public static final String OPEN_SLIDING_MENU = "openSlidingMenu";
    public static final String GROUP_CHAT_UPDATED = "GROUP_CHAT_UPDATED";
    public static final String REDIRECTED_INTENT = "redirected_intent";
    public static final String PARTIAL_PAYLOAD = "partialPayload";
    //Notification Send
    public static final String NOTIFICATION_TYPE_GROUP_CHAT = "NOTIFICATION_TYPE_GROUP_CHAT";
    public static final String WELCOME_SCREEN_GUIDE = "WELCOME_SCREEN_GUIDE";
    public static final String USER_PROFILE_UPDATED = "USER_PROFILE_UPDATED";
    public static final String NEW_USER_IMAGE = "NEW_USER_IMAGE";
    public static final String USER_UPDATED = "USER_UPDATED";
    public static final String CANCEL_INVITATION = "CANCEL_INVITATION";
    public static final String USER_ADDED_REMOVED = "USER_ADDED_REMOVED";
    public static final String MEMBER_REMOVED = "MEMBER_REMOVED";
    public static final String PROFILE_ADDED = "PROFILE_ADDED";
    public static final String PROFILE_APPROVED = "PROFILE_APPROVED";
    public static final String FORM_FORWARDED = "FORM_ANSWER_FORWARDED";
    public static final String ENTITY_COMMENT_ADDED = "ENTITY_COMMENT_ADDED";
    /**
     * OPENING_BRACKET carries a leading space and CLOSING_BRACKET none, so "Team" +
     * OPENING_BRACKET + 3 + CLOSING_BRACKET gives "Team (3)".
     */
    public static final String OPENING_BRACKET = " (";
    public static final String CLOSING_BRACKET = ")";
    public static final String POST_ADDED = "POST_ADDED";
    public static final String POST_DELETED = "POST_DELETED";
    public static final String MEMBER_EDITED = "MEMBER_EDITED";

    public static final String NEW_PAGE = "newPage";
    public static final String BULK_FORM_ARCHIVED = "BULK_FORM_ARCHIVED";
    public static final String JOINED_GROUP_AS_GUEST = "JOINED_GROUP_AS_GUEST";

    public static final String TODAY = "Today";

    /**
     * Joins the fixed media directory URL, path and a groupId query parameter by plain
     * concatenation, with no encoding: path a/b.jpg and groupId 12 give
     * .../media/directory/a/b.jpg?groupId=12. A null argument becomes the text null, and spaces, &
     * or # in either value go into the URL unescaped, so callers must pass values that are already
     * URL-safe.
     */
    public static String getImageUrl(String path, String groupId) {
        return "https://tenant.platform.example/uploaded/core/media/directory/" + path + "?groupId=" + groupId;
    }

    // Builds the media URL from the first two segments of the given path and the file name
    public static String getMediaUrl(String path, String groupId, String fileName) {
        // split reads its argument as a regex, where the escaped slash matches a literal / and
        // trailing empty strings are dropped. A leading slash gives an empty first element, so
        // /a/b.png yields .../directory//a/ followed by fileName. A path with fewer than two
        // segments, such as photo.jpg or a/, makes parts[1] throw ArrayIndexOutOfBoundsException,
        // and a null path throws NullPointerException.
        String[] parts = path.split("\\/");
        // Segments after the second are discarded and fileName takes their place: path
        // 10/20/old.png, fileName new.png and groupId 7 give
        // .../directory/10/20/new.png?groupId=7.
        return "https://tenant.platform.example/uploaded/core/media/directory/" + parts[0] + "/" + parts[1] + "/" + fileName
                + "?groupId=" + groupId;
    }
}

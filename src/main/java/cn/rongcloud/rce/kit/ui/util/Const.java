/*
 * Holds the string keys and request codes that screens share, mostly as Intent extra names, so the
 * sender and the receiver use one spelling. In the shown screens, SetUserProfileActivity reads
 * USER_ALIAS, USER_ID and USER_NAME from its launching intent. It returns ALIAS and
 * FAV_CONTACT_CHANGED in its result. The values are case-sensitive keys, so constants that differ
 * only in letter case or separators name different extras.
 */
package cn.rongcloud.rce.kit.ui.util;

/**
 * Constant中心，此类定义了App使用到的所有常量
 */
@SuppressWarnings("all")
public class Const {
    /**
     * Most fields here lack final, so an assignment anywhere in the app changes the key that every
     * later reader of the field sees.
     */
    public static String ALL_MEMBER = "allMember";
    public static String ID = "id";
    public static String ADD_NUMBERS = "addNumbers";
    public static String REMOVE = "isRemove";
    public static String GROUP_ID = "groupId";
    public static String FROM_CONVERSATION = "fromConversation";
    public static String INVITED_NUMBERS = "invitedNumbers";
    public static String DELETE_MEMBERS = "deleteMembers";
    public static String GROUP_NAME = "groupName";
    public static String MESSAGE = "message";
    /**
     * Differs from MESSAGE only by the capital M. Bundle keys are matched case-sensitively, so
     * these are two separate extras.
     */
    public static String MESSAGE_START_UPPER_CASE = "Message";
    public static String PROGRESS = "Progress";
    public static String FILE_MESSAGE = "FileMessage";
    public static String CONVERSATION = "conversation";
    /**
     * Id of the user a screen is about. SetUserProfileActivity reads it from its own input and
     * passes it on to SetAliasActivity and InviteFriendActivity under the same key.
     */
    public static String USER_ID = "USER_ID";
    public static String CONVERSATION_TYPE = "conversationType";
    /**
     * Key under which SetUserProfileActivity receives an alias and forwards it to
     * SetAliasActivity. The edited alias comes back under ALIAS instead.
     */
    public static String USER_ALIAS = "USER_ALIAS";
    public static String GROUP_ALIAS = "groupAlias";
    public static String CRUMB_DATA = "CRUMB_DATA";
    public static String GROUP_NOTICE = "groupNotice";
    public static String REQUEST_ID = "requestId";
    public static String USER_NAME = "USER_NAME";
    public static String PORTRAIT = "PORTRAIT";
    public static String PASSWORD_CHANGED = "passwordChanged";
    public static String INVITED_MEMBERS = "invitedMembers";
    public static String GROUP_PORTRAIT = "groupPortrait";
    public static String PUBLIC_SERVICE_NAME = "publicServiceName";
    public static String ADD_MEMBERS = "addMembers";
    public static String MEMBER_COUNT = "memberCount";
    /**
     * Put into SetUserProfileActivity's result, as true, only when the star switch differs from
     * the state loaded from the server. In every other case the extra is absent, not false.
     */
    public static String FAV_CONTACT_CHANGED = "favContactChanged";
    public static String RE_LOGIN = "reLogin";
    public static String QR_CODE_TYPE = "QR_CODE_TYPE";
    public static String FROM_FRIEND = "fromFriendRequestList";
    public static String URL = "URL";
    public static String TITLE = "title";
    public static String TIME = "time";
    public static String CONTACT = "CONTACT";
    public static String LOGOUT = "logout";
    public static String NAME = "name";
    public static String ABOUT = "isAbout";
    public static String OTHER_CLIENT_LOGIN = "otherClientLogin";
    public static String USER_INFO = "userInfo";
    public static String GROUP_MEMBER_SIZE = "groupMemberSize";
    public static String AUTHORITY = "chat";
    public static String SCHEME = "rce";

    public static String HOST_ID = "hostId";
    public static String FROM_CONFERENCE_CALL = "fromConferenceCall";
    public static String FROM_CALL_LOG = "fromConferenceCallLog";
    public static String CONFERENCE_INTERNAL_MEMBERS_STATUS = "conferenceInternalMembersStatus";
    public static String CONFERENCE_EXTERNAL_MEMBERS_STATUS = "conferenceExternalMembersStatus";
    public static String CONFERENCE_ACTION = "conferenceAction";
    public static String CALL_ACTION = "callAction";
    public static String SPEAKER_ON = "speakerOn";
    public static String SELECTED_INTERNAL_COUNT = "selectedInternalCount";
    public static String ALL_SELECTED_INTERNAL = "allSelectedInternal";
    /**
     * Not the same key as CONVERSATION_TYPE, because the first letter's case differs. The
     * conversationType field further down uses an underscore, so there are three distinct keys.
     */
    public static String CHAT_CONVERSATION_TYPE = "ConversationType";
    public static String CALL_MEDIA_TYPE = "CallMediaType";
    public static String FROM_PLUGIN_VIDEO = "fromPluginVideo";
    public static String FROM_PLUGIN_AUDIO = "fromPluginAudio";
    public static String IS_SELECT = "isSelect";
    public static String SHOW_CHECKBOX = "showCheckBox";
    public static String ADD_PHONE_CONTACTS = "addPhoneContacts";
    public static String CONTACT_SELECTABLE = "contactSelectable";
    public static String FROM_MY_ORGANIZE = "isFromMyOrganize";
    public static String FROM_WHERE = "fromWhere";
    public static String IS_FROM_CARD = "isFromCard";
    public static String SHOW_LEFT_MENU = "show_left_menu";
    public static String APP_ID = "AppId";
    public static final String LOG_TAG = "diff";
    public static final String APP_DOWNLOAD_VERSION = "app_download_version_info";
    public static final String APP_DOWNLOAD_URL = "app_download_url";
    public static final String PACKAGE_KEY = "package";
    public static final String CLASS_KEY = "class";
    /**
     * A fully qualified class name held as a plain string. The compiler does not check it, and
     * renaming that class does not update it.
     */
    public static final String CLASS_VALUE = "com.dorvarex.lib.config.gkfwtc.ui.activity.SplashGkfwtcActivity";
    public static final String SELECTED_CONTACTS = "selectedContacts";
    public static final String SELECTED_PHONE_CONTACTS = "selectedPhoneContacts";
    /**
     * Request codes are compared in onActivityResult. This one and
     * REQUEST_CODE_CONFERENCE_ADD_MEMBER (100) differ, so a receiver can tell their results apart.
     */
    public static final int REQUEST_CODE_PERMISSION = 104;
    public static String TARGET_ID = "targetId";
    public static final String APPROVAL_LOGIN_CODE = "approval_login_code";
    public static final String USER_MOBILE_PHONE_NUM = "user_mobile_phone_num";
    public static String GROUP_MUTE_TYPE = "group_mute_type";
    public static final String GROUP_OWNER_ONLY = "group_owner_only";
    public static final String GROUP_OWNER_TRANSFER_SUCCESS = "group_owner_transfer_success";
    public static final String GROUP_DISMISS_SUCCESS = "group_dismiss_success";
    public static final String LOGIN_ACCOUNT = "login_account";
    public static final String LOGIN_OLD_PWD = "login_oldPwd";
    public static final String IS_MOMENT_OPEN_WATER_MARK = "is_moment_open_water_mark";
    public static final int REQUEST_CODE_CONFERENCE_ADD_MEMBER = 100;
    public static final String STAFF_POSITION = "staff_position";
    public static final String SELF_PHONE = "self_phone";
    public static final String BADGE_NUMBER = "badgenumber";
    public static final String IS_FROM_SEARCH_SELECT = "from_search_select";
    public static final String BACK_FINLISTH = "back_finish";
    /**
     * Has a lower-case field name although it is a key. Its value uses an underscore and so does
     * not equal CONVERSATION_TYPE's value.
     */
    public static String conversationType = "conversation_type";
    public static final String MAX_SELECT_COUNT = "maxSelectCount";
    public static final String FILE_PATH = "file_path";
    public static final String FILE_NAME = "file_name";
    public static String START_FROM_BACKGROUND = "START_FROM_BACKGROUND";

    public static final String SELECT_CONFIG = "selectConfig";
    public static final String DEPARTMENT_ID = "depart_id";
    public static final String DATE_SELECT = "data_select";
    public static String UPDATE_STAR_CONTACT = "update_start_contact";
    /**
     * Return key for an alias. SetUserProfileActivity reads it from SetAliasActivity's result and
     * writes it into its own result, while incoming aliases use USER_ALIAS.
     */
    public static String ALIAS = "ALIAS";
    public static String POSITION = "POSITION";
    public static final String ORGANIZATION_PATH = "path_list";
    public static String HIDE_FULL_NAME = "user_detail_hide_full_name";
}

/*
 * Gathers named int constants that screens pass as request or result codes. They are grouped by
 * feature, not ordered by value, and some values repeat, so a handler that switches on the bare
 * number cannot tell the repeated names apart. Keep a new value distinct from all existing ones
 * unless it is meant to share handling.
 */
package cn.rongcloud.rce.kit.ui;

public class IntentRequestCode {
    public static final int GROUP_CREATE = 0;
    public static final int CHAT_BACKGROUND = 10;

    public static final int GROUP_REMOVE_MEMBER = 30;
    public static final int GROUP_CHANGE_NAME = 31;
    public static final int GROUP_ADD_MEMBER = 32;
    public static final int GROUP_SELECT_DATE = 33;

    public static final int GROUP_MANAGEMENT = 90;
    public static final int SET_UPDATE_PERSONAL_INFO = 40;
    public static final int SET_STAFF_INFO = 41;
    public static final int SET_STAFF_ALIAS = 42;
    public static final int VIEW_USER_DETAIL = 43;

    public static final int CHAT_GROUP_CREATE = 20;
    public static final int CHAT_GROUP_QUIT = 21;
    public static final int CHAT_PRIVATE_TO_GROUP = 22;

    public static final int RECALL_BACK = 53;
    public static final int FORWARD_RECALL_BACK = 83;
    public static final int SEARCH_DETAIL = 54;
    public static final int ADD_GROUP_MEMBER = 55;
    public static final int SELECT_ADD_MEMBER = 56;
    public static final int REMOVE_ITEMS = 60;
    public static final int REMOVED_OK = 61;
    public static final int FORWARD_SELECTED = 71;
    public static final int FORWARD_NEW_GROUP = 72;
    public static final int FORWARD_MORE_CONTACT = 73;
    public static final int FORWARD_NEW_CONTACT = 74;
    public static final int GROUP_UPDATE_ALIAS = 75;
    public static final int GROUP_SELECT_MUTE_LIST = 76;
    public static final int FORWARD_GROUP = 70;
    public static final int TO_FORWARD_SELECT_ACTIVITY = 84;
    public static final int FORWARD_BACK_FROM_GROUP = 85;
    public static final int FORWARD_SUCCESS_RETURN = 86;
    public static final int FORWARD_BACK_NULL = 87;
    public static final int FORWARD_SUCCESS = 82;

    public static final int RESULT_BACK = 80;

    public static final int SELECT_CONTACT_CARD_BY_SEARCH = 81;

    public static final int SEARCH_ADD_CONTACT = 50;
    public static final int SELECT_CONTACT = 51;
    public static final int SELECT_FRIEND = 52;

    public static final int PHONE_CONTACTS = 45;
    public static final int CREATE_GROUP_NOTICE = 91;
    public static final int TRANSFER_GROUP_OWNER = 92;
    public static final int TRANSFER_GROUP_OWNER_SEARCH = 93;
    public static final int REQUEST_SELECT_OTHER_COMPANY_MEMBER = 95;
    public static final int VISITOR_MODIFY_NAME = 100;
    public static final int PERSONALISE_SIGN = 101;
    public static final int PERSONAL_MANAGER = 102;
    public static final int PERSONAL_ADD_CARD = 103;
    public static final int PERSONAL_ADD_BILL = 104;
    /**
     * Has the value 101, the same as PERSONALISE_SIGN, so the two arrive as the same code.
     */
    public static final int FORWARD_COMBINE = 101;

    /**
     * Has the value 104, the same as PERSONAL_ADD_BILL, so a result with code 104 matches both
     * names.
     */
    public static final int REQUEST_CODE_FORWARD = 104;
}

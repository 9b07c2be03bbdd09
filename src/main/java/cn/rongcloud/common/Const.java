/*
 * Collects the string keys used for intent extras, plus one int limit. Many keys are public static
 * but not final, so code may reassign them at run time; the side that puts an extra and the side
 * that reads it must see the same value. SELECTED_CONTACTS is the key CallContext reads picked
 * contact IDs from, while HOST_ID, ADD_MEMBERS and the CONFERENCE_ keys carry the data it passes
 * to the conference screen.
 */
package cn.rongcloud.common;

public class Const {
    public static String IS_SELECT = "isSelect";
    public static String REMOVE = "isRemove";
    public static final String GROUP_MEMBERS = "groupMembers";

    //使用者用户id
    public static String USER_ID = "USER_ID";
    public static String USER_INFO = "userInfo";
    //使用者头像
    public static String PORTRAIT = "PORTRAIT";
    //使用者名称
    public static String USER_NAME = "USER_NAME";
    public static String TARGET_ID = "targetId";
    public static String USER_ALIAS = "USER_ALIAS";
    //使用者备注名称
    public static String ALIAS = "ALIAS";
    public static String NAME = "name";
    public static String URL = "URL";
    public static String POSITION = "POSITION";
    public static String FROM_WHERE = "fromWhere";
    public static String ADD_MEMBERS = "addMembers";
    public static String FAV_CONTACT_CHANGED = "favContactChanged";
    public static String CONTACT = "contact";
    public static String GROUP_ID = "groupId";
    public static String GROUP_NAME = "groupName";
    public static String ALL_MEMBER = "allMember";
    public static String FROM_CONVERSATION = "fromConversation";
    public static String FROM_FRIEND = "fromFriendRequestList";
    public static String REQUEST_ID = "requestId";
    public static String HOST_ID = "hostId";
    public static String GROUP_NOTICE = "groupNotice";
    public static String GROUP_MUTE_TYPE = "group_mute_type";
    public static final String GROUP_DISMISS_SUCCESS = "group_dismiss_success";
    public static final String GROUP_OWNER_TRANSFER_SUCCESS = "group_owner_transfer_success";
    public static final String GROUP_OWNER_ONLY = "group_owner_only";
    public static final String SELECTED_CONTACTS = "selectedContacts";
    public static String CONFERENCE_ACTION = "conferenceAction";
    public static String CONFERENCE_INTERNAL_MEMBERS_STATUS = "conferenceInternalMembersStatus";
    public static String CONFERENCE_EXTERNAL_MEMBERS_STATUS = "conferenceExternalMembersStatus";

    /**
     * The stored key text differs from the constant's name, so lookups have to go through this
     * constant rather than its name.
     */
    public static String HIDE_FULL_NAME = "user_detail_hide_full_name";


    public static final String USER_MOBILE_PHONE_NUM = "user_mobile_phone_num";
    public static final String IS_MOMENT_OPEN_WATER_MARK = "is_moment_open_water_mark";
    /**
     * Being static final int, its value is fixed into code that uses it when that code is built.
     */
    public static final int CONFERENCE_MAX_PERSON = 16;

}

/*
 * Holds int request codes for activity results; all values are distinct, so a result can be
 * matched to the request that started it.
 */
package cn.rongcloud.common;

public class IntentRequestCode {
    public final static int CHAT_GROUP_CREATE = 20;
    public final static int VIEW_USER_DETAIL = 43;
    public final static int FRIEND_RELATIONSHIP_UPDATE = 59;
    public static final int GROUP_SELECT_MUTE_LIST = 76;
    public static final int CREATE_GROUP_NOTICE = 91;
    public static final int TRANSFER_GROUP_OWNER = 92;
    public static final int  SET_STAFF_INFO = 41;

}

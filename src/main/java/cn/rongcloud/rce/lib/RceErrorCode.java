/*
 * Maps numeric error codes, mostly in the 10000 range, to enum constants with a default message.
 * Lookup by number scans the constants in declaration order and returns the first match. The code
 * of UNKNOWN and the message of any constant can be overwritten at run time, so these constants
 * carry shared mutable state that every caller sees. getValue, getMessage and toString read that
 * current state.
 */
package cn.rongcloud.rce.lib;

public enum RceErrorCode {
    /**
     * UNKNOWN is both the fallback of valueOf and the first constant scanned, so after
     * valueOf(99999) has stored 99999 in it, a later valueOf(99999) matches UNKNOWN directly.
     */
    UNKNOWN(-1,"unknown"), //一个未知的错误
    SUCCESS(10000, "success"), // 成功
    NOT_PERMITTED(10001,"not permitted"), // 你没有权限访问该信息
    NOT_SUPPORT(10002,"not support"), // 请求资源的方法不支持
    MISC_FAILURE(10003,"misc failure"), // 错误
    NOT_IMPLEMENT(10004,"not implement"), // 服务接口没有实现
    RONG_SERVER_FAILURE(10005,"rong server failure"), // 融云服务异常，参考融云错误码
    INVALID_PARAMETER(10006,"invalid parameter"), // 无效的参数
    NOT_MODIFIED(10007,"not modified"), // 没有数据需要修改

    USER_NOT_FOUND(10100,"user not found"), // 未找到用户信息
    USER_USERNAME_PASSWORD_NOT_MATCH(10101,"username and password not match"), // 用户名或者密码错误
    USER_UNAUTHORIZED(10102,"unauthorized"), // 用户未认证
    USER_PASSWORD_FORMAT_ERROR(10103,"password format error"), // 密码格式错误
    USER_NICKNAME_EMPTY(10104,"nickname cannot be empty"), // 昵称不能为空
    USER_NICKNAME_TOO_LONG(10105,"nickname too long"), // 昵称过长
    USER_PORTRAIT_URL_EMPTY(10106,"portrait url cannot be empty"), // 头像不能为空
    USER_PORTRAIT_URL_TOO_LONG(10107,"portrait url too long"), // 头像链接过长
    USER_NO_LOGIN(10108,"no login"), // 用户未登录
    USER_EMPTY_USERNAME(10109,"empty username"), // 用户名不能为空
    USER_EMPTY_PASSWORD(10110,"empty password"), // 密码不能为空
    USER_DISABLED(10111,"user has been forbidden"), // 用户已经被禁用
    USER_GET_IM_TOKEN_FAILURE(10112,"get im token failure"), // 获取 IM Token 失败
    USER_ID_EMPTY(10113,"user Id cannot be empty"), // 用户ID 不能为空
    USER_PASSWORD_EMPTY(10114,"password cannot be empty"), // 用户密码不能为空
    USER_INVALID_PHONE_NUMBER(10115,"invalid phone number"), // 无效的手机号
    USER_SEND_CODE_OVER_FREQUENCY(10116,"send code over frequency"), // 发送验证码超过访问次数
    USER_VERIFY_CODE_OVER_TIME(10117,"verify code over time"), // 验证手机验证码超过访问次数
    USER_NOT_SEND_CODE(10118,"not send code yet"), // 还未发送验证码
    USER_NOT_VERIFY_CODE(10119,"not verify code yet"), // 还未验证验证码
    USER_VERIFY_CODE_ERROR(10120,"verify code error"), // 验证码错误
    USER_EXIST(10121,"user exist"), // 用户已经存在
    /**
     * QRCODE_LOGIN_TOKEN_TIMEOUT also uses 10122; since the scan stops at the first match,
     * valueOf(10122) always yields USER_BLOCKED.
     */
    USER_BLOCKED(10122,"user blocked by admin"), // 用户被管理员禁用登录
    USER_OLD_PASSWORD_INVALID(10126,"old password invalid"), // 旧密码无效
    USER_NAME_INVALID_FORMAT(10127,"name invalid format"), // 用户名格式不正确
    USER_ACCOUNT_LOCKED(10128,"account is locked"), // 用户账号已被锁定

    EAB_DEPART_NOT_FOUND(10200, "department not found"), // 未找到部门信息
    EAB_NAME_EMPTY(10201,"department name cannot be empty"), // 部门名称不能为空
    EAB_INVALID_DEPART_ID(10202,"invalid department id"), // 无效的部门 Id
    EAB_PARENT_DEPART_NOT_FOUND(10203,"parent department not found"), // 没找到父部门
    EAB_INVALID_CREATOR_ID(10204, "invalid creator id"), // 无效的创建者 Id
    EAB_CREATOR_NOT_FOUND(10205, "creator not found"), // 没有找到创建者
    EAB_INVALID_MANAGER_ID(10206, "invalid manager id"), // 无效的管理员 Id
    EAB_MANAGER_NOT_FOUND(10207, "manager not found"), // 没有找到管理员
    EAB_INVALID_DEPART_MEMBER_ID(10208, "invalid depart member id"), // 无效的部门成员 Id
    EAB_DEPART_MEMBER_NOT_FOUND(10209, "depart member not found"), // 未找到部门成员信息
    EAB_DEPART_EXISTED_UID(10210, "existed department uid"), // 部门 UID 已存在

    /**
     * 10400 and 10401 reappear among the friend codes below; lookup by number resolves to these
     * two contact constants.
     */
    CONTACT_NOT_FOUND(10400,"contact not found"), // 未找到常用联系人信息
    CONTACT_INVALID_ID(10401,"invalid contact id"), // 无效的常用联系人 Id

    STAFF_NOT_FOUND(10500, "staff not found"), // 未找到人员信息
    STAFF_USERNAME_EMPTY(10501,"username cannot be empty"), // 账号名称不能为空
    STAFF_USERNAME_EXISTED(10502,"username existed"), // 账号名称已存在
    STAFF_EMAIL_EMPTY(10503,"email cannot be empty"), // 邮箱不能为空
    STAFF_EMAIL_EXISTED(10504,"email existed"), // 邮箱已存在
    STAFF_INVALID_ID(10505,"invalid staff id"), // 无效的人员 Id
    STAFF_EXISTED_UID(10506, "existed staff uid"), // 员工的 UID 已存在
    STAFF_SUPERVISOR_NOT_FOUND(10507, "supervisor not found"), // 没有找到该上司
    STAFF_MOBILE_EMPTY(10508,"mobile cannot be empty"), // 手机号不能为空
    STAFF_MOBILE_EXISTED(10509,"mobile existed"), // 手机号已存在
    STAFF_NO_VALID_UID(10510,"no valid uid"), // 无可用的 uid
    STAFF_IS_DELETED(10511,"staff is deleted"), // 员工已删除

    GROUP_NOT_FOUND(10600, "group not found"), // 未找到群组信息
    GROUP_NAME_EMPTY(10601, "group name cannot be empty"), // 群组名称不能为空
    GROUP_NAME_TOO_LONG(10602, "group name too long"), // 群组名称过长
    GROUP_MEMBER_TO_MAX(10603, "member up to maximum"), // 群成员已满
    GROUP_NUMBER_TO_MAX(10604,"group number up to maximum"), // 群组达到最大数量
    GROUP_MEMBER_NOT_FOUND(10605,"group member not found"), // 找不到群组成员
    GROUP_MEMBER_EXISTS(10606, "group member has existed"), // 群成员已添加
    GROUP_INVALID_ID(10607,"invalid group id"), // 无效的群 Id
    GROUP_INVALID_MEMBER_ID(10608,"invalid group member id"), // 无效的群成员 Id
    GROUP_MAPPING_DEPART_NOT_FOUND(10609,"mapping depart not found"), // 没有找到对应的部门群
    GROUP_INVALID_MAPPING_DEPART_ID(10610,"invalid mapping depart id"), // 无效的群映射的部门
    GROUP_NO_TYPE(10611,"lack of group type"), // 缺少群类型
    GROUP_EXISTED_UID(10612,"existed group uid"), // 群组的 UID 已存在
    GROUP_OFFICIAL_GROUP_EXISTS(10613, "official group has existed"), // 官方群已存在
    GROUP_MAPPING_COMPANY_NOT_FOUND(10614, "mapping company not found"), // 没有找到对应的公司群
    GROUP_INVALID_MAPPING_COMPANY_ID(10615, "invalid mapping company id"), // 无效的群映射的公司
    GROUP_NOTICE_NOT_FOUND(10639, "group notice not found"), // 未找到群通知
    GROUP_OPERATION_MANAGER_ONLY(10626, "group operation manager only"), // 群组管理操作只有管理员能操作
    GROUP_HAS_DELETED(10641, "group has deleted"), // 群已解散
    GROUP_STAFF_NOT_IN_GROUP(10630, "current staff not in group"), // 当前员工不在群组中

    COMPANY_NOT_FOUND(10700, "company not found"), // 未找到公司信息
    COMPANY_INVALID_ID(10701,"invalid company id"), // 无效的公司 Id
    COMPANY_EXISTED_UID(10702, "existed company uid"), // 公司的 UID 已存在
    COMPANY_EMPTY_NAME(10703,"empty company name"), // 公司名称不能为空
    COMPANY_EMPTY_FULLNAME(10704,"empty company fullname"), // 公司全称不能为空
    COMPANY_EMPTY_GROUP_NAME(10705,"empty company group name"), // 公司群别名不能为空
    COMPANY_EXISTED_OFFICIAL_GROUP(10706, "existed official group"), // 官方群组已存在
    COMPANY_NO_OFFICIAL_GROUP(10707, "no official group"), // 公司无官方群组

    FAV_GROUP_INVALID_ID(10800,"invalid favorite group id"), // 无效的收藏群 Id
    FAV_GROUP_MAPPING_GROUP_NOT_FOUND(10801, "mapping group not found"), // 没有找到对应的群组
    FAV_GROUP_NOT_EXISTED(10802, "favorite group not existed"), // 收藏的群组不存在

    FAV_CONTACT_MAPPING_STAFF_NOT_FOUND(10900, "mapping staff not found"), // 没有找到对应的联系人信息
    FAV_CONTACT_NOT_EXISTED(10901, "favorite contact not existed"), // 收藏的联系人不存在

    USER_SETTING_NOT_FOUND_SCOPE(11000,"not found scope"), // 未找到对应的配置
    USER_SETTING__NOT_FOUND_NAME(11001,"not found name"), // 未找到对应的配置名称

    /**
     * PIN_GET_LIST_FROM_DB_ERROR also uses 12000, and valueOf(12000) returns this constant.
     */
    PRESENCE_INVALID_TOPIC(12000,"invalid topic"), // 未找到对应主题

    DEVICES_LOCKED(12302, "The device is locked"),

    /**
     * These constants can be referenced directly, but valueOf(10122) returns USER_BLOCKED; 10123
     * and 10124 have no earlier twin and resolve here.
     */
    QRCODE_LOGIN_TOKEN_TIMEOUT(10122,"login token timeout"), //  二维码登录token 超时
    QRCODE_LOGIN_TOKEN_INVALID(10123,"login token invalid"), //  二维码登录token 已经无效
    QRCODE_LOGIN_TOKEN_POLLING(10124,"login token polling"), //  二维码登录token 轮询中

    /**
     * 会议错误码
     */
    CONFERENCE_NO_PARTICIPANT(11500, "No participant"), // 没有参与者
    CONFERENCE_GROUP_NOT_EXIST(11501, "group not exist"), // 群组不存在
    CONFERENCE_MEMBER_BUSY(11502, "member busy"), // 人员忙碌
    CONFERENCE_NOT_EXIST(11503, "conference not exist"), // 会议不存在
    CONFERENCE_OPERATION_NOT_ALLOWED(11504, "operation not allowed"), // 操作不允许
    /**
     * Shares its message text with CONFERENCE_OPERATION_NOT_ALLOWED, so only the code 11505 tells
     * the two apart.
     */
    CONFERENCE_CONFERENCE_NOT_EXIST(11505, "operation not allowed"), // 会议不存在
    CONFERENCE_MEMBER_NOT_IN_GROUP(11506, "member not in group"),// 被邀请人员不在当前群组中
    CONFERENCE_REMOTE_ERROR(11507, "remote error"),  // 远程服务器错误

    /**
     * 职务
     */
    DUTY_NOT_FOUND(13000, "duty not found"), //未找到相应的职务

    /**
     * ARGUMENT_ERROR 30000 and NETWORK_ERROR 40000 share one line and lie outside every other code
     * range in this enum.
     */
    ARGUMENT_ERROR(30000, "argument error"), NETWORK_ERROR(40000, "network error"),

    /**
     * 好友
     */
    FRIEND_CAN_NOT_ADD_SELF(10400, "can not add yourself"),
    /**
     * This constant and FRIEND_CAN_NOT_ADD_SELF reuse the contact codes 10401 and 10400, so
     * valueOf never returns them; 10402 to 10404 below are unique and do resolve.
     */
    FRIEND_REQUEST_NOT_EXIST(10401, "request not exist"),
    FRIEND_NOT_FOUND(10402, "friend not found"),
    FRIEND_REQUEST_TIMEOUT(10403, "request is timeout"),
    FRIEND_ALREADY_CREATED(10404, "friendship is created"),

    /**
     * Pin
     */
    PIN_GET_LIST_FROM_DB_ERROR(12000,"read pin data from db error"), //读取PIN数据失败
    /**
     * PIN_GET_LIST_FROM_DB_ERROR above shares 12000 with PRESENCE_INVALID_TOPIC, so valueOf(12000)
     * returns the presence constant; the PIN codes from 11400 to 11405 are unique.
     */
    PIN_NOT_IN_RECEIVER_LIST(11400, "not in receiver list"), //当前用户不接受PIN
    PIN_NOT_THE_CREATOR(11401, "not the creator of the pin"), //不是PIN的创建者
    PIN_NOT_CONFIRMED(11402, "not confirmed"), //尚未确认PIN
    PIN_NOT_EXIST(11403, "pin has been deleted"), //已被删除，不存在
    PIN_ALREADY_SENT(11404, "pin has been sent"),
    PIN_NOT_SEND(11405, "pin still not send"),

    /**
     * RTC Meeting
     */
    RTC_MEETING_GKH_EMPTY(15200, "gkh cannot be empty"), //会议码不能为空
    RTC_MEETING_SUBJECT_EMPTY(15201, "subject cannot be empty"), //会议主题不能为空
    RTC_MEETING_START_TIME_EMPTY(15202, "start_time cannot be empty"), //会议开始时间不能为空
    RTC_MEETING_NO_EXIST(15203, "meeting not exist"), //此会议不存在
    RTC_MEETING_PASSWORD_NOT_MATCH(15204, "meeting password not match"), //密码错误
    RTC_MEETING_OVER(15205, "meeting has been over"), //会议已结束

    /**
     * The semicolon ends the constant list; a new constant goes before it and needs a code not
     * used above, or valueOf keeps returning the earlier one.
     */
    RCE_VERSION_OLD(16002, "该版本不支持此功能");
    /**
     * Not final: valueOf overwrites code on UNKNOWN and msg on any constant, and the change is
     * seen by every holder of that constant.
     */
    private int code;
    private String msg;

    RceErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getValue() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose current code equals
     * value; for example, valueOf(10000) gives SUCCESS. With no match, for example 99999, the
     * number is stored in UNKNOWN.code and UNKNOWN is returned, so getValue reports 99999 until
     * another unmatched lookup replaces it. This overload takes an int, so it sits beside the
     * enum's own valueOf(String).
     */
    public static RceErrorCode valueOf(int value) {
        for(RceErrorCode errorCode : RceErrorCode.values()) {
            if (value == errorCode.getValue()) {
                return errorCode;
            }
        }
        UNKNOWN.code = value;
        return UNKNOWN;
    }


    /**
     * Looks the number up as above, then replaces that constant's message for all users; for
     * example, valueOf(10000, "ok") makes SUCCESS.getMessage() return "ok" from then on. An
     * unmatched number sets both the code and the message of UNKNOWN, and a null msg is stored as
     * it is.
     */
    public static RceErrorCode valueOf(int value, String msg) {
        RceErrorCode errorCode = RceErrorCode.valueOf(value);
        errorCode.msg = msg;
        return errorCode;
    }

    @Override
    public String toString() {
        // Prints the current code and message, so overwrites made by valueOf show up here.
        return "RceErrorCode{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}

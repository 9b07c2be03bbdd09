/*
 * Holds the navigation path strings for the app's screens, grouped by feature area, as constants
 * that callers use to name a destination and that destinations use to register under. Every field
 * in an interface is implicitly public, static and final, and each value here is a string literal
 * or a concatenation of such constants, so each one is a compile-time constant usable in
 * annotations and switch labels. Most paths take the form "/group/page", and a few groups are
 * built from a shared segment constant so that one edit renames the whole group. There are no
 * methods or state; the values are only read.
 */
package com.dorvarex.lib.config.gkfwtc;

/**
 * Compile-time constants are copied into each class that reads them when that class is compiled.
 * After changing any value here, every module that references it must be rebuilt, or it keeps
 * navigating with the old string.
 */
public interface RouterPathGkfwtcConfig {
    /*启动页*/
    String ROUTER_GKFWTC_SPLASH = "/gkfwtc/splash";
    /**
     * A bare segment with no slashes, so it is not a path by itself but the prefix for the derived
     * constants below; for example ROUTER_GKFWTC_LOGIN becomes "/gkfwtc/login". Editing it moves
     * every derived path, but ROUTER_GKFWTC_SPLASH above is a separate literal and would stay at
     * "/gkfwtc/splash".
     */
    String ROUTER_GKFWTC = "gkfwtc";
    /**
     * These three join the segment with an underscore and no slash, giving "gkfwtc_gkyw",
     * "gkfwtc_gkhw" and "gkfwtc_prison". They are plain identifiers rather than paths of the
     * "/group/page" form.
     */
    String ROUTER_GKFWTC_GKYW = ROUTER_GKFWTC + "_gkyw";
    String ROUTER_GKFWTC_GKHW = ROUTER_GKFWTC + "_gkhw";
    String ROUTER_GKFWTC_PRISON = ROUTER_GKFWTC + "_prison";

    /**
     * From here on the pattern is "/" + segment + "/page". The login value traces as "/" +
     * "gkfwtc" + "/login" = "/gkfwtc/login", and the interception page becomes
     * "/gkfwtc/login_intercept".
     */
    String ROUTER_GKFWTC_LOGIN = "/" + ROUTER_GKFWTC + "/login";//登录
    String ROUTER_GKFWTC_LOGIN_INTERCEPT = "/" + ROUTER_GKFWTC + "/login_intercept";//登录拦截
    String ROUTER_GKFWTC_ACCOUNT_MAIN = "/" + ROUTER_GKFWTC + "/account/main";//账号管理
    String ROUTER_GKFWTC_ABOUT = "/" + ROUTER_GKFWTC + "/about";//关于我们
    String ROUTER_GKFWTC_APP_STORE = "/" + ROUTER_GKFWTC + "/app_store";
    String ROUTER_GKFWTC_APP_CODING = "/" + ROUTER_GKFWTC + "/app_coding";//编码规则
    String ROUTER_GKFWTC_APP_CONF = "/" + ROUTER_GKFWTC + "/app_conf";//应用配置
    String ROUTER_GKFWTC_HELP_CENTER = "/" + ROUTER_GKFWTC + "/help/center";//帮助中心
    String ROUTER_GKFWTC_PAT_SUCCESS = "/" + ROUTER_GKFWTC + "/pay_success";//支付成功
    String ROUTER_GKFWTC_FEEDBACK = "/" + ROUTER_GKFWTC + "/feedback";//意见反馈
    String ROUTER_GKFWTC_FEEDBACK_CONTENT = "/" + ROUTER_GKFWTC + "/feedback/content";//意见反馈内容
    String ROUTER_GKFWTC_LIFE_CIRCLE_LIKE_DETAILS = "/" + ROUTER_GKFWTC + "/life_circle/like_details";//动态详情

    /**
     * Paths may run deeper than two levels. This one resolves to
     * "/gkfwtc/personal_center/private_manager", and the entries that follow share that
     * "personal_center" middle segment.
     */
    String ROUTER_GKFWTC_PERSONAL_CENTER_PRIVATE_MANAGER = "/" + ROUTER_GKFWTC + "/personal_center/private_manager";//私人管家
    String ROUTER_GKFWTC_PERSONAL_CENTER_PRIVATE_MANAGER_ADD_WAY = "/" + ROUTER_GKFWTC + "/personal_center/private_manager_add_way";//私人管家添加方式
    String ROUTER_GKFWTC_PERSONAL_CENTER_AVATER = "/" + ROUTER_GKFWTC + "/personal_center/avater";//头像
    String ROUTER_GKFWTC_PERSONAL_CENTER_SET = "/" + ROUTER_GKFWTC + "/personal_center/set";//设置
    String ROUTER_GKFWTC_PERSONAL_CENTER_QR = "/" + ROUTER_GKFWTC + "/personal_center/qr";//二维码
    String ROUTER_GKFWTC_PERSONAL_CENTER_PERSONALISE = "/" + ROUTER_GKFWTC + "/personal_center/personalise";//编辑资料
    String ROUTER_GKFWTC_PERSONAL_CENTER_PERSONALISE_MORE = "/" + ROUTER_GKFWTC + "/personal_center/personalise_more";//编辑资料
    String ROUTER_GKFWTC_PERSONAL_CENTER_PERSONALISE_MORE_SIGN = "/" + ROUTER_GKFWTC + "/personal_center/personalise_more_sign";//编辑内容更多,包括签名
    String ROUTER_GKFWTC_OTHER_PERSONAL_CENTER = "/" + ROUTER_GKFWTC + "/other_personal_center";//他人个人中心
    /**
     * The value resolves to "/gkfwtc/work_deatil" and the next one to "/gkfwtc/work_deatil_list".
     * A lookup matches the exact string, so the two pages are told apart only by the "_list"
     * suffix.
     */
    String ROUTER_GKFWTC_PERSONAL_WORK_DETAILS = "/" + ROUTER_GKFWTC + "/work_deatil";//作品纵向多个item（不含图片，）
    String ROUTER_GKFWTC_PERSONAL_WORK_DETAILS_LIST = "/" + ROUTER_GKFWTC + "/work_deatil_list";
    String ROUTER_GKFWTC_VIDEO_PLAYER = "/" + ROUTER_GKFWTC + "/video/player";


    String ROUTER_GKFWTC_MAIN_SEARCH = "/" + ROUTER_GKFWTC + "/mainSearch";
    String ROUTER_GKFWTC_MAIN_RCE = "/" + ROUTER_GKFWTC + "/main/rce";//找人脉

    /**
     * These are literal paths under the "gkrce" group, not derived from ROUTER_GKFWTC. Renaming
     * that segment leaves "/gkrce/qrcode/scan" and "/gkrce/qrcode/show" unchanged.
     */
    String ROUTER_GKRCE_QRCODE_SCAN = "/gkrce/qrcode/scan";//扫一扫
    String ROUTER_GKRCE_QRCODE_SHOW = "/gkrce/qrcode/show";//我的二维码

    /**
     * Despite the GKFWTC part of its name, the value is the literal "/gkrce/personal/main". That
     * puts it in the same group as the two QR code paths above, and it does not move with
     * ROUTER_GKFWTC.
     */
    String ROUTER_GKFWTC_PERSONAL_MAIN = "/gkrce/personal/main";//个人详情

    /*登录 模块 注册*/
    String ROUTER_MODULE_INPUT_PHONE_CODE = "/" + ROUTER_GKFWTC + "/input/phone_code";//输入手机号-带验证码
    /**
     * Like the phone-code entry above, these resolve under the shared segment, to
     * "/gkfwtc/input/pwd" and "/gkfwtc/input/code". ROUTER_MODULE_LOGIN further down is instead a
     * literal under "/mine".
     */
    String ROUTER_MODULE_INPUT_PWD = "/" + ROUTER_GKFWTC + "/input/pwd";//输入密码
    String ROUTER_MODULE_INPUT_CODE = "/" + ROUTER_GKFWTC + "/input/code";//输入手机号
    /*公共*/
    String ROUTER_GKTZ_SERVICE = "/" + ROUTER_GKFWTC + "/pin";//公共

    /**
     * These are literal paths in the "mine" group. Each starts with "/mine/", so they share a
     * first segment with the "My" section below even though they are declared apart from it.
     */
    String ROUTER_NICK_MAIN = "/mine/nick";//修改昵称
    String ROUTER_CHANGE_PWD_MAIN = "/mine/changePwd";//修改密码
    String ROUTER_CHANGE_PHONE_MAIN = "/mine/changePhone";//修改手机号
    String ROUTER_CLEAN_STORAGE_MAIN = "/mine/cleanStorage";//清除缓存
    String ROUTER_MODULE_LOGIN = "/mine/moduleLogin";//账号登录
    String ROUTER_WRITE_MESSAGE_MAIN = "/mine/writeMessage";//填写意见反馈
    String ROUTER_VERSION_LOG_MAIN = "/mine/versionLog";//版本信息
    String ROUTER_FUND_ACCOUNT_MAIN = "/mine/fundAccount";//资金账户
    String ROUTER_LOGOFF_MAIN = "/mine/logoff";//注销
    String ROUTER_SET_PASS_MAIN = "/mine/setPass";//设置密码
    String ROUTER_AUTH_MAIN = "/mine/authMain";//认证
    /**
     * The value's first segment is "sphjhz", so this page belongs to that group rather than to
     * "mine", unlike the entries around it.
     */
    String ROUTER_COLLABORATE_MAIN = "/sphjhz/main";//商谈合作

    String ROUTER_NIM_MAIN = "/nim/main";//云信

    /****************************************************我的****************************************/
    //--------My主进始
    String ROUTER_MINE_CHILD_MODE = "/mine/child_mode";
    /**
     * The "My" section continues the "/mine/" group. The web pages nest one level further, as in
     * "/mine/web/main" and "/mine/web/electronic_card".
     */
    String ROUTER_MINE_MESSAGE = "/mine/message";//消息
    String ROUTER_MINE_INSTITUTION_LIST = "/mine/institution/list";//机构列表
    String ROUTER_MINE_INSTITUTION_MEMBER_LIST = "/mine/institution/member/list";//机构成员列表
    String ROUTER_MINE_CARD_SEARCH = "/mine/card/seach";//名片夹搜索
    String ROUTER_MINE_ORDER_LIST = "/mine/order_list";//我的订单
    String ROUTER_MINE_WEB_MAIN = "/mine/web/main";//open web
    String ROUTER_MINE_WEB_EXTENSION_SHARE = "/mine/web/extension_share";//我的拓展
    String ROUTER_MINE_WEB_ELECTRONIC_CARD = "/mine/web/electronic_card";//电子名片
    String ROUTER_MINE_DESC_RICH = "/mine/desc_rich";
    String ROUTER_MINE_POINTS_LIST = "/mine/points/list";//米钻充值
    String ROUTER_MINE_E_CARD_LIST = "/mine/e_card_list";//电子名片
    String ROUTER_MINE_PAPER_CARD_ADD = "/mine/paper_card_add";//电子名片添加纸质名片
    String ROUTER_MINE_E_CARD_CASE_LIST = "/mine/e_card_case_list";//电子名片夹
    String ROUTER_MINE_TICKET_LIST = "/mine/ticket_list";//票
    String ROUTER_MINE_TICKET_ADD = "/mine/ticket_add";//添加票
    String ROUTER_MINE_TICKET_DETAIL = "/mine/ticket_detail";//添加票详情
    String ROUTER_MINE_GUANZHU = "/mine/guanzhu";//关注列表
    String ROUTER_MINE_SHOUCANG = "/mine/shoucang";//收藏列表
    String ROUTER_MINE_SCZP = "/mine/sczp";//收藏作品


    //--------My主进终

    String ROUTER_ACCOUNT = "router_account";//账户
    /**
     * ROUTER_ACCOUNT above holds "router_account", with no slash, so it is not a path. This entry
     * and the ones after it are full paths, for example "/account/detail".
     */
    String ROUTER_ACCOUNT_DETAIL = "/account/detail";
    String ROUTER_SETTING_TIME = "/mine/time_setting";
    String ROUTER_MINE_MY_INFORMATION_CHANGE = "/mine/my_information/change";//我的名片修改
    /*我的个人机构*/
    String ROUTER_MINE_ORDER_WITH_DETAIL = "/mine/order/with/detail";//个人生意订单详情
    /**###############################################会务#######################################################**/
    String ROUTER_GKHW_MAIN = "/gkhw/main";  //会务
    /**
     * Every meeting-service path here is a literal under "/gkhw/". None is built from
     * ROUTER_GKFWTC_GKHW, whose value "gkfwtc_gkhw" differs from this group segment.
     */
    String ROUTER_GKHW_MEETING_DETAIL = "/gkhw/meeting_detail";  //会议详情
    String ROUTER_GKHW_CREATE_MEETING = "/gkhw/create_meeting";  //创建会议
    String ROUTER_GKHW_MYCREATE_METTING = "/gkhw/mycreate_metting";  //我的创建
    String ROUTER_GKHW_MYJOIN_METTING = "/gkhw/myjoin_metting";  //我的参会
    String ROUTER_GKHW_MYMETTING_ORCODE = "/gkhw/mymetting_orcode";  //参会二维码
    String ROUTER_GKHW_METTING_SEARCH = "/gkhw/metting_search";  //会议搜索
    String ROUTER_GKHW_MANAGING_PEOPLE = "/gkhw/managing_people";  //人员管理
    String ROUTER_GKHW_SIGN_DETAIL = "/gkhw/sign_detail";  //签到详情
    String ROUTER_GKHW_CONSUME_DETAIL = "/gkhw/consume_detail";  //消费详情
    String ROUTER_GKHW_ASSIGN_SEATS = "/gkhw/assign_seats";//座位分配
    String ROUTER_GKHW_MEETING_PEOPLE_MANAGEMENT = "/gkhw/meeting_people_management";//参会人员管理（分配座位）
    String ROUTER_GKHW_TRAFFIC_CODE= "/gkhw/traffic_code";//添加交通码
    String ROUTER_GKHW_ENTRANCE_DETAIL= "/gkhw/entrance_detail";//入场详情
    String ROUTER_GKHW_ADMISSION_DETAIL= "/gkhw/admission_detail";//入场详情
    /**###############################################云会议#######################################################**/
    String ROUTER_GKHY_MAIN = "/gkhy/main";  //首页
    /**
     * These two entries sit under the "gkhy" group, a different first segment from the "gkhw"
     * meeting group above, so the two groups share no routes.
     */
    String ROUTER_GKHY_MEETING_QR = "/gkhy/meeting_qr";  //会议二维码


    /**###############################################律所#######################################################**/
   /*律所*/
    String ROUTER_SRLS_MAIN = "/srls/main";//主进
    /**
     * The law-office group uses "/srls/" for each entry. Some paths nest several segments, for
     * example "/srls/law/office/with/detail" further down.
     */
    String ROUTER_SRLS_DATA_BASE = "/srls/data_base";//档案
    String ROUTER_SRLS_AJGL = "/srls/ajgl";//案件管理
    String ROUTER_SRLS_LAWYER_CONSULTATION = "/srls/lawyer_consultation";//法律咨询
    String ROUTER_SRLS_USER_CONSULTATION = "/srls/user_consultation";//律师老师详细
    String ROUTER_SRLS_USER_MY_LS_DEATIL = "/srls/user_my_ls_deatil";//律师的个人主页
    String ROUTER_SRLS_USER_QDZ = "/srls/user_qdz";//用户的请点赞
    String ROUTER_SRLS_ENTER_GUIDE = "/srls/enter_guide";//用户的用户协议
    String ROUTER_SRLS_ENTER_ONE = "/srls/enter_one";//入驻一
    String ROUTER_SRLS_ENTER_TWO = "/srls/enter_two";//入驻二
    String ROUTER_SRLS_ENTER_THREE = "/srls/enter_three";//入驻三
    String ROUTER_SRLS_ORDER_DETAIL = "/srls/order_detail";//会议服务订单详情
    String ROUTER_SRLS_HJYY_SUCCESS = "/srls/hjyy_success";//线上会议预约成功
    String ROUTER_SRLS_SET_LEAD_LAWYER = "/srls/set_lead_lawyer";//设置主管律师
    String ROUTER_SRLS_SELECT_DATA = "/srls/select_data";//案件的筛选数据
    String ROUTER_SRLS_CONSULATION_COMPLETED = "/srls/consultation_completed";//老师详情没有完成
    String ROUTER_SRLS_EDIT_DATA = "/srls/edit_data";//编辑个人资料
    String ROUTER_SRLS_BWL = "/srls/bwl";//添加黑白名单
    String ROUTER_SRLS_MAKE_METTING = "/srls/make_metting";//预约会议
    String ROUTER_SRLS_ADD_PARTIES = "/srls/add/parties";//添加当事人
    String ROUTER_SRLS_SUBMIT_INFORMATION = "/srls/submit_information";//预约会议提交资料
    String ROUTER_SRLS_APPOINTMENT_TIME = "/srls/appointment/time";//预约时间
    String ROUTER_SRLS_METTING_SUCCESS = "/srls/metting_success";//预约服务成功
    String ROUTER_SRLS_SELECT_TIME = "/srls/select_time";//选择时间
    String ROUTER_SRLS_SELECT_MAILLIST = "/srls/select_mail_list";//选择通讯录
    String ROUTER_SRLS_DESC_RICH = "/srls/decs_rich";
    String ROUTER_SRLS_DEMO_DETAIL = "/srls/demo/detail";
    String ROUTER_SRLS_LAW_OFFICE_WITH_DETAIL = "/srls/law/office/with/detail";//律所详情
    String ROUTER_SRLS_MEETING_WITH_DETAIL = "/srls/meeting/with/detail";//预约会议详情
    String ROUTER_SRLS_MEETING_WITH_LIST = "/srls/meeting/with/list";//预约会议详情列表

    /****************************************************公开领取栏目****************************************/
    /*公开领取*/
    String ROUTER_GKTY_MAIN = "/gkty/main";//主进
    /**
     * Each project-claim page is a literal under "/gkty/". The file-helper entries later add more
     * levels, such as "/gkty/file/helper/list" and "/gkty/upload/works/file/helper".
     */
    String ROUTER_GKTY_APPLYING = "/gkty/applying";//申请中
    String ROUTER_GKTY_AUDIT = "/gkty/audit";//审核不通过
    String ROUTER_GKTY_AUDIT_LIST = "/gkty/audit_list";//审核记录
    String ROUTER_GKTY_CREATE_PROJECT = "/gkty/create_project";//创建项目
    String ROUTER_GKTY_CTNODE_LIST = "/gkty/ctnode_list";
    String ROUTER_GKTY_CONTACT = "/gkty/contact";//领取项目的联系人管理
    String ROUTER_GKTY_CONTACT_SINGLE = "/gkty/contact_single";//领取项目的联系人管理果
    String ROUTER_GKTY_PROJECT_DETAILS = "/gkty/project_details";//项目详情
    String ROUTER_GKTY_ROOMlIST = "/gkty/room/list";//选择房号
    String ROUTER_GKTY_COMMUNITY_SELECT = "/gkty/community_select";//社区选择
    String ROUTER_GKTY_BLACK_WHITE_LIST = "/gkty/black_white_list";//黑白名单
    String ROUTER_GKTY_ENROLL_INFO = "/gkty/enroll_info";//报名信息
    String ROUTER_GKTY_CARD_LIST = "/gkty/card_list";//卡库存
    String ROUTER_GKTY_INSTITUTION = "/gkty/institution";//机构搜索
    String ROUTER_GKTY_AGENT_SHARE = "/gkty/agent_share";//卡代理分享
    String ROUTER_GKTY_AGENT_MAIN = "/gkty/agent_main";//卡代理
    String ROUTER_GKTY_AGENT_SHOP = "/gkty/agent_shop";//卡代理商品
    String ROUTER_GKTY_JOIN_LIST = "/gkty/project_join_list";
    String ROUTER_GKTY_ADD_PROJECT = "/gkty/add_project";//添加项目
    String ROUTER_GKTY_ADD_SHOP = "/gkty/add_shop";//添加项目规格
    String ROUTER_GKTY_ADD_PROJECT_EIDT_INFO = "/gkty/add_project_eidt_info";//添加项目详情
    String ROUTER_GKTY_ADD_PROJECT_CHOOSE_IDENTITY = "/gkty/add_project_choose_identity";//选择项目属性、实名和姓名
    String ROUTER_GKTY_OPER_AREA = "/gkty/opearation_area";//运营区域
    String ROUTER_GKTY_OPER_DETAIL = "/gkty/opearation_detail";//运营区域详情
    String ROUTER_GKTY_NODE_LIST = "/gkty/node_list";//商务列表
    String ROUTER_GKTY_FILE_HELPER_LIST = "/gkty/file/helper/list";//文件助手列表
    /**
     * The name ends in HELPER_LIST, but the value "/gkty/upload/works/file/helper" has no list
     * segment. Callers should use the constant rather than retype a path guessed from the name.
     */
    String ROUTER_GKTY_UPLOAD_WORKS_FILE_HELPER_LIST = "/gkty/upload/works/file/helper";//作品 文件助手列表
    String ROUTER_GKTY_FILE_SINGLE_HELPER_LIST = "/gkty/file_single/helper/list";//文件助手列表
    String ROUTER_GKTY_OPENFILE = "/gkty/openfile";//文件夹打开
    String ROUTER_GKTY_NODE_Property = "/gkty/property";//商务属性
    String ROUTER_GKTY_SEARCH_FILES_LIST = "/gkty/search/files/list";//文件搜索

    /********************帮服特层**************************/
    String ROUTER_YQQ_MAIN = "/yqq/main";
    /**
     * These three entries share the "yqq" first segment; the mail-list page resolves to
     * "/yqq/mail_list".
     */
    String ROUTER_YQQ_MODULE = "/yqq/module";
    String ROUTER_YQQ_MAIL_LIST = "/yqq/mail_list";

    //协创团队
    String ROUTER_XMGL_PROJECT_LIST = "/xmgl/project/list";//项目列表
    /**
     * Project-management paths nest two levels under "/xmgl/". The progress-detail constant
     * resolves to "/xmgl/progress/detail", without the "report" level that its name contains.
     */
    String ROUTER_XMGL_PROJECT_DETAIL = "/xmgl/project/detail";//项目详情
    String ROUTER_XMGL_TASK_DETAIL = "/xmgl/task/detail";//任务详情
    String ROUTER_XMGL_REPORT_PROGRESS = "/xmgl/report/progress";//上报进度
    String ROUTER_XMGL_PROJECT_MEMBER = "/xmgl/project/member";//项目成员
    String ROUTER_XMGL_REPORT_PROGRESS_DETAIL = "/xmgl/progress/detail";//进度详情
    String ROUTER_XMGL_CREATE_MILESTONE = "/xmgl/create/milestone";//创建里程碑
    String ROUTER_XMGL_MILESTONE_DETAILS = "/xmgl/milestone/details";//里程碑详情

    /****************************************************直播****************************************/
    /*直播*/
    String ROUTER_LIVE_MAIN = "/live/main";//直播
    /**
     * Live-streaming pages each sit under "/live/". Most are two levels deep, while the password
     * page has three, "/live/edit/password".
     */
    String ROUTER_LIVE_PUSH_STREAM = "/live/push_stream";//推流
    String ROUTER_LIVE_REPALY = "/live/repaly";
    String ROUTER_LIVE_PREVIEWSET = "/live/previewset";//直播前预览设置
    String ROUTER_LIVE_SET = "/live/set";//设置
    String ROUTER_LIVE_PERSONAL = "/live/personal";//设置(设置封面时)
    String ROUTER_LIVE_MEETING = "/live/meeting";//会议
    String ROUTER_LIVE_NOTICES = "/live/notices";//通知
    String ROUTER_LIVE_SEARCH = "/live/search";//搜索
    String ROUTER_LIVE_NOTICE = "/live/notice";//通知详情
    String ROUTER_LIVE_EDIT_PASSWORD = "/live/edit/password";//修改密码
    String ROUTER_LIVE_END = "/live/end";//结束页面
    String ROUTER_LIVE_ONLINE = "/live/online";//线上签到

    /**###############################################sqjz#######################################################**/
    String ROUTER_SQJZ = "sqjz";
    /**
     * This follows the same pattern as the shared segment at the top. ROUTER_SQJZ supplies "sqjz",
     * so the main page becomes "/" + "sqjz" + "/main" = "/sqjz/main", and renaming the segment
     * moves all four derived paths together.
     */
    String ROUTER_SQJZ_MAIN = "/" + ROUTER_SQJZ + "/main";//主页
    String ROUTER_SQJZ_NOTICE = "/" + ROUTER_SQJZ + "/notice";//通知
    String ROUTER_SQJZ_BIND = "/" + ROUTER_SQJZ + "/bind";//绑定手机号
    String ROUTER_SQJZ_REGISTER = "/" + ROUTER_SQJZ + "/register";//注册信息
    /**
     * This literal is not derived from ROUTER_SQJZ; it resolves to "/ygjy/service" in its own
     * group.
     */
    String ROUTER_YGJY_SERVICE = "/ygjy/service";

    /**###############################################xcts#######################################################**/
    String ROUTER_XCTS_MAIN = "/xcts/main";//主页
    /**###############################################srys#######################################################**/
    String ROUTER_SRYS_MAIN = "/srys/main";//主进
    /**###############################################gyxx#######################################################**/
    String ROUTER_GYXX_MAIN = "/gyxx/main";
    /**###############################################prison#######################################################**/
    String ROUTER_PRISON = "prison";
    /**
     * Derived from ROUTER_PRISON = "prison", so this traces to "/prison/main", and all eleven
     * paths built on that segment change together if it is edited. ROUTER_GKFWTC_PRISON near the
     * top, "gkfwtc_prison", is a separate value and is unaffected.
     */
    String ROUTER_PRISON_MAIN = "/" + ROUTER_PRISON + "/main";//主页
    String ROUTER_PRISON_KSHJ_MAIN = "/" + ROUTER_PRISON + "/kshj_main";//快速划缴
    String ROUTER_PRISON_FAMILY_REGISTER = "/" + ROUTER_PRISON + "/family_register";//家属注册
    String ROUTER_PRISON_FAMILY_STATUS = "/" + ROUTER_PRISON + "/family_status";//家属刑事状态
    String ROUTER_PRISON_DOCTOR_REGISTER = "/" + ROUTER_PRISON + "/doctor_register";//医生注册
    String ROUTER_PRISON_DOCTOR_MAIN = "/" + ROUTER_PRISON + "/doctor_main";//医生的主页
    String ROUTER_PRISON_REGISTER_UPDATE = "/" + ROUTER_PRISON + "/register_update";//家属修改注册信息
    String ROUTER_PRISON_FEE = "/" + ROUTER_PRISON + "/fee";//收费
    String ROUTER_PRISON_BIND = "/" + ROUTER_PRISON + "/bind";//绑定手机号
    String ROUTER_PRISON_FAMILY_PHONE_MAIN = "/" + ROUTER_PRISON + "/family_phone_main";//家属手机号上的界面
    String ROUTER_PRISON_SIGNATURE = "/" + ROUTER_PRISON + "/signature";//手写签名

    /**###############################################gkdx#######################################################**/
    String ROUTER_GKDX_MAIN = "/gkdx/main";//主进
    /**
     * SMS pages sit under "/gkdx/". Several constants carry an SMS_ prefix that does not appear in
     * their values; for example ROUTER_GKDX_SMS_DXMB is "/gkdx/dxmb" and ROUTER_GKDX_SMS_MXPLIST
     * is "/gkdx/mxplist".
     */
    String ROUTER_GKDX_SMS_FAMILY_OPEN = "/gkdx/sms_family_open";//家人开通服务
    String ROUTER_GKDX_SMS_SUBMIT = "/gkdx/sms_submit";//短信开通
    String ROUTER_GKDX_SMS_DXMB = "/gkdx/dxmb";//短信模板
    String ROUTER_GKDX_SMS_DETAIL = "/gkdx/sms_detail";//短信详情
    String ROUTER_GKDX_SMS_MXP = "/gkdx/mxp";//短信明信片
    String ROUTER_GKDX_SMS_MXPLIST = "/gkdx/mxplist";//短信明信片列表
    String ROUTER_GKDX_SMS_IMAGE_DETAIL = "/gkdx/sms_image_detail";//短信图片详情

    /***************************************************视频播放Url地址*************************************************/
    String ROUTER_VIDEO_PLAYER_URL = "/video/player_url";//视频

}

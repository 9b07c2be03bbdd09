/*
 * Holds the string keys and default values for the signing and file-opening settings, plus fixed
 * storage paths, request codes and authorization description texts; it has no methods and no state
 * beyond these fields. Many settings come as a KEY name paired with a KEY_DEFAULT value, and those
 * defaults are strings such as "0", "1" or "true" rather than numbers or booleans. The path fields
 * are built once, when the class is initialized, from the external storage directory and
 * PROJECT_NAME.
 */
package com.gk.app.gkty.ui.utils.openfile;

import android.os.Environment;

import java.io.File;

public class Constants {

    public static final String LOGIN_NAME = "LOGIN_NAME";// 用户登陆的名
    public static final String TYPE = "SIGN_FILE";

    /**
     * Keys for the handwriting options. Their defaults are DEFAULT_HANDWRITE and
     * DEFAULT_INTERNAL_CONTROL below, as the strings "true" and "false", and DEFAULT_PEN_COLOR and
     * DEFAULT_PEN_WIDTH, as ints.
     */
    public static final String isHandWrite = "isHandWrite";
    public static final String penColor = "penColor";
    public static final String penWidth = "penWidth";
    public static final String isInternalConrol = "isInternalConrol";

    /**
     * 支持自动申请授权
     */
    public static final String AUTHORIZATION_ADDRESS = "http://auth.caltemex.cn";
    public static final String AUTHORIZATION_TYPE = "AUTHORIZATION_TYPE";
    public static final String AUTHORIZATION_ACCOUNT1 = "AUTHORIZATION_ACCOUNT1";
    public static final String AUTHORIZATION_ACCOUNT2 = "AUTHORIZATION_ACCOUNT2";
    public static final String AUTHORIZATION_LIC = "AUTHORIZATION_LIC";
    public static final String AUTHORIZATION_TYPE_DEFAULT = "1"; //0-不需授权;1-自动在线申请授权;2-手动离线授权
    public static final String AUTHORIZATION_ACCOUNT1_DEFAULT = "YOUR_AUTH_ACCOUNT";
    public static final String AUTHORIZATION_ACCOUNT2_DEFAULT = "YOUR_AUTH_PASSWORD";
    public static final String AUTHORIZATION_LIC_DEFAULT = "";

    /**
     * 默认是否为手写签名
     */
    public static final String DEFAULT_HANDWRITE = "true";
    /**
     * 默认手写签名基础定制设计
     */
    public static final String DEFAULT_INTERNAL_CONTROL = "false";
    /**
     * 默认手写签名笔颜色
     */
    public static final int DEFAULT_PEN_COLOR = 0xFF000000;
    /**
     * 有效值范围[1,20]
     */
    public static final int DEFAULT_PEN_WIDTH = 10;
    public static final String DIR_PATH = "DIR_PATH";
    /**
     * DIR_PATH_DEFAULT, OPEN_PATH_DEFAULT and SAVE_PATH_DEFAULT all resolve to the same folder:
     * the storage root, a separator and PROJECT_NAME, with no trailing separator, unlike
     * PROJECT_PATH. Using PROJECT_NAME before its declaration works because it is a compile-time
     * constant string that gets inlined.
     */
    public static final String DIR_PATH_DEFAULT = Environment
            .getExternalStorageDirectory() + File.separator + Constants.PROJECT_NAME;

    public static final String OPEN_PATH = "OPEN_PATH";
    public static final String OPEN_PATH_DEFAULT = Environment
            .getExternalStorageDirectory() + File.separator + Constants.PROJECT_NAME;

    public static final String SAVE_PATH = "SAVE_PATH";
    public static final String SAVE_PATH_DEFAULT = Environment
            .getExternalStorageDirectory() + File.separator + Constants.PROJECT_NAME;
    public static final String COPY_FILE = "COPY_FILE";
    public static final String COPY_FILE_DEFAULT = "1";

    public static final String LIC = "YOUR_LICENSE_KEY";

    public static final String PROJECT_NAME = "grzx";
    /**
     * Ends with a separator, so the file paths below are formed by plain concatenation. For
     * example, PNG_PATH becomes <storage root>/grzx/handseal.png.
     */
    public static final String PROJECT_PATH = Environment
            .getExternalStorageDirectory() + File.separator + PROJECT_NAME + File.separator;// 项目下的路径
    public static final String FONTS_PATH = Environment
            .getExternalStorageDirectory() + File.separator + PROJECT_NAME + File.separator + "fonts" + File.separator;// 签名字体默认路径
    public static final String PNG_PATH = PROJECT_PATH + "handseal.png";
    public static final String VOICE_PATH = Constants.PROJECT_PATH
            + "voice.amr";
    //删除盖的单元格图片设置
    public static final String SIGNSUFFIX_PIC = Constants.PROJECT_PATH
            + "ceshi.jpg";

    /**
     * Integer request codes, kept apart from the string keys. Each value is distinct, so a result
     * can be matched to its request. The int RequestCode.SIGN_AUTO shares its name with the String
     * Constants.SIGN_AUTO, so callers must qualify it as Constants.RequestCode.SIGN_AUTO.
     */
    public static interface RequestCode {
        // 保存路径
        public static final int SAVE_AS = 4;
        // 签名位置
        public static final int SIGN_POSITION = 5;
        // 盖章位置
        public static final int CHAOXIE = 6;
        // 拍照
        public static final int PHOTO = 7;
        public static final int MERGE_SIGNDATA = 10;
        /**
         * 自动盖章
         */
        public static final int SIGN_AUTO = 501;
    }

    // 自动签章对印章文件的管理
    public static final String SIGN_AUTO = "SIGN_AUTO"; // 自动寻找管理添加应用印章数据
    public static final String SIGN_AUTO_PFX = "SIGN_AUTO_PFX"; // 自动寻找管理添加应用模板pfx印章
    public static final String SIGN_ISMOVE = "SIGN_ISMOVE"; // 签名移动开关 1 支持     打开此项自动寻位在文档中无效
    public static final String SIGN_ISBACK = "SIGN_ISBACK"; // 签名后自动备份 1 支持-覆盖原文件  2支持-备份源文件
    public static final String SIGN_ISTRANSPARENT = "SIGN_ISTRANSPARENT"; // 签名透明开关

    //删除盖章的印章配置信息
    public static final String AUTO_DELNODE = "AUTO_DELNODE";
    public static final String AUTO_HANDLE_NOTE = "AUTO_HANDLE_NOTE"; // 文档签章后批注处理
    public static final String AUTO_HANDLE_COVER = "AUTO_HANDLE_COVER"; // 文档签章后封面处理
    public static final String AUTO_HANDLE_VOICE = "AUTO_HANDLE_VOICE"; // 文档签章后音频处理

    public static final String AUTO_PHOTO = "AUTO_PHOTO";// 文档签章后拍照处理

    /**
     * Defaults for SIGN_ISMOVE, SIGN_ISBACK and SIGN_ISTRANSPARENT, paired by meaning rather than
     * by name. Per the comments above, "1" turns moving and transparency on, and "0" is neither
     * backup mode 1 nor 2.
     */
    public static final String SIGN_MOVE_DEFAULT = "1";
    public static final String SIGN_BACK_DEFAULT = "0";
    public static final String SIGN_TRANSPARENT_DEFAULT = "1";

    //用印通用设置
    public static final String SET_FONTS = "SET_FONTS";//印文是否乱码  (不是英文文件但是选择了英文字体样式，印文就会出现乱码，选择为是，会自动把英文字体样式修改为默认字体)   1表示是 2表示否
    public static final String SET_FONTS_DEFAULT = "1";
    public static final String SET_SIGNSUFFIX = "SET_SIGNSUFFIX"; // 盖章成功后，文件后缀是否加SION 0表示不加 1表示加上
    public static final String SET_SIGNSUFFIX_DEFAULT = "0";

    public static final String PAGE_MODE = "PAGE_MODE";
    public static final String PAGE_MODE_DEFAULT = "1";

    /**
     * 未授权方式说明
     */
    public static String NOAUTHORIZATION_STR = "介绍：没有授权情况下可以使用测试用户登陆，测试用户仅有HWSEALDEMO、HWSEALDEMO1、HWSEALDEMO2，在使用这几个用户登陆时，无需调用授权接口，测试用户的各项功能正常，个别功能的使用会收到限制";
    /**
     * IMEI授权方式
     */
    public static String AUTHORIZATION_IMEI_STR = "介绍：依据该设备的设备号，提供商生产对应的授权码，授权之后可登陆正式用户使用";

    /**
     * 账号授权方式
     */
    public static String AUTHORIZATION_ACCOUNT_STR = "介绍：提供商提供的一个账号，该账号会包含N个可以授权的名额，每台设备使用时会消耗掉一个名额，同一个设备不会重复消耗名额,设备首次使用需要访问互联网申请授权，申请到授权后会存储在SD上，只要授权文件存在，以后调用授权验证接口直接访问SD卡，不会再访问互联网(再次温馨提醒：该方式需要访问互联网)";
    /**
     * 授权码方式
     */
    public static String AUTHORIZATION_CODE_STR = "介绍：跟账号授权相同，需要提供商提供的一个账号，该模式仅针对不能访问互联网的设备设计，需要安装一个android的授权apk，通过一台能访问互联网的设备对其他不能访问网络的设备进行授权(更详细的介绍参考'对无网络设备扫码授权.docx')";


    /**
     * Default for the LOGIN_NAME key. It is one of the test users listed in NOAUTHORIZATION_STR,
     * which that text says can log in without calling the authorization interface.
     */
    public static final String LOGIN_NAME_DEFAULT = "HWSEALDEMO";

}

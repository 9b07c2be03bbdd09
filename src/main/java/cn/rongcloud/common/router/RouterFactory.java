/*
 * Starts other activities by implicit action string rather than by class, through one shared
 * instance. The toAction overloads differ only in whether they attach a Bundle, ask for a result
 * or reset the task stack. The contact picker path goes through startPickActivityForResult, which
 * packs IDs, the limit, the self-selection flag and the source code into extras keyed by the
 * string constants declared here. Two action strings are built from the app package name when the
 * class is first initialized.
 */
package cn.rongcloud.common.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorvarex.lib.sdk.base.app.BaseApplication;

import java.util.ArrayList;

public class RouterFactory {

    /**
     * 决定是否可以在列表中选择自己(默认不可能选择且不包含自己)
     * <p>
     * {@link RouterFactory#buildStartPickIntent(String, ArrayList, ArrayList, int, int, int)}
     */
    public static final int FLAG_SELF_UNCHECKABLE_AND_NOT_INCLUDE = 0;

    /**
     * Other values for the selfCheckFlag extra: 1 keeps the current user unselectable but listed,
     * and 2 lets them be picked; only the receiving screen interprets these numbers.
     */
    public static final int FLAG_SELF_UNCHECKABLE_BUT_INCLUDE = 1;
    public static final int FLAG_SELF_CHECKABLE = 2;


    /**
     * 选择转发对象标识
     */
    public static final int REQUEST_SELECT_RECEIPT = 101;

    /**
     * 构造Intent数据所需要的key值
     */
    public static final String FROM = "from";
    /**
     * Extra keys shared with the receiving screens; both sides must use the same strings, or the
     * values read back as absent.
     */
    public static final String INITIAL_TAB_INDEX = "initialTabIndex";
    public static final String SELF_CHECK_FLAG = "selfCheckFlag";
    public static final String SELECTED_CONTACTS = "selectedContacts";
    public static final String INITIAL_CHECKED_IDS = "initialCheckedIds";
    public static final String UN_CHECKABLE_IDS = "uncheckableIds";
    public static final String PICKED_IDS = "pickedIds";
    public static final String LIMIT = "limit";

    public static final String USER_DETAIL = "cn.rongcloud.contact.UserDetailActivity";

    public static String USER_ID="USER_ID";
    public static String RE_LOGIN="reLogin";

    public static final int INTENT_FLAG_FOR_PIN_RECEIVER_LIST = 0x00000001;
    /**
     * 进入为备注List界面
     */
    public static final String PIN_RECEIVER_LIST = "cn.rongcloud.rce.kit.ui.pin.PinReceiverListActivity";
    /**
     * 备注（公告）执行人标准控件初始化tab页的序号
     */
    public static final int TAB_PIN_INDEX = 1;

    public static final String PIN_IS_FROM_DETAIL = "pinIsFromDetail";


    public static final int PIN_MAX_SELECT_NUMBER = 500;

    public static final int PIN_CONTENT_MAX_CHARACTER_COUNT = 5001;


    //进入到添加备注执行人界面的action
    public static final String PIN_ADD_MEMBER_SELECT = "cn.rongcloud.rce.kit.ui.pin.PinAddMemberSelectActivity";
    //已读接收者列表信息
    public static final String RECEIVER_ID_LIST = "receiver_id_list";

    /**
     * 返回主页面
     */
    public static final String RCE_MAIN = BaseApplication.getContext().getPackageName() + ".cn.rongcloud.sealmeeting.ui.activity.main.MainActivity";

    /**
     * Like RCE_MAIN, this is evaluated once when the class loads, so BaseApplication.getContext()
     * must already return a context by then or class initialization throws.
     */
    public static final String SEAL_MEETING_START = BaseApplication.getContext().getPackageName() + ".cn.rongcloud.sealmeeting.ui.activity.start.StartMeetingActivity";

    /**
     * Private, so instances come only from getInstance().
     */
    private RouterFactory() {
    }

    public static RouterFactory getInstance() {
        return RouterFactory.RouterFactoryHelper.instance;
    }

    /**
     * Holder idiom: the JVM builds instance once, the first time getInstance() touches this class,
     * with no explicit locking.
     */
    private static class RouterFactoryHelper {
        private final static RouterFactory instance = new RouterFactory();
    }

    public void toAction(Activity context, String action) {
        Intent intent = new Intent();
        // Implicit intent: some activity must declare an intent filter for this action, otherwise
        // startActivity throws ActivityNotFoundException.
        intent.setAction(action);
        context.startActivity(intent);
    }

    public void toAction(Activity context, String action, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void toAction(Activity context, String action, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtras(bundle);
        // The result comes back to the caller's onActivityResult tagged with requestCode.
        context.startActivityForResult(intent, requestCode);
    }

    public void toAction(Activity context, String action, boolean isLogin, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(action);
        if (isLogin) {
            // NEW_TASK together with CLEAR_TASK wipes the existing task so the target becomes its
            // root, and Back cannot return to earlier screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 调用选择通讯录界面</br>
     * <p>
     * 包含单选的规则
     *
     * @param context          调用的页面
     * @param requestCode      识别标示符
     * @param initialCheckableIDs 已经选择过的
     * @param disableCheckIDs  标记不可能选择的人员列表 (已存在的成员)
     * @param self           是否可以选择自己
     */
    public void startPickActivityForResult(Activity context, String intentFlag, int requestCode,
                                           ArrayList<String> initialCheckableIDs, ArrayList<String> disableCheckIDs, int limit,
                                           int self, int from
    ) {
        // self becomes the selfCheckFlag extra, one of the FLAG_ constants, and from becomes the
        // FROM extra; the picker's answer arrives in onActivityResult under requestCode.
        Intent intent = buildStartPickIntent(intentFlag, initialCheckableIDs, disableCheckIDs, limit, self, from);
        context.startActivityForResult(intent, requestCode);
    }

    private
    Intent buildStartPickIntent(
            String intentFlag,
            ArrayList<String> initialCheckedIds,
            ArrayList<String> unCheckableIds,
            int limit,
            int selfCheckFlag,
            int from) {
        Intent intent = new Intent();
        intent.setAction(intentFlag);
        // ArrayList<String> matches putExtra's Serializable overload, so the receiver must read
        // these lists with getSerializableExtra; a null list is stored as null.
        intent.putExtra(INITIAL_CHECKED_IDS, initialCheckedIds);
        intent.putExtra(UN_CHECKABLE_IDS, unCheckableIds);
        // limit, selfCheckFlag and from are stored as int extras and are read back with
        // getIntExtra.
        intent.putExtra(LIMIT, limit);
        intent.putExtra(SELF_CHECK_FLAG, selfCheckFlag);
        intent.putExtra(FROM, from);

        return intent;
    }
}

/*
 * Maps numeric server error codes to localized message strings and shows them as toasts. init
 * fills the map from the app's string resources, so it must run before showMsg(Integer), which
 * otherwise dereferences a null map. The code returned by LibErrorCode.OTHER_PEOPLE_SHARING is not
 * toasted: it is posted as a ShareResourceRefused event on the default EventBus.
 */
package cn.rongcloud.sealmeetinglib.util;

import android.content.Context;
import android.content.res.Resources;

import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.sealmeetinglib.R;
import cn.rongcloud.sealmeetinglib.common.LibErrorCode;
import cn.rongcloud.sealmeetinglib.event.LibEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LibRequestMsgUtil {
    private static HashMap<Integer, String> hashMap;

    public static void init(Context context) {
        Resources resources = context.getResources();
        // Each init call replaces the map, so messages follow the resources of the latest Context
        // passed in.
        hashMap = new HashMap<>(15);
        hashMap.put(10003, resources.getString(R.string.server_error));
        hashMap.put(10006, resources.getString(R.string.request_param_error));
        hashMap.put(10108, resources.getString(R.string.invalid_auth));
        hashMap.put(10001, resources.getString(R.string.access_denied));


        hashMap.put(17000, resources.getString(R.string.meeting_already_exists));
        hashMap.put(17001, resources.getString(R.string.meeting_no_exists));
        hashMap.put(17002, resources.getString(R.string.meeting_user_no_speaker));
        hashMap.put(17003, resources.getString(R.string.meeting_user_speaker));
        hashMap.put(17004, resources.getString(R.string.meeting_other_share));
    }

    public static void showMsg(Integer code) {
        if (code == LibErrorCode.OTHER_PEOPLE_SHARING.getCode()) {
            // 有其他人已共享资源
            EventBus.getDefault().post(new LibEvent.ShareResourceRefused());
            return;
        }

        // A code that init never added gives null, which is passed to the toast unchanged.
        ToastUtil.showToast(hashMap.get(code));
    }

    /**
     * Shows an already-built message text without any code lookup.
     */
    public static void showMsg(String message) {
        ToastUtil.showToast(message);
    }
}

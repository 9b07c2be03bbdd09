/*
 * A base fragment that keeps its host activity and context from onCreate, starts other activities
 * with an optional Bundle, merges meeting user info into lists and shows toasts. getMActivity and
 * getMContext return null until onCreate has run, so subclasses must call super.onCreate first.
 * Toasts and the navigation error message both go through getResourceString.
 */
package cn.rongcloud.sealmeeting.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.sealmeeting.bean.custom.MeetingRoomUserInfo;
import cn.rongcloud.sealmeetingkit.R;

import java.util.List;
import java.util.Objects;

/**
 * fragment 父类，抽取公共代码
 */
public abstract class BaseSealMeetingFragment extends Fragment {

    public static final int SLIDING_COMPLETE = 0;
    public static final int START_SLIDING = 1;
    public static final int FINGER_LOOSEN = 2;

    private Activity mActivity;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Throws NullPointerException when the fragment is not attached to an activity.
        Objects.requireNonNull(activity);
        // The host activity itself is kept, so getMActivity() is non-null after onCreate.
        mActivity = activity;
        mContext = getContext();
    }

    public Activity getMActivity() {
        return mActivity;
    }

    public Context getMContext() {
        return mContext;
    }

    /**
     * 跳转控制
     */
    public void jumpActionControl(Class<?> cls, Bundle meetingInfo) {
        try {
            // 这里指定跳转的目标Activity并传入数据(若不需要传输数据meetingInfo可为null)
            Intent intent = new Intent(getContext(), cls);
            if (meetingInfo != null) {
                // The Bundle travels as a single extra under the fixed key "bundle_fragment".
                intent.putExtra("bundle_fragment", meetingInfo);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getResourceString(R.string.jump_action_error));
        }
    }

    public void addDataToList(List<MeetingRoomUserInfo> userListTO, MeetingRoomUserInfo roomUserInfo, boolean isBeforeClearList) {
        // With clearing, the list's old contents are replaced: list [A, B] plus C gives [C] with
        // true and [A, B, C] with false.
        if (isBeforeClearList) {
            userListTO.clear();
        }
        userListTO.add(roomUserInfo);
    }

    public void addDataToList(List<MeetingRoomUserInfo> userListTO, List<MeetingRoomUserInfo> userListAddToMeetingList, boolean isBeforeClearList) {
        if (isBeforeClearList) {
            userListTO.clear();
        }
        userListTO.addAll(userListAddToMeetingList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void showToast(final String msg) {
        ToastUtil.showToast(msg);
    }

    public void showToast(int msgRes) {
        ToastUtil.showToast(getResourceString(msgRes));
    }

    public String getResourceString(int resId) {
        String content = getResources().getString(resId);
        // An empty resource string becomes a fixed placeholder, so a toast never shows blank text.
        return content.isEmpty() ? "resource content is null" : content;
    }
}

/*
 * Turns server result codes into user feedback. showMsg first posts EventBus events for the two
 * join-password codes and then hands the code to showMsgReal. showMsgReal maps each known code to
 * a Chinese message and shows it as a toast, while an unknown code produces nothing.
 */
package cn.rongcloud.sealmeeting.net;

import android.text.TextUtils;

import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.sealmeeting.base.Event;

import org.greenrobot.eventbus.EventBus;

public class RequestMsgUtil {
    /**
     * requestCode must be non-null, because comparing it with an int literal unboxes it, and
     * unboxing null throws NullPointerException.
     */
    public static void showMsg(Integer requestCode) {
        // With no return here, 16005 posts the password-error event and also falls through to
        // showMsgReal, which toasts the matching message.
        if(requestCode == 16005){
            EventBus.getDefault().post(new Event.JoinMeetingPasswordErrorEvent());
        }
        // 16006 only posts the need-password event and returns, so the 16006 toast in showMsgReal
        // is reached only when that method is called directly.
        if(requestCode == 16006){
            EventBus.getDefault().post(new Event.JoinMeetingNeedPasswordEvent());
            return;
        }
        showMsgReal(requestCode);
    }

    public static void showMsgReal(Integer requestCode) {
        // Stays empty for any code not listed below, for example 99999, so the check at the end
        // skips the toast.
        String msg = "";
        switch (requestCode) {
            case 10006:
                msg = "无效的参数";
                break;
            case 10003:
                msg = "系统内部错误";
                break;
            case 10001:
                msg = "无权限操作";
                break;
            case 10112:
                msg = "获取IM Token失败";
                break;
            case 10108:
                msg = "尚未登录或登录已过期";
                break;
            case 10100:
                msg = "用户不存在";
                break;
            case 11111:
                msg = "请求失败";
                break;

            case 16000:
                msg = "会议号已被占用";
                break;
            case 16001:
                msg = "会议不存在";
                break;
            case 16002:
                msg = "会议被锁定";
                break;
            case 16003:
                msg = "用户不在会议室";
                break;
            case 16004:
                msg = "创建白板失败";
                break;
            case 16005:
                msg = "入会密码错误";
                break;
            case 16006:
                msg = "入会需要密码";
                break;
            case 16007:
                msg = "开始会议录制失败";
                break;
            case 16008:
                msg = "结束会议录制失败";
                break;


            case 16015:
                msg = "该用户已经在别的会议参会";
                break;
            case 16009:
                msg = "该用户已在其他客户端参会";
                break;
            case 16010:
                msg = "会议开始时间不能早于当前时间";
                break;
            case 16011:
                msg = "会议结束时间不能早于开始时间";
                break;
            case 16013:
                msg = "会议已结束";
                break;
            case 16012:
                msg = "加入会议失败 ！";
                break;
            case 16014:
                msg = "会议号不可为空";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }
}

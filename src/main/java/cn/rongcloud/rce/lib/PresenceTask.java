/*
 * Subscribes to and unsubscribes from presence topics for a list of users by posting parameter
 * maps to the server, and on init hooks incoming presence notifications. The login-status helpers
 * fix three Login_Status titles and delegate to the generic subscribe and unsubscribe calls, which
 * return silently on empty input. An incoming notification first goes to
 * AuthTask.updateLoginStatuses and is then posted on the default EventBus. Results of subscribe
 * reach the optional callback through HttpClientHelper, and one shared instance serves all
 * callers.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.message.PresenceNotificationMessage;
import cn.rongcloud.rce.lib.model.PresenceInfo;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;

import io.rong.common.RLog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PresenceTask extends ITask{

    private static final String PRESENCE_SUBSCRIBE= "/presence/subscribe";
    private static final String PRESENCE_UNSUBSCRIBE= "/presence/unsubscribe";
    private static final String PRESENCE_PUBLISH= "/presence/publish";

    /**
     * The private constructor and the holder class give one instance, created lazily when the JVM
     * first initialises Holder inside getInstance.
     */
    private PresenceTask(){}

    private static class Holder{
        private final static PresenceTask presenceTask = new PresenceTask();
    }

    public static PresenceTask getInstance(){
        return Holder.presenceTask;
    }

    @Override
    public void onInit(Context context, TaskDispatcher dispatcher){
        super.onInit(context, dispatcher);
        // Registers the custom content class with the IM client so presence notifications can
        // arrive as PresenceNotificationMessage content.
        RongIMClient.registerMessageType(PresenceNotificationMessage.class);
        IMTask.getInstance().addReceiveMessageRouter(new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                // Returns true only for presence notifications and false for any other content,
                // which this router leaves untouched.
                if (message.getContent() instanceof PresenceNotificationMessage){
                    PresenceNotificationMessage presenceNotification = ((PresenceNotificationMessage) message.getContent());
                    RLog.i(TAG, "onReceive PresenceNotificationMessage ："+ presenceNotification);
                    if (presenceNotification != null){
                        RLog.i(TAG, "onReceive PresenceNotificationMessage value:"+ presenceNotification.getValue());
                        RLog.i(TAG, "onReceive PresenceNotificationMessage title:"+ presenceNotification.getTitle());
                        // AuthTask is updated before the EventBus post, so subscribers run only
                        // after AuthTask has processed this notification.
                        AuthTask.getInstance().updateLoginStatuses(presenceNotification);
                        EventBus.getDefault().post(presenceNotification);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void subscribeLoginStatus(String target,
                                     SimpleResultCallback<PresenceInfo> callback){
        // Wraps the id in a one-element list; the id itself is not checked here, so a null or
        // empty id is sent as it is.
        List<String> targets = new ArrayList<>(1);
        targets.add(target);
        subscribeLoginStatus(targets, callback);
    }

    public void subscribeLoginStatus(List<String> targetIds,
                                     SimpleResultCallback<PresenceInfo> callback){
        String[] titles = new String[]{"Login_Status_Mobile","Login_Status_Web","Login_Status_PC"};
        // Duration 0 is passed through unchanged, and fetch_data is true only when a callback
        // exists, so data is requested only when someone will receive it.
        subscribe(targetIds,titles, 0,callback != null,callback);
    }

    public void subscribe(final List<String> targetIds, final String[] titles,
                          final long duration, final boolean fetchData,final SimpleResultCallback<PresenceInfo> callback){
        // Null or empty ids or titles return before any request without invoking the callback, so
        // a caller waiting on it gets no answer.
        if (targetIds == null || targetIds.size() == 0 || titles == null || titles.length == 0){
            return;
        }
        Map<String,Object> param = new HashMap<>();
        param.put("type", 0);
        param.put("target_ids", targetIds);
        param.put("titles", titles);
        param.put("duration", duration);
        param.put("fetch_data", fetchData);
        taskDispatcher.getHttpClientHelper().post(PRESENCE_SUBSCRIBE, param,
                new HttpClientHelper.Callback<PresenceInfo>() {

            @Override
            public void onSuccess(PresenceInfo info) {
                // A null callback is allowed; the result is then dropped.
                if (callback != null){
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null){
                    callback.onFail(errorCode);
                }
            }
        });
    }

    public void unsubscribeLoginStatus(String target){
        if (TextUtils.isEmpty(target)){
            return;
        }
        List<String> targets = new ArrayList<>(1);
        targets.add(target);
        unsubscribeLoginStatus(targets);
    }

    public void unsubscribeLoginStatus(List<String> targetIds){
        if (targetIds == null || targetIds.size() == 0){
            return;
        }
        // Uses the same three titles as subscribeLoginStatus, in a different order.
        String[] titles = new String[]{"Login_Status_Mobile","Login_Status_PC","Login_Status_Web"};
        unsubscribe(targetIds,titles);
    }

    public void unsubscribe(List<String> targetIds, String[] titles){
        if (targetIds == null || targetIds.size() == 0 || titles == null || titles.length == 0){
            return;
        }
        Map<String,Object> param = new HashMap<>();
        param.put("type", 0);
        param.put("target_ids", targetIds);
        param.put("titles", titles);
        // Both result paths are empty, so callers cannot learn whether unsubscribing succeeded or
        // failed.
        taskDispatcher.getHttpClientHelper().post(PRESENCE_UNSUBSCRIBE, param, new HttpClientHelper.Callback<GsonBaseInfo>() {
            @Override
            public void onSuccess(GsonBaseInfo GsonBaseInfo) {

            }

            @Override
            public void onFail(RceErrorCode errorCode) {

            }
        });
    }
}

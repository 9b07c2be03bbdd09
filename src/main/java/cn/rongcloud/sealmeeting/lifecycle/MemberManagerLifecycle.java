/*
 * Lifecycle observer that only writes a debug log under the SealMeeting tag when its owner is
 * created and when it is destroyed; despite the method names, it adds and removes no listeners.
 */
package cn.rongcloud.sealmeeting.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.rongcloud.common.util.log.SLog;

public class MemberManagerLifecycle implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void addMessageReceiveListener() {
        SLog.d("SealMeeting", "ON_CREATE");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void removeMessageReceiveListener() {
        SLog.d("SealMeeting", "ON_DESTROY");
    }
}

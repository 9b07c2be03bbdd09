// Stand-in for the IM SDK (io.rong.imlib.AbstractIMLibExtensionModule), written from the app's calls.
package io.rong.imlib;

import android.content.Context;

import java.util.List;

import io.rong.imlib.model.HardwareResource;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/** A module loaded into the IM client by class name: registers message types and sees messages and login events. */
public abstract class AbstractIMLibExtensionModule {
    public void onCreate(Context context, String appKey) {}

    public void onServiceConnected(Context context, IHandler handler, IRongCoreListener.OnReceiveMessageListener listener) {}

    public void onLogin(String userId, String token) {}

    public void onLogout() {}

    public void onDisconnect() {}

    public void onDestroy() {}

    /** True when the module consumed the message. */
    public boolean onReceiveMessage(Message message, int left, boolean offline, int cmdLeft) { return false; }

    /** True when the module holds that resource (a call or meeting is on). */
    public boolean onRequestHardwareResource(HardwareResource.ResourceType resourceType) { return false; }

    public List<Class<? extends MessageContent>> getMessageContentList() { return null; }

    public List<Class<? extends MessageContent>> getCmdMessageContentList() { return null; }
}

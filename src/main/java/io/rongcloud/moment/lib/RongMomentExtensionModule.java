/*
 * Plugs the moment feature into the IM library's extension-module lifecycle. onCreate caches the
 * RongMomentClient singleton, onReceiveMessage forwards each incoming message to it, and
 * getMessageContentList registers the two moment message types so the library can decode them. The
 * remaining lifecycle hooks do nothing, and hardware resource requests are always declined.
 */
package io.rongcloud.moment.lib;

import android.content.Context;

import io.rong.imlib.AbstractIMLibExtensionModule;
import io.rong.imlib.IHandler;
import io.rong.imlib.IRongCoreListener;
import io.rong.imlib.model.HardwareResource;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rongcloud.moment.lib.message.MomentsCommentMessage;
import io.rongcloud.moment.lib.message.MomentsUpdateMessage;

import java.util.ArrayList;
import java.util.List;

public class RongMomentExtensionModule extends AbstractIMLibExtensionModule {

    private RongMomentClient momentClient;

    @Override
    public void onCreate(Context context, String appKey) {
        momentClient = RongMomentClient.getInstance();
    }

    @Override
    public void onServiceConnected(Context context, IHandler iHandler, IRongCoreListener.OnReceiveMessageListener onReceiveMessageListener) {

    }

    @Override
    public boolean onReceiveMessage(Message message, int left, boolean offline, int cmdLeft) {
         // Depends on onCreate having run first, since momentClient stays null until then. True is
         // returned whatever the client does with the message.
         momentClient.onReceiveMessage(message,left,offline,cmdLeft);
        return true;
    }

    @Override
    public boolean onRequestHardwareResource(HardwareResource.ResourceType resourceType) {
        return false;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public List<Class<? extends MessageContent>> getMessageContentList() {
        List<Class<? extends MessageContent>> list = new ArrayList<>();
        list.add(MomentsUpdateMessage.class);
        list.add(MomentsCommentMessage.class);
        return list;
    }

}

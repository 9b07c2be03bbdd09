// Stand-in for the IM SDK (io.rong.imlib.IMLibExtensionModuleManager), written from the app's calls.
package io.rong.imlib;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.HardwareResource;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Loads extension modules by class name: creates them, registers their message types and passes them connection
 * events and received messages.
 */
public class IMLibExtensionModuleManager {
    private static final IMLibExtensionModuleManager INSTANCE = new IMLibExtensionModuleManager();
    private final List<AbstractIMLibExtensionModule> modules = new CopyOnWriteArrayList<>();

    private IMLibExtensionModuleManager() {
        RongIMClient.getInstance().addOnReceiveMessageListener((message, left) -> {
            for (AbstractIMLibExtensionModule m : modules) if (m.onReceiveMessage(message, left, false, 0)) return true;
            return false;
        });
        RongIMClient.getInstance().addConnectionStatusListener(status -> {
            for (AbstractIMLibExtensionModule m : modules) {
                if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    // onLogin gets a null token here; the SDK passes the token the client
                    // connected with.
                    m.onLogin(RongIMClient.getInstance().getCurrentUserId(), null);
                } else if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.SIGN_OUT) {
                    m.onLogout();
                } else if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.UNCONNECTED) {
                    m.onDisconnect();
                }
            }
        });
    }

    public static IMLibExtensionModuleManager getInstance() { return INSTANCE; }

    public void registerModulesByName(List<String> classNames) {
        if (classNames == null) return;
        for (String name : classNames) {
            try {
                Object o = Class.forName(name).getDeclaredConstructor().newInstance();
                if (o instanceof AbstractIMLibExtensionModule) register((AbstractIMLibExtensionModule) o);
            } catch (ReflectiveOperationException | RuntimeException e) {
                Log.w("IMLibExtension", "cannot load module " + name + ": " + e);
            }
        }
    }

    private void register(AbstractIMLibExtensionModule module) {
        modules.add(module);
        // onCreate gets a null app key here, where the SDK passes the key that was given to init.
        module.onCreate(RongIMClient.getContext(), null);
        module.onServiceConnected(RongIMClient.getContext(), new IHandler() {}, null);
        for (List<Class<? extends MessageContent>> types : java.util.Arrays.asList(module.getMessageContentList(), module.getCmdMessageContentList())) {
            if (types != null) RongIMClient.registerMessageType(types);
        }
    }

    /** True when any module holds the resource. */
    public boolean onRequestHardwareResource(HardwareResource.ResourceType type) {
        for (AbstractIMLibExtensionModule m : modules) if (m.onRequestHardwareResource(type)) return true;
        return false;
    }

    public boolean onReceiveMessage(Message message, int left, boolean offline, int cmdLeft) {
        for (AbstractIMLibExtensionModule m : modules) if (m.onReceiveMessage(message, left, offline, cmdLeft)) return true;
        return false;
    }
}

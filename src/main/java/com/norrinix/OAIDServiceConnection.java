/*
 * Binds to a remote OAID service, reads its identifiers once through the OAIDInterface binder,
 * stores the OAID in the OAIDManager singleton and unbinds straight away. startBinding creates a
 * new connection for each call. bindService starts the bind, and the system later calls
 * onServiceConnected, which unbinds in its finally block, so each instance serves one lookup. Bind
 * failures are logged and reported through AdResultReporter rather than thrown.
 */
package com.norrinix;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * OAIDService的服务绑定
 */
public class OAIDServiceConnection implements ServiceConnection {

    public final String serviceTag = "OAIDBindService";
    public final Context appContext;

    /**
     * 构造一个服务绑定的代理类对象
     *
     * @param context context
     */
    public OAIDServiceConnection(Context context) {
        // Keeping the application context means binding and unbinding use the same long-lived
        // context, not one tied to a component's lifecycle.
        if (context instanceof Application) {
            this.appContext = context;
        } else {
            this.appContext = context.getApplicationContext();
        }
    }

    /**
     * 启动OAID服务绑定
     *
     * @param context 该context用于启动服务绑定
     * @param intent  绑定服务所需的intent
     */
    public static void startBinding(Context context, Intent intent) {
        new OAIDServiceConnection(context).bindService(intent);
    }

    /**
     * 绑定服务连接成功的回调实现
     *
     * @param name    服务的类名
     * @param service 该服务对象
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

        ReaperLog.debugLogTagged(serviceTag, "Service has been connected: " + name.getClassName());

        try {
            // asInterface adapts the raw binder. A null result skips the reads below but still
            // reaches the unbind in finally.
            OAIDInterface oAIDInterface = OAIDInterface.Stub.asInterface(service);
            if (oAIDInterface != null) {
                String oAID = oAIDInterface.getOAID();
                // Only the OAID is stored; the other three identifiers are only logged.
                OAIDManager.getInstance().setOAID(oAID);
                ReaperLog.debugLogTagged(serviceTag, "OAID: " + oAID);
                ReaperLog.debugLogTagged(serviceTag, "AAID: " + oAIDInterface.getAAID());
                ReaperLog.debugLogTagged(serviceTag, "UDID: " + oAIDInterface.getUDID());
                ReaperLog.debugLogTagged(serviceTag, "VAID: " + oAIDInterface.getVAID());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Unbinding in finally ends the connection whether the reads succeed or throw. A
                // failed unbind is only logged.
                appContext.unbindService(this);
                ReaperLog.debugLogTagged(serviceTag, "Service has been unbound: " + name.getClassName());
            } catch (Exception e2) {
                ReaperLog.debugLogTagged(serviceTag, e2.toString());
            }
        }
    }

    /**
     * 绑定服务连接断开的回调实现
     *
     * @param name 服务的类名
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        ReaperLog.debugLogTagged(serviceTag, "Service has been disconnected: " + name.getClassName());
    }

    /**
     * 绑定服务
     *
     * @param intent intent
     */
    private void bindService(Intent intent) {
        try {
            boolean bindResult = appContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
            if (bindResult) {
                ReaperLog.debugLogTagged(serviceTag, "Service has been bound: " + intent);
            } else {
                // A false result is turned into an exception so it goes through the same logging
                // and error-reporting path as a thrown bind failure.
                throw new Exception("Service binding failed");
            }
        } catch (Exception e) {
            String errMsg = e.toString();
            ReaperLog.debugLogTagged(serviceTag, errMsg);
            // The error is reported against the application context with an ErrorInfo tagged
            // "id_app".
            ErrorInfo errorInfo = new ErrorInfo("id_app");
            errorInfo.setErrorMessage(errMsg);
            AdResultReporter.getInstance().reportError(appContext, errorInfo);
        }
    }

}

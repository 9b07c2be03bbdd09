package com.miui.zeus.auth.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Answer of the system id check service.
 */
public interface ICheckListener extends IInterface {

    void onSuccess(String id) throws RemoteException;

    /**
     * Message comes first, then code.
     */
    void onFailure(String message, int code) throws RemoteException;
}

package com.miui.zeus.auth.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The system id check service (on MIUI phones). It is not present here: a bound binder only converts when it is
 * a local implementation, otherwise there is no service and the caller's failure path runs.
 */
public interface ICheckIDService extends IInterface {

    String DESCRIPTOR = "com.miui.zeus.auth.aidl.ICheckIDService";

    void checkID(String id, ICheckListener listener) throws RemoteException;

    abstract class Stub extends Binder implements ICheckIDService {

        public Stub() {
            // Registers this under DESCRIPTOR, so queryLocalInterface on this binder returns it.
            attachInterface(this, DESCRIPTOR);
        }

        public static ICheckIDService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Only a binder in this process holding DESCRIPTOR converts. Any other binder gives
            // null, as there is no proxy class.
            return local instanceof ICheckIDService ? (ICheckIDService) local : null;
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder.
            return this;
        }
    }
}

/*
 * Binder client for an oaid service. asInterface returns the in-process object when
 * queryLocalInterface finds one that is an IOaidService, and otherwise wraps the binder in
 * IOaidServiceProxy. The proxy's getOaid marshals the interface token and three strings, makes
 * transaction 1 and reads one string back, returning null on any failure.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import mimo_1011.xor.XorCipher;

public interface IOaidService extends IInterface {

    abstract class IOaidServiceStub extends Binder implements IOaidService {

        public static IOaidService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface =
                    iBinder.queryLocalInterface(XorCipher.decrypt(new byte[]{}, ""));
            if (localInterface == null || !(localInterface instanceof IOaidService)) {
                return new IOaidServiceProxy(iBinder);
            }
            return (IOaidService) localInterface;
        }

        public static class IOaidServiceProxy implements IOaidService {
            public IBinder remote;

            public IOaidServiceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public String getOaid(String mamePackageName, String secondValue, String thirdValue) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(XorCipher.decrypt(new byte[]{}, ""));
                    data.writeString(mamePackageName);
                    data.writeString(secondValue);
                    data.writeString(thirdValue);
                    // Flag 0 makes the call synchronous, so reply is filled when transact returns;
                    // readException then rethrows an exception written by the service before the
                    // string is read.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    // The parcels are recycled on every path, including the null return.
                    data.recycle();
                    reply.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}

/*
 * Client-side Binder proxy for a remote identifier manager. Each call puts an interface token into
 * a fresh Parcel, sends a fixed transaction code through the wrapped IBinder, rethrows any remote
 * exception through readException, and then reads the reply. Each method catches its own failures,
 * so callers get false, null or a silent return instead of an exception.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import mimo_1011.xor.XorCipher;

public interface IIdentifierManager extends IInterface {

    abstract class IIdentifierManagerStub extends Binder implements IIdentifierManager{

        public static class IIdentifierManagerProxy implements IIdentifierManager{

            /**
             * Binder of the remote service; every transaction in this proxy goes through it, and
             * asBinder returns it unchanged.
             */
            private IBinder remote;

            public IIdentifierManagerProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public boolean isSupported() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean flag = true;
                try {
                    // The token must match the descriptor that a receiving AIDL-style stub checks
                    // with enforceInterface. Code 2 asks whether the feature is supported, and the
                    // reply int counts as true for any nonzero value.
                    data.writeInterfaceToken(XorCipher.decrypt(new byte[]{}, ""));
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0){
                        reply.recycle();
                        data.recycle();
                        return flag;
                    }
                } catch (Throwable e) {
                    reply.recycle();
                    data.recycle();
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String getUdid() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Stays null if the transaction or the read throws, so a null result means either
                // that the service sent no value or that the call failed.
                String str = null;
                try {
                    data.writeInterfaceToken(XorCipher.decrypt(new byte[]{}, ""));
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    String readString = reply.readString();
                    str = readString;
                } catch (Throwable e) {
                    reply.recycle();
                    data.recycle();
                }
                reply.recycle();
                data.recycle();
                return str;
            }

            @Override
            public boolean isLimited() {
                // Answers locally without a transaction, so it returns false whatever the remote
                // side would report.
                return false;
            }

            @Override
            public void shutdown() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(XorCipher.decrypt(new byte[]{}, ""));
                    // Code 6 sends no arguments and reads no result; only a remote exception is
                    // read back, and the catch block swallows it.
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                } catch (Throwable e) {
                    reply.recycle();
                    data.recycle();
                }

                reply.recycle();
                data.recycle();
            }
        }
    }


    boolean isLimited();

    String getUdid();

    boolean isSupported();

    void shutdown();
}

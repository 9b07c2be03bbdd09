/*
 * Binder interface for reading an OAID string from a service. The stub registers itself under a
 * descriptor, so asInterface can return the object directly within one process. Otherwise
 * asInterface wraps the IBinder in a proxy that sends transaction 1 and reads a string reply.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import mimo_1011.xor.XorCipher;

public interface IIdentifierService extends IInterface {
    /**
     * @return the identifier, may be null.
     */
    String getOaid();

    abstract class IIdentifierServiceStub extends Binder implements IIdentifierService{
        public IIdentifierServiceStub(){
            // Registering this object under the descriptor is what lets queryLocalInterface find
            // it when the caller and the stub share a process.
            attachInterface(this,
                    XorCipher.decrypt(new byte[]{}, ""));
        }

        public IIdentifierService asInterface(IBinder iBinder) {
            if (iBinder == null){
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(
                    XorCipher.decrypt(new byte[]{}, ""));

            if (iInterface instanceof IIdentifierService){
                return (IIdentifierService) iInterface;
            }
            // A binder from another process has no local interface, so calls go over IPC through
            // this proxy.
            return new IIdentifierServiceProxy(iBinder);
        }
    }

    class IIdentifierServiceProxy implements IIdentifierService{

        private IBinder remote;

        public IIdentifierServiceProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override
        public String getOaid() {
            // Returns null on any failure, and also when the service replies with null.
            String str = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(XorCipher.decrypt(new byte[]{}, ""));
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                String readString = reply.readString();
                str = readString;
            } catch (Throwable e) {
                reply.recycle();
                data.recycle();
                e.printStackTrace();
            }
            reply.recycle();
            data.recycle();
            return str;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }
    }
}

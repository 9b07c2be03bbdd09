/*
 * Binder contract for four queries, each returning one string. A service extends Stub, and
 * onTransact answers each query with a no-exception marker followed by the string. A client wraps
 * the service's IBinder with asInterface. In-process it gets the Stub itself, otherwise a Proxy
 * that writes the token, transacts synchronously, checks for a remote exception and then reads the
 * string. Both sides must agree on the descriptor and the code order.
 */
package com.norrinix;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of a device identifier service: OAID, AAID, UDID and VAID.
 */
public interface OAIDInterface extends IInterface {

    /**
     * The string is passed through writeString and readString, so a null from the service reaches
     * the caller as null.
     */
    String getOAID() throws RemoteException;

    String getAAID() throws RemoteException;

    String getUDID() throws RemoteException;

    String getVAID() throws RemoteException;

    abstract class Stub extends Binder implements OAIDInterface {
        /**
         * Used as the token the proxy writes, the token onTransact enforces, and the key for the
         * local lookup. Both processes must use the same value.
         */
        public static final String DESCRIPTOR = "com.norrinix.OAIDInterface";

        /**
         * Codes are FIRST_CALL_TRANSACTION plus 0 to 3 in declaration order. Reordering on one
         * side only sends a query to the wrong method.
         */
        public static final int TRANSACTION_getOAID = IBinder.FIRST_CALL_TRANSACTION + 0;
        public static final int TRANSACTION_getAAID = IBinder.FIRST_CALL_TRANSACTION + 1;
        public static final int TRANSACTION_getUDID = IBinder.FIRST_CALL_TRANSACTION + 2;
        public static final int TRANSACTION_getVAID = IBinder.FIRST_CALL_TRANSACTION + 3;

        /**
         * Registering under DESCRIPTOR lets asInterface hand in-process callers this object
         * directly.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder, the local object in-process, otherwise a Proxy that marshals calls.
         */
        public static OAIDInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Only a binder living in this process returns a local interface; a remote one leads
            // to a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof OAIDInterface) {
                return (OAIDInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // A descriptor query is answered without calling a getter.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getOAID: {
                    // A token mismatch throws SecurityException before getOAID runs.
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getOAID();
                    // The marker must come before the string, because the proxy reads them in that
                    // order: readException, then readString.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getAAID: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getAAID();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getUDID: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getUDID();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getVAID: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getVAID();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                default:
                    // Codes not listed here go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements OAIDInterface {
            /**
             * The remote binder that every call transacts on and that asBinder returns.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getOAID() throws RemoteException {
                // Parcels are recycled in finally, so they return to the pool even when the call
                // throws or after the return value is read.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // With flags 0 the caller's thread waits for the service's reply. A dead
                    // service process surfaces as a RemoteException.
                    mRemote.transact(TRANSACTION_getOAID, data, reply, 0);
                    reply.readException();
                    // This runs only after readException found no error, and it reads the string
                    // written after the marker.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same sequence as getOAID; only the transaction code differs, here and in the two
             * getters below.
             */
            @Override
            public String getAAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getAAID, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getUDID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getUDID, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getVAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getVAID, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}

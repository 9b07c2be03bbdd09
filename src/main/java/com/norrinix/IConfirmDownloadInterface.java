/*
 * Binder contract for six calls that take no arguments and return nothing. A receiver extends
 * Stub, which registers itself under the descriptor. Its onTransact checks the token and maps each
 * transaction code to the matching method. A caller passes an IBinder to asInterface and gets back
 * the local Stub or a Proxy. The Proxy writes the token, transacts, and rethrows any exception
 * from the other side. Both sides must agree on the descriptor and on the order of the codes.
 */
package com.norrinix;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which the download confirm screen reports the user's choices and the download state to the ad process.
 */
public interface IConfirmDownloadInterface extends IInterface {

    /**
     * Each call blocks the caller until the other side's method returns, because the proxy
     * transacts with flags 0.
     */
    void onCancelClick() throws RemoteException;

    void onContinueClick() throws RemoteException;

    void onDownloadStart() throws RemoteException;

    void onDownloadBackground() throws RemoteException;

    void onDownloadPause() throws RemoteException;

    void onDownloadResume() throws RemoteException;

    abstract class Stub extends Binder implements IConfirmDownloadInterface {
        /**
         * Proxy writes this value as the interface token, and onTransact checks it with
         * enforceInterface. It is also the key that attachInterface registers under.
         */
        public static final String DESCRIPTOR = "com.norrinix.IConfirmDownloadInterface";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order, from 0 to 5. If only
         * one side renumbers them, calls land on the wrong method or fall to the default branch.
         */
        public static final int TRANSACTION_onCancelClick = IBinder.FIRST_CALL_TRANSACTION + 0;
        public static final int TRANSACTION_onContinueClick = IBinder.FIRST_CALL_TRANSACTION + 1;
        public static final int TRANSACTION_onDownloadStart = IBinder.FIRST_CALL_TRANSACTION + 2;
        public static final int TRANSACTION_onDownloadBackground = IBinder.FIRST_CALL_TRANSACTION + 3;
        public static final int TRANSACTION_onDownloadPause = IBinder.FIRST_CALL_TRANSACTION + 4;
        public static final int TRANSACTION_onDownloadResume = IBinder.FIRST_CALL_TRANSACTION + 5;

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface return it, so
         * in-process callers of asInterface get the object itself and skip marshalling.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a null binder, the local object in-process, otherwise a Proxy that marshals calls.
         */
        public static IConfirmDownloadInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from another process yields no local interface here, so execution falls
            // through to building a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IConfirmDownloadInterface) {
                return (IConfirmDownloadInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION answers a descriptor query without calling any method.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onCancelClick: {
                    // enforceInterface throws SecurityException when the token does not match
                    // DESCRIPTOR, so a parcel meant for another interface never reaches
                    // onCancelClick.
                    data.enforceInterface(DESCRIPTOR);
                    this.onCancelClick();
                    // This marker lets the proxy's readException return normally. If the method
                    // throws, this write is skipped.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onContinueClick: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onContinueClick();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDownloadStart: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDownloadStart();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDownloadBackground: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDownloadBackground();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDownloadPause: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDownloadPause();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDownloadResume: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onDownloadResume();
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Codes not listed here go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IConfirmDownloadInterface {
            /**
             * asBinder returns this wrapped remote binder, not the proxy, so identity checks
             * compare the real remote object.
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
            public void onCancelClick() throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token is written first because enforceInterface on the receiving side
                    // reads it first. The call carries no other data.
                    data.writeInterfaceToken(DESCRIPTOR);
                    // With flags 0 the thread waits for the other side to finish. A dead remote
                    // process surfaces as a RemoteException.
                    mRemote.transact(TRANSACTION_onCancelClick, data, reply, 0);
                    // readException rethrows an exception written by the other side. Otherwise it
                    // consumes the no-exception marker.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same sequence as onCancelClick; only the transaction code differs, here and in the
             * four methods below.
             */
            @Override
            public void onContinueClick() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onContinueClick, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDownloadStart() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onDownloadStart, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDownloadBackground() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onDownloadBackground, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDownloadPause() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onDownloadPause, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDownloadResume() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onDownloadResume, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}

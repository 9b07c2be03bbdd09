/*
 * Defines a binder interface through which one side asks another for a dialog's title, message and
 * button text, and reports a click on OK. Stub is the receiving side: implementers extend it, and
 * onTransact unpacks each incoming transaction code, calls the matching method and writes the
 * result into the reply parcel. Proxy is the calling side: each method writes the interface token,
 * sends the code through the remote binder and reads back the reply. When the remote side does not
 * handle the call, Proxy falls back to a process-wide default implementation. asInterface chooses
 * between the local object and a new Proxy.
 */
package com.norrinix.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAlertDialogInterface extends IInterface {
    /**
     * All four calls are declared to throw RemoteException, so callers must handle failures of the
     * cross-process call.
     */
    String getButtonText(

    ) throws RemoteException;

    String getMessage(

    ) throws RemoteException;

    String getTitle(

    ) throws RemoteException;

    void onClickOk(

    ) throws RemoteException;

    abstract class Stub extends android.os.Binder implements com.norrinix.aidl.IAlertDialogInterface {
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and are not in declaration order: getTitle
         * is 0, getButtonText 1, getMessage 2 and onClickOk 3. Both ends must use the same
         * numbers, so changing one breaks calls from any peer built with the old values.
         */
        public static final int TRANSACTION_getButtonText = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        public static final int TRANSACTION_getMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

        public static final int TRANSACTION_getTitle = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public static final int TRANSACTION_onClickOk = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

        /**
         * The proxy writes this as the interface token, enforceInterface checks it in onTransact,
         * and asInterface uses it to find an implementation in the same process.
         */
        public static final String DESCRIPTOR = "com.norrinix.aidl.IAlertDialogInterface";

        public Stub(

        ) {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on its own binder
            // returns it, which lets asInterface skip the proxy within one process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the object itself when the binder is local and
         * implements this interface. Otherwise it returns a new Proxy that marshals every call.
         */
        public static com.norrinix.aidl.IAlertDialogInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof com.norrinix.aidl.IAlertDialogInterface) {
                return (com.norrinix.aidl.IAlertDialogInterface) iin;
            }
            return new Proxy(obj);
        }

        public static com.norrinix.aidl.IAlertDialogInterface getDefaultImpl(

        ) {
            return Proxy.sDefaultImpl;
        }

        /**
         * The default can be set only once: a second call made while a default exists throws
         * IllegalStateException. A null argument changes nothing and returns false.
         */
        public static boolean setDefaultImpl(com.norrinix.aidl.IAlertDialogInterface impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public android.os.IBinder asBinder(

        ) {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,
                                  int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers the framework's descriptor query without checking an interface token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_getButtonText: {
                    // Rejects the call unless the parcel starts with the token that the proxy
                    // wrote for DESCRIPTOR.
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.getButtonText();
                    // The no-exception marker must come before the result, because Proxy reads it
                    // with readException before it reads the string.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getMessage: {
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.getMessage();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getTitle: {
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.getTitle();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_onClickOk: {
                    data.enforceInterface(descriptor);
                    this.onClickOk();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder's own handling, which returns false for codes it
                    // does not know; the proxy's transact then reports failure.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IAlertDialogInterface {
            /**
             * This field is static, so one default serves every Proxy; it is used only when
             * transact returns false.
             */
            public static com.norrinix.aidl.IAlertDialogInterface sDefaultImpl;
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder(

            ) {
                return mRemote;
            }

            @Override
            public java.lang.String getButtonText(

            ) throws android.os.RemoteException {
                // Both parcels come from the pool and are recycled in the finally block, including
                // on the early return through the default implementation.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags of 0 make this a blocking call that waits for the reply.
                    boolean _status = mRemote.transact(TRANSACTION_getButtonText, _data, _reply, 0);
                    // A false status means the remote side did not handle this code. If no default
                    // is set, the method goes on to read the reply anyway.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getButtonText();
                    }
                    // Rethrows any exception that the remote side wrote in place of the
                    // no-exception marker.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String getMessage(

            ) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getMessage, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getMessage();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String getTitle(

            ) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getTitle, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getTitle();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void onClickOk(

            ) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_onClickOk, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        // There is no result to return, so the fallback only forwards the click.
                        getDefaultImpl().onClickOk();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public java.lang.String getInterfaceDescriptor(

            ) {
                return DESCRIPTOR;
            }

        }

    }

    /**
     * Does nothing: every getter returns null, asBinder returns null and onClickOk is empty. It
     * can be passed to setDefaultImpl as a no-op fallback.
     */
    class Default implements IAlertDialogInterface {
        @Override
        public java.lang.String getButtonText(

        ) throws android.os.RemoteException {
            return null;
        }

        @Override
        public android.os.IBinder asBinder(

        ) {
            return null;
        }

        @Override
        public java.lang.String getTitle(

        ) throws android.os.RemoteException {
            return null;
        }

        @Override
        public java.lang.String getMessage(

        ) throws android.os.RemoteException {
            return null;
        }

        @Override
        public void onClickOk(

        ) throws android.os.RemoteException {

        }

    }
}

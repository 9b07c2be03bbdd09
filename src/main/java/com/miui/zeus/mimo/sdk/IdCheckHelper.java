/*
 * Asks a bound ID-check service to verify an id and reports through an ICheckListener. checkId
 * passes the work to a shared executor. checkIdSync binds through ServiceFutureTask with an intent
 * aimed at a resolved package, then calls checkID. If fetch does not return true, it reports
 * failure with ERROR_SERVICE_UNAVAILABLE. Success is reported by the service through the listener,
 * not by this class.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.miui.zeus.auth.aidl.ICheckIDService;
import com.miui.zeus.auth.aidl.ICheckListener;

public class IdCheckHelper {
    private static final String ACTION_CHECK_ID = mimo_1011.s.s.s.d(new byte[]{}, "");

    public static final int ERROR_SERVICE_UNAVAILABLE = -10001;

    public static void checkId(final Context context, final String secretId, ICheckListener listener) {
        // Returns at once; the listener is called later from an executor thread.
        ServiceExecutorHolder.EXECUTOR.submit(() -> checkIdSync(context, secretId, listener));
    }

    static void checkIdSync(final Context context, final String id, final ICheckListener listener) {
        Boolean result = new ServiceFutureTask<Boolean, ICheckIDService>(context, ICheckIDService.class) {
            @Override
            public Boolean processService(ICheckIDService service) throws RemoteException {
                service.checkID(id, listener);
                // True here only means checkID was delivered; the actual verdict arrives through
                // the listener.
                return true;
            }
        }.fetch(createCheckIdIntent(context));

        // A null result is handled the same as false, so the listener always hears about an
        // unreachable service.
        if (result == null || !result) {
            try {
                listener.onFailure(mimo_1011.s.s.s.d(new byte[]{}, ""), ERROR_SERVICE_UNAVAILABLE);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private static Intent createCheckIdIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(ACTION_CHECK_ID);
        // Setting a package makes the intent explicit, so only the resolved package can receive
        // the bind.
        intent.setPackage(PackageResolver.resolvePackageName(context));
        return intent;
    }

}

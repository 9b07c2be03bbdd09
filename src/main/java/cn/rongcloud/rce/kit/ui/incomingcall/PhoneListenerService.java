package cn.rongcloud.rce.kit.ui.incomingcall;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import io.rong.imlib.RongJobIntentService;

/**
 * The job service only registers the call-state listener, once for the process, when it is first
 * created. onHandleWork does nothing, so enqueueing work just brings the service up.
 */
public class PhoneListenerService extends RongJobIntentService {
    private static final int UNIQUE_JOB_ID = 2018110917;
    // Kept for the process, so a service recreated by a later enqueue does not register another
    // listener; it holds the application context, not the stopped service.
    private static RcePhoneStateListener phoneStateListener;

    @Override
    public void onCreate() {
        super.onCreate();
        if (phoneStateListener == null) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
            phoneStateListener = new RcePhoneStateListener(getApplicationContext());
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public static void enqueueWork(Context context, Intent work) {
        // Every enqueue uses the same job id. Android requires a fixed id per job service class.
        enqueueWork(context, PhoneListenerService.class, UNIQUE_JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
    }
}

/*
 * Accepts ad requests through a lazily created process-wide singleton and hands each one to a
 * background executor. On that thread a null request is only logged. A request made while the
 * device has no network fails at once through its callback and is reported as a diagnosis step.
 * Any other request is appended to the one AdRequestQueue the singleton owns. Exceptions thrown
 * while checking or queueing are reported and logged and never reach the caller.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.diagnosis.DiagnosisStep;
import com.miui.zeus.mimo.sdk.server.api.AdRequest;

import mimo_1011.xor.XorCipher;

// 广告发起者
public class AdRequestDispatcher implements AdRequestHandler {

    private static final String TAG = XorCipher.decrypt(new byte[]{}, "");

    private static AdRequestDispatcher instance;

    private AdRequestQueue delegate;//广告请求队列

    private AdRequestDispatcher() {
        delegate = new AdRequestQueue();
    }

    public static String getTag(){
        return TAG;
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the dispatcher exists, and
     * the inner test stops two threads that both saw null from building two dispatchers.
     */
    public static AdRequestHandler getInstance() {
        if (instance == null) {
            synchronized (AdRequestDispatcher.class) {
                if (instance == null) {
                    instance = new AdRequestDispatcher();
                }
            }
        }
        return instance;
    }

    public static AdRequestQueue getDelegate(AdRequestDispatcher m){
        return m.delegate;
    }

    @Override
    public void requestAd(final AdRequest request) {
        // All checks run on the executor, so requestAd returns at once and the caller learns of
        // failure only through the request's callback or the error report.
        ThreadPools.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (request == null) {
                    Logger.error(getTag(), XorCipher.decrypt(new byte[]{}, ""));
                    return;
                }

                Logger.info(getTag(), XorCipher.decrypt(new byte[]{}, ""));
                try {
                    if (!NetworkUtils.isNetworkConnected(AppContextProvider.getContext())) {
                        Logger.error(getTag(), XorCipher.decrypt(new byte[]{}, ""));
                        AdCallback callback = request.callback;
                        if (callback != null) {
                            // The callback gets error code -1 for the no-network case; the request
                            // is not queued or retried.
                            callback.onFailed(new AdErrorInfo(-1, XorCipher.decrypt(new byte[]{}, "")));
                        }


                        //上报无网络异常
                        ErrorReporter.report(request.requestId,DiagnosisStepBuilder.create(DiagnosisStep.KEY_FAIL_WHEN_NO_NETWORK));
                    } else {
                        // Reached only with a non-null request and a connected network; the queue
                        // decides when the request is actually sent.
                        getDelegate(AdRequestDispatcher.this).enqueue(request);
                    }
                } catch (Exception e) {
                    //上报发起广告请求是遇到异常
                    ErrorReporter.report(request.requestId,DiagnosisStepBuilder.create(DiagnosisStep.KEY_EXCEPTION_WHEN_START_AD_REQUEST,e));
                    Logger.error(getTag(), XorCipher.decrypt(new byte[]{}, ""), e);
                }
            }
        });
    }
}

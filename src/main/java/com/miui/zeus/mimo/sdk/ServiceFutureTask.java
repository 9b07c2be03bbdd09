/*
 * Binds to an Android service, turns the returned binder into the interface S, and passes it to
 * the subclass's processService; the result completes this FutureTask, on which fetchWithTimeout
 * blocks. Control goes from fetchWithTimeout through bindService to onServiceConnected, which
 * moves work to an executor for loading, processing, set and unbinding. With caching enabled,
 * converted interfaces are kept in a static map keyed by interface class and reused without
 * binding until the binder dies. A FutureTask completes only once, so after the first bound fetch,
 * get returns that same value. Setters are meant to be called before fetch.
 */
package com.miui.zeus.mimo.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class ServiceFutureTask<T, S extends IInterface> extends FutureTask<T> implements ServiceConnection {
    private static final String logTag = mimo_1011.s.s.s.d(new byte[]{}, "");
    /**
     * Static, so shared by every instance and subclass; at most one interface is kept per class.
     */
    private static final Map<Class, IInterface> serviceCache = new ConcurrentHashMap<>();
    private boolean cacheEnabled;
    private ServiceListener listener;
    private int timeoutMillis;
    private Context context;
    private Class<S> serviceClass;
    private S service;
    private T result;
    private long startTime;

    public ServiceFutureTask(Context context, Class<S> serviceClass) {
        // The task is only completed through set(); running it directly is an error.
        super(() -> {
            throw new IllegalStateException(mimo_1011.s.s.s.d(new byte[]{}, ""));
        });
        this.context = context;
        this.serviceClass = serviceClass;
        LogUtils.info(mimo_1011.s.s.s.d(new byte[]{}, ""), mimo_1011.s.s.s.d(new byte[]{}, "") + serviceClass.getPackage().toString() + serviceClass);
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        // ServiceConnection callbacks arrive on the main thread, so the reflective load and the
        // remote calls in processService run on the executor instead.
        LoggedTask task = new LoggedTask(logTag, mimo_1011.s.s.s.d(new byte[]{}, "")) {
            @Override
            public void execute() {
                if (loadServiceFromBinder(binder)) {
                    result = fetchResult(service);
                    set(result);
                    unbindService2();
                } else {
                    set(null);
                }
            }
        };
        ServiceExecutorHolder.executor.execute(task);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }

    private S getCachedService() {
        if (cacheEnabled) {
            S cachedService = (S) serviceCache.get(serviceClass);
            if (cachedService != null) {
                LogUtils.info(logTag, mimo_1011.s.s.s.d(new byte[]{}, "") + serviceClass + mimo_1011.s.s.s.d(new byte[]{}, "") + cachedService + mimo_1011.s.s.s.d(new byte[]{}, ""));
                return cachedService;
            }
        }
        return null;
    }

    /**
     * Exceptions from processService go to the listener and the method yields null. The elapsed
     * time is measured from startTime, which fetchWithTimeout sets.
     */
    private T fetchResult(S service) {
        T result = null;
        try {
            result = processService(service);
        } catch (Exception e) {
            LogUtils.error(logTag, mimo_1011.s.s.s.d(new byte[]{}, "") + serviceClass, e);
            if (listener != null) {
                listener.onFetchError(e);
            }
        }
        LogUtils.info(logTag, mimo_1011.s.s.s.d(new byte[]{}, "") + serviceClass + mimo_1011.s.s.s.d(new byte[]{}, "") + (System.currentTimeMillis() - startTime) + mimo_1011.s.s.s.d(new byte[]{}, ""));
        return result;
    }

    private boolean loadServiceFromBinder(IBinder binder) {
        try {
            LogUtils.info(logTag, serviceClass.getCanonicalName());
            // Converts the binder through a static method of a class derived from the service interface's name.
            Class<?> cls = Class.forName(serviceClass.getCanonicalName() + mimo_1011.s.s.s.d(new byte[]{}, ""));
            String methodName = mimo_1011.s.s.s.d(new byte[]{}, "");
            Method method = cls.getDeclaredMethod(methodName, new Class[]{IBinder.class});
            Object[] objArr = new Object[1];
            objArr[0] = binder;
            // The static method is invoked with a null receiver; its return value becomes the
            // service used by fetchResult.
            this.service = (S) method.invoke(null, objArr);
            LogUtils.info(logTag, mimo_1011.s.s.s.d(new byte[]{}, "") + serviceClass + mimo_1011.s.s.s.d(new byte[]{}, "") + binder + mimo_1011.s.s.s.d(new byte[]{}, ""));
            // linkToDeath throws RemoteException if the binder has already died. The catch below
            // then reports a load error and the load returns false, even though the service field
            // was already set.
            cacheService(binder);
            return true;
        } catch (Exception e) {
            LogUtils.error(logTag, mimo_1011.s.s.s.d(new byte[]{}, "") + serviceClass, e);
            if (this.listener != null) {
                this.listener.onLoadError(e);
            }
        }
        return false;
    }

    private void cacheService(IBinder binder) throws RemoteException {
        if (cacheEnabled) {
            binder.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    LogUtils.warn(mimo_1011.s.s.s.d(new byte[]{}, ""), mimo_1011.s.s.s.d(new byte[]{}, "") + serviceClass + mimo_1011.s.s.s.d(new byte[]{}, "") + service + mimo_1011.s.s.s.d(new byte[]{}, ""));
                    // Removing the entry makes the next fetch for this class bind again. The
                    // removal is by class, whichever instance stored the entry.
                    serviceCache.remove(serviceClass);
                }
            }, 0);
            LogUtils.info(logTag, mimo_1011.s.s.s.d(new byte[]{}, "") + serviceClass + mimo_1011.s.s.s.d(new byte[]{}, "") + service + mimo_1011.s.s.s.d(new byte[]{}, ""));
            serviceCache.put(serviceClass, service);
        }
    }

    public T fetch(Intent intent) {
        // A timeout of 0 makes fetchWithTimeout wait with no limit.
        return fetchWithTimeout(intent, 0);
    }

    public T fetchWithTimeout(Intent intent, long timeout) {
        // Blocking on the main thread would never finish, because onServiceConnected is delivered
        // there and could not run while get waits.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException(mimo_1011.s.s.s.d(new byte[]{}, ""));
        }
        startTime = System.currentTimeMillis();
        this.service = getCachedService();
        if (service == null) {
            if (this.context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                T t = null;
                try {
                    // For example, a timeout of 500 waits at most 500 ms; on expiry the listener's
                    // onTimeout is called and null is returned.
                    t = timeout <= 0 ? get() : get(timeout, TimeUnit.MILLISECONDS);
                } catch (TimeoutException e) {
                    LogUtils.error(logTag, mimo_1011.s.s.s.d(new byte[]{}, "") + serviceClass + mimo_1011.s.s.s.d(new byte[]{}, ""), e);
                    if (listener != null) {
                        listener.onTimeout();
                    }
                } catch (Exception e) {
                    LogUtils.error(logTag, mimo_1011.s.s.s.d(new byte[]{}, "") + serviceClass, e);
                    if (listener != null) {
                        listener.onFetchError(e);
                    }
                }
                return t;
            } else {
                LogUtils.error(logTag, mimo_1011.s.s.s.d(new byte[]{}, "") + serviceClass);
                if (listener != null) {
                    listener.onBindFailed();
                }
                return null;
            }
        } else {
            // On a cache hit processService runs directly on the calling thread: nothing is bound,
            // and this FutureTask is not completed.
            return fetchResult(service);
        }
    }

    private void unbindService2() {
        LoggedTask task = new LoggedTask(logTag, mimo_1011.s.s.s.d(new byte[]{}, "")) {
            @Override
            public void execute() {
                context.unbindService(ServiceFutureTask.this);
                LogUtils.info(mimo_1011.s.s.s.d(new byte[]{}, ""), mimo_1011.s.s.s.d(new byte[]{}, "") + serviceClass + mimo_1011.s.s.s.d(new byte[]{}, "") + service + mimo_1011.s.s.s.d(new byte[]{}, ""));
            }
        };
        // With timeoutMillis 3000, the unbind is posted to the worker handler 3 s after the
        // result. With 0 or a negative value it runs at once on the executor thread.
        if (timeoutMillis > 0) {
            WorkerHandler.getHandler().postDelayed(task, timeoutMillis);
        } else {
            task.run();
        }
    }

    public ServiceFutureTask setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    public ServiceFutureTask setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public ServiceFutureTask setListener(ServiceListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * True only after a cached load has stored an entry for the class and before that binder dies.
     */
    public static boolean isCached(Class cls) {
        return serviceCache.containsKey(cls);
    }

    public interface ServiceListener {
        void onBindFailed();

        void onTimeout();

        void onLoadError(Throwable e);

        void onFetchError(Throwable e);
    }

    /**
     * Called on the executor thread after a bind, or on the caller's thread on a cache hit.
     * fetchResult catches anything it throws.
     */
    public abstract T processService(S s) throws RemoteException;
}

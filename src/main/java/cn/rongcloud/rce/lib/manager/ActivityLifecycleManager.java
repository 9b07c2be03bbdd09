/*
 * Keeps a list of live activities in creation order by registering itself for the application's
 * lifecycle callbacks, and passes each lifecycle event on to listener lists. Nothing is recorded
 * until init runs. onActivityCreated appends to the list and onActivityDestroyed removes from it,
 * so the last element is the newest activity that is still alive. Registration ignores duplicates
 * for create, resume, pause and stopped listeners, but not for start listeners. One shared
 * instance is reached through getInstance.
 */
package cn.rongcloud.rce.lib.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import cn.rongcloud.rce.lib.log.RceLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = ActivityLifecycleManager.class.getSimpleName();
    /**
     * Ordered by creation; getCurrentActivity and getPreviousActivity rely on the newest entry
     * being last.
     */
    private List<Activity> mActivityStack = new LinkedList<>();
    private List<IActivityCreateCallback> mActivityCreateCallbacks = new ArrayList<>();
    private List<IActivityStartCallback> mActivityStartCallbacks = new ArrayList<>();
    private List<IActivityResumeCallback> mActivityResumeCallbacks = new ArrayList<>();
    private List<IActivityPauseCallback> mActivityPauseCallbacks = new ArrayList<>();
    private List<IActivityStoppedCallback> mActivityStoppedCallbacks = new ArrayList<>();
    private Application mApplication;

    private static class SingleTonHolder {
        /**
         * The holder class is first initialized when getInstance is called, and JVM class
         * initialization makes that creation happen once, even with concurrent callers.
         */
        static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();
    }

    public static ActivityLifecycleManager getInstance() {
        return SingleTonHolder.INSTANCE;
    }

    public void init(Context context) {
        // The application context must be an Application, or this cast throws ClassCastException.
        mApplication = (Application) context.getApplicationContext();
        /**
         *  避免重复注册
         */
        mApplication.unregisterActivityLifecycleCallbacks(this);

        mApplication.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 获取当前界面 Activity
     *
     * @return Activity
     */
    public Activity getCurrentActivity() {
        Activity currentActivity = null;
        // Returns null when the list is empty; with [A, B, C] it returns C.
        if (mActivityStack.size() > 0) {
            currentActivity = mActivityStack.get(mActivityStack.size() - 1);
        }
        return currentActivity;
    }

    /**
     * 获取上一个 Activity
     *
     * @return Activity
     */
    public Activity getPreviousActivity() {
        Activity previousActivity = null;
        // Needs at least two entries: [A, B, C] gives B, and [A] gives null.
        if (mActivityStack.size() > 1) {
            previousActivity = mActivityStack.get(mActivityStack.size() - 2);
        }
        return previousActivity;
    }

    /**
     * 获取栈中所有 Activity
     *
     * @return List<Activity>
     */
    public List<Activity> getActivities() {
        // Returns the internal list itself, so changes a caller makes to it alter the tracked
        // stack.
        return mActivityStack;
    }

    /**
     * 通过 Class 来查找 Activity
     *
     * @param activityClass Activity 的 Class
     * @param <T>           和返回 Activity 相同
     * @return Activity
     */
    public <T extends Activity> T getActivity(Class<T> activityClass) {
        for (Activity activity : mActivityStack) {
            // Matches the exact class only, so subclasses are skipped; the first match in creation
            // order is returned. Because the classes are equal, the unchecked cast holds.
            if (activity.getClass() == activityClass) {
                return (T) activity;
            }
        }
        return null;
    }

    /**
     * clearActivityResumeCallback has an empty body, and pause listeners are not cleared here, so
     * both of those lists keep their entries; the activity list is also not emptied.
     */
    public void release() {
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
        clearActivityCreateCallback();
        clearActivityStartCallback();
        clearActivityResumeCallback();
        clearActivityStoppedCallback();
    }

    /**
     * 注册 Activity Create 回调
     *
     * @param callback IActivityCreateCallback
     */
    public void registerActivityCreateCallback(IActivityCreateCallback callback) {
        // contains compares with equals; a duplicate is logged at debug level and not added.
        if (!mActivityCreateCallbacks.contains(callback)) {
            mActivityCreateCallbacks.add(callback);
        } else {
            RceLog.d(TAG, callback + " is already registered here.");
        }
    }

    public void unRegisterActivityCreateCallback(IActivityCreateCallback callback) {
        mActivityCreateCallbacks.remove(callback);
    }

    public void clearActivityCreateCallback() {
        mActivityCreateCallbacks.clear();
    }

    /**
     * 注册 Activity Start 回调
     *
     * @param callback IActivityStartCallback
     */
    public void registerActivityStartCallback(IActivityStartCallback callback) {
        // There is no duplicate check here, so a callback registered twice runs twice for each
        // start.
        mActivityStartCallbacks.add(callback);
    }

    public void unRegisterActivityStartCallback(IActivityStartCallback callback) {
        mActivityStartCallbacks.remove(callback);
    }

    public void clearActivityStartCallback() {
        mActivityStartCallbacks.clear();
    }


    /**
     * 注册 Activity Resume 回调
     *
     * @param callback IActivityResumeCallback
     */
    public void registerActivityResumeCallback(IActivityResumeCallback callback) {
        if (!mActivityResumeCallbacks.contains(callback)) {
            mActivityResumeCallbacks.add(callback);
        } else {
            RceLog.d(TAG, callback + " is already registered here.");
        }
    }

    public void unRegisterActivityResumeCallback(IActivityResumeCallback callback) {
        mActivityResumeCallbacks.remove(callback);
    }

    public void clearActivityResumeCallback() {
        // 不清空回调列表
    }

    /**
     * 注册 Activity Pause 回调
     *
     * @param callback IActivityPauseCallback
     */
    public void registerActivityPauseCallback(IActivityPauseCallback callback) {
        if (!mActivityPauseCallbacks.contains(callback)) {
            mActivityPauseCallbacks.add(callback);
        } else {
            RceLog.d(TAG, callback + " is already registered here.");
        }
    }

    public void unRegisterActivityPauseCallback(IActivityPauseCallback callback) {
        mActivityPauseCallbacks.remove(callback);
    }

    public void clearActivityPauseCallback() {
        // 不清空回调列表
    }

    /**
     * 注册 Activity Stopped 回调
     *
     * @param callback IActivityStoppedCallback
     */
    public void registerActivityStoppedCallback(IActivityStoppedCallback callback) {
        if (!mActivityStoppedCallbacks.contains(callback)) {
            mActivityStoppedCallbacks.add(callback);
        } else {
            RceLog.d(TAG, callback + " is already registered here.");
        }
    }

    public void unRegisterActivityStoppedCallback(IActivityStoppedCallback callback) {
        mActivityStoppedCallbacks.remove(callback);
    }

    public void clearActivityStoppedCallback() {
        mActivityStoppedCallbacks.clear();
    }

    /**
     * 记录该 activity
     *
     * @param activity activity
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The activity is added before the listeners run, so getCurrentActivity already returns it
        // inside onActivityCreate.
        mActivityStack.add(activity);
        // Listeners must not register or unregister a create callback during this loop; changing
        // the ArrayList while iterating it throws ConcurrentModificationException. The same rule
        // holds for the other dispatch loops.
        for (IActivityCreateCallback callback : mActivityCreateCallbacks) {
            callback.onActivityCreate(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (IActivityStartCallback callback : mActivityStartCallbacks) {
            callback.onActivityStart(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (IActivityResumeCallback callback : mActivityResumeCallbacks) {
            callback.onActivityResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (IActivityPauseCallback callback : mActivityPauseCallbacks) {
            callback.onActivityPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (IActivityStoppedCallback callback : mActivityStoppedCallbacks) {
            callback.onActivityStopped(activity);
        }
    }

    /**
     * Saved-state events are received but not passed on to anyone.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    /**
     * 移除该 activity
     *
     * @param activity activity
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes the first entry equal to the activity. An activity that is not listed, such as
        // one created before init, is ignored.
        mActivityStack.remove(activity);
    }

    /**
     * Each listener interface below has one method, called from the matching lifecycle method
     * above in registration order.
     */
    public interface IActivityCreateCallback {
        void onActivityCreate(Activity activity);
    }

    public interface IActivityStartCallback {
        void onActivityStart(Activity activity);
    }

    public interface IActivityResumeCallback {
        void onActivityResume(Activity activity);
    }

    public interface IActivityPauseCallback {
        void onActivityPause(Activity activity);
    }


    public interface IActivityStoppedCallback {

        void onActivityStopped(Activity activity);
    }

}

package cn.rongcloud.rce.lib;

/**
 * Result of a task: the value, or the error code. Called on whatever thread the work ran on
 * (SimpleResultCallback and BooleanResultCallback move it to the UI thread).
 */
public interface Callback<T> {
    void onSuccess(T t);

    /**
     * errorCode is the failure reason. For example, UpdateApp gives UNKNOWN when it has no
     * dispatcher.
     */
    void onFail(RceErrorCode errorCode);
}

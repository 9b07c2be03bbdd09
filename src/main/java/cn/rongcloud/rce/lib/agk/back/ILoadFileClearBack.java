/*
 * Generic callback that reports either a failure with no details or a success carrying a result of
 * type T.
 */
package cn.rongcloud.rce.lib.agk.back;

public interface ILoadFileClearBack<T> {
    void onFail();
    void onSuccess(T t);
}

/*
 * Generic result callback that delivers a typed value on success or an int error code on failure.
 */
package cn.rongcloud.sealmeetinglib.common;

public interface SealMicResultCallback<Result> {

    public void onSuccess(Result result);

    public void onFail(int errorCode);
}

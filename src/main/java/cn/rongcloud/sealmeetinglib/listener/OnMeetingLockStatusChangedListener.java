/*
 * Outcome callback: a bare onSuccess, or onError with an integer code and message.
 */
package cn.rongcloud.sealmeetinglib.listener;

public interface OnMeetingLockStatusChangedListener {

  /**
   * 成功
   */
  void onSuccess();

  /**
   * 失败
   */
  void onError(int code, String msg);
}

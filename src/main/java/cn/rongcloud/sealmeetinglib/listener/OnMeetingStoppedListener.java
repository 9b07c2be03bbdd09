/*
 * Outcome callback: onSuccess without data, or onError with code and message.
 */
package cn.rongcloud.sealmeetinglib.listener;

public interface OnMeetingStoppedListener {

  /**
   * 成功
   */
  void onSuccess();

  /**
   * 错误
   */
  void onError(int code, String msg);
}

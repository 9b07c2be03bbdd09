/*
 * Outcome callback: onSuccess with no data, or onError with a code and message.
 */
package cn.rongcloud.sealmeetinglib.listener;

public interface OnHostChangedListener {

  /**
   * 成功
   */
  void onSuccess();

  /**
   * 错误
   */
  void onError(int code, String msg);
}

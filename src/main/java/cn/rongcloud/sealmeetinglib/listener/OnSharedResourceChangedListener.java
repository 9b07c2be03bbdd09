/*
 * Outcome callback: onSuccess with nothing, or onError with code and message.
 */
package cn.rongcloud.sealmeetinglib.listener;

public interface OnSharedResourceChangedListener {

  /**
   * 成功
   */
  void onSuccess();

  /**
   * 错误
   */
  void onError(int code, String msg);
}

/*
 * Outcome callback: a plain onSuccess, or onError with a code and message.
 */
package cn.rongcloud.sealmeetinglib.listener;

public interface OnUserKickedOutListener {

  /**
   * 成功
   */
  void onSuccess();

  /**
   * 错误
   */
  void onError(int code, String msg);
}

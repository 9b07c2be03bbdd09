package cn.rongcloud.sealmeetinglib.listener;

/**
 * 更改发言人
 */
public interface OnSpeakerChangedListener {

  /**
   * 成功
   */
  void onSuccess();

  /**
   * 错误
   */
  void onError(int code, String msg);
}

package cn.rongcloud.sealmeetinglib.listener;

/**
 * 用户登录监听
 */
public interface OnUserLoginListener {

  /**
   * 登录成功
   */
  void onSuccess();

  /**
   * 登录错误
   */
  void onError(int code, String msg);
}

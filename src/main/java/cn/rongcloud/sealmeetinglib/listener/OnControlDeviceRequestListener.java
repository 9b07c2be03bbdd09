package cn.rongcloud.sealmeetinglib.listener;

/**
 * 申请设备的远端控制
 */
public interface OnControlDeviceRequestListener {

  /**
   * 成功
   */
  void onSuccess();

  /**
   * 错误
   */
  void onError(int code, String msg);
}

/*
 * Runnable queued by DiagnosticLog.uploadLogs that hands the type and data of each entry in
 * today's diagnostic log to the EventCallback, then deletes all log files.
 */
package com.xiaomi.onetrack.cache;

import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.util.Logger;

import mimo_1011.xor.XorCipher;

public final class PendingEventSender
  implements Runnable
{
  public final EventCallback callback;
  
  public PendingEventSender(EventCallback paramEventCallback)
  {
    this.callback = paramEventCallback;
  }
  
  @Override
  public void run()
  {
    try
    {
      List<JSONObject> localList = DiagnosticLog.readLogs();
      if ((localList != null) && (localList.size() > 0))
      {
        for (JSONObject localJSONObject : localList)
        {
          String str1 = localJSONObject.optString(XorCipher.decrypt(new byte[] {}, ""));
          String str2 = localJSONObject.optString(XorCipher.decrypt(new byte[] {}, ""));
          this.callback.onEvent(str1, str2);
        }
      }
      // Deletion runs even when readLogs returned null or nothing, but is skipped if the callback
      // throws, so undelivered entries stay on disk.
      DiagnosticLog.deleteLogFiles(true);
    }
    catch (Exception localException)
    {
      String str3 = XorCipher.decrypt(new byte[] {}, "") + localException.toString();
      Logger.error(XorCipher.decrypt(new byte[] {}, ""), str3);
    }
    // Outside the try, so sending is cleared even after a failure and a later uploadLogs can start
    // a new send.
    DiagnosticLog.setSending(false);
  }
}

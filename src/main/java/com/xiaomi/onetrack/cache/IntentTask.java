/*
 * Runnable that handles one Intent for StorageActionReceiver: for either of two actions it updates
 * EventUploader's state and asks UploadScheduler to flush at once, and any other action is
 * ignored.
 */
package com.xiaomi.onetrack.cache;

import android.content.Intent;

import com.xiaomi.onetrack.scheduler.UploadScheduler;
import com.xiaomi.onetrack.util.Logger;

import mimo_1011.xor.XorCipher;

public class IntentTask
  implements Runnable
{
  public final Intent intent;
  public final StorageActionReceiver receiver;
  
  public IntentTask(StorageActionReceiver paramStorageActionReceiver, Intent paramIntent)
  {
    this.receiver = paramStorageActionReceiver;
    this.intent = paramIntent;
  }
  
  @Override
  public void run()
  {
    String action = this.intent.getAction();
    if ((action.equals(XorCipher.decrypt(new byte[] {}, ""))) || (action.equals(XorCipher.decrypt(new byte[] {}, ""))))
    {
      Logger.debug(XorCipher.decrypt(new byte[] {}, ""), XorCipher.decrypt(new byte[] {}, ""));
      // The first of the two actions maps to 0 and the other to 2; both pass false to updateState.
      int i = action.equals(XorCipher.decrypt(new byte[] {}, "")) ? 0 : 2;
      EventUploader.getInstance().updateState(i, false);
      UploadScheduler.getInstance().flushNow();
    }
  }
}

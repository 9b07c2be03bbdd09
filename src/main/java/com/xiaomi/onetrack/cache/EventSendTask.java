/*
 * Runnable that stores one event with EventStore.insertEventFor, then adds it to the EventQueue
 * singleton, logs its key and payload, and passes its priority to EventUploader.updateState.
 * Because of this order an event reaches the queue only after insertion returns; an exception at
 * any step skips the rest and is only logged.
 */
package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.cleanup.EventQueue;
import com.xiaomi.onetrack.event.EventInfo;
import com.xiaomi.onetrack.util.Logger;

import mimo_1011.xor.XorCipher;

public class EventSendTask
  implements Runnable
{
  public final EventInfo event;
  public final EventStore eventStore;
  
  public EventSendTask(EventStore paramEventStore, EventInfo paramEventInfo)
  {
    this.eventStore = paramEventStore;
    this.event = paramEventInfo;
  }
  
  @Override
  public void run()
  {
    try
    {
      EventStore.insertEventFor(this.eventStore, this.event);
      EventQueue.getInstance().enqueue(this.event);
      String str = XorCipher.decrypt(new byte[] {}, "");
      Logger.debug(str, XorCipher.decrypt(new byte[] {}, "") + this.event.getKey() + XorCipher.decrypt(new byte[] {}, "") + this.event.getPayload().toString());
      int i = this.event.getPriority();
      EventUploader.getInstance().updateState(i, false);
      return;
    }
    catch (Exception localException)
    {
      Logger.error(XorCipher.decrypt(new byte[] {}, ""), XorCipher.decrypt(new byte[] {}, ""), localException);
    }
  }
}

/*
 * Runnable that deletes database rows older than midnight seven days ago, then passes to
 * OneTrackConfig.setRunning whether the event count came back zero. It locks the helper returned
 * by EventStore.getDatabaseHelper, so it does not interleave with other code locking that object,
 * and it returns at once when that helper is null.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.cloudconfig.OneTrackConfig;
import com.xiaomi.onetrack.util.Logger;

import mimo_1011.xor.XorCipher;

import java.util.Calendar;

public class ExpiredCacheCleanTask
  implements Runnable
{
  public final EventStore eventStore;
  
  public ExpiredCacheCleanTask(EventStore eventStore)
  {
    this.eventStore = eventStore;
  }
  
  @Override
  public void run()
  {
    if (EventStore.getDatabaseHelper(this.eventStore) == null) {
      return;
    }
    synchronized (EventStore.getDatabaseHelper(this.eventStore))
    {
      Cursor localCursor = null;
      try
      {
        SQLiteDatabase localSQLiteDatabase = EventStore.getDatabaseHelper(this.eventStore).getWritableDatabase();
        // midnight seven days ago
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTimeInMillis(System.currentTimeMillis());
        // Calendar is lenient by default, so subtracting 7 from DAY_OF_YEAR in early January rolls
        // back into the previous year. Example: a run at 15:30 on day 10 of the year gives a
        // cutoff of 00:00:00 on day 3; milliseconds are not reset, so the cutoff keeps the current
        // millisecond.
        localCalendar.set(Calendar.DAY_OF_YEAR, localCalendar.get(Calendar.DAY_OF_YEAR) - 7);
        localCalendar.set(Calendar.HOUR_OF_DAY, 0);
        localCalendar.set(Calendar.MINUTE, 0);
        localCalendar.set(Calendar.SECOND, 0);
        long weekAgoMidnight = localCalendar.getTimeInMillis();
        String str1 = XorCipher.decrypt(new byte[] {}, "");
        String[] arrayOfString = new String[] { Long.toString(weekAgoMidnight) };
        String str4 = XorCipher.decrypt(new byte[] {}, "");
        localCursor = localSQLiteDatabase.query(str4, new String[] { XorCipher.decrypt(new byte[] {}, "") }, str1, arrayOfString, null, null, XorCipher.decrypt(new byte[] {}, ""));
        // The query only checks whether any rows match the same selection and cutoff; the delete
        // runs only when some do.
        if (localCursor.getCount() != 0)
        {
          int deletedCount = localSQLiteDatabase.delete(XorCipher.decrypt(new byte[] {}, ""), str1, arrayOfString);
          String str6 = XorCipher.decrypt(new byte[] {}, "");
          Logger.debug(str6, XorCipher.decrypt(new byte[] {}, "") + deletedCount);
        }
        // The count comes from EventStore.getInstance() rather than this.eventStore.
        long eventCount = EventStore.getInstance().countEvents();
        OneTrackConfig.setRunning(eventCount == 0L);
        String str7 = XorCipher.decrypt(new byte[] {}, "");
        Logger.debug(str7, XorCipher.decrypt(new byte[] {}, "") + eventCount);
      }
      catch (Exception localException)
      {
        String str8 = XorCipher.decrypt(new byte[] {}, "");
        Logger.warn(str8, XorCipher.decrypt(new byte[] {}, "") + localException);
      }
      finally
      {
        // The cursor is closed even when the query or delete throws; such exceptions are logged as
        // warnings.
        if (localCursor != null) {
          localCursor.close();
        }
      }
    }
  }
}

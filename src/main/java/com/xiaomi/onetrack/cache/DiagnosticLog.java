/*
 * Keeps a small diagnostic log of type/data pairs on disk and later hands it to an EventCallback.
 * Each entry becomes a JSON object that is encrypted with EventStore.encrypt, encoded by ByteCodec
 * and appended as one line to a file named after the current date, in a directory under the app's
 * files directory. uploadLogs starts a PendingEventSender only when no send is running, logs may
 * exist and a marker file is absent. That sender reads today's file through readLogs, then calls
 * deleteLogFiles(true) and setSending(false), and the shared hasLogs and sending flags tie these
 * steps together.
 */
package com.xiaomi.onetrack.cache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.security.ByteCodec;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;

import mimo_1011.xor.XorCipher;

public class DiagnosticLog
{
  public static final long MODE_OFF = 0L;
  public static final long MODE_ON = 1L;
  public static final long MODE_PENDING = 2L;
  private static final String TAG = XorCipher.decrypt(new byte[] {}, "");
  private static final String LOG_DIR_NAME = XorCipher.decrypt(new byte[] {}, "");
  private static String FILE_NAME_FORMAT = XorCipher.decrypt(new byte[] {}, "");
  public static final String KEY_TYPE = XorCipher.decrypt(new byte[] {}, "");
  public static final String KEY_DATA = XorCipher.decrypt(new byte[] {}, "");
  /**
   * Shared formatter for the date part of file names; it is used only inside methods synchronized
   * on the class, so calls to it never overlap.
   */
  private static SimpleDateFormat dateFormat = new SimpleDateFormat(XorCipher.decrypt(new byte[] {}, ""));
  private static boolean enabled = false;
  /**
   * Starts true so the first upload check goes to disk even if nothing was written in this
   * process; appendLog and readLogs set it, and only deleteLogFiles clears it, when the log
   * directory is missing or left empty.
   */
  private static volatile boolean hasLogs = true;
  /**
   * Set by uploadLogs before the sender is queued and cleared by PendingEventSender when it ends,
   * so a second upload cannot start while one is running.
   */
  private static volatile boolean sending = false;
  
  public static boolean isEnabled()
  {
    return enabled;
  }
  
  public static void writeLog(String type, String data)
  {
    appendLog(type, data);
  }
  
  private static synchronized void appendLog(String type, String data)
  {
    // The name is rebuilt from today's date on every call, so entries written on different days
    // land in different files; readLogs and deleteLogFiles rebuild the same name to find today's
    // file.
    String today = dateFormat.format(new Date());
    String fileName = String.format(FILE_NAME_FORMAT, today);
    File logFile = new File(getLogDir(), fileName);
    FileWriter localFileWriter = null;
    BufferedWriter localBufferedWriter = null;
    try
    {
      if (!logFile.exists())
      {
        // The parent directory is made first when it is missing, because createNewFile creates
        // only the file.
        if (logFile.getParentFile().exists())
        {
          logFile.createNewFile();
        }
        else
        {
          new File(logFile.getParentFile().getAbsolutePath()).mkdirs();
          logFile.createNewFile();
        }
      }
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put(KEY_TYPE, type);
      localJSONObject.put(KEY_DATA, data);
      // readLogs reverses these steps for each line: ByteCodec.decode, then EventStore.decrypt,
      // then JSON parsing.
      byte[] arrayOfByte = EventStore.encrypt(localJSONObject.toString());
      localFileWriter = new FileWriter(logFile, true);
      localBufferedWriter = new BufferedWriter(localFileWriter);
      localBufferedWriter.write(ByteCodec.encode(arrayOfByte));
      localBufferedWriter.newLine();
      hasLogs = true;
    }
    catch (Exception localException)
    {
      // Any failure is logged and swallowed; that entry is lost and hasLogs keeps its old value.
      Logger.error(TAG, XorCipher.decrypt(new byte[] {}, "") + localException.toString());
      localException.printStackTrace();
    }
    finally
    {
      IoUtils.closeQuietly(localBufferedWriter);
      IoUtils.closeQuietly(localFileWriter);
    }
  }
  
  public static boolean setSending(boolean paramBoolean)
  {
    sending = paramBoolean;
    return paramBoolean;
  }
  
  private static String getLogDir()
  {
    return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + LOG_DIR_NAME;
  }
  
  public static void setEnabled(boolean paramBoolean)
  {
    enabled = paramBoolean;
  }
  
  /**
   * True while a file of a fixed name is absent from the app's files directory; uploadLogs
   * delivers logs only in that case.
   */
  public static boolean isFirstLaunch()
  {
    return !new File(AppContext.getContext().getFilesDir(), XorCipher.decrypt(new byte[] {}, "")).exists();
  }
  
  public static boolean isSendable()
  {
    return (!sending) && (hasLogs);
  }
  
  public static void submitLog(String type, String data)
  {
    LogWriteTask localLogWriteTask = new LogWriteTask(type, data);
    TaskExecutor.execute(localLogWriteTask);
  }
  
  /**
   * Synchronized so the sendable check and the setting of sending act as one step; with a null
   * callback or the marker file present, nothing is queued and sending stays false.
   */
  public static synchronized void uploadLogs(EventCallback paramEventCallback)
  {
    if (!isSendable()) {
      return;
    }
    if ((paramEventCallback != null) && (isFirstLaunch()))
    {
      sending = true;
      PendingEventSender localPendingEventSender = new PendingEventSender(paramEventCallback);
      TaskExecutor.execute(localPendingEventSender);
    }
  }
  
  /**
   * With true it creates the first marker file and removes the second, with false it does the
   * reverse; createNewFile leaves an existing file alone, and an IOException is only logged.
   */
  public static void switchMarkerFile(boolean paramBoolean)
  {
    File localFile1 = new File(AppContext.getContext().getFilesDir(), XorCipher.decrypt(new byte[] {}, ""));
    File localFile2 = new File(AppContext.getContext().getFilesDir(), XorCipher.decrypt(new byte[] {}, ""));
    try
    {
      if (paramBoolean)
      {
        localFile1.createNewFile();
        if (localFile2.exists()) {
          localFile2.delete();
        }
      }
      else
      {
        localFile2.createNewFile();
        if (localFile1.exists()) {
          localFile1.delete();
        }
      }
    }
    catch (IOException localIOException)
    {
      String str = XorCipher.decrypt(new byte[] {}, "") + paramBoolean + XorCipher.decrypt(new byte[] {}, "");
      Logger.error(TAG, str, localIOException);
    }
  }
  
  /**
   * With true every plain file in the log directory is removed, with false today's file survives;
   * subdirectories are skipped by the isFile check.
   */
  public static synchronized void deleteLogFiles(boolean paramBoolean)
  {
    try
    {
      File localFile1 = new File(getLogDir());
      if ((!localFile1.exists()) || (!localFile1.isDirectory()))
      {
        hasLogs = false;
        return;
      }
      String str1 = dateFormat.format(new Date());
      String str3 = String.format(FILE_NAME_FORMAT, str1);
      File[] arrayOfFile = localFile1.listFiles();
      for (int i = 0; i < arrayOfFile.length; i++)
      {
        // keeps today's file unless every file is to go
        if ((arrayOfFile[i].isFile()) && ((paramBoolean) || (!arrayOfFile[i].getName().equalsIgnoreCase(str3)))) {
          arrayOfFile[i].delete();
        }
      }
      // hasLogs is cleared only when nothing is left, so a kept file for today leaves it
      // unchanged.
      if (localFile1.listFiles().length == 0) {
        hasLogs = false;
      }
    }
    catch (Exception localException)
    {
      String str5 = XorCipher.decrypt(new byte[] {}, "") + localException.toString();
      Logger.error(TAG, str5);
      localException.printStackTrace();
    }
  }
  
  /**
   * Reads only today's file, so entries from earlier days are never returned; gives null when that
   * file does not exist and an empty list when it has no lines.
   */
  public static synchronized List<JSONObject> readLogs()
  {
    String str1 = dateFormat.format(new Date());
    String str3 = String.format(FILE_NAME_FORMAT, str1);
    File localFile = new File(getLogDir(), str3);
    if (!localFile.exists()) {
      return null;
    }
    List<JSONObject> localArrayList = new ArrayList<>();
    FileReader localFileReader = null;
    BufferedReader localBufferedReader = null;
    try
    {
      localFileReader = new FileReader(localFile);
      localBufferedReader = new BufferedReader(localFileReader);
      for (;;)
      {
        String str = localBufferedReader.readLine();
        if (str == null) {
          break;
        }
        // A line that fails to decode, decrypt or parse ends the loop through the catch, and the
        // entries read before it are still returned.
        String str4 = EventStore.decrypt(ByteCodec.decode(str));
        localArrayList.add(new JSONObject(str4));
      }
    }
    catch (Exception localException)
    {
      String str6 = XorCipher.decrypt(new byte[] {}, "") + localException.toString();
      Logger.error(TAG, str6);
      localException.printStackTrace();
    }
    finally
    {
      IoUtils.closeQuietly(localBufferedReader);
      IoUtils.closeQuietly(localFileReader);
    }
    // only the newest 200 entries are returned
    if (localArrayList.size() > 200) {
      // Example: with 250 lines read, the sublist keeps indices 50 to 249.
      localArrayList = localArrayList.subList(localArrayList.size() - 200, localArrayList.size());
    }
    if (localArrayList.size() > 0) {
      hasLogs = true;
    }
    return localArrayList;
  }
}

/*
 * Static logging front over android.util.Log. Each public method first compares its level with
 * getLogLevel, then builds the tag with buildTag from the prefix, the caller's tag, an optional
 * package suffix and the thread name. Plain messages are written in pieces of at most
 * MAX_LOG_LENGTH through printChunks. Calls with a Throwable write one entry that carries the
 * stack trace from stackTraceToString. init sets the shared prefix and suffix for every later tag,
 * so calls made before init carry the default prefix and no suffix.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.miui.zeus.mimo.sdk.utils.MimoSdkInitHolder;

import java.util.regex.Matcher;

public class Logger {

   /**
    * Levels run from most to least severe; a message is printed when getLogLevel() is at least its
    * level.
    */
   private static final int LEVEL_ERROR = 0;
   private static final int LEVEL_WARN = 1;
   private static final int LEVEL_INFO = 2;
   private static final int LEVEL_DEBUG = 3;
   private static final int LEVEL_VERBOSE = 4;

   /**
    * Longest piece handed to Log in one call; longer messages are split by printChunks.
    */
   private static final int MAX_LOG_LENGTH = 3000;


   private final static String mainThreadName = mimo_1011.s.s.s.d(new byte[]{}, "");
   private static String appSuffix;
   /**
    * Read once at class load; buildTag compares the calling thread's id against it to decide when
    * to use mainThreadName.
    */
   private static long mainThreadId = Looper.getMainLooper().getThread().getId();
   private static String tagPrefix = mimo_1011.s.s.s.d(new byte[]{}, "");// app前缀


   /**
    * With debug on, 1000 is above every level, so all methods print. Otherwise 1 lets only error
    * (0) and warn (1) through, and info, debug and verbose are dropped.
    */
   private static int getLogLevel() {
      if (MimoSdkInitHolder.isDebugOn()) {
         return 1000;
      }
      return 1;
   }

   public static void error(String tag, String message) {
      if (getLogLevel() >= LEVEL_ERROR) {
         printChunks(buildTag(tag), message, LEVEL_ERROR);
      }
   }

   public static void info(String tag, String message, Throwable t) {
      if (getLogLevel() >= LEVEL_INFO) {
         Log.i(buildTag(tag), formatMessage(message, t));
      }
   }

   public static void info(String tag, String message) {
      if (getLogLevel() >= LEVEL_INFO) {
         printChunks(buildTag(tag), message, LEVEL_INFO);
      }
   }

   public static void verbose(String tag, String message, Throwable t) {
      if (getLogLevel() >= LEVEL_VERBOSE) {
         Log.v(buildTag(tag), formatMessage(message, t));
      }
   }

   public static void warn(String tag, String message, Throwable t) {
      if (getLogLevel() >= LEVEL_WARN) {
         Log.w(buildTag(tag), formatMessage(message, t));
      }
   }

   public static void warn(String tag, String message) {
      if (getLogLevel() >= LEVEL_WARN) {
         printChunks(buildTag(tag), message, LEVEL_WARN);
      }
   }

   public static void init(Context context, String tagPrefix) {
      init(context, tagPrefix, true);
   }

   /**
    * appSuffix changes only when a context is given and needAppSuffix is true, so a later call
    * with false or a null context keeps the earlier suffix. tagPrefix is replaced on every call.
    */
   public static void init(Context context, String tagPrefix, boolean needAppSuffix) {
      if (context != null && needAppSuffix) {
         appSuffix = getSuffixAfter(context.getPackageName(), mimo_1011.s.s.s.d(new byte[]{}, ""));
      }
      Logger.tagPrefix = tagPrefix;
   }

   public static void error(String tag, String message, Throwable t) {
      if (getLogLevel() >= LEVEL_ERROR) {
         Log.e(buildTag(tag), formatMessage(message, t));
      }
   }

   /**
    * Returns null when either argument is empty and the whole string when subStr is absent.
    * Otherwise it returns the text after lastIndexOf(subStr) + 1, which for a one-character subStr
    * is what follows its last occurrence, e.g. ("com.a.app", ".") gives "app".
    */
   private static String getSuffixAfter(String str, String subStr) {
      if (TextUtils.isEmpty(str) || TextUtils.isEmpty(subStr)) {
         return null;
      }
      if (!str.contains(subStr)) {
         return str;
      }
      return str.substring(str.lastIndexOf(subStr) + 1);
   }

   public static void verbose(String tag, String message) {
      if (getLogLevel() >= LEVEL_VERBOSE) {
         printChunks(buildTag(tag), message, LEVEL_VERBOSE);
      }
   }

   /**
    * Joins the toString of each non-null argument with no separator, e.g. ("n=", 3, null) gives
    * "n=3", and logs the result through the String overload; a null array logs nothing.
    */
   public static void debug(String tag, Object... args) {
      if (getLogLevel() >= LEVEL_DEBUG) {
         if (args != null) {
            StringBuilder sb = new StringBuilder();
            for (Object o : args) {
               if (o != null) {
                  sb.append(o.toString());
               }
            }
            debug(tag, sb.toString());
         }
      }
   }

   public static void debug(String tag, String message) {
      if (getLogLevel() >= LEVEL_DEBUG) {
         printChunks(buildTag(tag), message, LEVEL_DEBUG);
      }
   }

   public static void debug(String tag, String message, Throwable throwable) {
      if (getLogLevel() >= LEVEL_DEBUG) {
         Log.d(buildTag(tag), formatMessage(message, throwable));
      }
   }

   /**
    * A null or empty message prints nothing. The loop runs chunkCount + 1 times so a trailing
    * partial piece is kept: for 7000 characters chunkCount is 2 and the pieces are 0-3000,
    * 3000-6000 and 6000-7000.
    */
   private static void printChunks(String tag, String message, int logLevel) {
      if (TextUtils.isEmpty(message)) {
         return;
      }

      final int msgLength = message.length();
      final int chunkCount = msgLength / MAX_LOG_LENGTH;

      for (int i = 0; i <= chunkCount; i++) {
         // nothing left for this chunk when the length is an exact multiple
         if (MAX_LOG_LENGTH * i >= msgLength) {
            continue;
         }
         // max is the end of a full piece; once it reaches the message length this is the last
         // piece, which is cut at msgLength instead so substring stays in range.
         int max = MAX_LOG_LENGTH * (i + 1);
         if (max >= msgLength) {
            String chunk = message.substring(MAX_LOG_LENGTH * i, msgLength);
            switch (logLevel) {
               case LEVEL_ERROR:
                  Log.e(tag, chunk);
                  break;
               case LEVEL_WARN:
                  Log.w(tag, chunk);
                  break;
               case LEVEL_INFO:
                  Log.i(tag, chunk);
                  break;
               case LEVEL_DEBUG:
                  Log.d(tag, chunk);
                  break;
               case LEVEL_VERBOSE:
                  Log.v(tag, chunk);
                  break;
               // A level outside the five constants prints nothing.
               default:
                  break;
            }
         } else {
            String chunk = message.substring(MAX_LOG_LENGTH * i, max);
            switch (logLevel) {
               case LEVEL_ERROR:
                  Log.e(tag, chunk);
                  break;
               case LEVEL_WARN:
                  Log.w(tag, chunk);
                  break;
               case LEVEL_INFO:
                  Log.i(tag, chunk);
                  break;
               case LEVEL_DEBUG:
                  Log.d(tag, chunk);
                  break;
               case LEVEL_VERBOSE:
                  Log.v(tag, chunk);
                  break;
               default:
                  break;
            }
         }
      }
   }

   /**
    * The main thread is named by mainThreadName; other threads use their name, or their numeric id
    * when the name is empty. The parts are joined in a fixed order with separator strings, and the
    * package suffix with its separator is added only when init set one.
    */
   public static String buildTag(String tag) {

      String threadName;
      if (mainThreadId == Thread.currentThread().getId()) {
         threadName = mainThreadName;
      } else {
         if (TextUtils.isEmpty(Thread.currentThread().getName())) {
            threadName = String.valueOf(Thread.currentThread().getId());
         } else {
            threadName = Thread.currentThread().getName();
         }
      }
      StringBuilder sb = new StringBuilder();
      sb.append(tagPrefix);// app前缀
      sb.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
      sb.append(tag); // TAG
      sb.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
      if (!TextUtils.isEmpty(appSuffix)) {// 包名后缀
         sb.append(appSuffix);
         sb.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
      }
      sb.append(mimo_1011.s.s.s.d(new byte[]{}, ""));
      sb.append(threadName);// 线程名字
      sb.append(mimo_1011.s.s.s.d(new byte[]{}, ""));

      return sb.toString();
   }

   /**
    * Writes the message, a line break and the stack trace as a single Log entry; unlike
    * printChunks this is not split by length.
    */
   private static String formatMessage(String message, Throwable throwable) {
      return message + "\n" + stackTraceToString(throwable);
   }

   /**
    * Every match of Patterns.IP_ADDRESS in the trace text is replaced before it reaches the log,
    * so addresses in exception messages are not printed.
    */
   public static String stackTraceToString(Throwable t) {
      String content = Log.getStackTraceString(t);
      Matcher matcher = Patterns.IP_ADDRESS.matcher(content);
      return matcher.replaceAll(mimo_1011.s.s.s.d(new byte[]{}, ""));
   }

   public static void d(String tag, String message) {
      debug(tag, message);
   }

   /**
    * format is not applied as a format string: non-empty args are appended after a space as
    * Arrays.toString, so ("T", "size", 2, 3) logs "size [2, 3]".
    */
   public static void info(String tag, String format, Object... args) {
      info(tag, args == null || args.length == 0 ? format : format + " " + java.util.Arrays.toString(args));
   }

   /**
    * logError and logException are plain aliases of the two error overloads and keep the same
    * level check.
    */
   public static void logError(String tag, String message) {
      error(tag, message);
   }

   public static void logException(String tag, String message, Throwable t) {
      error(tag, message, t);
   }
}

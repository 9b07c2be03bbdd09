/*
 * Keeps one process-wide registry of open activities, keyed by class canonical name, so at most
 * one instance per class is tracked. addActivity finishes an older instance of the same class
 * unless that class is in the allow-many set. delActivity drops an entry only if it still points
 * to that same instance. The finishAll methods finish tracked activities and then empty the
 * registry. init must run before addActivity, lookups or finishAll, because only init creates the
 * activity map.
 */
package cn.rongcloud.sealmeeting.base;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import cn.rongcloud.common.util.log.SLog;

/**
 * Activity 进行管理类
 */
public class ActivityManager {
  /** 最后一个Resume Activity ClassName */
  private String lastResumeActivityCanonicalName;

  /** activity map */
  private ArrayMap<String, FragmentActivity> activityHashMap;

  /** 允许存在多个的Activity */
  private ArrayMap<String, String> allowCreateMoreActivityMap;

  /**
   * Starting from an empty string keeps lastResumeActivityIsCurrent from hitting null before any
   * activity has resumed. A lookup with it finds no entry unless one is stored under the empty
   * name.
   */
  private ActivityManager() {
    lastResumeActivityCanonicalName = "";
  }

  public void init() {
    if (activityHashMap == null) {
      activityHashMap = new ArrayMap<>(16);
    }
    if (allowCreateMoreActivityMap == null) {
      allowCreateMoreActivityMap = new ArrayMap<>(16);
    }
  }

  /** ActivityManagerHelper */
  private static class ActivityManagerHelper {
    /**
     * The instance is created when getInstance first loads this nested class, and JVM class
     * initialization runs that creation once even if several threads call getInstance at the same
     * time.
     */
    private static final ActivityManager INSTANCE = new ActivityManager();
  }

  public static ActivityManager getInstance() {
    return ActivityManagerHelper.INSTANCE;
  }

  public void setLastResumeActivityCanonicalName(FragmentActivity activity) {
    this.lastResumeActivityCanonicalName = activity.getClass().getCanonicalName();
  }

  public FragmentActivity getLastResumeActivityByCanonicalName() {
    // Returns null when the last resumed class has no tracked instance, for example after
    // delActivity removed it or before any resume was recorded.
    return activityHashMap.get(lastResumeActivityCanonicalName);
  }

  public boolean lastResumeActivityIsCurrent(FragmentActivity activity) {
    return lastResumeActivityCanonicalName.equals(activity.getClass().getCanonicalName());
  }

  public String getLastResumeActivityCanonicalName() {
    return lastResumeActivityCanonicalName;
  }

  public void addActivity(FragmentActivity activity) {
    // 如果activity类名重复且不允许多个，则关闭已存在的旧Activity
    if (activity != null) {
      // A class outside the allow-many set has its old instance finished before the put. For a
      // class inside the set, the put still overwrites, so only the newest instance stays in the
      // map and finishAllActivity cannot reach the earlier ones.
      if (activityHashMap.containsKey(activity.getClass().getCanonicalName())
          && !allowCreateMoreActivityMap.containsKey(activity.getClass().getCanonicalName())) {
        FragmentActivity activity1 = activityHashMap.get(activity.getClass().getCanonicalName());
        if (activity1 != null) {
          activity1.finish();
        }
      }
      activityHashMap.put(activity.getClass().getCanonicalName(), activity);
    }
  }

  public void addAllowCreateMoreActivity(FragmentActivity activity) {
    // Unlike the activity map, this set is created on first use, so these methods work even if
    // init has not run.
    if (allowCreateMoreActivityMap == null) {
      allowCreateMoreActivityMap = new ArrayMap<>(16);
    }
    String canonicalName = activity.getClass().getCanonicalName();
    if (!allowCreateMoreActivityMap.containsKey(canonicalName)) {
      allowCreateMoreActivityMap.put(canonicalName, canonicalName);
    }
  }

  public void addAllowCreateMoreActivity(String activityCanonicalName) {
    if (allowCreateMoreActivityMap == null) {
      allowCreateMoreActivityMap = new ArrayMap<>(16);
    }
    if (!allowCreateMoreActivityMap.containsKey(activityCanonicalName)) {
      allowCreateMoreActivityMap.put(activityCanonicalName, activityCanonicalName);
    }
  }

  public void removeAllowCreateMoreActivity(String activityCanonicalName) {
    if (allowCreateMoreActivityMap == null) {
      allowCreateMoreActivityMap = new ArrayMap<>(16);
    }
    allowCreateMoreActivityMap.remove(activityCanonicalName);
  }

  public void clearAllowCreateMoreActivity() {
    if (allowCreateMoreActivityMap == null) {
      allowCreateMoreActivityMap = new ArrayMap<>(16);
    }
    allowCreateMoreActivityMap.clear();
  }

  public FragmentActivity getActivity(String activityCanonicalName) {
    FragmentActivity activity = null;
    if (isHaveActivity(activityCanonicalName)) {
      activity = activityHashMap.get(activityCanonicalName);
    }
    return activity;
  }

  /**
   * Removes by class name only when the entry is this instance, so destroying an older instance
   * keeps a newer one's entry of the same class.
   */
  public void delActivity(FragmentActivity activity) {
    if (activity != null) {
      if (activityHashMap.get(activity.getClass().getCanonicalName()) == activity) {
        activityHashMap.remove(activity.getClass().getCanonicalName());
      }
    }
  }

  public boolean isHaveActivity(String activityCanonicalName) {
    return activityHashMap.containsKey(activityCanonicalName);
  }

  public void finishAllActivity() {
    // finish only asks each activity to close. The map is cleared right away, so later delActivity
    // calls from those activities find nothing to remove.
    for (FragmentActivity activity : activityHashMap.values()) {
      if (activity != null) {
        SLog.i("SealMeeting", activity.getClass().getCanonicalName() + " in finish");
        activity.finish();
      }
    }
    activityHashMap.clear();
  }

  public void finishAllActivity(FragmentActivity saveActivity) {
    for (FragmentActivity activity : activityHashMap.values()) {
      // The kept activity is not finished but is still dropped from the map by the clear below, so
      // it is no longer tracked afterwards.
      if (activity != null && activity != saveActivity) {
        SLog.i("SealMeeting", activity.getClass().getCanonicalName() + " in finish");
        activity.finish();
      }
    }
    activityHashMap.clear();
  }

  private void finishAllActivity(FragmentActivity... saveAcs) {
    try {
      FragmentActivity[] activitys = saveAcs.clone();
      for (FragmentActivity activity : activityHashMap.values()) {
        boolean isFinish = true;
        // An activity is kept only if it is the same object as one of the saved ones. Equal class
        // names do not count.
        if (activity != null) {
          for (FragmentActivity temp : activitys) {
            if (activity == temp) {
              isFinish = false;
            }
          }

          if (isFinish) {
            SLog.i("SealMeeting", activity.getClass().getCanonicalName() + " in finish");
            activity.finish();
          }
        }
      }
      activityHashMap.clear();
    } catch (Exception e) {
      // If a finish call throws, the stack trace is printed and the clear above is skipped, so the
      // map keeps every entry.
      e.printStackTrace();
    }
  }
}

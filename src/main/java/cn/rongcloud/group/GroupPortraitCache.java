/*
 * Keeps a process-wide static map from group id to portrait string. A later cachePortrait call for
 * the same id replaces the value, and findPortrait returns null for an uncached id.
 */
package cn.rongcloud.group;

import java.util.HashMap;
import java.util.Map;

public class GroupPortraitCache {

    private static Map<String, String> map = new HashMap<>();

    public static void cachePortrait(String groupId, String portrait) {
        map.put(groupId, portrait);
    }

    public static String findPortrait(String groupId) {
        return map.get(groupId);
    }
}

/*
 * Looks up display data for a numeric type in the settings list that
 * BaseApplication.getSrSetting() returns. Each method walks that list in order. It returns a field
 * of the first SrSettingEntity whose group type or project type equals the argument, so when types
 * repeat only the earliest entry counts. The leading size check gives the same result as a scan
 * that finds nothing: an empty list and an unmatched type both yield the method's fallback. The
 * methods keep no state, and each call fetches the list twice, once for the check and once for the
 * loop.
 */
package cn.rongcloud.common.agk;

import com.dorvarex.lib.sdk.base.app.BaseApplication;
import com.dorvarex.lib.sdk.base.entity.SrSettingEntity;

public class GkTyUitls {
    /**
     * Returns the entry's name just as getFullNameByGType does, but its fallback is the string
     * "-1" rather than "", so a caller can tell a missing type apart from a stored empty name.
     */
    public static String getGroupLabel(int group_type) {
        if (!(BaseApplication.getSrSetting().size()>0)) return "-1";
        for(SrSettingEntity item : BaseApplication.getSrSetting()){
            if (item.getGroupType() == group_type) {
                return item.getName();
            }
        }
        return "-1";
    }

    public static String getNameByGType(int pType) {
        if (!(BaseApplication.getSrSetting().size()>0)) return "";
        for(SrSettingEntity item : BaseApplication.getSrSetting()){
            if (item.getGroupType() == pType) {
                return item.getKeyword();
            }
        }
        return "";
    }

    /**
     * True exactly when some entry has this group type; for example, an empty settings list gives
     * false.
     */
    public static boolean checkGroupInArea(int pType) {
        if (!(BaseApplication.getSrSetting().size()>0)) return false;
        for(SrSettingEntity item : BaseApplication.getSrSetting()){
            if (item.getGroupType() == pType) {
                return true;
            }
        }
        return false;
    }

    public static String getFullNameByGType(int gType) {
        if (!(BaseApplication.getSrSetting().size()>0)) return "";
        for(SrSettingEntity item : BaseApplication.getSrSetting()){
            if (item.getGroupType() == gType) {
                return item.getName();
            }
        }
        return "";
    }

    /**
     * The project-type lookups below compare getProjectType instead of getGroupType, so one entry
     * can answer both kinds of query with different numbers.
     */
    public static String getNameByPType(int pType) {
        if (!(BaseApplication.getSrSetting().size()>0)) return "";
        for(SrSettingEntity item : BaseApplication.getSrSetting()){
            if (item.getProjectType() == pType) {
                return item.getKeyword();
            }
        }
        return "";
    }

    public static String getFullNameByPType(int pType) {
        if (!(BaseApplication.getSrSetting().size()>0)) return "";
        for(SrSettingEntity item : BaseApplication.getSrSetting()){
            if (item.getProjectType() == pType) {
                return item.getName();
            }
        }
        return "";
    }

    public static String getModuleIconByPType(int pType) {
        if (!(BaseApplication.getSrSetting().size()>0)) return "";
        for(SrSettingEntity item : BaseApplication.getSrSetting()){
            if (item.getProjectType() == pType) {
                return item.getIcon_url();
            }
        }
        return "";
    }
    public static String getSloganByPType(int pType) {
        if (!(BaseApplication.getSrSetting().size()>0)) return "";
        for(SrSettingEntity item : BaseApplication.getSrSetting()){
            if (item.getProjectType() == pType) {
                return item.getSlogan();
            }
        }
        return "";
    }
}

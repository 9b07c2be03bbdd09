package cn.rongcloud.picker;

import java.util.List;

/**
 * Told by PickManager when staff are checked or unchecked, and when a check would pass the limit.
 */
public interface PickStaffListener {
    /**
     * checked tells whether the ids in staffIds were checked or unchecked together.
     */
    void onPickStaff(List<String> staffIds, boolean checked);

    /**
     * Called instead when a check would pass the limit.
     */
    void onPickStaffOverMaxLimit(int count);
}

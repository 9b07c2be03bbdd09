package cn.rongcloud.picker;

import java.util.List;

/**
 * Gets the staff ids checked in the current organization view.
 */
public interface CheckedStaffChangedCallback {
    /**
     * Called with the staff ids that are checked in the organization view being shown.
     */
    void updateCheckedStaffIds(List<String> staffIds);
}

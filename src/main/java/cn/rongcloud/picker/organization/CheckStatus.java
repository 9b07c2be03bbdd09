package cn.rongcloud.picker.organization;

/**
 * Check states for pickable rows and the select-all box; the picker renders each state with its
 * own checkbox image.
 */
public enum CheckStatus {
    //选中
    CHECKED,
    //部分选中
    PART_CHECKED,
    //未选中，不可以进行操作
    UN_CHECKABLE,
    //部分未选中，不可以进行操作
    PART_UNCHECKABLE,
    //未选中，可以进行操作
    UN_CHECKED,
    //不可进行操作
    DISABLED,
}

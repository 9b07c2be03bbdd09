/*
 * Pairs a list row's view type with its value. A RecyclerView adapter can then pick the holder
 * from the type and hand it the value. Both fields stay mutable after construction.
 */
package cn.rongcloud.contactx.common.viewHolder;

/**
 * 通讯录item包装类
 * @param <T>
 */
public class ItemWrapper<T> {
    /**
     * 对应的adapter类型
     */
    private int viewType;

    private T itemValue;

    public ItemWrapper(int viewType, T itemValue) {
        this.viewType = viewType;
        this.itemValue = itemValue;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public T getItemValue() {
        return itemValue;
    }

    public void setItemValue(T itemValue) {
        this.itemValue = itemValue;
    }
}

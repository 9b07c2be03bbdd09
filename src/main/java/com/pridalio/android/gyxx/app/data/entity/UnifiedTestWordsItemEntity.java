/*
 * Represents one word item in UnifiedTestEntity.sentenceList: its text, an int index and a checked
 * flag that starts false and can be toggled.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class UnifiedTestWordsItemEntity implements Serializable {

    private String content;
    /**
     * Reads 0 when unset; nothing here checks it against the item's position in the list.
     */
    private int index;
    private boolean checked;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}

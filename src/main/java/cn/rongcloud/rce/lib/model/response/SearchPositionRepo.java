package cn.rongcloud.rce.lib.model.response;

/**
 * A position (duty) found by keyword search, with how many staff hold it.
 */
public class SearchPositionRepo {
    private String name;
    private String keyword;
    /**
     * Number of staff holding the position. It reads as 0 when the answer leaves it out.
     */
    private int count;

    public String getName() {
        return name;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getCount() {
        return count;
    }
}

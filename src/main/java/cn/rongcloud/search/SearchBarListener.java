package cn.rongcloud.search;

/**
 * Callbacks fired by SearchBarView; all are invoked on the thread that handles the view's input
 * events.
 */
public interface SearchBarListener {

    /**
     * user click clear button
     */
    void onClearButtonClick();

    /**
     * search content changed and judged is available
     *
     * @param content search content text
     */
    void onSearchStart(String content);

    /**
     * user click soft key search
     *
     * @param keyword search text from input
     */
    void onSoftSearchKeyClick(String keyword);
}

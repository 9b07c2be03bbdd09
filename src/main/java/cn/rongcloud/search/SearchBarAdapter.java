/*
 * No-op implementation of every SearchBarListener callback, letting a subclass override only the
 * callbacks it needs.
 */
package cn.rongcloud.search;

public class SearchBarAdapter implements SearchBarListener {

    @Override
    public void onClearButtonClick() {

    }

    @Override
    public void onSearchStart(String content) {

    }

    @Override
    public void onSoftSearchKeyClick(String keyword) {

    }
}

/*
 * Supplies a list view with rows of past search words, each drawn as a single-line TextView.
 * setKeywords replaces the held words wholesale; the item at a position is the word itself and its
 * id is the position.
 */
package cn.rongcloud.searchx;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The past search words under an empty search bar, newest first as the store gives them; an item is the word
 * (a String).
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private final List<String> keywords = new ArrayList<>();

    /**
     * Clears first and then copies the given words, so a null list leaves the adapter empty
     * instead of keeping the old words, and the caller's list object is not held.
     */
    public void setKeywords(List<String> keywords) {
        this.keywords.clear();
        if (keywords != null) {
            this.keywords.addAll(keywords);
        }
    }

    @Override
    public int getCount() {
        return keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view;
        // Reuses a recycled row only when it is a TextView; otherwise it builds one with 14dp of
        // side padding and three quarters of that above and below, for example 28 px and 21 px at
        // density 2.
        if (convertView instanceof TextView) {
            view = (TextView) convertView;
        } else {
            view = new TextView(parent.getContext());
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, parent.getResources().getDisplayMetrics());
            view.setPadding(pad, pad * 3 / 4, pad, pad * 3 / 4);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            view.setSingleLine(true);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.setText(keywords.get(position));
        return view;
    }
}

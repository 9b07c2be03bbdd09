/*
 * Builds its view in code: a search field above a list whose adapter wraps the shown list. Typing
 * rebuilds shown from Country.getAll() and refreshes the adapter. A tap hands the tapped entry of
 * shown to the callback from newInstance, then dismisses.
 */
package com.gk.lib.country.picker;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog to pick the country/region of a phone number: a search box and the list of countries with their
 * calling codes. The picked country goes to the callback and the dialog closes.
 */
public class CountryPickerFragment extends DialogFragment {

    /**
     * Held only in this field, never in arguments or saved state, so a recreated fragment has
     * none.
     */
    private PickCountryCallback callback;
    /**
     * Backs the adapter directly. filter changes this same list in place, so it must stay the
     * object the adapter was given.
     */
    private final List<Country> shown = new ArrayList<>();
    private ArrayAdapter<Country> adapter;

    public static CountryPickerFragment newInstance(PickCountryCallback callback) {
        CountryPickerFragment fragment = new CountryPickerFragment();
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated dialog has lost its callback, so close it instead of letting a pick go nowhere.
        if (savedInstanceState != null && callback == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(requireContext());
        search.setHint("搜索国家或地区");
        root.addView(search, new LinearLayout.LayoutParams(-1, -2));
        ListView list = new ListView(requireContext());
        root.addView(list, new LinearLayout.LayoutParams(-1, -1));
        shown.addAll(Country.getAll());
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, shown);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Positions index the filtered list, so the pick is the row the user sees.
            Country country = shown.get(position);
            if (callback != null) {
                callback.onPick(country);
            }
            // Allowing state loss keeps the dismissal from failing after the host has saved its
            // state.
            dismissAllowingStateLoss();
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is trimmed and lowercased before matching, so "  CH " is searched as
                // "ch".
                filter(s.toString().trim().toLowerCase());
            }
        });
        return root;
    }

    private void filter(String query) {
        shown.clear();
        for (Country c : Country.getAll()) {
            // A country matches on any of these: an empty query, a lowercased name containing the
            // query, a pinyin containing it as given, or a calling code starting with the query
            // minus its plus signs. So "+86" tests the code prefix "86", and a lone "+" leaves an
            // empty prefix that matches every code.
            if (query.isEmpty() || c.getName().toLowerCase().contains(query) || c.getPinyin().contains(query)
                    || String.valueOf(c.getCode()).startsWith(query.replace("+", ""))) {
                shown.add(c);
            }
        }
        adapter.notifyDataSetChanged();
    }
}

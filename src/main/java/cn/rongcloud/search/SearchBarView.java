/*
 * Wraps a search field, an icon and a clear button, and turns typing, the keyboard search key and
 * taps on the bar into SearchBarListener calls. Typing swaps the icon and toggles the clear
 * button. Each text change and search-key press then passes through callListener, which cancels
 * the pending callback before a new one is posted on a Handler after searchDelay milliseconds, so
 * only the last input in that window reaches the listener. Losing focus stores the text in the
 * search history. No search callback is posted until setSearchBarListener has been called.
 */
package cn.rongcloud.search;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.CacheTask;

import java.util.LinkedList;

public class SearchBarView extends RelativeLayout {
    private EditText editSearch;
    private ImageView searchIV;
    private View clearBtn;
    private boolean searchContentCleared;
    private Handler handler;
    private final int searchDelay;
    /**
     * The one pending delayed callback, kept so callListener can cancel it before the next one is
     * queued.
     */
    private Runnable searchRunnable = null;
    private SearchBarListener listener;
    private LinkedList<SearchBarListener> searchBarListenerLinkedList;

    public SearchBarView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.rce_view_search_bar, this);

        searchIV = findViewById(R.id.iv_icon);
        editSearch = findViewById(R.id.et_search);
        handler = new Handler();
        searchDelay = CacheTask.getInstance().getSearchDelay();
        searchBarListenerLinkedList = new LinkedList<>();

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while there is text. clearBtn is assigned further
                // down the constructor, before any text change can reach this watcher.
                if (!TextUtils.isEmpty(s.toString())) {
                    searchIV.setImageDrawable(getResources().getDrawable(R.drawable.rce_ic_search_focused));
                    clearBtn.setVisibility(VISIBLE);
                } else {
                    searchIV.setImageDrawable(getResources().getDrawable(R.drawable.rce_ic_search));
                    clearBtn.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                // Trimmed, so spaces alone count as an empty keyword.
                final String keywords = editSearch.getText().toString().trim();
                // With a searchDelay of 300, typing 'a' then 'b' 100 ms apart cancels the first
                // callback, so only onSearchStart("ab") runs, 300 ms after the second key.
                if (callListener(keywords)) {
                    searchRunnable = new Runnable() {
                        @Override
                        public void run() {
                            listener.onSearchStart(keywords);
                        }
                    };
                    handler.postDelayed(searchRunnable, searchDelay);
                }

            }
        });
        editSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only non-empty trimmed text is stored, and only when focus leaves the field.
                if (!hasFocus) {
                    String s = editSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(s)) {
                        CacheTask.getInstance().saveToSearchHistoryDb(s);
                    }
                }
            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Debounced like typing; returning false lets the editor also run its default
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && listener != null) {
                    final String keyword = editSearch.getText().toString().trim();
                    if (callListener(keyword)) {
                        searchRunnable = new Runnable() {
                            @Override
                            public void run() {
                                listener.onSoftSearchKeyClick(keyword);
                            }
                        };
                        handler.postDelayed(searchRunnable, searchDelay);
                    }

                }
                return false;
            }
        });

        clearBtn = findViewById(R.id.iv_clear);
        clearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchContent();
                searchIV.setImageDrawable(getResources().getDrawable(R.drawable.rce_ic_search));
            }
        });
        // A tap on the bar reports the trimmed text at once, without delay or cancelling, and
        // forces the keyboard open.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                String s = editSearch.getText().toString().trim();
                listener.onSoftSearchKeyClick(s);
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editSearch, InputMethodManager.SHOW_FORCED);
            }
        });
    }

    /**
     * Cancels any pending callback, takes the listener back from the tail of the list (the one
     * just appended), and for an empty keyword calls onClearButtonClick at once. It always returns
     * true, so the caller still posts its callback for an empty keyword.
     */
    private boolean callListener(String keyWord) {
        if (null != searchRunnable) {
            handler.removeCallbacks(searchRunnable);
        }
        searchBarListenerLinkedList.addLast(listener);
        if (searchBarListenerLinkedList.size() == 0) {
            return false;
        } else if (searchBarListenerLinkedList.size() == 1) {
            listener = searchBarListenerLinkedList.get(0);
        } else {
            listener = searchBarListenerLinkedList.getLast();
        }
        if (TextUtils.isEmpty(keyWord)) {
            listener.onClearButtonClick();
        }
        return true;
    }

    /**
     * Compares untrimmed text, so spaces alone are not empty here.
     */
    boolean isSearchTextEmpty() {
        return editSearch.getText().toString().equals("");
    }

    public void setSearchBarListener(SearchBarListener listener) {
        this.listener = listener;
    }

    /**
     * The empty text fires the TextWatcher, which hides the clear button. With a listener set, it
     * also runs the clear callback and posts a search.
     */
    public void clearSearchContent() {
        searchContentCleared = true;
        editSearch.setText("");
    }

    public void setSearchHint(String text) {
        this.editSearch.setHint(text);
    }

    /**
     * Empty content only hides the clear button and leaves the field untouched. Other content
     * replaces the text, which also fires the TextWatcher, and moves the cursor to the end.
     */
    void setSearchText(String content) {
        if (TextUtils.isEmpty(content)) {
            clearBtn.setVisibility(View.GONE);
        } else {
            editSearch.setText(content);
            editSearch.setSelection(content.length());

            searchIV.setImageDrawable(getResources().getDrawable(R.drawable.rce_ic_search_focused));
            clearBtn.setVisibility(View.VISIBLE);
        }
    }

    public EditText getEditText() {
        return editSearch;
    }
}

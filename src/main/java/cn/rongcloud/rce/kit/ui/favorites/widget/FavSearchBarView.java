/*
 * A search bar that turns typing into delayed search callbacks on a SearchBarListener. Each text
 * change cancels any pending search, and when the trimmed text is not empty it schedules
 * onSearchStart 500 ms later, so only the last edit in a burst searches. Clearing through
 * clearSearchContent sets a flag so that the resulting empty text reports onClearButtonClick once;
 * erasing text by hand reports nothing. The search icon and clear button follow whether the text
 * is empty, and both the IME search key and taps on the whole bar report onSoftSearchKeyClick.
 */
package cn.rongcloud.rce.kit.ui.favorites.widget;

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

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.search.SearchBarListener;

public class FavSearchBarView extends RelativeLayout {

    private ImageView searchIV;//放大镜
    private EditText editSearch;
    private SearchBarListener listener;//监听
    /**
     * Only clearSearchContent sets this, and the watcher resets it after the clear callback fires,
     * which separates a clear made through code from the user erasing the text.
     */
    private boolean searchContentCleared = false;
    private View clearBtn;//清空按钮
    /**
     * Search runnables are posted to and removed from this one handler, so cancelling works only
     * because every post goes through it.
     */
    private Handler handler;

    public FavSearchBarView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.rce_view_search_bar, this);

        searchIV = findViewById(R.id.iv_icon);
        editSearch = findViewById(R.id.et_search);//文本输入框
        handler = new Handler();
        editSearch.addTextChangedListener(new TextWatcher() {//文字变化
            // Keeps the last scheduled search so the next edit can cancel it.
            Runnable searchRunnable = null;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    searchIV.setImageDrawable(getResources().getDrawable(R.drawable.rce_ic_search_focused));//输入词有内容,变化显示图标
                    clearBtn.setVisibility(View.VISIBLE);
                } else {//没有内容,还原默认
                    searchIV.setImageDrawable(getResources().getDrawable(R.drawable.rce_ic_search));
                    clearBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a listener the method returns before it touches the pending search or
                // the clear flag.
                if (listener == null)
                    return;
                // Cancelling happens before the empty check, so emptying the box also drops a
                // search that is still waiting to run.
                if (searchRunnable != null)
                    handler.removeCallbacks(searchRunnable);

                // The text is trimmed, so input made only of whitespace counts as empty here even
                // though isSearchTextEmpty treats it as text.
                final String keywords = editSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(keywords)) {//输入词有内容回调
                    searchRunnable = new Runnable() {
                        @Override
                        public void run() {
                            listener.onSearchStart(keywords);
                        }
                    };
                    handler.postDelayed(searchRunnable, 500);
                } else {//没有内容
                    if (searchContentCleared) {//输入内容置空回调
                        listener.onClearButtonClick();
                        searchContentCleared = false;
                    }
                }
            }
        });

        editSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (listener != null) {
                        listener.onSoftSearchKeyClick(v.getText().toString());
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the callback.
                return false;
            }
        });
        clearBtn = findViewById(R.id.iv_clear);//清空按钮
        clearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchContent();
                searchIV.setImageDrawable(getResources().getDrawable(R.drawable.rce_ic_search));//搜索恢复默认图标
            }
        });

        setOnClickListener(new OnClickListener() {//整个搜索框的点击监听
            @Override
            public void onClick(View v) {
                if (listener == null)
                    return;
                // Forces the keyboard open for the text field, then reports an empty query to the
                // listener.
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(editSearch, InputMethodManager.SHOW_FORCED);
                listener.onSoftSearchKeyClick("");
            }
        });
    }

    /**
     * Compares the untrimmed text with "", so "  " is not empty here.
     */
    boolean isSearchTextEmpty() {
        return editSearch.getText().toString().equals("");
    }

    //设置搜索框监听
    public void setSearchBarListener(SearchBarListener listener) {
        this.listener = listener;
    }

    public void clearSearchContent() {
        // The flag must be set before setText, because setText runs the watcher at once and the
        // watcher reads the flag to decide on onClearButtonClick.
        searchContentCleared = true;
        editSearch.setText("");
    }

    public void setSearchHint(String hint) {
        editSearch.setHint(hint);
    }

    void setSearchText(String text) {
        // Null or empty input only hides the clear button and leaves the current text in place.
        // Otherwise setText runs the watcher, which may schedule a search, and the cursor moves to
        // the end.
        if(TextUtils.isEmpty(text))
        {
            clearBtn.setVisibility(View.GONE);
            return;
        }
        editSearch.setText(text);
        editSearch.setSelection(text.length());
        searchIV.setImageDrawable(getResources().getDrawable(R.drawable.rce_ic_search_focused));//搜索显示获取焦点图标
        clearBtn.setVisibility(View.VISIBLE);
    }

    public EditText getEditText() {
        return editSearch;
    }
}

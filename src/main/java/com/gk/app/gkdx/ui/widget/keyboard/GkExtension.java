package com.gk.app.gkdx.ui.widget.keyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.gk.app.gkdx.mvp.bean.GkdxSmsCheck;
import com.gk.app.gkdx.ui.widget.keyboard.intercept.ISmsInterceptorBack;
import com.gk.app.gkdx.ui.widget.keyboard.intercept.RealSmsInterceptorChain;
import com.gk.app.gkdx.ui.widget.keyboard.intercept.SmsActionConst;
import com.gk.app.gkdx.ui.widget.keyboard.intercept.SmsEndInterceptor;
import com.gk.app.gkdx.ui.widget.keyboard.intercept.SmsInterceptor;
import com.gk.app.gkdx.ui.widget.keyboard.intercept.SmsJailSettingInterceptor;
import com.gk.app.gkdx.ui.widget.keyboard.intercept.SmsNullSettingInterceptor;
import com.gk.app.gkdx.ui.widget.keyboard.intercept.SmsSendLimitInterceptor;
import com.gk.app.gkdx.ui.widget.keyboard.plugin.GkPluginHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The input bar of the SMS screen: a text field with its send button, a text/voice switch with the
 * hold-to-talk button, and a "more" button that opens the plugin panel (album, camera, video,
 * templates, postcards). Every action first runs through the interceptor chain built from the
 * screen's SMS settings; until the settings arrive the chain only asks the screen to load them.
 */
public class GkExtension extends LinearLayout {

    /** Nothing open below the input row. */
    public static final int TRIGGER_NONE = 0;
    /** The text field has the keyboard. */
    public static final int TRIGGER_KEYBOARD = 1;
    /** The plugin panel is open. */
    public static final int TRIGGER_PLUGIN = 2;

    /**
     * Interceptors run in list order, starting at index 0. Until updatePlugin succeeds, the list
     * holds only the null-setting interceptor, so every action just asks the screen to load its
     * settings.
     */
    private final List<SmsInterceptor> mInterceptors = new ArrayList<>();
    private final GkPluginAdapter mPluginAdapter = new GkPluginAdapter();
    private IGkExtensionClickListener mExtensionClickListener;

    private EditText mEditText;
    private Button mSendButton;
    private TextView mVoiceSwitch;
    private TextView mVoiceInput;
    private TextView mMoreButton;
    private RelativeLayout mPluginContainer;

    /**
     * Focus on the field, togglePluginPanel, switchInputMode and collapseExtension set this.
     * Hiding the keyboard by other means does not reset it.
     */
    private int triggerMode = TRIGGER_NONE;
    private boolean mVoiceMode;

    public GkExtension(Context context) {
        super(context);
        init(context);
    }

    public GkExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        setOrientation(VERTICAL);

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        int padding = SizeUtils.dp2px(6f);
        inputRow.setPadding(padding, padding, padding, padding);

        mVoiceSwitch = new TextView(context);
        mVoiceSwitch.setText("语音");
        mVoiceSwitch.setPadding(padding, padding, padding, padding);
        mVoiceSwitch.setOnClickListener(v -> switchInputMode());
        inputRow.addView(mVoiceSwitch);

        mEditText = new EditText(context);
        mEditText.setMaxLines(4);
        // Gaining focus closes the plugin panel, so the keyboard and the panel are never open
        // together.
        mEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                hidePluginPanel();
                triggerMode = TRIGGER_KEYBOARD;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button stands in for "more" while there is text to send.
                boolean hasText = !TextUtils.isEmpty(s);
                // The buttons are created further down in init. Text must not be set on the field
                // before they exist.
                mSendButton.setVisibility(hasText ? VISIBLE : GONE);
                mMoreButton.setVisibility(hasText ? GONE : VISIBLE);
            }
        });
        inputRow.addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mVoiceInput = new TextView(context);
        mVoiceInput.setText("按住 说话");
        mVoiceInput.setGravity(Gravity.CENTER);
        mVoiceInput.setVisibility(GONE);
        // Returning true takes the whole press (down, moves, up) for hold-to-talk, even with no
        // listener set.
        mVoiceInput.setOnTouchListener((v, event) -> {
            if (mExtensionClickListener != null) {
                mExtensionClickListener.onVoiceInputToggleTouch(v, event);
            }
            return true;
        });
        inputRow.addView(mVoiceInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mMoreButton = new TextView(context);
        mMoreButton.setText("+");
        mMoreButton.setPadding(padding, padding, padding, padding);
        mMoreButton.setOnClickListener(v -> togglePluginPanel());
        inputRow.addView(mMoreButton);

        mSendButton = new Button(context);
        mSendButton.setText("发送");
        mSendButton.setVisibility(GONE);
        mSendButton.setOnClickListener(v -> sendText());
        inputRow.addView(mSendButton);

        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // GkPluginAdapter lays its panel out with RelativeLayout params.
        mPluginContainer = new RelativeLayout(context);
        mPluginContainer.setVisibility(GONE);
        addView(mPluginContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A plugin tap is checked against the chain with that plugin's own action.
        mPluginAdapter.setOnPluginClickListener((item, position) -> {
            if (checkAction(item.getAction()) && mExtensionClickListener != null) {
                mExtensionClickListener.onPluginClicked(item, position);
            }
        });
    }

    /**
     * First call from the screen: no settings are known yet, so any action only asks the screen
     * (through back.initSetting) to load them.
     */
    public void initSmsExtension(ISmsInterceptorBack back) {
        resetSmsInterceptor(back);
    }

    /**
     * Drops the known settings (for example after the service was opened), so the next action
     * asks for them again.
     */
    public void resetSmsInterceptor(ISmsInterceptorBack back) {
        // The list is cleared first, so interceptors built from earlier settings stop running.
        mInterceptors.clear();
        mInterceptors.add(new SmsNullSettingInterceptor(back));
    }

    /**
     * Takes the screen's SMS settings: the send limit and the prison's allowed message types guard
     * every later action, and the plugin panel offers the plugins for those types. A null result
     * keeps asking for the settings.
     */
    public void updatePlugin(GkdxSmsCheck result, ISmsInterceptorBack back) {
        if (result == null) {
            resetSmsInterceptor(back);
            return;
        }
        // A missing type list counts as empty: every type-gated action and plugin is left out.
        ArrayList<Integer> types = result.getFamilySendMsgType() == null
                ? new ArrayList<>() : result.getFamilySendMsgType();
        // Order counts: the send limit is checked first, then the prison's allowed types, and
        // SmsEndInterceptor stays last.
        mInterceptors.clear();
        mInterceptors.add(new SmsSendLimitInterceptor(result.getPermsState(), result.getPermsDetail(), back));
        mInterceptors.add(new SmsJailSettingInterceptor(types, back));
        mInterceptors.add(new SmsEndInterceptor());
        // The old plugins are dropped first, so repeated updates do not list a plugin twice.
        mPluginAdapter.getPluginModules().clear();
        mPluginAdapter.addPlugins(GkPluginHelper.getHandledPlugins(types));
    }

    public void setExtensionClickListener(IGkExtensionClickListener listener) {
        this.mExtensionClickListener = listener;
    }

    /** What is open below the input row: TRIGGER_NONE, TRIGGER_KEYBOARD or TRIGGER_PLUGIN. */
    public int getTriggerMode() {
        return triggerMode;
    }

    /** Closes the plugin panel and the keyboard. */
    public void collapseExtension() {
        hidePluginPanel();
        hideKeyboard();
        triggerMode = TRIGGER_NONE;
        if (mExtensionClickListener != null) {
            mExtensionClickListener.onExtensionCollapsed();
        }
    }

    public void clearTxtInput() {
        mEditText.setText("");
    }

    /**
     * Lays the input row out again (after the screen comes back, the keyboard may have changed
     * its size).
     */
    public void resetEditTextLayoutDrawnStatus() {
        mEditText.requestLayout();
    }

    public void onDestroy() {
        mExtensionClickListener = null;
        // With the list empty, checkAction returns false, so every later action is refused.
        mInterceptors.clear();
    }

    /** Runs the action through the interceptor chain; true when it may go ahead. */
    private boolean checkAction(String action) {
        // An empty chain (after onDestroy) refuses everything.
        if (mInterceptors.isEmpty()) {
            return false;
        }
        return new RealSmsInterceptorChain(mInterceptors, 0, action).proceed(action);
    }

    private void sendText() {
        String text = mEditText.getText().toString();
        // Whitespace-only text is not sent. Otherwise the untrimmed text goes out as typed.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        if (checkAction(SmsActionConst.ACTION_MANTEL) && mExtensionClickListener != null) {
            mExtensionClickListener.onSendToggleClick(text);
        }
    }

    private void switchInputMode() {
        // The action names the direction of the switch. The mode flips only when the chain lets
        // it.
        String action = mVoiceMode ? SmsActionConst.ACTION_CHANGE_V2T : SmsActionConst.ACTION_CHANGE_T2V;
        if (!checkAction(action)) {
            return;
        }
        mVoiceMode = !mVoiceMode;
        mVoiceSwitch.setText(mVoiceMode ? "键盘" : "语音");
        mVoiceInput.setVisibility(mVoiceMode ? VISIBLE : GONE);
        mEditText.setVisibility(mVoiceMode ? GONE : VISIBLE);
        hidePluginPanel();
        // Going back to text leaves triggerMode alone; focus on the field sets it to keyboard.
        if (mVoiceMode) {
            hideKeyboard();
            triggerMode = TRIGGER_NONE;
        }
    }

    private void togglePluginPanel() {
        // Closing an open panel skips the chain; only opening it is checked.
        if (mPluginContainer.getVisibility() == VISIBLE) {
            collapseExtension();
            return;
        }
        if (!checkAction(SmsActionConst.ACTION_MORE)) {
            return;
        }
        hideKeyboard();
        // The panel is bound once and reused on later openings.
        if (!mPluginAdapter.isInitialized()) {
            mPluginAdapter.bindView(mPluginContainer);
        }
        mPluginContainer.setVisibility(VISIBLE);
        mPluginAdapter.setVisibility(VISIBLE);
        triggerMode = TRIGGER_PLUGIN;
        if (mExtensionClickListener != null) {
            // 200dp in pixels, e.g. 400px at density 2.
            mExtensionClickListener.onExtensionExpanded(SizeUtils.dp2px(200f));
        }
    }

    private void hidePluginPanel() {
        mPluginContainer.setVisibility(GONE);
        mPluginAdapter.setVisibility(GONE);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
        // Clearing focus means the next tap into the field gains focus again, which closes the
        // panel.
        mEditText.clearFocus();
    }
}

/*
 * List row with a title, an optional number and a SwitchButton, built from
 * view_switch_button_new_list_item. The title, the switch background drawable and whether to show
 * the number come from XML attributes. When shown, the number is filled from the user's personal
 * meeting number in CacheManager. Public methods pass checked state, listeners and text through to
 * the child views.
 */
package cn.rongcloud.sealmeeting.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.sealmeetingkit.R;
import cn.rongcloud.widget.SwitchButton;

public class ListItemNewSwitchButton extends LinearLayout{
    private SwitchButton switchButton;
    private TextView listItemTitle;
    private TextView listItemNum;
    private boolean isShowItemNum;

    public ListItemNewSwitchButton(Context context) {
        this(context, null);
    }

    public ListItemNewSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListItemNewSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // The children only exist after this inflate, so the findViewById lookups must follow it.
        inflate(getContext(), R.layout.view_switch_button_new_list_item, this);
        switchButton = findViewById(R.id.switch_button);
        listItemTitle = findViewById(R.id.tv_title);
        listItemNum = findViewById(R.id.tv_num);
        // When built without attributes, the number view keeps its visibility from the layout and
        // the title stays as inflated.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.swb_list_item);

            String title = ta.getString(R.styleable.swb_list_item_swb_item_title);
            Drawable backDrawable = ta.getDrawable(R.styleable.swb_list_item_swb_item_button_drawable);
            isShowItemNum = ta.getBoolean(R.styleable.swb_list_item_swb_show_item_num, false);
            if (isShowItemNum) {
                listItemNum.setVisibility(VISIBLE);
                // The number is read once at inflation; later changes in the cache appear only
                // through setListItemNum.
                listItemNum.setText(CacheManager.getInstance().getUserPersonalMeetingNumber());
            } else {
                listItemNum.setVisibility(GONE);
            }
            listItemTitle.setText(title);
            // A missing drawable attribute keeps the switch's default background.
            if (backDrawable != null) {
                switchButton.setBackDrawable(backDrawable);
            }
            ta.recycle();
        }
    }

    public void setSwitchButtonChangedListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        switchButton.setOnCheckedChangeListener(checkedChangeListener);
    }

    public void setChecked(boolean isChecked) {
        switchButton.setChecked(isChecked);
    }

    public boolean isChecked() {
        return switchButton.isChecked();
    }

    public void setCheckedImmediately(boolean isChecked) {
        switchButton.setCheckedImmediately(isChecked);
    }

    public void setSwitchButtonClickListener(View.OnClickListener listener) {
        switchButton.setOnClickListener(listener);
    }

    public void setContent(String title) {
        listItemTitle.setText(title);
    }

    /**
     * A null or empty value is ignored and does not hide the number that is already shown.
     */
    public void setListItemNum(String num) {
        if (num != null && !num.isEmpty()) {
            listItemNum.setVisibility(VISIBLE);
            listItemNum.setText(num);
        }
    }

    /**
     * Reads the text view, so it returns whatever was last shown, the cached meeting number or a
     * value from setListItemNum.
     */
    public String getListItemNum() {
        return listItemNum.getText().toString();
    }

    public TextView getContent() {
        return listItemTitle;
    }

    public void setContentColor(int color) {
        listItemTitle.setTextColor(color);
    }

    /**
     * Sets the alpha of the whole row, not just the switch.
     */
    public void setListItemSwitchButtonAlpha(float alpha) {
        setAlpha(alpha);
    }
}

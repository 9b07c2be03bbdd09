/*
 * Builds a tab item: a vertical LinearLayout with an icon, a label and a DraggableFlagView badge
 * taken from an inflated layout. The AttributeSet constructors read the icon, label and icon size
 * from XML. The text-and-drawable constructor inflates a different layout and sets these from its
 * arguments. setSelected recolors the label. The remind methods show, size, place and label the
 * badge and forward its drag-out event. setUseCircleUnReadView only affects later setRemindType
 * calls, so it must be called first.
 */
package cn.rongcloud.rce.kit.agk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.widget.DraggableFlagView;

public class GkTabIndicatorItemView extends LinearLayout {

    private TextView indicatorTextView;
    private DraggableFlagView remindView;
    /**
     * Read only by setRemindType for REMIND_TEXT: true uses the width of the 18 dimen, false the
     * wider 24 dimen.
     */
    private boolean isUseCircleUnReadView = true;

    public GkTabIndicatorItemView(Context context) {
        super(context);
        initView(null);
    }

    public GkTabIndicatorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    /**
     * @param context
     * @param text
     * @param drawable
     */
    public GkTabIndicatorItemView(Context context, String text, Drawable drawable) {
        super(context);
        setOrientation(VERTICAL);
        // This constructor inflates rce_tab_indicator_item, unlike initView, which uses
        // gk_tab_indicator_item, so both layouts must contain the three ids looked up here.
        inflate(getContext(), R.layout.rce_tab_indicator_item, this);
        ImageView imageView = findViewById(R.id.iv_tab_indicator);
        indicatorTextView = findViewById(R.id.tv_tab_indicator);
        remindView = findViewById(R.id.dfv_remind);
        imageView.setImageDrawable(drawable);
        indicatorTextView.setText(text);
    }

    /**
     * 对于UnRead抉择使用圆形还是药丸可拖拽的
     * @param useCircleUnReadView
     */
    public void setUseCircleUnReadView(boolean useCircleUnReadView) {
        isUseCircleUnReadView = useCircleUnReadView;
    }

    private void initView(AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.gk_tab_indicator_item, this);
        ImageView imageView = findViewById(R.id.iv_tab_indicator);
        indicatorTextView = findViewById(R.id.tv_tab_indicator);
        remindView = findViewById(R.id.dfv_remind);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.rce_tab_indicator);
            Drawable srcDrawable = typedArray.getDrawable(R.styleable.rce_tab_indicator_tab_indicator_image_src);
            CharSequence indicatorText = typedArray.getText(R.styleable.rce_tab_indicator_tab_indicator_text_string);
            // getDimension gives pixels, and the default of 0 stands for an absent attribute.
            float imgWidth = typedArray.getDimension(R.styleable.rce_tab_indicator_tab_indicator_image_width, 0f);
            float imgHeight = typedArray.getDimension(R.styleable.rce_tab_indicator_tab_indicator_image_height, 0f);
            // 设置图片
            imageView.setImageDrawable(srcDrawable);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Only a positive value overrides the layout's own size, so an unset width or height
            // keeps the inflated value.
            if (imgWidth > 0) {
                layoutParams.width = (int) imgWidth;
            }
            if (imgHeight > 0) {
                layoutParams.height = (int) imgHeight;
            }
            imageView.setLayoutParams(layoutParams);
            // 设置文本
            indicatorTextView.setText(indicatorText);

            typedArray.recycle();
        }

    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            // Only the label's color depends on the selection here: one color resource for
            // selected, another for unselected.
            indicatorTextView.setTextColor(getResources().getColor(R.color.common_color_FF4F77FA));
        } else {
            indicatorTextView.setTextColor(getResources().getColor(R.color.common_color_FF29313D));
        }
    }

    /**
     * 设置提醒是否可见.
     */
    public void setRemindVisible(final boolean visible) {
        remindView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置提醒样式
     */
    public void setRemindType(RemindType remindType){
        // The cast requires remindView's parent in the inflated layout to be a RelativeLayout;
        // otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)remindView.getLayoutParams();
        int size;
        int oriSize;
        // equals is called on the argument, so a null remindType throws NullPointerException here.
        if(remindType.equals(RemindType.REMIND_NORMAL)){// 简单的小点标示,设置不可拖拽
            remindView.setDraggable(false);
            // size becomes the badge height, and the width for the dot and the non-draggable text
            // badge. oriSize pulls the left margin back; it is 0 for the dot. (int) getDimension
            // truncates, whereas getDimensionPixelSize rounds.
            size = (int) getResources().getDimension(R.dimen.rce_dimen_size_9);
            oriSize = 0;
        }else if(remindType.equals(RemindType.REMIND_TEXT_DISDRAGGABLE)){// 文字,不可拖拽
            remindView.setDraggable(false);
            size = (int) getResources().getDimension(R.dimen.rce_dimen_size_18);
            oriSize = getResources().getDimensionPixelSize(R.dimen.rce_dimen_size_4);
        }else{// 文字并且可拖拽
            remindView.setDraggable(true);
            size = (int) getResources().getDimension(R.dimen.rce_dimen_size_18);
            oriSize = getResources().getDimensionPixelSize(R.dimen.rce_dimen_size_4);
        }
        if(remindType.equals(RemindType.REMIND_TEXT_DISDRAGGABLE)){
            layoutParams.width = size;
            layoutParams.height = size;
            remindView.setLayoutParams(layoutParams);
        }else if(!remindType.equals(RemindType.REMIND_NORMAL)){
            if (!isUseCircleUnReadView) {
                layoutParams.width = (int) getResources().getDimension(R.dimen.rce_dimen_size_24);
            } else {
                layoutParams.width = (int) getResources().getDimension(R.dimen.rce_dimen_size_18);
            }
            layoutParams.height = size;
        }else{
            layoutParams.width = size;
            layoutParams.height = size;
            // 提示点的布局位置
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + size/2, layoutParams.rightMargin, layoutParams.bottomMargin);
            remindView.setLayoutParams(layoutParams);
        }

        // The left margin is size / 2 - oriSize. For example, if the 18 and 4 dimens resolve to 54
        // and 12 px, this gives 27 - 12 = 15 px. For the dot it is half its size. The top margin
        // is the 2 dimen for every type.
        layoutParams.setMargins(size / 2 - oriSize , (int) getResources().getDimension(R.dimen.rce_dimen_size_2), 0, 0);
        remindView.setLayoutParams(layoutParams);
    }

    /**
     * 可拖拽: 让所使用的提醒样式支持/不支持拖拽效果.
     */
    public void setDraggable(boolean canDrag){
        remindView.setDraggable(canDrag);
    }

    /**
     * 可见提醒: 使用带个数提醒样式提醒.
     */
    public void setRemindText(String tips){
        remindView.setText(tips);
    }

    /**
     * 监听拖拽事件，当此提醒样式支持拖拽并且发生了拖拽事件将被回调。
     *
     * @see #setDraggable(boolean)
     */
    public void setRemindDragListener(final RemindDragListener dragListener){
        // The given listener is wrapped and called without a null check when the badge is dragged
        // out, so dragListener must be non-null.
        remindView.setDragListener(new DraggableFlagView.OnDragListener() {
            @Override
            public void onDragOut() {
                dragListener.onDragOut();
            }
        });
    }

    /**
     * 监听带数字提醒的拖拽事件。
     */
    public interface RemindDragListener{
        /**
         * 当控件已经完全拖出的时候回被调用。
         *
         * @see #setRemindDragListener(RemindDragListener)
         * @see #setRemindText(String)
         */
        void onDragOut();
    }

    /**
     * 提醒样式类型
     */
    public enum RemindType{
        /**
         * 简单的小点标示,设置不可拖拽
         */
        REMIND_NORMAL,
        /**
         * 带文字，并且可拖拽
         */
        REMIND_TEXT,
        /**
         * 带文字，但不能被拖拽.
         */
        REMIND_TEXT_DISDRAGGABLE
    }

}

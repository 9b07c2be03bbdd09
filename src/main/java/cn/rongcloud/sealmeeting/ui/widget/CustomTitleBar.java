/*
 * Title bar that inflates its own layout and fills it from four XML attributes: whether to show
 * the left and right images, and the center and right texts. The constructor reads the attributes
 * into fields before initView, which uses them to set starting visibility and text. Taps on the
 * left (back) image and the right image are passed to callbacks registered through the setters.
 * Getters expose the image views so callers can change them further.
 */
package cn.rongcloud.sealmeeting.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.common.manager.GlideManager;
import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.sealmeetingkit.R;

public class CustomTitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Assigned in initView, so every public method depends on the constructor having inflated the
     * layout.
     */
    private ImageView imgBack, imgRight;
    private TextView centerText, rightText;
    private boolean isShowLeftImg = false;
    private boolean isShowRightImg = false;
    private String textCenter;
    private String textRight;
    private CallLeftImgClick callLeftImgClick;
    private CallRightImgClick callRightImgClick;


    public CustomTitleBar(Context context) {
        this(context, null);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes are copied into fields before initView runs, and the array is recycled
        // only after that.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.CustomTitleBar);
        isShowLeftImg = ta.getBoolean(R.styleable.CustomTitleBar_showLeftImg, false);
        textCenter = ta.getString(R.styleable.CustomTitleBar_textCenter);
        textRight = ta.getString(R.styleable.CustomTitleBar_textRight);
        isShowRightImg = ta.getBoolean(R.styleable.CustomTitleBar_showRightImg, false);

        initView(context);
        ta.recycle();

    }

    private void initView(Context context) {
        // Passing attachToRoot true adds the inflated layout as this view's children. The returned
        // view is this title bar.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_title_bar, this, true);

        imgBack = view.findViewById(R.id.title_img_back);
        // All four views get this class as click listener, but onClick only handles the two
        // images, so taps on the texts do nothing.
        imgBack.setOnClickListener(this);
        centerText = view.findViewById(R.id.title_tv_center_text);
        centerText.setOnClickListener(this);
        rightText = view.findViewById(R.id.title_tv_right_text);
        rightText.setOnClickListener(this);
        imgRight = view.findViewById(R.id.title_img_right);
        imgRight.setOnClickListener(this);

        if (isShowLeftImg) {
            imgBack.setVisibility(View.VISIBLE);
        } else {
            imgBack.setVisibility(View.GONE);
        }

        // A null or empty attribute leaves the text view with the visibility from the layout; only
        // non-empty text is shown.
        if ((textCenter != null) && !textCenter.isEmpty()) {
            showCenterText(textCenter);
        }

        if ((textRight != null) && !textRight.isEmpty()) {
            showRightText(textRight);
        }
        showRightImg(isShowRightImg);
    }

    public int getLeftImgResourceId() {
        return imgBack.getId();
    }
    public ImageView getLeftImg() {
        return imgBack;
    }

    public int getRightImgResourceId() {
        return imgRight.getId();
    }
    /**
     * Changes the right image's visibility as a side effect before returning it.
     */
    public ImageView getRightImg(boolean isShowRightImg) {
        showRightImg(isShowRightImg);
        return imgRight;
    }
    public void setRightImgUseGlide(Bitmap bitmap) {
        GlideManager.getInstance().loadCircleImg(bitmap, imgRight);
    }
    public void setRightImgResource(int imgRes, boolean isShowRightImg) {
        showRightImg(isShowRightImg);
        imgRight.setImageResource(imgRes);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden right image takes no space in the layout.
     */
    private void showRightImg(boolean isShowRightImg) {
        if (isShowRightImg) {
            imgRight.setVisibility(View.VISIBLE);
        } else {
            imgRight.setVisibility(View.GONE);
        }
    }

    public void showLeftImg() {
        imgBack.setVisibility(View.VISIBLE);
    }

    public void showCenterText(String textContent) {
        centerText.setVisibility(View.VISIBLE);
        centerText.setText(textContent);
    }

    public void showRightText(String textContent) {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(textContent);
    }

    public void setRightSize(float size) {
        rightText.setTextSize(size);
    }

    public void setCenterSize(float size) {
        centerText.setTextSize(size);
    }

    public ImageView getImgBack() {
        return imgBack;
    }

    /**
     * The two ifs are independent checks on the clicked view's id; at most one can match.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_img_back) {
            // With no callback registered, a tap shows an error toast instead of doing nothing.
            if (callLeftImgClick == null) {
                ToastUtil.showToast(R.string.click_event_error);
            } else {
                callLeftImgClick.onClickLeftImg();
            }
        }
        if (v.getId() == R.id.title_img_right) {
            if (callRightImgClick == null) {
                ToastUtil.showToast(R.string.click_event_error);
            } else {
                callRightImgClick.onClickRightImg();
            }
        }
    }

    public void setCallLeftImgClick(CallLeftImgClick callLeftImgClick) {
        this.callLeftImgClick = callLeftImgClick;
    }

    public void setCallRightImgClick(CallRightImgClick callRightImgClick) {
        this.callRightImgClick = callRightImgClick;
    }

    public interface CallLeftImgClick {
        void onClickLeftImg();
    }

    public interface CallRightImgClick {
        void onClickRightImg();
    }
}

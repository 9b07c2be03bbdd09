/*
 * Draws a ripple animation: a square view whose side is mRadiusOut, with a center drawable in
 * front of up to five rings that grow and fade. init reads the sizes, color and drawable from
 * attributes. Each measure pass derives the start radius and the alpha step, then resets the rings
 * to one. While isWaving is true, each onDraw advances every ring by one pixel and one alpha step,
 * adds or drops rings, and posts another invalidate so the next frame follows. changeToPlaying and
 * changeToNormal swap the center drawable and switch the ripple on or off.
 */
package cn.rongcloud.rce.kit.agk.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import cn.rongcloud.rce.kit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音状态的动画
 */
public class GkRecordView extends View {
	
    private static final int DEFAULT_ANI_COLOR = 0xFF87BCFF; //默认动画颜色
    private static final int DEFAULT_ANI_DRAWABLE = R.mipmap.rce_gk_record_bg; //中心图片
    private static final float ORIGIN_ALPHA = 150f;// 初始的alpha值
    private static final int MAX_CIRCLE_COUNT = 5;// 最多有多少个环
    private int mRadiusOut;// 最外层的半径大小
    private int mRadiusIn;// 内层圈的半径
    private int startRadius;// 创建环时需要的初始半径
    private Paint paint;// 画笔
    /**
     * Alpha taken from each ring per frame, so that a ring fades from ORIGIN_ALPHA to about zero
     * as it travels from startRadius to the edge.
     */
    private float singleAlpha = 1.0f;// 每次透明度的间隔
    /**
     * alphaList and radiusList are parallel, oldest ring first: index i in both describes the same
     * ring, so every add and remove touches both lists.
     */
    private ArrayList<Float> alphaList = new ArrayList<>();// 保存所有的alpha值
    private ArrayList<Integer> radiusList = new ArrayList<>();// 保存所有的半径
    private boolean isWaving = false;// 是否开启动画
    private Drawable drawable; //中心图片
    private Context mContext; //上下文

    public GkRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(attrs);

    }

    public GkRecordView(Context context) {
        this(context, null);
    }

    public GkRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化布局文件若是有设置就取,若是没设置就用默认的
     * @param attrs
     */
    private void init(AttributeSet attrs) {
        // 初始化布局文件若是有设置就取,若是没设置就用默认的
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs,R.styleable.RceGkRecordView);
        // Both radii are read as floats in dp and converted to px below; when unset the outer
        // default is smaller than the inner one, and the check below shrinks the inner one.
        float mRadiusOuts = typedArray.getFloat(R.styleable.RceGkRecordView_radiusOut, 60f);
        float mRadiusIns = typedArray.getFloat(R.styleable.RceGkRecordView_radiusIn, 120f);
        int aniColor = typedArray.getColor(R.styleable.RceGkRecordView_aniColor, DEFAULT_ANI_COLOR);
        int drawableId = typedArray.getResourceId(R.styleable.RceGkRecordView_aniDrawable, DEFAULT_ANI_DRAWABLE);
        //确保圆比内圆大
        if (mRadiusOuts <= mRadiusIns) {
            // E.g. the defaults of 60 and 120 dp take this branch and give an inner value of 30
            // dp.
            mRadiusIns = mRadiusOuts - 30;
        }

        mRadiusOut = dp2px(mRadiusOuts);
        mRadiusIn = dp2px(mRadiusIns);
        typedArray.recycle();

        //设置画笔参数
        paint = new Paint();
        paint.setColor(aniColor);
        paint.setAntiAlias(true);
        //拿到中心图片
        drawable = mContext.getResources().getDrawable(drawableId);

    }

    public void setIsWaving(boolean isWaving) {
        this.isWaving = isWaving;
        // onDraw only moves and adds rings while the flag is true; when it is false, only the
        // drawable is drawn.
        postInvalidate();
    }

    /**
     * 初始化第一个圆
     */
    private void initStartCircle() {
        // 初始化第一个圆
        clearDataList(alphaList);
        clearDataList(radiusList);
        //第一个圆开始的透明值
        alphaList.add(ORIGIN_ALPHA);
        //第一个圆开始的半径
        radiusList.add(startRadius);

    }

    /**
     * 清空集合
     * @param dataList
     */
    private void clearDataList(List dataList) {
        if (dataList.size() > 0) {
            dataList.clear();
        }

    }

    /**
     * 初始化起始半径与透明度的递减值
     */
    private void initOtherSize() {
        // 起始半径
        startRadius = mRadiusIn / 2 - 25;
        // 每次透明度的递减数量
        singleAlpha = ORIGIN_ALPHA / (mRadiusOut / 2 - startRadius);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size from super is replaced: the view is mRadiusOut square whatever the parent's
        // specs are, so mRadiusOut acts as the diameter and mRadiusOut / 2 as the center.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 设置控件的宽高
        setMeasuredDimension(mRadiusOut, mRadiusOut);
        // E.g. at density 3 with the defaults, 180 and 90 px give startRadius 45 - 25 = 20 and
        // singleAlpha 150 / (90 - 20) ≈ 2.14, so a ring fades out over 70 frames.
        initOtherSize();
        // Every measure pass restarts the ripple from a single ring and drops any rings in
        // progress.
        initStartCircle();
        // A square of side mRadiusIn, centered; with 180 and 90 px it spans 45 to 135 on both
        // axes.
        drawable.setBounds((mRadiusOut - mRadiusIn)/2, (mRadiusOut - mRadiusIn)/2, (mRadiusOut + mRadiusIn)/2, (mRadiusOut + mRadiusIn)/2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The size is taken before rings are added or removed below, so the add check uses this
        // frame's starting count.
        int size = radiusList.size();
        // 计算每个圆的半径,以及alpha值
        if (isWaving) {
            for (int i = 0; i < size; i++) {
                // 获取半径
                int radius = radiusList.get(i);
                float alpha = alphaList.get(i);
                // 设置透明度
                paint.setAlpha((int) alpha);
                // 画模糊圆
                canvas.drawCircle(mRadiusOut / 2, mRadiusOut / 2, radius, paint);
                // 递减透明度
                if ((alpha - singleAlpha) >= 0) {
                    // Alpha stops falling once another step would go below zero, so it never turns
                    // negative before the int cast in setAlpha.
                    alphaList.set(i, alpha - singleAlpha);
                }
                // 递增半径
                radius = radius + 1;
                // The radius stops one pixel short of the edge, e.g. at 89 when mRadiusOut is 180.
                if (radius < mRadiusOut / 2) {
                    radiusList.set(i, radius);
                }
            }
        }

        //填充Drawable
        drawable.draw(canvas);

        // 添加其他圆
        if (isWaving) {
            // Together with the removal below, this keeps at most five rings: a sixth one pushes
            // out the oldest at index 0.
            if (size <= MAX_CIRCLE_COUNT) {
                if (radiusList.size() > 0) {
                    // Integer division: with 90 and 180 px the trigger is 45 + 180 / 7 / 5 = 45 +
                    // 5 = 50. A new ring therefore starts 30 frames after the newest ring started
                    // at 20.
                    if (radiusList.get(radiusList.size() - 1) == mRadiusIn / 2 + mRadiusOut / 7 / 5) {
                        alphaList.add(ORIGIN_ALPHA);
                        radiusList.add(startRadius);
                    }
                } else {
                    alphaList.add(ORIGIN_ALPHA);
                    radiusList.add(startRadius);
                }
            }
            // 移除最外层的圆
            if (radiusList.size() > MAX_CIRCLE_COUNT) {
                radiusList.remove(0);
                alphaList.remove(0);
            }
            // 重绘
            postInvalidate();
        }
    }

    // 根据手机的分辨率从 dp 的单位 转成为 px
    public static int dp2px(final float dpValue) {
        final float scale = android.content.res.Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest, e.g. 25 dp at density 1.75 gives 43.75 +
        // 0.5, which is 44 px. The density comes from the system, not the view's context.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * @return 是否在播放状态
     */
    public boolean getWavingState(){
        return this.isWaving;
    }

    /**
     * 切换为正常的acker状态
     * @param ackerResId
     */
    public void changeToNormal(int ackerResId) {
        // The ring lists are left as they are, so a later changeToPlaying resumes from those rings
        // until the next measure resets them.
        isWaving = false;
        this.drawable = mContext.getResources().getDrawable(ackerResId);
        // A new drawable needs the same centered bounds that onMeasure set on the old one, or it
        // would not draw in the center.
        drawable.setBounds((mRadiusOut - mRadiusIn)/2, (mRadiusOut - mRadiusIn)/2, (mRadiusOut + mRadiusIn)/2, (mRadiusOut + mRadiusIn)/2);
        postInvalidate();

    }

    /**
     * 切换为播放中的acker状态,涟漪水波纹
     * @param ackerResId
     */
    public void changeToPlaying(int ackerResId) {
        isWaving = true;
        this.drawable = mContext.getResources().getDrawable(ackerResId);
        drawable.setBounds((mRadiusOut - mRadiusIn)/2, (mRadiusOut - mRadiusIn)/2, (mRadiusOut + mRadiusIn)/2, (mRadiusOut + mRadiusIn)/2);
        postInvalidate();
    }

}

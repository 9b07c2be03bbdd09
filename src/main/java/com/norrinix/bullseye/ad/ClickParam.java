/*
 * Fills click-tracking URLs by replacing placeholder tokens with touch positions, offsets,
 * timestamps and, for shake interactions, scaled accelerations. Callers set the fields through the
 * setters, setShakeMaxAcc and setCoordinateValue, then call replaceMacro. replaceMacro substitutes
 * this class's position, offset and time tokens first, then the coordinate-type and acceleration
 * tokens, then the view and button tokens handled by helpers inherited from ViewParam. A
 * coordinate value from the ad response whose type is not Default overrides the recorded touch
 * positions. The timestamps are taken when the object is built, not when replaceMacro runs.
 */
package com.norrinix.bullseye.ad;

import com.norrinix.bullseye.utils.BullseyeLog;
import com.norrinix.bullseye.proto.BullseyeClient;

public class ClickParam extends ViewParam {
    public static final String TAG = "Bullseye-BullseyeNativeAd_ClickParam";

    // 点击宏
    public static final String MACRO_DOWN_X = "__DOWN_X__";
    public static final String MACRO_DOWN_Y = "__DOWN_Y__";
    public static final String MACRO_UP_X = "__UP_X__";
    public static final String MACRO_UP_Y = "__UP_Y__";
    public static final String MACRO_DOWN_OFFSET_X = "__DOWN_OFFSET_X__"; //down时的偏移量
    public static final String MACRO_DOWN_OFFSET_Y = "__DOWN_OFFSET_Y__"; //down时的偏移量
    public static final String MACRO_UP_OFFSET_X = "__OFFSET_X__"; //up时的偏移量
    public static final String MACRO_UP_OFFSET_Y = "__OFFSET_Y__"; //up时的偏移量
    public static final String MACRO_MTS = "__MTS__"; // 毫秒级时间戳
    public static final String MACRO_TS = "__TS__"; // 秒级时间戳

    public static final String MACRO_SLD = "__SLD__"; // 坐标类型
    public static final String MACRO_X_MAX_ACC = "__X_MAX_ACC__"; // x轴最大加速度
    public static final String MACRO_Y_MAX_ACC = "__Y_MAX_ACC__"; // y轴最大加速度
    public static final String MACRO_Z_MAX_ACC = "__Z_MAX_ACC__"; // z轴最大加速度

    /**
     * Raw touch positions from the down and up events; they reach the URL only when no coordinate
     * value with a non-Default type is set.
     */
    public int downX;
    public int downY;
    public int upX;
    public int upY;

    public int downOffsetX;
    public int downOffsetY;
    public int upOffsetX;
    public int upOffsetY;

    /**
     * Captured once at construction, so every URL filled by the same instance carries the
     * construction time rather than the moment of substitution.
     */
    public long mts = System.currentTimeMillis();

    /**
     * Derived from mts by integer division, e.g. mts 12345 gives ts 12; changing mts later does
     * not update it.
     */
    public long ts = mts / 1000;

    /**
     * Per-axis factors multiplied by the response's max acceleration; read only when the
     * coordinate type is Shake.
     */
    public float xMaxAcc;
    public float yMaxAcc;
    public float zMaxAcc;

    /**
     * Coordinate info from the ad response; when null, the touch fields are used and the type
     * token becomes 0.
     */
    public BullseyeClient.Response.CoordinateValue mCoordinateValue;


    public ClickParam() {

    }

    /**
     * Returns a new string and leaves originalUrl unchanged; originalUrl must not be null because
     * replace is called on it, and tokens absent from it are simply skipped.
     */
    public String replaceMacro(String originalUrl) {
        BullseyeLog.d(TAG, "replaceMacro originalUrl: %s", originalUrl);
        String downX = String.valueOf(this.downX);
        String downY = String.valueOf(this.downY);
        String upX = String.valueOf(this.upX);
        String upY = String.valueOf(this.upY);

        // 根据坐标类型选择坐标
        if (mCoordinateValue != null && mCoordinateValue.getCoordinateType() != BullseyeClient.Response.CoordinateType.Default) {
            // Any non-Default type swaps in the server-given coordinate strings for both down and
            // up, so the two pairs always match in this case; offsets still come from the touch
            // fields.
            downX = mCoordinateValue.getCoordinateX();
            downY = mCoordinateValue.getCoordinateY();
            upX = downX;
            upY = downY;
            BullseyeLog.d(TAG, "replaceMacro coordinateType is not Default, coordinateX: %s, vcoordinateY: %s", downX, downY);
        }

        BullseyeLog.d(TAG, "replaceMacro " + toString());
        String url = originalUrl.
                replace(MACRO_DOWN_X, String.valueOf(downX)).
                replace(MACRO_DOWN_Y, String.valueOf(downY)).
                replace(MACRO_UP_X, String.valueOf(upX)).
                replace(MACRO_UP_Y, String.valueOf(upY)).
                replace(MACRO_DOWN_OFFSET_X, String.valueOf(downOffsetX)).
                replace(MACRO_DOWN_OFFSET_Y, String.valueOf(downOffsetY)).
                replace(MACRO_UP_OFFSET_X, String.valueOf(upOffsetX)).
                replace(MACRO_UP_OFFSET_Y, String.valueOf(upOffsetY)).
                replace(MACRO_MTS, String.valueOf(mts)).
                replace(MACRO_TS, String.valueOf(ts));

        // Adds the coordinate-type and shake tokens before the inherited helpers handle the view
        // and button tokens.
        url = replaceCoordinateValueMacro(url);

        //替换点击广告坐标宏
        url = replaceViewSizeMacro(url);

        //替换点击在原生模板中按钮坐标宏
        url = replaceViewButtonSizeMacro(url);
        BullseyeLog.d(TAG, "replaceMacro url: %s", url);
        return url;
    }

    /**
     * 替换坐标类型宏，摇一摇时替换最大加速度宏
     */
    private String replaceCoordinateValueMacro(String originalUrl) {
        BullseyeLog.d(TAG, "replaceCoordinateValueMacro originalUrl: %s", originalUrl);
        BullseyeLog.d(TAG, "replaceCoordinateValueMacro mCoordinateValue: " + mCoordinateValue);
        String url = originalUrl;
        // Numeric value of the coordinate type, or 0 when no coordinate value was set.
        String SLD = String.valueOf(mCoordinateValue == null ? 0 : mCoordinateValue.getCoordinateType().getNumber());
        url = url.replace(MACRO_SLD, SLD);

        if (mCoordinateValue != null) {
            BullseyeClient.Response.CoordinateType coordinateType = mCoordinateValue.getCoordinateType();
            // Only Shake fills the acceleration tokens; for every other type they remain in the
            // URL as literal text.
            if (coordinateType == BullseyeClient.Response.CoordinateType.Shake) {
                int maxAcc = mCoordinateValue.getMaxAcc();
                BullseyeLog.d(TAG, "replaceCoordinateValueMacro coordinateType is Shake, replace MaxAcc,  MaxAcc: %d", maxAcc);

                // Scaled, then truncated toward zero, e.g. maxAcc 10 and xMaxAcc 1.25 give 12.
                url = url.replace(MACRO_X_MAX_ACC, String.valueOf((int) (maxAcc * xMaxAcc)));
                url = url.replace(MACRO_Y_MAX_ACC, String.valueOf((int) (maxAcc * yMaxAcc)));
                url = url.replace(MACRO_Z_MAX_ACC, String.valueOf((int) (maxAcc * zMaxAcc)));
            }
        }

        BullseyeLog.d(TAG, "replaceCoordinateValueMacro url: %s", url);
        return url;
    }

    @Override
    public String toString() {
        return "ClickParam{" +
                "downX=" + downX +
                ", downY=" + downY +
                ", upX=" + upX +
                ", upY=" + upY +
                ", downOffsetX=" + downOffsetX +
                ", downOffsetY=" + downOffsetY +
                ", upOffsetX=" + upOffsetX +
                ", upOffsetY=" + upOffsetY +
                ", mts=" + mts +
                ", ts=" + ts +
                ", xMaxAcc=" + xMaxAcc +
                ", yMaxAcc=" + yMaxAcc +
                ", zMaxAcc=" + zMaxAcc +
                ", mCoordinateValue=" + mCoordinateValue +
                ", viewWidth=" + viewWidth +
                ", viewHeight=" + viewHeight +
                ", viewX=" + viewX +
                ", viewY=" + viewY +
                ", viewButtonWidth=" + viewButtonWidth +
                ", viewButtonHeight=" + viewButtonHeight +
                ", viewButtonX=" + viewButtonX +
                ", viewButtonY=" + viewButtonY +
                '}';
    }

    /**
     * The offset and position setters return this for chaining; setShakeMaxAcc and
     * setCoordinateValue return void and end a chain.
     */
    public ClickParam setDownX(int downX) {
        this.downX = downX;
        return this;
    }

    public ClickParam setDownY(int downY) {
        this.downY = downY;
        return this;
    }

    public ClickParam setUpX(int upX) {
        this.upX = upX;
        return this;
    }

    public ClickParam setUpY(int upY) {
        this.upY = upY;
        return this;
    }

    public void setShakeMaxAcc(float xMaxAcc, float yMaxAcc, float zMaxAcc) {
        this.xMaxAcc = xMaxAcc;
        this.yMaxAcc = yMaxAcc;
        this.zMaxAcc = zMaxAcc;
    }

    /**
     * Passing null restores use of the touch coordinates and a type token value of 0.
     */
    public void setCoordinateValue(BullseyeClient.Response.CoordinateValue coordinateValue) {
        this.mCoordinateValue = coordinateValue;
    }

    public ClickParam setDownOffsetX(int downOffsetX) {
        this.downOffsetX = downOffsetX;
        return this;
    }

    public ClickParam setDownOffsetY(int downOffsetY) {
        this.downOffsetY = downOffsetY;
        return this;
    }

    public ClickParam setUpOffsetX(int upOffsetX) {
        this.upOffsetX = upOffsetX;
        return this;
    }

    public ClickParam setUpOffsetY(int upOffsetY) {
        this.upOffsetY = upOffsetY;
        return this;
    }
}

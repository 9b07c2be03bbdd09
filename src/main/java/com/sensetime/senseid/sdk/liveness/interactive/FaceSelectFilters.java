/*
 * Immutable set of face-selection filters covering seven checks: eye, mouth, sharpness, integrity,
 * yaw, nod and roll. Each check has an enable flag and either one threshold or a pair of angle
 * bounds. Values are gathered in the nested Builder and copied field by field into the outer
 * object, and Builder(FaceSelectFilters) copies them back, so the two field lists must stay in
 * step.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

/**
 * 检测人脸筛选过滤条件
 */
public final class FaceSelectFilters {

    /**
     * Package-private and final, so code in this package reads the values directly and they cannot
     * change after construction.
     */
    final boolean mEyeEnable;
    final float mEye;
    final boolean mMouthEnable;
    final float mMouth;
    final boolean mSharpnessEnable;
    final float mSharpness;
    final boolean mIntegrityEnable;
    final float mIntegrity;
    /**
     * Angle checks carry two bounds instead of one threshold; the Builder defaults each pair to
     * -90 and 90.
     */
    final boolean mYawEnable;
    final float mYawLeft;
    final float mYawRight;
    final boolean mNodEnable;
    final float mNodUp;
    final float mNodDown;
    final boolean mRollEnable;
    final float mRollLeft;
    final float mRollRight;

    /**
     * Copies every Builder field one to one; a field added to both classes but not copied here
     * would keep its Java default of false or 0.
     */
    private FaceSelectFilters(FaceSelectFilters.Builder builder) {
        this.mEyeEnable = builder.mEyeEnable;
        this.mEye = builder.mEye;
        this.mMouthEnable = builder.mMouthEnable;
        this.mMouth = builder.mMouth;
        this.mSharpnessEnable = builder.mSharpnessEnable;
        this.mSharpness = builder.mSharpness;
        this.mIntegrityEnable = builder.mIntegrityEnable;
        this.mIntegrity = builder.mIntegrity;
        this.mYawEnable = builder.mYawEnable;
        this.mYawLeft = builder.mYawLeft;
        this.mYawRight = builder.mYawRight;
        this.mNodEnable = builder.mNodEnable;
        this.mNodUp = builder.mNodUp;
        this.mNodDown = builder.mNodDown;
        this.mRollEnable = builder.mRollEnable;
        this.mRollLeft = builder.mRollLeft;
        this.mRollRight = builder.mRollRight;
    }

    /**
     * Delegates to a default Builder, which gives every check disabled, the single thresholds at 0
     * and each angle range at -90 to 90.
     */
    private FaceSelectFilters() {
        this(new Builder());
    }

    /**
     * 检测当前的FaceSelectFilters对象是否打开闭眼过滤，true:启动，false不启动
     *
     * @return 是否打开闭眼过滤
     */
    public final native boolean isEyeEnable();

    /**
     * Unlike isEyeEnable, these checks are package-private, so code outside the package can query
     * only the eye filter.
     */
    final native boolean isMouthEnable();

    final native boolean isSharpnessEnable();

    final native boolean isIntegrityEnable();

    final native boolean isYawEnable();

    final native boolean isNodEnable();

    final native boolean isRollEnable();

    /**
     * 获得Builder
     *
     * @return {@link FaceSelectFilters.Builder}对象
     */
    public final native FaceSelectFilters.Builder newBuilder();


    /**
     * 构造FaceSelectFilters对象，默认全部关闭该过滤
     */
    public static final class Builder {
        private boolean mEyeEnable;
        private float mEye;
        private boolean mMouthEnable;
        private float mMouth;
        private boolean mSharpnessEnable;
        private float mSharpness;
        private boolean mIntegrityEnable;
        private float mIntegrity;
        private boolean mYawEnable;
        private float mYawLeft;
        private float mYawRight;
        private boolean mNodEnable;
        private float mNodUp;
        private float mNodDown;
        private boolean mRollEnable;
        private float mRollLeft;
        private float mRollRight;

        /**
         * Format string with two %s slots, the argument name and then its value; formatting it
         * with "eye" and 1.5 gives " The value of argument 'eye' (1.5) is invalid ".
         */
        private String mInvalidTipForOneArgs = " The value of argument '%s' (%s) is invalid ";

        /**
         * Every enable flag starts false, so each check stays off until its setter turns it on.
         */
        public Builder() {
            this.mEyeEnable = false;
            this.mEye = 0.0F;
            this.mMouthEnable = false;
            this.mMouth = 0.0F;
            this.mSharpnessEnable = false;
            this.mSharpness = 0.0F;
            this.mIntegrityEnable = false;
            this.mIntegrity = 0.0F;
            this.mYawEnable = false;
            this.mYawLeft = -90.0F;
            this.mYawRight = 90.0F;
            this.mNodEnable = false;
            this.mNodUp = -90.0F;
            this.mNodDown = 90.0F;
            this.mRollEnable = false;
            this.mRollLeft = -90.0F;
            this.mRollRight = 90.0F;
        }

        /**
         * Copies an existing filter set so it can be altered and rebuilt while the original object
         * stays unchanged.
         */
        Builder(FaceSelectFilters filters) {
            this.mEyeEnable = filters.mEyeEnable;
            this.mEye = filters.mEye;
            this.mMouthEnable = filters.mMouthEnable;
            this.mMouth = filters.mMouth;
            this.mSharpnessEnable = filters.mSharpnessEnable;
            this.mSharpness = filters.mSharpness;
            this.mIntegrityEnable = filters.mIntegrityEnable;
            this.mIntegrity = filters.mIntegrity;
            this.mYawEnable = filters.mYawEnable;
            this.mYawLeft = filters.mYawLeft;
            this.mYawRight = filters.mYawRight;
            this.mNodEnable = filters.mNodEnable;
            this.mNodUp = filters.mNodUp;
            this.mNodDown = filters.mNodDown;
            this.mRollEnable = filters.mRollEnable;
            this.mRollLeft = filters.mRollLeft;
            this.mRollRight = filters.mRollRight;
        }

        /**
         * 闭眼过滤设置
         *
         * @param enable 开关 true:开启, false:不开启
         * @param eye    阈值参数
         * @return 当前Builder对象
         */
        public final native Builder setEyeEnable(boolean enable, float eye);

        /**
         * Only setEyeEnable is public; this and the other setters are private to the Builder, so
         * outside code can configure only the eye filter.
         */
        private native Builder setMouthEnable(boolean enable, float mouth);

        private native Builder setSharpnessEnable(boolean enable, float sharpness);

        private native Builder setIntegrityEnable(boolean enable, float integrity);

        /**
         * Two-bound setters take their bounds in the order of the fields they fill, yawLeft before
         * yawRight, matching the -90 and 90 defaults.
         */
        private native Builder setYawEnable(boolean enable, float yawLeft, float yawRight);

        private native Builder setNodEnable(boolean enable, float nodUp, float nodDown);

        private native Builder setRollEnable(boolean enable, float rollLeft, float rollRight);

        /**
         * 快速通过当前的FaceSelectFilters.Builder构建出一个FaceSelectFilters对象
         *
         * @return 构建结束返回的FaceSelectFilters对象
         */
        public final native FaceSelectFilters build();
    }

}

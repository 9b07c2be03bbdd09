/*
 * Keeps the liveness-detection settings in the app's default SharedPreferences behind static
 * getters and setters: sound, retry, image saving, difficulty, action sequence, thresholds and
 * quality filters. init must run before any accessor, since they all share the one static
 * preferences instance it assigns. Each getter returns a fixed default while its key has never
 * been written. The action sequence is stored as one semicolon-separated string. Its setters join
 * an int array or list into that string, and its getters split it back through two private parsers
 * that skip empty tokens.
 */
package com.sensetime.liveness.motion.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gk.lib.faceliving.R;

import java.util.ArrayList;
import java.util.List;

/**
 * For the configuration.<br>
 * Stores the detection parameters in the default shared preferences.
 */
public final class PreferenceUtil {

    /**
     * Stays null until init runs, and every getter and setter dereferences it. Any access before
     * init therefore throws NullPointerException.
     */
    private static SharedPreferences mPreferences = null;

    /**
     * Calling this again replaces the shared instance. Settings already written stay in the same
     * default preferences file.
     */
    public static void init(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // 把需要初始配置的参数写到这里 ------------------------

    // compare mode sound key
    private static final String KEY_COMPARE_MODE_VOICE = "key_compare_mode_voice";
    // 难度key
    private static final String KEY_DIFFICULTY = "key_difficulty";
    // 乱序key
    private static final String KEY_RANDOM_SEQUENCE = "key_random_sequence";
    // 动作序列key
    private static final String KEY_SEQUENCE = "key_sequence";
    // 控制声音key
    private static final String KEY_INTERACTIVE_LIVENESS_VOICE = "key_interactive_liveness_voice";
    // 失败是否可以重试key
    private static final String KEY_INTERACTIVE_LIVENESS_REBEGIN = "key_interactive_liveness_rebegin";
    // 保存交互活体图片key
    private static final String KEY_SAVE_INTERACTIVE_IMAGE = "key_save_interactive_image";
    // 保存无交互活体图片key
    private static final String KEY_SAVE_SILENT_IMAGE = "key_save_silent_image";
    // 活体阈值key
    private static final String KEY_LIVENESS_THRESHOLD = "key_liveness_threshold";
    // 茶色遮挡key
    private static final String KEY_BROWN_OCCLUSION = "key_brown_occlusion";
    // 模糊过滤key
    private static final String KEY_BLURRY_FILTER_ABILITY = "key_blurry_filter_ability";
    // 模糊阈值key
    private static final String KEY_BLURRY_FILTER_THRESHOLD = "key_blurry_filter_threshold";
    // 光照过滤key
    private static final String KEY_ILLUMINATION_FILTER_ABILITY = "key_illumination_filter_ability";
    // 弱光阈值key
    private static final String KEY_LOW_LIGHT_THRESHOLD = "key_low_light_threshold";
    // 强光阈值key
    private static final String KEY_HIGH_LIGHT_THRESHOLD = "key_high_light_threshold";
    // 质量检测超时阈值key
    private static final String KEY_DETECT_TIMEOUT_LIMIT = "key_detect_timeout_limit";
    // 人脸过近阈值key
    private static final String KEY_FACE_CLOSE_RATE = "key_face_close_rate";
    // 人脸过远阈值key
    private static final String KEY_FACE_FAR_RATE = "key_face_far_rate";
    // 认为睁眼分数线
    private static final String KEY_EYE_OPEN_THRESHOLD = "key_eye_open_threshold";
    // 睁眼过滤key
    private static final String KEY_EYE_OPEN_ABILITY = "key_eye_open_ability";
    // 质量检测开关key
    private static final String KEY_QUALITY_DETECT_ENABLE = "key_quality_detect_enable";

    /**
     * 比对模式是否开启声音
     */
    public static boolean isCompareModeVoiceOn() {
        // Sound in compare mode is on until a value is stored.
        return mPreferences.getBoolean(KEY_COMPARE_MODE_VOICE, true);
    }

    /**
     * 播放声音
     */
    public static boolean isInteractiveLivenessVoiceOn() {
        return mPreferences.getBoolean(KEY_INTERACTIVE_LIVENESS_VOICE, true);
    }

    /**
     * 失败可以重新开始
     */
    public static boolean isInteractiveLivenessRebeginEnable() {
        // Unlike the two flags above, retry after failure defaults to off.
        return mPreferences.getBoolean(KEY_INTERACTIVE_LIVENESS_REBEGIN, false);
    }

    /**
     * Writes through apply, which updates the in-memory preferences at once and saves to disk
     * asynchronously. The other setters below do the same, except the rebegin setter.
     */
    public static void setIsCompareModeVoiceOn(boolean isVoice) {
        PreferenceUtil.mPreferences.edit().putBoolean(KEY_COMPARE_MODE_VOICE, isVoice).apply();
    }

    /**
     * 获取难度的描述文字
     *
     * @return textId 文字的字符串资源id，-1代表失败
     */
    public static int getDifficultyTextId() {
        // Uses the same default of 2 as getDifficulty, so with nothing stored this returns
        // R.string.normal.
        int difficulty = mPreferences.getInt(KEY_DIFFICULTY, 2);
        // Only the values 1 to 4 have a label. Any other stored value, for example 0 or 5, falls
        // out of the switch and returns -1, so callers must check for -1 before passing the id to
        // getString.
        switch (difficulty) {
            case 1:
                return R.string.easy;
            case 2:
                return R.string.normal;
            case 3:
                return R.string.hard;
            case 4:
                return R.string.hell;
        }
        return -1;
    }

    /**
     * 是否乱序
     */
    public static boolean isRandomSequenceOn() {
        return mPreferences.getBoolean(KEY_RANDOM_SEQUENCE, true);
    }

    /**
     * 设置是否乱序
     */
    public static void setIsRandomSequenceOn(boolean isRandomSequenceOn) {
        PreferenceUtil.mPreferences.edit().putBoolean(KEY_RANDOM_SEQUENCE, isRandomSequenceOn).apply();
    }

    /**
     * set interactive liveness voice on or not
     */
    public static void setIsInteractiveLivenessVoiceOn(boolean isInteractiveLivenessVoiceOn) {
        PreferenceUtil.mPreferences.edit().putBoolean(KEY_INTERACTIVE_LIVENESS_VOICE, isInteractiveLivenessVoiceOn).apply();
    }

    /**
     * set whether the interactive liveness may begin again after a failure
     */
    public static void setKeyInteractiveLivenessRebegin(boolean isRebeginEnable) {
        // This setter alone uses commit, which writes to disk synchronously on the calling thread.
        // Its success flag is ignored.
        PreferenceUtil.mPreferences.edit().putBoolean(KEY_INTERACTIVE_LIVENESS_REBEGIN, isRebeginEnable).commit();
    }

    /**
     * 是否保存交互活体图片序列
     */
    public static boolean isSaveInteractiveImage() {
        return mPreferences.getBoolean(KEY_SAVE_INTERACTIVE_IMAGE, false);
    }

    /**
     * 是否保存无交互活体图片
     */
    public static boolean isSaveSilentImage() {
        return mPreferences.getBoolean(KEY_SAVE_SILENT_IMAGE, false);
    }

    /**
     * 设置是否保存交互活体图片序列
     */
    public static void setIsSaveInteractiveImageEnable(boolean isEnable) {
        PreferenceUtil.mPreferences.edit().putBoolean(KEY_SAVE_INTERACTIVE_IMAGE, isEnable).apply();
    }

    /**
     * 设置是否保存无交互活体图片
     */
    public static void setIsSaveSilentImageEnable(boolean isEnable) {
        PreferenceUtil.mPreferences.edit().putBoolean(KEY_SAVE_SILENT_IMAGE, isEnable).apply();
    }

    /**
     * 获取交互活体的难度
     *
     * @return 难度值
     */
    public static int getDifficulty() {
        return mPreferences.getInt(KEY_DIFFICULTY, 2);
    }

    /**
     * 设置交互活体的难度
     *
     * @param difficulty 难度值
     */
    public static void setDifficulty(int difficulty) {
        // The value is stored as given, with no range check. A value outside 1 to 4 still makes
        // getDifficultyTextId return -1.
        PreferenceUtil.mPreferences.edit().putInt(KEY_DIFFICULTY, difficulty).apply();
    }

    /**
     * Both join and the two split methods use this separator, so a change here must stay in step
     * with values already stored under KEY_SEQUENCE.
     */
    private static final char SEPARATOR = ';';
    // 默认动作序列 "0;1;3;2"
    private static final String DEFAULT_SEQUENCE = String.valueOf(0)
            + SEPARATOR + 1
            + SEPARATOR + 3
            + SEPARATOR + 2;

    /**
     * 获取交互活体的动作序列
     *
     * @return 动作序列
     */
    public static int[] getSequence() {
        // Parsed with preserveAllTokens false, so "0;;1" gives [0, 1]. A token that is not a plain
        // integer, such as " 1", makes Integer.parseInt throw NumberFormatException. A stored
        // empty string gives an empty array.
        String strSequence = mPreferences.getString(KEY_SEQUENCE, DEFAULT_SEQUENCE);
        return splitWorker(strSequence, SEPARATOR, false);
    }

    /**
     * 设置交互活体的动作序列
     *
     * @param sequence 动作序列
     */
    public static void setSequence(int[] sequence) {
        // The sequence must be non-null, since its length is read before join is called. An empty
        // array stores "", which getSequence later reads back as an empty array.
        PreferenceUtil.mPreferences.edit().putString(KEY_SEQUENCE, join(sequence, SEPARATOR, 0, sequence.length)).apply();
    }

    /**
     * 配置动作序列，获得操作序列的List
     *
     * @return 动作序列List
     */
    public static List<Integer> getSequenceList() {
        final String sequenceList = mPreferences.getString(KEY_SEQUENCE, DEFAULT_SEQUENCE);
        // Applies the same parsing rules as getSequence but returns an ArrayList instead of an
        // array.
        return splitStringWorker(sequenceList, SEPARATOR, false);
    }

    /**
     * 配置动作序列，需要将List转换成Array
     */
    public static void setSequenceList(List<Integer> sequence) {
        // The list is unboxed first so that it can share join with setSequence. A null element in
        // the list throws NullPointerException during the unboxing.
        final String sequenceList = join(IntegerUtil.convertIntegerListToArray(sequence), SEPARATOR, 0, sequence.size());
        PreferenceUtil.mPreferences.edit().putString(KEY_SEQUENCE, sequenceList).apply();
    }

    /**
     * 获取活体阈值
     */
    public static float getLivenessThreshold() {
        // Returns 0.88 until a threshold is stored. The other float getters below likewise return
        // their own literal default until a value is set.
        return mPreferences.getFloat(KEY_LIVENESS_THRESHOLD, 0.88f);
    }

    /**
     * 设置活体阈值
     *
     * @param threshold 活体阈值
     */
    public static void setLivenessThreshold(float threshold) {
        PreferenceUtil.mPreferences.edit().putFloat(KEY_LIVENESS_THRESHOLD, threshold).apply();
    }

    /**
     * 是否启用茶色指数配置
     */
    public static boolean isBrownOcclusionEnable() {
        return mPreferences.getBoolean(KEY_BROWN_OCCLUSION, false);
    }

    /**
     * 设置茶色指数是否生效
     */
    public static void setBrownOcclusionEnable(boolean enabledValue) {
        PreferenceUtil.mPreferences.edit().putBoolean(KEY_BROWN_OCCLUSION, enabledValue).apply();
    }

    /**
     * 模糊过滤是否启用
     */
    public static boolean isBlurryFilterEnable() {
        return mPreferences.getBoolean(KEY_BLURRY_FILTER_ABILITY, false);
    }

    /**
     * 配置模糊过滤功能是否启用
     */
    public static void setBlurryFilterEnable(boolean enabledValue) {
        PreferenceUtil.mPreferences.edit().putBoolean(KEY_BLURRY_FILTER_ABILITY, enabledValue).apply();
    }

    /**
     * 获取模糊过滤阈值
     */
    public static float getBlurryFilterThreshold() {
        return mPreferences.getFloat(KEY_BLURRY_FILTER_THRESHOLD, 1.4f);
    }

    /**
     * 设置模糊指数阈值
     */
    public static void setBlurryFilterThreshold(float threshold) {
        PreferenceUtil.mPreferences.edit().putFloat(KEY_BLURRY_FILTER_THRESHOLD, threshold).apply();
    }

    /**
     * 设置光照过滤是否生效
     *
     * @param enabledValue true 为开启
     */
    public static void setIlluminationFilterEnable(boolean enabledValue) {
        PreferenceUtil.mPreferences.edit().putBoolean(KEY_ILLUMINATION_FILTER_ABILITY, enabledValue).apply();
    }

    /**
     * 是否开启了光照过滤
     */
    public static boolean isIlluminationFilter() {
        return mPreferences.getBoolean(KEY_ILLUMINATION_FILTER_ABILITY, false);
    }

    /**
     * 获取低光照的阈值
     */
    public static float getLowLightThreshold() {
        return mPreferences.getFloat(KEY_LOW_LIGHT_THRESHOLD, 1.899f);
    }

    /**
     * 配置低光照的阈值
     */
    public static void setLowLightThreshold(float threshold) {
        PreferenceUtil.mPreferences.edit().putFloat(KEY_LOW_LIGHT_THRESHOLD, threshold).apply();
    }

    /**
     * 获取高光照的阈值
     */
    public static float getHighLightThreshold() {
        return mPreferences.getFloat(KEY_HIGH_LIGHT_THRESHOLD, 4.997f);
    }

    /**
     * 配置高光照的阈值
     */
    public static void setHighLightThreshold(float threshold) {
        PreferenceUtil.mPreferences.edit().putFloat(KEY_HIGH_LIGHT_THRESHOLD, threshold).apply();
    }

    /**
     * 获取质量检测超时阈值
     */
    public static int getDetectTimeoutLimit() {
        // Returns 10 until a value is stored. The setter stores any int without a range check.
        return mPreferences.getInt(KEY_DETECT_TIMEOUT_LIMIT, 10);
    }

    /**
     * 配置质量检测超时阈值
     *
     * @param timeout 超时时间
     */
    public static void setDetectTimeoutLimit(int timeout) {
        PreferenceUtil.mPreferences.edit().putInt(KEY_DETECT_TIMEOUT_LIMIT, timeout).apply();
    }

    /**
     * 认定脸过近的上限阈值
     */
    public static float getFaceCloseRate() {
        return mPreferences.getFloat(KEY_FACE_CLOSE_RATE, 0.8f);
    }

    /**
     * 认定脸过近的上限阈值
     *
     * @param closeRate 上限阈值
     */
    public static void setFaceCloseRate(float closeRate) {
        PreferenceUtil.mPreferences.edit().putFloat(KEY_FACE_CLOSE_RATE, closeRate).apply();
    }

    /**
     * 认定脸过远的下限阈值
     */
    public static float getFaceFarRate() {
        return mPreferences.getFloat(KEY_FACE_FAR_RATE, 0.4f);
    }

    /**
     * 认定脸过远的下限阈值
     *
     * @param farRate 下限阈值
     */
    public static void setFaceFarRate(float farRate) {
        PreferenceUtil.mPreferences.edit().putFloat(KEY_FACE_FAR_RATE, farRate).apply();
    }

    /**
     * 配置是否进行睁眼分数过滤
     *
     * @param enable true 为开启
     */
    public static void setKeyEyeOpenAbility(boolean enable) {
        PreferenceUtil.mPreferences.edit().putBoolean(KEY_EYE_OPEN_ABILITY, enable).apply();
    }

    /**
     * 查询是否开启睁眼状态检测
     *
     * @return true 代表开启，false代表关闭
     */
    public static boolean isEyeOpenEnable() {
        return mPreferences.getBoolean(KEY_EYE_OPEN_ABILITY, false);
    }

    /**
     * 查询睁眼状态阈值
     */
    public static float getEyeOpenThreshold() {
        return mPreferences.getFloat(KEY_EYE_OPEN_THRESHOLD, 0.47f);
    }

    /**
     * 设置睁眼阈值
     *
     * @param threshold 睁眼阈值
     */
    public static void setEyeOpenThreshold(float threshold) {
        PreferenceUtil.mPreferences.edit().putFloat(KEY_EYE_OPEN_THRESHOLD, threshold).apply();
    }

    /**
     * The quality-detect switch is off until a value is stored.
     */
    public static boolean isQualityDetectEnable() {
        return mPreferences.getBoolean(KEY_QUALITY_DETECT_ENABLE, false);
    }

    public static void setQualityDetectEnable(boolean qualityDetectEnable) {
        PreferenceUtil.mPreferences.edit().putBoolean(KEY_QUALITY_DETECT_ENABLE, qualityDetectEnable).apply();
    }

    /**
     * 将数组转换成带分隔符的字符串
     *
     * @return 字符串
     */
    private static String join(int[] array, char separator, int startIndex, int endIndex) {
        // A null array yields null rather than an empty string.
        if (array == null) {
            return null;
        }
        // This is the number of elements in the half-open range [startIndex, endIndex). An empty
        // or inverted range gives "".
        final int bufSize = endIndex - startIndex;
        if (bufSize <= 0) {
            return "";
        }

        // Capacity is only a guess: the digit count of the first element plus one for a separator,
        // times the element count. For [0, 1, 3, 2] that is 4 × 2 = 8 chars against the 7 of
        // "0;1;3;2". StringBuilder grows on its own when longer numbers exceed the guess.
        final int minItemLength = String.valueOf(array[startIndex]).length();
        final int maxItemLength = (minItemLength + 1);

        final StringBuilder sb = new StringBuilder(bufSize * maxItemLength);
        for (int i = startIndex; i < endIndex; i++) {
            // The separator goes before every element except the first, so the result has no
            // leading or trailing separator.
            if (i > startIndex) {
                sb.append(separator);
            }
            sb.append(array[i]);
        }
        return sb.toString();
    }

    /**
     * 将带分隔符的字符串拆分为整数数组
     */
    private static int[] splitWorker(
            final String str, final char separatorChar, final boolean preserveAllTokens) {
        // A null input yields null, and an empty string yields an empty array.
        if (str == null) {
            return null;
        }
        final int len = str.length();
        if (len == 0) {
            return new int[0];
        }
        final List<Integer> list = new ArrayList<Integer>();
        int i = 0;
        int start = 0;
        // match is true while the current token has at least one non-separator character since
        // start. lastMatch records that the last character read ended a token at a separator, and
        // only the preserveAllTokens branch after the loop reads it.
        boolean match = false;
        boolean lastMatch = false;
        while (i < len) {
            // At a separator, the token from start up to i is emitted only if it is non-empty,
            // unless all tokens are to be kept. Either way start moves past the separator.
            // Leading, trailing or doubled separators therefore add nothing when preserveAllTokens
            // is false.
            if (str.charAt(i) == separatorChar) {
                if (match || preserveAllTokens) {
                    final int intValue = Integer.parseInt(str.substring(start, i));
                    list.add(intValue);
                    match = false;
                    lastMatch = true;
                }
                start = ++i;
                continue;
            }
            lastMatch = false;
            match = true;
            i++;
        }
        // The last token has no separator after it, so it is emitted here. For "0;1;3;2" the loop
        // emits 0, 1 and 3 at the separators, and this step adds 2.
        if (match || (preserveAllTokens && lastMatch)) {
            final int intValue = Integer.parseInt(str.substring(start, i));
            list.add(intValue);
        }
        // Copies the boxed list into a primitive array of the same length.
        final int[] res = new int[list.size()];
        for (int j = 0; j < list.size(); j++) {
            res[j] = list.get(j);
        }
        return res;
    }

    /**
     * 将带分隔符的字符串拆分为整数List
     */
    private static List<Integer> splitStringWorker(
            final String str, final char separatorChar, final boolean preserveAllTokens) {
        if (str == null) {
            return null;
        }
        final int len = str.length();
        if (len == 0) {
            // An empty string yields a new empty ArrayList, not null.
            return new ArrayList<Integer>();
        }
        final List<Integer> list = new ArrayList<Integer>();
        int i = 0;
        int start = 0;
        boolean match = false;
        boolean lastMatch = false;
        while (i < len) {
            if (str.charAt(i) == separatorChar) {
                if (match || preserveAllTokens) {
                    final int intValue = Integer.parseInt(str.substring(start, i));
                    list.add(intValue);
                    match = false;
                    lastMatch = true;
                }
                start = ++i;
                continue;
            }
            lastMatch = false;
            match = true;
            i++;
        }
        if (match || (preserveAllTokens && lastMatch)) {
            final int intValue = Integer.parseInt(str.substring(start, i));
            list.add(intValue);
        }
        // The list is a new ArrayList, so the caller may modify it without touching the stored
        // string.
        return list;
    }
}

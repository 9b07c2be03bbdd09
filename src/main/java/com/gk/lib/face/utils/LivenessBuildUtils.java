/*
 * Builds a configured LFLivenessBuilder from values stored in the private "lf_sp_liveness"
 * preferences. getSettingBuilder loads those preferences into a static field. Private readers then
 * turn each stored key into an SDK enum or motion list, and fall back to a default when the key is
 * absent or unrecognized. The motion reader also writes a default sequence when none is stored.
 * Every reader, including the public getVideoType, reads that static field, so getSettingBuilder
 * must run first.
 */
package com.gk.lib.face.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.linkface.ui.LFLivenessBuilder;
import com.linkface.ui.enums.LFLivenessComplexity;
import com.linkface.ui.enums.LFLivenessMotion;
import com.linkface.ui.enums.LFLivenessOutputType;
import com.linkface.ui.enums.VideoType;

import java.util.ArrayList;
import java.util.Collections;

public class LivenessBuildUtils {
    /**
     * Assigned on each getSettingBuilder call from that call's context, and read by all the helper
     * methods below.
     */
    private static SharedPreferences sharedPreferences;
    private static final String LF_SP_LIVENESS = "lf_sp_liveness";
    private static final String LF_ACTION_SEQUENCE = "lf_action_sequence"; //执行动作
    private static final String LF_VIDEO_TYPE = "lf_video_type";          //录制视频
    private static final String LF_OUTPUT_TYPE = "lf_output_type";        //输出类型
    private static final String LF_USE_RANDOM_SEQUENCE = "lf_use_random_sequence";                  //随机动作播放开关
    private static final String LF_DETECT_COMPLEXITY = "lf_detect_complexity";                           //活体检测的难度
    private static final String LF_MUSIC_TIP_SWITCH = "lf_music_tips_switch";                                //语音播报开关


    /**
     * Returns null for a null context. Otherwise it returns a builder with the given token and
     * verification url, a 15000 ms verify timeout, debug mode on, and the stored motion,
     * complexity, output, video and sound settings.
     */
    public static LFLivenessBuilder getSettingBuilder(Context context,String url, String token) {
        if (null == context) {
            return null;
        }
        sharedPreferences = context.getSharedPreferences(LF_SP_LIVENESS, context.MODE_PRIVATE);

        ArrayList<LFLivenessMotion> motionList = getMotionSequence();
        LFLivenessComplexity complexity = getComplexity();
        LFLivenessOutputType outputType = getOutputType();
        // Voice prompts default to on when the key has never been written.
        boolean openSound = sharedPreferences.getBoolean(LF_MUSIC_TIP_SWITCH, true);
        LFLivenessBuilder builder = new LFLivenessBuilder(context)
                .setToken(token)                           //设置活体检测token
                .setMotionList(motionList)                  //设置动作序列，默认执行眨眼-张嘴
                .setComplexity(complexity)                  //设置动作检测的难度
                .setOutputType(outputType)                  //设置返回图片的类型，默认返回单张图片
                .setVideoType(getVideoType())               //设置返回的视频格式
                .setOpenSound(openSound)                    //设置是否开启语音提示动作
                .setVerifyTimeOut(15 * 1000)               //设置网络请求超时时间,注意单位是毫秒
                .setDetectViewProgressColor("#FF8030")      //设置人脸框颜色格式必须为：#RGB，开始第一位为#，后面接RGB三种颜色的参数（16进制），如：#FFFFFF
                .setDebug(true)                             //设置是否开启调试模式
                .setVerifyTokenUrl(url);                     //设置在线活体检测token的url提供地址
        return builder;
    }

    /**
     * Parses the stored space-separated sequence in order. For example, "NOD YAW BLINK" gives
     * NOD_HEAD, SHAKE_HEAD, BLINK. Tokens other than BLINK, MOUTH, NOD and YAW are dropped, so a
     * string of only unknown tokens gives an empty list.
     */
    private static ArrayList<LFLivenessMotion> getMotionSequence() {

        // 随机动作
        boolean useRandom = sharedPreferences.getBoolean(LF_USE_RANDOM_SEQUENCE, false);
        ArrayList<LFLivenessMotion> motionList = new ArrayList<>();
        // 初始化
        String defaultLiveness = "BLINK MOUTH";
        // Seeds "BLINK MOUTH" when nothing is stored. apply updates the in-memory values at once,
        // so the reads below already see it.
        if (TextUtils.isEmpty(sharedPreferences.getString(LF_ACTION_SEQUENCE, ""))) {
            sharedPreferences.edit().putString(LF_ACTION_SEQUENCE, defaultLiveness).apply();
        }
        // Random mode reads the same stored sequence and only reorders it; it never picks motions
        // that are not stored.
        if (useRandom) {
            motionList = generateRandomMotionList();
        } else {
            String actions = sharedPreferences.getString(LF_ACTION_SEQUENCE, "");
            String[] motions = actions.split(" ");
            motionList.clear();
            for (int i = 0; i < motions.length; i++) {
                if ("BLINK".equals(motions[i])) {
                    motionList.add(LFLivenessMotion.BLINK);
                } else if ("MOUTH".equals(motions[i])) {
                    motionList.add(LFLivenessMotion.OPEN_MOUTH);
                } else if ("NOD".equals(motions[i])) {
                    motionList.add(LFLivenessMotion.NOD_HEAD);
                } else if ("YAW".equals(motions[i])) {
                    motionList.add(LFLivenessMotion.SHAKE_HEAD);
                }
            }
        }

        return motionList;
    }

    /**
     * Compares the stored string with each level's getMotion value. A missing key reads as
     * "normal", and any unmatched string stays NORMAL.
     */
    private static LFLivenessComplexity getComplexity() {
        String complexitySetting = sharedPreferences.getString(LF_DETECT_COMPLEXITY, "normal");
        LFLivenessComplexity complexity = LFLivenessComplexity.NORMAL;
        if (complexitySetting.equals(LFLivenessComplexity.EASY.getMotion())) {
            complexity = LFLivenessComplexity.EASY;
        } else if (complexitySetting.equals(LFLivenessComplexity.HARD.getMotion())) {
            complexity = LFLivenessComplexity.HARD;
        } else if (complexitySetting.equals(LFLivenessComplexity.HELL.getMotion())) {
            complexity = LFLivenessComplexity.HELL;
        }
        return complexity;
    }

    private static ArrayList<LFLivenessMotion> generateRandomMotionList() {
        String actions = sharedPreferences.getString(LF_ACTION_SEQUENCE, "");
        String[] motions = actions.split(" ");
        ArrayList<LFLivenessMotion> motionList = new ArrayList<LFLivenessMotion>();

        for (int i = 0; i < motions.length; i++) {
            if ("BLINK".equals(motions[i])) {
                motionList.add(LFLivenessMotion.BLINK);
            } else if ("MOUTH".equals(motions[i])) {
                motionList.add(LFLivenessMotion.OPEN_MOUTH);
            } else if ("NOD".equals(motions[i])) {
                motionList.add(LFLivenessMotion.NOD_HEAD);
            } else if ("YAW".equals(motions[i])) {
                motionList.add(LFLivenessMotion.SHAKE_HEAD);
            }
        }

        // Shuffles in place, so the set of motions is unchanged; for example, BLINK, OPEN_MOUTH
        // may become OPEN_MOUTH, BLINK.
        Collections.shuffle(motionList);
        return motionList;
    }

    /**
     * Maps the stored int: 0 to NO, 1 to LOW, 2 to HIGH, and any other value or a missing key to
     * LOW. It is public but still depends on the field set by getSettingBuilder.
     */
    public static VideoType getVideoType() {
        VideoType videoType = VideoType.LOW;
        int videoSetting = sharedPreferences.getInt(LF_VIDEO_TYPE, 1);
        switch (videoSetting) {
            case 0:
                videoType = VideoType.NO;
                break;
            case 1:
                videoType = VideoType.LOW;
                break;
            case 2:
                videoType = VideoType.HIGH;
                break;
            default:
                videoType = VideoType.LOW;
                break;
        }
        return videoType;
    }

    /**
     * Only a stored value equal to MULTI_IMAGE's getValue selects multiple images. The "singleImg"
     * default and any other string give SINGLE_IMAGE.
     */
    private static LFLivenessOutputType getOutputType() {
        String output = sharedPreferences.getString(LF_OUTPUT_TYPE, "singleImg");
        LFLivenessOutputType outputType;
        if (output.equals(LFLivenessOutputType.MULTI_IMAGE.getValue())) {
            outputType = LFLivenessOutputType.MULTI_IMAGE;
        } else {
            outputType = LFLivenessOutputType.SINGLE_IMAGE;
        }
        return outputType;
    }
}

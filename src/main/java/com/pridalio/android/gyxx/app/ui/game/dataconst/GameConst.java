package com.pridalio.android.gyxx.app.ui.game.dataconst;

/**
 * Constant groups for game level question types and level states.
 */
public class GameConst {

    /**
     * QUEST_IMG: 图片
     * QUEST_TXT: 文字选择
     * QUEST_VOICE: 语音
     * QUEST_WY: 唯一正确
     */
    public interface GameLevelType {
        int QUEST_IMG = 1;
        int QUEST_TXT = 2;
        int QUEST_VOICE = 3;
        int QUEST_WY = 4;
    }

    /**
     * 关卡状态
     */
    public interface GameLevelState {
        /**
         * Level states are compared as strings, so the values must match those used wherever a
         * state is stored or read.
         */
        String QUEST_START = "quest_start";//开始
        String QUEST_END = "quest_end";//结束
        String QUEST_COMPLETED = "quest_completed";//完成
    }

}

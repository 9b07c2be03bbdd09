/*
 * Holds a level map: a currentCheckpoint int and a result list of GameLevelHomeDetailsEntity
 * entries. Each entry has its own checkpoint number, checkpointType, id, pass values, star count
 * and status. No code here links currentCheckpoint to the entries or orders them.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class GameLevelHomeEntity implements Serializable {

    /**
     * currentCheckpoint is a plain int. Finding the entry whose checkpoint equals it is left to
     * callers, and if no entry matches, nothing here reports it.
     */
    private int currentCheckpoint;
    /**
     * result is null until set and is shared by reference with the caller's list.
     */
    private List<GameLevelHomeDetailsEntity> result;

    public int getCurrentCheckpoint() {
        return currentCheckpoint;
    }

    public void setCurrentCheckpoint(int currentCheckpoint) {
        this.currentCheckpoint = currentCheckpoint;
    }

    public List<GameLevelHomeDetailsEntity> getResult() {
        return result;
    }

    public void setResult(List<GameLevelHomeDetailsEntity> result) {
        this.result = result;
    }

    public static class GameLevelHomeDetailsEntity implements Serializable {
        /**
         * beforPass and ispass are separate int fields; neither setter changes the other, and both
         * read 0 when unset.
         */
        private int beforPass;
        private int checkpoint;
        private int checkpointType;
        private String id;
        private int ispass;
        private int maxStarNum;
        private int status;

        public int getBeforPass() {
            return beforPass;
        }

        public void setBeforPass(int beforPass) {
            this.beforPass = beforPass;
        }

        public int getCheckpoint() {
            return checkpoint;
        }

        public void setCheckpoint(int checkpoint) {
            this.checkpoint = checkpoint;
        }

        public int getCheckpointType() {
            return checkpointType;
        }

        public void setCheckpointType(int checkpointType) {
            this.checkpointType = checkpointType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIspass() {
            return ispass;
        }

        public void setIspass(int ispass) {
            this.ispass = ispass;
        }

        public int getMaxStarNum() {
            return maxStarNum;
        }

        public void setMaxStarNum(int maxStarNum) {
            this.maxStarNum = maxStarNum;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }

}

package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// ENTITY-GEN
/**
 * Server data of the learning module (fields as the api names them).
 */
public class GameLevelHomeEntity implements Serializable {

    private int currentCheckpoint;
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
        private String beforPass;
        private String checkpoint;
        private String checkpointType;
        private String id;
        private String ispass;
        private String maxStarNum;
        private int status;

        public String getBeforPass() {
            return beforPass;
        }

        public void setBeforPass(String beforPass) {
            this.beforPass = beforPass;
        }

        public String getCheckpoint() {
            return checkpoint;
        }

        public void setCheckpoint(String checkpoint) {
            this.checkpoint = checkpoint;
        }

        public String getCheckpointType() {
            return checkpointType;
        }

        public void setCheckpointType(String checkpointType) {
            this.checkpointType = checkpointType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIspass() {
            return ispass;
        }

        public void setIspass(String ispass) {
            this.ispass = ispass;
        }

        public String getMaxStarNum() {
            return maxStarNum;
        }

        public void setMaxStarNum(String maxStarNum) {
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

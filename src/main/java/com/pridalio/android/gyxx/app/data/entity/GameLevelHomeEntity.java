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

    }

}

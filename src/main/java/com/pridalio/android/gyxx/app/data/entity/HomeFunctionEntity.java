/*
 * Describes one function entry with an int icon value, two name strings and a string id, built
 * either empty or all at once.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;

/**
 * Desc	     Funtion实体
 */

public class HomeFunctionEntity implements Serializable {
    private int iconLocalId;
    private String functionName;
    private String functionName2;
    private String functionId;

    /**
     * Leaves iconLocalId at 0 and the three strings null until the setters run.
     */
    public HomeFunctionEntity(){

    }

    /**
     * Assigns the four arguments in order; swapping functionName and functionName2 still compiles
     * since both are String, so argument order must be kept.
     */
    public HomeFunctionEntity(int _iconLocalId, String _functionName, String _functionName2, String _functionId){
        iconLocalId = _iconLocalId;
        functionName = _functionName;
        functionName2 = _functionName2;
        functionId = _functionId;
    }
    public String getFunctionName2() {
        return functionName2;
    }

    public void setFunctionName2(String functionName2) {
        this.functionName2 = functionName2;
    }

    public int getIconLocalId() {
        return iconLocalId;
    }

    public void setIconLocalId(int iconLocalId) {
        this.iconLocalId = iconLocalId;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

}

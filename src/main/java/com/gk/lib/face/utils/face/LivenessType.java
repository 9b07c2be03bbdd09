package com.gk.lib.face.utils.face;

//活体检测类型
public enum LivenessType {
    /**
     * RGB selects visible-light liveness, IR selects infrared liveness.
     */
    RGB, // RGB活体
    IR // IR活体
}

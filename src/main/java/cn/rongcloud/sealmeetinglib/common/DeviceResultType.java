/*
 * Maps device-request outcomes to the int actions 1 (request), 2 (agree) and 3 (refuse).
 */
package cn.rongcloud.sealmeetinglib.common;

public enum DeviceResultType {

    REQUEST(1),
    AGREE(2),
    REFUSE(3);

    private int action;

    DeviceResultType(int action){
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}

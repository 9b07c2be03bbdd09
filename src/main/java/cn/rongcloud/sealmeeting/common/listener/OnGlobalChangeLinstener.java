/*
 * Back-up and show callbacks whose empty defaults let a subclass override either one alone.
 */
package cn.rongcloud.sealmeeting.common.listener;

public abstract class OnGlobalChangeLinstener {

    public void onBackUp() {

    }

    public void onShow() {

    }
}

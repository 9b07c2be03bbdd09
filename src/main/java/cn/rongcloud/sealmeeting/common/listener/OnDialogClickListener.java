/*
 * Dialog button callbacks with empty defaults, so subclasses override only the ones they need.
 */
package cn.rongcloud.sealmeeting.common.listener;

public abstract class OnDialogClickListener {

	public void onPositive() {

	}

	public void onNegative() {

	}
}

/*
 * Image upload result callback: a URL on success or an error message on failure.
 */
package cn.rongcloud.sealmeeting.common.listener;

public interface OnRcxUploadImgListener {

	void onSuccess(String url);

	void onError(String errorMsg);
}

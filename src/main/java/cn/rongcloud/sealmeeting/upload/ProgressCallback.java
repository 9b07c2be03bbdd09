/*
 * Receives upload progress as an int via onProgress.
 */
package cn.rongcloud.sealmeeting.upload;

public interface ProgressCallback {
    void onProgress(int progress);
}

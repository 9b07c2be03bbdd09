/*
 * One callback per progress report: bytes sent so far, the total length, and whether the transfer
 * is done.
 */
package com.dorvarex.lib.net.upload;

public interface UpLoadProgressListener {
    void onProgress(long currentBytes, long contentLength, boolean done);
}

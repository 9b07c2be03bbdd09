/*
 * Synchronous upload hook: takes a local file, returns a string result.
 */
package io.rongcloud.moment.lib;

import java.io.File;

public interface IUploadFileCallback {
    String uploadFile(File file);
}

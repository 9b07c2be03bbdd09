/*
 * Uploads one file through the RongMomentClient singleton. Its returned string or thrown exception
 * becomes the Future result that UploadFileService reads.
 */
package io.rongcloud.moment.lib.executor.uploadfile;

import io.rongcloud.moment.lib.RongMomentClient;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * 上传文件的任务类
 */
public class UploadTask implements Callable<String> {
    File uploadFile;

    UploadTask(File uploadFile) {
        this.uploadFile = uploadFile;
    }

    @Override
    public String call() throws Exception {
        return RongMomentClient.getInstance().uploadFile(uploadFile);
    }
}

/*
 * Uploads a log file by posting its raw bytes to the log server as a task on the network executor.
 * Each attempt records its result in the static LogContext.sIsUploadSuccess, and on success it can
 * delete the file.
 */
package cn.uc.paysdk.log.impl;

import android.util.Log;

import cn.uc.paysdk.common.net.HttpURLConnectionWrapper;
import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogFileUploader;

import com.ali.fixHelper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

/**
 * 日志的上传器。
 */
public class SerialLogFileUploader implements LogFileUploader {
    /**
     * When true, a file whose upload succeeded is deleted, as long as it did not grow during the
     * post.
     */
    private boolean mDeleteAfterUpload;

    static {
        fixHelper.fixfunc(new int[]{2160, 2161});
    }

    /**
     * 构造函数。
     * @param deleteAfterUpload 日志提交后是否删除, true, 删除; false: 不删除
     */
    public SerialLogFileUploader(boolean deleteAfterUpload) {
        super();
        mDeleteAfterUpload = deleteAfterUpload;
    }

    /**
     * 供UploadTask读取是否上传后删除的访问方法。
     */
    static boolean isDeleteAfterUpload(SerialLogFileUploader uploader) {
        return uploader.mDeleteAfterUpload;
    }

    /**
     * 在网络线程上逐个上传。
     */
    @Override
    public void upload(String filePath) {
        // Returns at once. Reading, posting and deleting all happen later on
        // LogContext.NETWORK_EXECUTOR, which is used here directly rather than NetworkAppender's
        // replaceable executor.
        LogContext.NETWORK_EXECUTOR.execute(new UploadTask(this, filePath));
    }

    static class UploadTask implements Runnable {
        String path;
        SerialLogFileUploader outer;

        static {
            fixHelper.fixfunc(new int[]{250, 251});
        }

        UploadTask(SerialLogFileUploader outer, String path) {
            this.outer = outer;
            this.path = path;
        }

        @Override
        public void run() {
            File file = new File(path);
            // A folder, or a path already deleted by an earlier task for the same file, is skipped
            // without changing the success flag.
            if (!file.isFile()) {
                return;
            }
            LogContext context = LogContext.getInstance();
            HttpURLConnectionWrapper connection = new HttpURLConnectionWrapper();
            try {
                // The whole file goes in one request body, in the encoded form FileAppender wrote.
                // Each line is one encoded event.
                byte[] data = readFile(file);
                connection.getBodyStrByPostHttpUrlConnection(context.getSystemProxy().getContext(),
                        context.getConfig().getLogServer(), data);
                // Only a 200 response counts as success. The flag is a single static value
                // overwritten by each task, so it reflects only the latest attempt.
                LogContext.sIsUploadSuccess = connection.getHttpRespCode() == HttpURLConnection.HTTP_OK;
                // A file that grew while it was posted keeps its new lines for the next upload.
                if (LogContext.sIsUploadSuccess && SerialLogFileUploader.isDeleteAfterUpload(outer)
                        && file.length() == data.length) {
                    // The return value of delete is ignored. If the delete fails, the file stays
                    // and is posted again on the next upload.
                    file.delete();
                }
            } catch (IOException e) {
                // If reading or posting throws, the flag is cleared and the file is kept.
                LogContext.sIsUploadSuccess = false;
                Log.w("SerialLogFileUploader", "upload " + path + " failed: " + e);
            }
        }

        private static byte[] readFile(File file) throws IOException {
            RandomAccessFile in = new RandomAccessFile(file, "r");
            try {
                // The array is sized from the length when the file was opened. readFully throws
                // EOFException, which is an IOException, if the file shrinks before it is fully
                // read.
                byte[] data = new byte[(int) in.length()];
                in.readFully(data);
                return data;
            } finally {
                in.close();
            }
        }
    }

}

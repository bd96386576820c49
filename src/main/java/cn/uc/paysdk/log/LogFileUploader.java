/*
 * Single-method interface that uploads the log file at a path.
 */
package cn.uc.paysdk.log;

/**
 * 日志文件上传器
 */
public interface LogFileUploader {

    void upload(String filePath);
}

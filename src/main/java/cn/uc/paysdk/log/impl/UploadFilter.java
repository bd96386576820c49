package cn.uc.paysdk.log.impl;

/**
 * 日志文件上传过滤器
 */
public interface UploadFilter {

    /**
     * @param filePath 日志文件路径
     * @return 该文件现在是否上传
     */
    boolean filter(String filePath);
}

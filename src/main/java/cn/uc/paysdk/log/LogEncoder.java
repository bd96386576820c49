/*
 * Encodes log text and decodes it back, all as Strings.
 */
package cn.uc.paysdk.log;

/**
 * 日志编码器
 */
public interface LogEncoder {

    String encode(String content);

    String decode(String content);

    String nativeDecodeLog(String content);
}

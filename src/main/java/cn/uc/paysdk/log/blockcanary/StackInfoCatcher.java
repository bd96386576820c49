package cn.uc.paysdk.log.blockcanary;

/**
 * 主线程堆栈采集
 */
public class StackInfoCatcher {
}

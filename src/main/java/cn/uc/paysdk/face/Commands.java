/*
 * Operations that a dynamic module's dispatcher can be asked to run.
 */
package cn.uc.paysdk.face;

/**
 * 动态模块支持的命令
 */
public enum Commands {
    CheckAndDownload,
    InitSdk,
    JsPay,
    Pay,
    ExitSdk
}

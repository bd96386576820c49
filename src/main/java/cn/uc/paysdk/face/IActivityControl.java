package cn.uc.paysdk.face;

/**
 * 由SDK界面实现，标记可交给动态模块控制的Activity
 */
public interface IActivityControl {
}

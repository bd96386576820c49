package cn.uc.gamesdk.sa.util;

import com.ali.fixHelper;

import java.io.InputStream;

/**
 * 文件拷贝类
 */
public class FileCopier {
  /** 用于标记日志的 */
  public static final String TAG = "FileCopy";
  /** 文件拷贝的时候，每次从文件读出的数据的量 */
  private static final int BUFFER_SIZE = 0x1000;

  static {
    fixHelper.fixfunc(new int[]{828, 829, 830, 831, 832});
  }

  /**
   * BUFFER_SIZE is 0x1000, i.e. 4096 bytes per read. FileUtil.copyFile creates a new instance for
   * every copy.
   */
  public FileCopier() {
  }

  /**
   * 初始化
   */
  protected native void prepare();

  /**
   * 写入内容到文件
   * @param buff 缓冲数据
   * @param count 数据总量
   */
  protected native void writeChunk(byte[] buff, int count);

  /**
   * 实现文件拷贝
   * @param is 源文件输入流
   * @param dstFileName 目标文件名
   * @return 拷贝成功true,否则为false
   */
  public native boolean copy(InputStream is, String dstFileName);

  /**
   * 实现文件拷贝
   * @param srcFileName 源文件名
   * @param dstFileName 目标文件名
   * @return 拷贝成功true,否则为false
   */
  public native boolean copyFile(String srcFileName, String dstFileName);

}

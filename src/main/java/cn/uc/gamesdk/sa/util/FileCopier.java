/*
 * Streams an InputStream into a destination file in 4096-byte chunks. copy records the target
 * name, calls prepare to create the parent directory and open the output, then calls writeChunk
 * until read returns -1. Both streams are closed on every path, and on any failure the target file
 * is deleted and false is returned. The output stream is an instance field, so two copies running
 * at once on one instance would share it.
 */
package cn.uc.gamesdk.sa.util;

import cn.uc.gamesdk.sa.logs.ShellLogger;

import com.ali.fixHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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

  public FileCopier() {
  }

  /** 目标文件名 */
  private String dstFileName;
  /** 目标文件输出流 */
  private OutputStream out;

  /**
   * 初始化：建好目标目录并打开目标文件，打不开时输出流为null
   */
  protected void prepare() {
    File dst = new File(dstFileName);
    if (dst.getParentFile() != null) {
      FileUtil.ensureDir(dst.getParent());
    }
    try {
      // FileOutputStream signals an unopenable file with FileNotFoundException, an IOException,
      // which leaves out null for copy to detect.
      out = new FileOutputStream(dst);
    } catch (IOException e) {
      out = null;
    }
  }

  /**
   * 写入内容到文件
   * @param buff 缓冲数据
   * @param count 数据总量
   */
  protected void writeChunk(byte[] buff, int count) {
    try {
      out.write(buff, 0, count);
    } catch (IOException e) {
      // Wrapped as unchecked so that copy's catch handles write failures the same way as read
      // failures.
      throw new IllegalStateException(e);
    }
  }

  /**
   * 实现文件拷贝
   * @param is 源文件输入流
   * @param dstFileName 目标文件名
   * @return 拷贝成功true,否则为false
   */
  public boolean copy(InputStream is, String dstFileName) {
    this.dstFileName = dstFileName;
    boolean rst = false;
    try {
      prepare();
      if (out == null) {
        // Thrown so that an open failure goes through the same log, close and delete path as other
        // errors.
        throw new IOException("can't write " + dstFileName);
      }
      byte[] buff = new byte[BUFFER_SIZE];
      int count;
      while ((count = is.read(buff)) != -1) {
        writeChunk(buff, count);
      }
      rst = true;
    } catch (IOException | IllegalStateException e) {
      ShellLogger.reportError(TAG, "copy", "INNER", dstFileName, e, 2);
    } finally {
      FileUtil.closeQuietly(is);
      FileUtil.closeQuietly(out);
      // Cleared so that a later copy never sees the previous call's closed stream.
      out = null;
    }
    // 拷贝失败不留下不完整的文件
    if (!rst) {
      // This also runs when the file never opened; delete then simply returns false.
      new File(dstFileName).delete();
    }
    return rst;
  }

  /**
   * 实现文件拷贝
   * @param srcFileName 源文件名
   * @param dstFileName 目标文件名
   * @return 拷贝成功true,否则为false
   */
  public boolean copyFile(String srcFileName, String dstFileName) {
    try {
      // If the source cannot be opened, copy never runs, so the target is neither created nor
      // deleted.
      return copy(new FileInputStream(srcFileName), dstFileName);
    } catch (IOException e) {
      ShellLogger.reportError(TAG, "copyFile", "INNER", srcFileName, e, 2);
      return false;
    }
  }

}

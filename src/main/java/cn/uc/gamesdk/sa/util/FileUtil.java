package cn.uc.gamesdk.sa.util;

import android.os.StatFs;

import com.ali.fixHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import cn.uc.gamesdk.sa.logs.ShellLogger;

/**
 * 文件操作类
 */
public class FileUtil {
  public static final String TAG = "FileUtil";

  static {
    fixHelper.fixfunc(new int[]{867, 1});
  }

  /**
   * 保证目录存在，如果不存在则创建
   * @param dirPath 路径目录
   */
  public static void ensureDir(String dirPath) {
    File d = new File(dirPath);
    if (!d.exists()) {
      // mkdirs also creates missing parents. Its result is ignored, so the directory may still be
      // absent on return.
      d.mkdirs();
    }
  }

  /**
   * 保证文件存在，如果不存在则创建
   * @param filePath 文件路径
   */
  public static boolean ensureFile(String filePath) {
    File file = new File(filePath);
    // If a directory already exists at the path, the result is false and nothing is created.
    if (file.exists()) {
      return file.isFile();
    }
    boolean rst = false;
    try {
      // Gives false when createNewFile throws IOException, or when the file appeared between the
      // exists check and this call.
      rst = file.createNewFile();
    } catch (IOException ioex) {
      // expected and safe to ignore, while failed
    }
    return rst;
  }

  /**
   * 删除指定路径下面的所有文件
   * 如果是目录，删除目录所有文件后再删除该目录
   * @param filePath 删除内容为filePath = /fileDir/dir
   * @param keepDirectory 若为TRUE，则不删除目录
   */
  private static void deleteContents(String filePath, boolean keepDirectory) {
    File file = null;
    if (filePath != null) {
      file = new File(filePath);
    } else {
      return;
    }
    if (file != null && file.exists()) {
      if (file.isDirectory()) {
        File[] arrayFiles = file.listFiles();
        // listFiles returns null on an I/O error. In that case nothing is deleted, not even the
        // directory itself.
        if (arrayFiles == null) {
          return;
        }
        for (int i = 0; i < arrayFiles.length; i++) {
          // Recurses through deleteFile, so subdirectories are emptied before they are removed.
          deleteFile(arrayFiles[i].toString());
        }
        // clearDir stops here so the emptied directory survives. A path that is a plain file is
        // deleted in both modes.
        if (keepDirectory) {
          return;
        }
      }
      file.delete();
    }
  }

  /**
   * 删除指定路径下面的所有文件
   * 若路径是一个目录，则删除该目录下所有文件后再删除该目录
   * 若路径是一个文件，则删除之。
   * @param filePath 删除内容为filePath = /fileDir/dir
   */
  public static void deleteFile(String filePath) {
    deleteContents(filePath, false);
  }

  /**
   * 清空指定路径下面的所有内容
   * 若路径是一个目录，则删除该目录下所有内容
   * 若路径是一个文件，则删除之。
   * @param dirPath 删除内容为filePath = /fileDir/dir
   */
  public static void clearDir(String dirPath) {
    deleteContents(dirPath, true);
  }

  /**
   * 判断文件目录是否存在
   * @param fileName 文件路径
   * @return
   */
  public static boolean exists(String fileName) {
    File file = new File(fileName);
    return file.exists();
  }

  /**
   * 以覆盖的方式写文件， 即方法执行后，文件中只有writeData 所指定的数据
   * @param fileName 文件名
   * @param writeData 写入数据
   */
  public static boolean overwriteFile(String fileName, byte[] writeData) {
    File file = new File(fileName);
    if (file.exists()) {
      // Deleting first makes the append start at offset 0. Without it, old bytes beyond the new
      // data's length would remain.
      file.delete();
    }
    return appendFile(fileName, writeData);
  }

  /**
   * 追加方式写文件，即保留文件中原来的数据，写入的数据进行追加
   * @param fileName 文件名
   * @param writeData 写入的数据
   * @return
   */
  public static boolean appendFile(String fileName, byte[] writeData) {
    boolean rst = false;
    RandomAccessFile mm = null;
    try {
      // 打开文件
      mm = new RandomAccessFile(fileName, "rw");
      // 写到文件尾
      mm.seek(mm.length());
      // Mode "rw" creates the file if it is missing, and the seek to its length keeps existing
      // content.
      mm.write(writeData);
      // Any exception, including one from a null writeData, leaves the result false.
      rst = true;
    } catch (Exception e) {
    } finally {
      FileUtil.closeQuietly(mm);
    }
    return rst;
  }

  /**
   * 读文件内容
   * @param file
   * @return
   * @throws IOException
   */
  public static String readFileToString(File file) throws IOException {
    InputStream is = new FileInputStream(file);
    try {
      byte[] buff = new byte[is.available()];
      is.read(buff);
      return new String(buff);
    } finally {
      is.close();
    }
  }

  /**
   * 如果文件不存在,在目录下创建该文件
   */
  public static File createFileIfMissing(String fileName) {
    File f = new File(fileName);
    if (!f.exists()) {
      try {
        f.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return f;
  }

  /**
   * 检查磁盘空间是否still enough
   */
  public static boolean hasFreeSpace(int thresholdMb) {
    double freeSpaceMb = getFreeSpaceMb();
    // Strictly greater: free space equal to the threshold counts as not enough.
    return (freeSpaceMb > thresholdMb);
  }

  /**
   * 获取可用空间
   * @return
   */
  public static double getFreeSpaceMb() {
    // AppContext.context must be set before this is called.
    String path = AppContext.context.getFilesDir().getPath();
    return availableSpaceMb(path);
  }

  /**
   * 获取特定空间的可用空间
   * @param path 空间
   * @return
   */
  private static double availableSpaceMb(String path) {
    StatFs statFs = new StatFs(path);
    long blockSize = statFs.getBlockSize();
    long availableBlocks = statFs.getAvailableBlocks();
    // The product is computed in long. For example, 25600 blocks of 4096 bytes is 104857600 bytes,
    // which gives 100.0.
    return (availableBlocks * blockSize) / (1024.0 * 1024.0);
  }

  /**
   * 关闭文件流
   * @param obj 文件流对象接口
   */
  public static void closeQuietly(Closeable obj) {
    if (obj == null) {
      return;
    }
    try {
      // An IOException on close is reported, not thrown. Other exceptions still propagate.
      obj.close();
    } catch (IOException e) {
      // expected and safe to ignore, while closing
      ShellLogger.reportError(FileUtil.TAG, "close", "INNER", "", e, 2);
    }
  }

  /**
   * 拷贝文件
   * @param srcFile 源文件路径
   * @param desFile 目标文件路径
   * @return
   */
  public static boolean copyFile(String srcFile, String desFile) {
    FileCopier fc = new FileCopier();
    return fc.copyFile(srcFile, desFile);
  }
}

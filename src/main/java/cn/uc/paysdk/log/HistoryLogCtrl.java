/*
 * Manages log files kept in two folders, the internal and external log paths of a LogContext. It
 * gathers matching files from both folders, deletes them, trims them to the configured maximum
 * count, or uploads them through a static LogFileUploader. For trimming, files are ordered by a
 * key that moves the part of the name before the first underscore to the end. setLogFileUploader
 * must be called before processHistoryLog uploads any file.
 */
package cn.uc.paysdk.log;

import android.text.TextUtils;

import cn.uc.paysdk.common.utils.NetWorkInfoUtil;

import com.ali.fixHelper;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class HistoryLogCtrl {

    /**
     * One static uploader serves every call, whichever LogContext is passed.
     */
    static LogFileUploader mLogFileUploader;

    static {
        fixHelper.fixfunc(new int[]{1385, 1});
    }

    static void addHistoryLog(String fileFolder, FileFilter fileFilter, List<File> logFiles) {
        // filterFiles yields null for a missing or unreadable folder, so such a folder adds
        // nothing.
        File[] fs = filterFiles(fileFolder, fileFilter);
        if (fs != null) {
            for (File f : fs) {
                logFiles.add(f);
            }
        }
    }

    public static void checkLogCount(LogContext logContext) {
        // With a null filter, every file in both folders is counted.
        List<File> logFiles = filteLogFiles(logContext, null);
        if (logFiles == null || logFiles.size() == 0) {
            return;
        }
        int maxCount = logContext.getConfig().getMaxFileNumber();
        // The limit applies to the combined count across both folders, not to each folder.
        if (logFiles.size() > maxCount) {
            List<File> filterFiles = filterToDelete(logFiles, maxCount);
            if (filterFiles != null && filterFiles.size() > 0) {
                for (File file : filterFiles) {
                    file.delete();
                }
            }
        }
    }

    public static void deleteLogs(LogContext logContext, FileFilter filter) {
        List<File> logs = filteLogFiles(logContext, filter);
        // The results of delete are ignored, so a file that cannot be removed stays and is listed
        // again on the next call.
        for (File file : logs) {
            file.delete();
        }
    }

    static List<File> filteLogFiles(LogContext logContext, FileFilter fileFilter) {
        String externalFilePath = logContext.getExternalLogPath();
        String internalFilePath = logContext.getInternalLogPath();
        List<File> logFiles = new ArrayList<File>();
        // The internal folder is listed first. Trimming does not depend on this order because
        // filterToDelete re-sorts by key.
        HistoryLogCtrl.addHistoryLog(internalFilePath, fileFilter, logFiles);
        HistoryLogCtrl.addHistoryLog(externalFilePath, fileFilter, logFiles);
        return logFiles;
    }

    static File[] filterFiles(String filePath, FileFilter fileFilter) {
        File[] files = null;
        try {
            // listFiles returns null when the path is not a readable directory. Any throwable is
            // swallowed here, so a failure also gives null.
            files = new File(filePath).listFiles(fileFilter);
        } catch (Throwable t) {

        }
        return files;
    }

    static List<File> filterToDelete(List<File> logFiles, int maxFileCount) {
        List<File> deleteLogFiles = new ArrayList<File>();
        // TreeMap keeps keys in ascending string order. When two names give the same key, only the
        // file added last is kept.
        Map<String, File> treeMap = new TreeMap<String, File>();
        for (File file : logFiles) {
            String key = generateLogFileKey(file.getName());
            if (key != null) {
                treeMap.put(key, file);
            }
        }
        // 按key排序后，取出排在最前面的超出数量的文件
        int deleteCount = logFiles.size() - maxFileCount;
        Set<Map.Entry<String, File>> set = treeMap.entrySet();
        int count = 0;
        for (Map.Entry<String, File> entry : set) {
            count++;
            deleteLogFiles.add(entry.getValue());
            // The break fires only when deleteCount is 1 or more. With 0 or a negative value,
            // every file is returned. Example: 7 files and a limit of 5 give deleteCount 2, so the
            // two smallest keys are deleted. Duplicate keys can make the list shorter.
            if (count == deleteCount) {
                break;
            }
        }
        return deleteLogFiles;
    }

    /**
     * 将文件名中第一个'_'之前的部分移到末尾，生成用于日志文件排序的文件key
     *
     * @param fileName
     * @return 返回文件key
     */
    static String generateLogFileKey(String fileName) {
        try {
            if (!TextUtils.isEmpty(fileName)) {
                int index = fileName.indexOf('_');
                if (index != -1) {
                    // For example, abc_12.log becomes 12.logabc, and _x becomes x. Files therefore
                    // sort mainly by the text after the first underscore.
                    fileName = fileName.substring(index + 1) + fileName.substring(0, index);
                }
            }
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return fileName;// 默认值为原来的文件名
    }

    /**
     * 清理历史日志，并根据网络状况条件上传历史日志
     */
    public static void processHistoryLog(LogContext logContext, FileFilter deleteFilter,
                                         FileFilter uploadFilter) {
        // 清理日志
        deleteLogs(logContext, deleteFilter);
        // 上传日志
        uploadHistoryLog(logContext, uploadFilter);
    }

    public static void setLogFileUploader(LogFileUploader fileUploader) {
        mLogFileUploader = fileUploader;
    }

    /*
     * 上传日志
     */
    private static void uploadHistoryLog(LogContext logContext, FileFilter fileFilter) {
        // Uploads only while a network is available and connected; otherwise the files stay for a
        // later call.
        if (NetWorkInfoUtil.isNetworkAvailableAndConnected(logContext.getSystemProxy().getContext())) {
            List<File> logFiles = filteLogFiles(logContext, fileFilter);
            if (logFiles == null)
                return;
            for (File file : logFiles) {
                mLogFileUploader.upload(file.getAbsolutePath());
            }
        }
    }
}

package cn.uc.paysdk.log.impl;

import com.ali.fixHelper;

/**
 * Holds one file path and its uploader from construction; the fields are package-visible and not
 * final.
 */
class SerialLogFileUploader$1 implements Runnable {
    String path;
    SerialLogFileUploader outer;

    static {
        fixHelper.fixfunc(new int[]{250, 251});
    }

    SerialLogFileUploader$1(SerialLogFileUploader outer, String path) {
        this.outer = outer;
        this.path = path;
    }

    @Override
    public native void run();
}

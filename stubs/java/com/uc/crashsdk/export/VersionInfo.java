package com.uc.crashsdk.export;

/**
 * Part of the small working replacement of the crash SDK: the version written into each log's
 * header.
 */
public class VersionInfo {
    public String mVersion;
    public String mSubVersion;
    public String mBuildSeq;
}

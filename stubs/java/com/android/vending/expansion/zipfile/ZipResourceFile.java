package com.android.vending.expansion.zipfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Small working replacement for the APK expansion zip library (no registry serves it), over
 * java.util.zip. Entries are read whole, so a stream's available() is the entry's remaining size.
 */
public class ZipResourceFile {

    /** One entry of the zip. */
    public static final class ZipEntryRO {
        public final String mFileName;

        ZipEntryRO(String fileName) {
            mFileName = fileName;
        }
    }

    private final String mZipFileName;

    public ZipResourceFile(String zipFileName) throws IOException {
        new ZipFile(zipFileName).close();
        mZipFileName = zipFileName;
    }

    public InputStream getInputStream(String assetPath) throws IOException {
        ZipFile zip = new ZipFile(mZipFileName);
        try {
            ZipEntry entry = zip.getEntry(assetPath);
            if (entry == null) {
                // A missing entry throws FileNotFoundException in this stub; the library's
                // getInputStream returns null instead.
                throw new FileNotFoundException(assetPath);
            }
            InputStream in = zip.getInputStream(entry);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new ByteArrayInputStream(out.toByteArray());
        } finally {
            zip.close();
        }
    }

    public ZipEntryRO[] getAllEntries() throws IOException {
        List<ZipEntryRO> entries = new ArrayList<ZipEntryRO>();
        ZipFile zip = new ZipFile(mZipFileName);
        try {
            Enumeration<? extends ZipEntry> e = zip.entries();
            while (e.hasMoreElements()) {
                entries.add(new ZipEntryRO(e.nextElement().getName()));
            }
        } finally {
            zip.close();
        }
        return entries.toArray(new ZipEntryRO[entries.size()]);
    }
}

package com.android.vending.expansion.zipfile;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Small working replacement for the APK expansion zip library (no registry serves it): opens the
 * app's main expansion file, main.&lt;version&gt;.&lt;package&gt;.obb in its OBB folder,
 * &lt;external storage&gt;/Android/obb/&lt;package&gt;. No patch file is merged over it.
 */
public class APKExpansionSupport {

    /**
     * Ignores patchVersion; the library layers the patch file over the main one.
     */
    public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion)
            throws IOException {
        File obbFolder = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + ctx.getPackageName());
        File main = new File(obbFolder, "main." + mainVersion + "." + ctx.getPackageName() + ".obb");
        return new ZipResourceFile(main.getPath());
    }
}

package com.android.vending.expansion.zipfile;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Small working replacement for the APK expansion zip library (no registry serves it): opens the
 * app's main expansion file, main.&lt;version&gt;.&lt;package&gt;.obb in its OBB folder. No patch
 * file is merged over it.
 */
public class APKExpansionSupport {

    public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion)
            throws IOException {
        File main = new File(ctx.getObbDir(), "main." + mainVersion + "." + ctx.getPackageName() + ".obb");
        return new ZipResourceFile(main.getPath());
    }
}

/*
 * Exercises MBUtility's static helpers against the activity stored in its private static mContext:
 * saving an image to the album, reading assets and the main expansion file, the language code and
 * the package check. setUp builds a game activity and reads mContext by reflection. Cache files,
 * the content resolver and the package manager are then all taken from that same object, so the
 * test sees what MBUtility sees.
 */
package com.quasazo.mbenginesandroid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.provider.MediaStore;

import com.quasazo.cn.gosnake.wdj.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MBUtilityTest {

    /** The game activity MBUtility took when it was first used; it keeps that one for good. */
    private Activity context;

    @Before
    public void setUp() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // Reading the field, not the activity built above, keeps every later call on the context
        // MBUtility actually uses.
        context = ReflectionHelpers.getStaticField(MBUtility.class, "mContext");
    }

    @Test
    public void savedImageIsCopiedToTheAlbumAndRegistered() throws Exception {
        File shot = new File(context.getCacheDir(), "shot.jpg");
        // Three known bytes, so the copy in the album can be compared byte for byte.
        Files.write(shot.toPath(), new byte[] { 1, 2, 3 });
        MBUtility.SaveImageToPhotos(shot.getPath());

        // DIRECTORY_PHOTOS is private, so it is read by reflection; the DATA check below joins it
        // to the file name with no separator, so it must end in one.
        String album = ReflectionHelpers.getStaticField(MBUtility.class, "DIRECTORY_PHOTOS");
        assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(album, "shot.jpg").toPath()));
        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(context.getContentResolver()).getInsertStatements();
        // Exactly one insert: the copy is registered with the media store once, under the external
        // images URI.
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        ContentValues row = inserts.get(0).getContentValues();
        assertEquals(album + "shot.jpg", row.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("image/jpeg", row.getAsString(MediaStore.Images.Media.MIME_TYPE));
    }

    @Test
    public void assetsAndExpansionFilesAreReadAndListed() throws Exception {
        assertEquals("贪吃蛇 GoGoSnake", MBUtility.ReadAll("text/greeting.txt"));
        // A null path with false reads the asset folder "text" and returns bare file names, not
        // "text/greeting.txt".
        assertArrayEquals(new String[] { "greeting.txt" }, MBUtility.GetAllEntries(null, "text", false));

        // Mirrors the expansion file name main.<version>.<package>.obb under
        // Android/obb/<package>, with the version from MBUtility.getAppVersion(), so
        // ReadAllFromObb finds this file.
        File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + context.getPackageName()
                + "/main." + MBUtility.getAppVersion() + "." + context.getPackageName() + ".obb");
        obb.getParentFile().mkdirs();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb));
        zip.putNextEntry(new ZipEntry("data/text/levels.txt"));
        // Entries are written as UTF-16LE, and ReadAllFromObb must decode them that way to give
        // back the same text.
        zip.write("第一关".getBytes("UTF-16LE"));
        zip.putNextEntry(new ZipEntry("data/text/shop.txt"));
        zip.write("shop".getBytes("UTF-16LE"));
        zip.close();

        assertEquals("第一关", MBUtility.ReadAllFromObb("data/text/levels.txt"));
        // With the obb path and true, the folder "text" picks both entries stored under data/text/
        // and returns bare names in the order they were written.
        assertEquals(Arrays.asList("levels.txt", "shop.txt"),
                Arrays.asList(MBUtility.GetAllEntries(obb.getPath(), "text", true)));
    }

    @Test
    public void languageSplitsChineseByCountry() {
        // The default locale is JVM-wide, so it is restored in finally, even when an assertion
        // fails, to keep other tests unaffected.
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
            // Chinese is split by country: zh-CN gives zh-Hans and zh-TW gives zh-Hant, while
            // other languages give only the language code, such as fr for fr-FR.
            assertEquals("zh-Hans", MBUtility.GetCurrentLanguage());
            Locale.setDefault(Locale.TRADITIONAL_CHINESE);
            assertEquals("zh-Hant", MBUtility.GetCurrentLanguage());
            Locale.setDefault(Locale.FRANCE);
            assertEquals("fr", MBUtility.GetCurrentLanguage());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void packageIsInstalledOnlyWhenThePackageManagerKnowsIt() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Registers the package with the shadow package manager, which is what MBUtility's lookup
        // through the context queries; a name that was never registered gives false.
        shadowOf(context.getPackageManager()).installPackage(store);
        assertTrue(MBUtility.IsPackageInstalled("com.android.vending"));
        assertFalse(MBUtility.IsPackageInstalled("com.example.missing"));
    }
}

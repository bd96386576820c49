/*
 * Static helpers for Unity scripts: they read UTF-16LE text and list entries from the APK assets
 * or an expansion zip, report language, device and package details, copy media into folders on
 * shared storage and register the copy with the media store, open an email chooser, and pass local
 * notification requests to a lazily created controller. The context, asset manager and package
 * manager come from Unity's current activity when the class is first loaded, so the class must not
 * be used before that activity exists. Most failures are logged and turned into an empty string,
 * null, -1 or a default value instead of being thrown.
 */
package com.quasazo.mbenginesandroid;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import com.ali.fixHelper;
import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.quasazo.mbenginesandroid.notifications.MBLNController;
import com.unity3d.player.UnityPlayer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Vector;

// Wrapper of some useful utility functions for unity.
// This is for application and scripts level, not technology related implementations.

public class MBUtility
{
    static
    {
        fixHelper.fixfunc(new int[]{713, 1});
    }

    /**
     * Both paths end with a slash because callers append a bare file name to them.
     */
    private static String DIRECTORY_PHOTOS = Environment.getExternalStorageDirectory() + "/Photo/Screenshots/";
    private static String DIRECTORY_VIDEOS = Environment.getExternalStorageDirectory() + "/Video/";

    /**
     * Read once at class initialisation, so every method keeps using that activity even if Unity's
     * current activity changes later.
     */
    private static final Activity mContext = UnityPlayer.currentActivity;
    private static final AssetManager mAsset = UnityPlayer.currentActivity.getAssets();
    private static final PackageManager mPm = UnityPlayer.currentActivity.getPackageManager();

    /**
     * Built on the first notification call and then shared; the activity's class name passed to it
     * is what a notification tap opens.
     */
    private static MBLNController mLN = null;

    //--LN related API--
    // Invoke a local notification.
    public static void InvokeDelayedNotification(long delaySeconds, String title, String content, boolean isRTLLanguage)
    {
        if (mLN == null)
            mLN = new MBLNController(mContext.getApplicationContext(), mContext.getComponentName().getClassName());

        // The controller only starts a service, so the delay counts from when that service handles
        // the request.
        mLN.invokeDelayedNotification(delaySeconds, title, content, isRTLLanguage);
    }

    // Cancel all local notifications that are about to trigger.
    public static void CancelAllNotifications(int totalCount)
    {
        if (mLN == null)
            mLN = new MBLNController(mContext.getApplicationContext(), mContext.getComponentName().getClassName());

        mLN.cancelAllNotifications(totalCount);
    }

    /**
     * Decodes the whole asset as UTF-16 little endian, so assets must be stored that way; a
     * leading byte order mark is kept as a U+FEFF character. Any I/O error yields the empty
     * string.
     */
    public static String ReadAll(String fileName){
         String text = "";
         try {
             InputStream is = mAsset.open(fileName);
             int size = is.available();
             byte[] buffer = new byte[size];
             is.read(buffer);
             is.close();

             text = new String(buffer , "UTF-16LE");
         } catch (IOException e) {
             e.printStackTrace();
         }
         return text;
    }

    /**
     * Like ReadAll, but the entry comes from the expansion zip whose main version equals the app's
     * version code, with patch version 0; readFully keeps reading until the buffer is full.
     */
    public static String ReadAllFromObb(String fileName){
        String text = "";
        try {
            ZipResourceFile expansionFile = APKExpansionSupport.getAPKExpansionZipFile(mContext.getApplicationContext(), getAppVersion(), 0);
            InputStream is = expansionFile.getInputStream(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            new DataInputStream(is).readFully(buffer);
            is.close();

            text = new String(buffer , "UTF-16LE");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * With obb set, extraPath is opened as the zip; otherwise extraPath is ignored and folder is
     * listed in the assets.
     */
    public static String[] GetAllEntries(String extraPath, String folder, boolean obb){
        if (obb){
            return GetAllEntriesInObb(extraPath, folder);
        }else{
            return GetAllEntriesInAssets(folder);
        }
    }

    /**
     * Returns null if the zip cannot be read and an empty array if no entry matches; nested paths
     * keep their subfolders, so data/text/sub/b.txt gives sub/b.txt.
     */
    private static String[] GetAllEntriesInObb(String extraPath, String folder){
        String[] res = null;
        try {
            ZipResourceFile expansionFile = new ZipResourceFile(extraPath);
            ZipResourceFile.ZipEntryRO[] allEntries = expansionFile.getAllEntries();
            Vector<String> items = new Vector<String>();
            // This skips the folder name plus one separator. For example, folder "text" and entry
            // "data/text/a.txt" give start 5 and tail 5, so the result is "a.txt". The match is
            // the first occurrence of the folder and its separator anywhere in the path, not only
            // a prefix.
            int tail = folder.length() + 1;

            for (ZipResourceFile.ZipEntryRO fileEntry : allEntries) {
                int start = fileEntry.mFileName.indexOf(folder + "/");
                if (start != -1) {
                    items.add(fileEntry.mFileName.substring(start + tail));
                }
            }

            res = new String[items.size()];
            items.toArray(res);
        }catch (IOException e){
            Log.d("MBUtility", "GetAllEntriesInObb failed with exception: " + e.getMessage());
        }

        return res;
    }

    /**
     * Lists the names directly inside the assets folder; null is returned on an I/O error.
     */
    private static String[] GetAllEntriesInAssets(String folder){
        String[] fileNames = null;

        try {
            fileNames = mAsset.list(folder);
        }catch (IOException e){
            Log.d("MBUtility", "GetAllEntriesInAssets failed with exception: " + e.getMessage());
        }
        return fileNames;
    }

    /**
     * Returns the default locale's language code, except that Chinese becomes zh-Hans when the
     * country code contains CN and zh-Hant otherwise; for example zh_CN gives zh-Hans and zh_TW
     * gives zh-Hant.
     */
    public static String GetCurrentLanguage() {
        String lang = Locale.getDefault().getLanguage();

        if (lang.equalsIgnoreCase(new Locale("zh").getLanguage())) {
            String locale = GetCurrentLocale();
            // An empty country code also gives zh-Hant.
            if (locale.contains("CN"))
                lang = "zh-Hans";
            else
                lang = "zh-Hant";
        }
        else if(lang.equalsIgnoreCase(new Locale("id").getLanguage()))
        {
            // Locale may report Indonesian by the legacy code in; comparing with new Locale("id")
            // matches whichever form the runtime uses, and the result is always id.
            lang = "id";
        }
        else if(lang.equalsIgnoreCase(new Locale("vi").getLanguage()))
        {
            lang = "vi";
        }
        else if(lang.equalsIgnoreCase(new Locale("th").getLanguage()))
        {
            lang = "th";
        }
        else if(lang.equalsIgnoreCase(new Locale("ms").getLanguage()))
        {
            lang = "ms";
        }
        
        return lang;
    }

    public static String GetCurrentLocale() {
        return Locale.getDefault().getCountry();
    }

    //Device

    public static String GetHardware() {
        return "Hardware: " + Build.HARDWARE;
    }

    public static String GetModelName() {
        return Build.PRODUCT + "_" + Build.DEVICE + "_" + Build.MODEL;
    }

    // get the android id in system of the device
    public static String GetUniqueDeviceId() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String GetOSVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /**
     * Returns this package's versionCode, or -1 if the lookup throws; ReadAllFromObb uses it to
     * locate the expansion file.
     */
    public static int getAppVersion(){
        int version = -1;
        try {
            PackageInfo pi = mPm.getPackageInfo(mContext.getPackageName(), 0);
            version = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

    public static String GetAppVersionName() {
        String version = "unknown";
        try {
            PackageInfo pi = mPm.getPackageInfo(mContext.getPackageName(), 0);
            version = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

    public static ApplicationInfo GetApplicationInfo() {
        ApplicationInfo ai = null;
        try {
            ai = mPm.getApplicationInfo(mContext.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ai;
    }

    // If the device has the Google Play store installed
    public static boolean IsGooglePlayStoreInstalled() {
        return (IsPackageInstalled("com.android.vending") || IsPackageInstalled("com.google.market"));
    }

    /**
     * Only NameNotFoundException turns found to false; any other exception reaches the caller.
     */
    public static boolean IsPackageInstalled(String packageName) {
        boolean found = true;

        try {
            mPm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            found = false;
        }
            
        return found;
    }

    public static int GooglePlayServicesVersion() {
        int version = -1;
        try {
            PackageInfo pi = mPm.getPackageInfo("com.google.android.gms", 0);
            version = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }
    //Other tools---------
    public static void SaveImageToPhotos(String filePath){
        // The copy keeps the source file name, and FileOutputStream truncates any existing file of
        // that name in the folder.
        DoCopyfiles(filePath, GetAlbumPath() + new File(filePath).getName());
    }

    public static void SaveVideoToPhotos(String filePath){
        DoCopyfiles(filePath, GetVideoPath() + new File(filePath).getName());
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email links; the
     * subject and body travel as extras.
     */
    public static void SendMail(String subject, String content, String recipient){
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("mailto:" + recipient));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        mContext.startActivity(Intent.createChooser(intent, "Email:"));
    }

    /**
     * mkdirs also creates missing parents; if it fails, the later copy throws and DoCopyfiles logs
     * the error.
     */
    private static String GetAlbumPath() {
        File album = new File(DIRECTORY_PHOTOS);
        if (!album.exists()) {
            album.mkdirs();
        }
        return DIRECTORY_PHOTOS;
    }

    private static String GetVideoPath() {
        File video = new File(DIRECTORY_VIDEOS);
        if (!video.exists()) {
            video.mkdirs();
        }
        return DIRECTORY_VIDEOS;
    }

    /**
     * Copies in 1024-byte chunks and, only if every step succeeded, inserts a media store row for
     * the destination path with the current time as date taken; on any exception the failure is
     * logged and no row is added.
     */
    private static void DoCopyfiles(String fromFileName, String toFileName) {

        boolean bFinished = true;

        try {

            FileInputStream fosfrom = new FileInputStream(fromFileName);

            FileOutputStream fosto = new FileOutputStream(toFileName);

            byte bt[] = new byte[1024];  int c;

            // read returns -1 at end of file, and each pass writes just the c bytes read, so the
            // last short chunk is not padded.
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c); //将内容写到新文件当中
            }

            fosfrom.close();

            fosto.close();

        } catch (Exception ex) {

            bFinished = false;
            Log.d("MBUtility", "DoCopyfiles failed with exception: " + ex.getMessage());
        }
        
        if (bFinished) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // DATA is the absolute path of the copy, which ties the new row to the file.
            values.put(MediaStore.MediaColumns.DATA, toFileName);
            mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }


    }

}

package cn.uc.paysdk.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.dex.JarEntryParser;
import cn.uc.paysdk.face.Commands;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ModuleFilesTest {

    private Activity activity;
    private File files;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonVars.context = activity;
        files = activity.getFilesDir();
        SDKUpgradeCtrl.initStatics();
    }

    @Test
    public void entryFileGivesModulesCommandsVersionAndSpace() throws Exception {
        File entry = writeEntry(new File(files, "entry.xml"), "4.9.1",
                "<entry name=\"pay\" entryclass=\"a.PayEntry\" entryjar=\"pay.jar\" />"
                + "<entry name=\"upgrade\" entryclass=\"b.UpgradeEntry\" entryjar=\"upgrade.jar\" />"
                + "<jarApi name=\"Pay\" entry=\"pay\" /><jarApi name=\"CheckAndDownload\" entry=\"upgrade\" />"
                + "<jarApi name=\"Refund\" entry=\"pay\" />");
        JarEntryParser parser = new JarEntryParser();
        parser.parser(entry.getPath());

        assertEquals("4.9.1", parser.getVE());
        assertEquals(3, parser.getMinRequireSpace());
        assertEquals(Arrays.asList("pay", "upgrade"), new ArrayList<String>(parser.getModuleMap().keySet()));
        assertEquals("b.UpgradeEntry", parser.getModuleMap().get("upgrade").entryClass);
        assertEquals("pay.jar", parser.getModuleMap().get("pay").entryjar);
        assertEquals(2, parser.getMapping().size());
        assertEquals("pay", parser.getMapping().get(Commands.Pay));
        assertEquals("upgrade", parser.getMapping().get(Commands.CheckAndDownload));
    }

    @Test
    public void newerDownloadReplacesTheModules() throws Exception {
        writeEntry(new File(files, "UCPaySDK/jars/entry.xml"), "4.8.0", "");
        writeEntry(new File(files, "ucpaysdk/temp/UCPaySDK/jars/entry.xml"), "4.8.1", "");
        new SDKUpgradeCtrl(activity).checkDownloaded();

        assertEquals("4.8.1", new SDKUpgradeCtrl(activity).getVersion());
        assertFalse(new File(files, "ucpaysdk/temp").exists());
    }

    @Test
    public void olderDownloadIsDropped() throws Exception {
        writeEntry(new File(files, "UCPaySDK/jars/entry.xml"), "4.8.2", "");
        writeEntry(new File(files, "ucpaysdk/temp/UCPaySDK/jars/entry.xml"), "4.8.1", "");
        SDKUpgradeCtrl ctrl = new SDKUpgradeCtrl(activity);
        ctrl.checkDownloaded();

        assertEquals("4.8.2", ctrl.getVersion());
        assertFalse(new File(files, "ucpaysdk/temp").exists());
        assertTrue(new File(files, "UCPaySDK/jars/entry.xml").exists());
    }

    private static File writeEntry(File file, String version, String body) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(("<?xml version=\"1.0\" encoding=\"utf-8\"?><project ve=\"" + version + "\" minspace=\"3\">" + body
                + "</project>").getBytes("UTF-8"));
        out.close();
        return file;
    }
}

package cn.uc.paysdk.log.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UploadAndFileFiltersTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void sizeAndCountLimitsAllowFilesUpToTheLimit() throws Exception {
        String path = write("a\nb\nc\n");
        assertTrue(new SizeLimitFileUploadFilter(6).filter(path));
        assertFalse(new SizeLimitFileUploadFilter(5).filter(path));
        assertTrue(new ItemCountLimitFileUploadFilter(3).filter(path));
        assertFalse(new ItemCountLimitFileUploadFilter(2).filter(path));
        String missing = new File(temp.getRoot(), "missing.log").getPath();
        assertFalse(new SizeLimitFileUploadFilter(100).filter(missing));
        assertFalse(new ItemCountLimitFileUploadFilter(100).filter(missing));
    }

    @Test
    public void andFilterNeedsEverySubFilter() {
        assertTrue(new AndUploadFilter().filter("any"));
        assertTrue(new AndUploadFilter().of(new BooleanUploadFilter(true)).of(new BooleanUploadFilter(true)).filter("any"));
        CompositeUploadFilter mixed = new AndUploadFilter().of(new BooleanUploadFilter(true)).of(new BooleanUploadFilter(false));
        assertFalse(mixed.filter("any"));
        assertEquals(2, mixed.getSubFilters().size());
    }

    @Test
    public void historyAndLifeTimeComeFromTheDateInTheName() throws Exception {
        Date noon = new SimpleDateFormat("yyyyMMdd HH:mm").parse("20261216 12:00");
        HistoryLogFileFilter history = new HistoryLogFileFilter(noon, 1);
        assertTrue(history.accept(new File("mark_20261215.log")));
        assertFalse(history.accept(new File("mark_20261216.log")));
        assertFalse(history.accept(new File("mark.log")));
        assertFalse(history.accept(new File("mark_2026xx15.log")));

        FixLifeTimeFilter lifeTime = new FixLifeTimeFilter(noon, 7);
        assertTrue(lifeTime.accept(new File("action_20261208.log")));
        assertFalse(lifeTime.accept(new File("action_20261209.log")));
        assertFalse(lifeTime.accept(new File("action.log")));
    }

    private String write(String content) throws Exception {
        File file = temp.newFile("action_20261216.log");
        FileOutputStream out = new FileOutputStream(file);
        out.write(content.getBytes());
        out.close();
        return file.getPath();
    }
}

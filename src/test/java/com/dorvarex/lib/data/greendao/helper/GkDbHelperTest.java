/*
 * Uses the database that BaseGkfwtcApplication opens at start-up. Each test builds its url from
 * System.nanoTime, so rows from another test or run cannot match its queries.
 */
package com.dorvarex.lib.data.greendao.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.data.greendao.table.GkFileHistory_Table;
import com.dorvarex.lib.data.greendao.table.GkReadProress_Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's own database (opened by the application at start-up): reading progress kept per document and phone
 * number, downloaded files kept per url and removed by their local path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class GkDbHelperTest {

    @Test
    public void readingProgressBelongsToOneDocumentAndOnePhone() {
        String url = "https://files.example/doc-" + System.nanoTime() + ".pdf";
        // The same url is stored under two phone numbers. The rows stay apart, and each query gets
        // its own progress, 12 or 30.
        GkDbHelper.gkReadProgressInsert(new GkReadProress_Table(url, "13800000001", 12));
        GkDbHelper.gkReadProgressInsert(new GkReadProress_Table(url, "13800000002", 30));
        // A null row must be ignored without throwing.
        GkDbHelper.gkReadProgressInsert(null);

        assertEquals(12, GkDbHelper.gkReadProgressQuery(url, "13800000001").getProgress());
        assertEquals(30, GkDbHelper.gkReadProgressQuery(url, "13800000002").getProgress());
        // A phone number with no row, or an empty one, gives null rather than another phone's
        // progress.
        assertNull(GkDbHelper.gkReadProgressQuery(url, "13800000003"));
        assertNull(GkDbHelper.gkReadProgressQuery(url, ""));
    }

    @Test
    public void aDownloadedFileIsFoundByUrlAndForgottenByItsLocalPath() {
        String url = "https://files.example/report-" + System.nanoTime() + ".docx";
        String path = "/sdcard/Download/report-" + System.nanoTime() + ".docx";
        // The row keeps the url, the local path, a size of 2048 and the file's name and type. It
        // is then looked up by url.
        GkDbHelper.fileHistoryInsert(new GkFileHistory_Table(url, path, 2048L, "report.docx", "docx"));

        GkFileHistory_Table found = GkDbHelper.fileHistoryQueryByUrl(url);
        assertEquals(path, found.getLocalPath());
        assertEquals(2048L, found.getSize());

        GkDbHelper.fileHistoryDeleteByPath(url); // a url is not a local path: nothing goes
        assertEquals(path, GkDbHelper.fileHistoryQueryByUrl(url).getLocalPath());
        // Deleting by the stored local path removes the row, so the url lookup returns null
        // afterwards.
        GkDbHelper.fileHistoryDeleteByPath(path);
        assertNull(GkDbHelper.fileHistoryQueryByUrl(url));
    }
}

package com.dorvarex.lib.data.greendao.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.data.greendao.operation.GyxxVoiceHistory_Operation;
import com.dorvarex.lib.data.greendao.table.GyxxVoiceHistory_Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The learning app's record of downloaded pronunciations (the app's own database, opened at start-up), as the voice
 * download manager uses it: one operation reused for a batch, found by the sound's address, forgotten when the file
 * is gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class GyxxDbHelperTest {

    @Test
    public void aDownloadedSoundIsFoundByItsAddressAndForgottenAgain() {
        String url = "https://files.example/voice-" + System.nanoTime() + ".mp3";
        // One operation is fetched once and passed to every call in the batch.
        GyxxVoiceHistory_Operation op = GyxxDbHelper.getGyxxVoiceHistoryOperation();
        GyxxDbHelper.gyxxVoiceHistoryInsert(op, new GyxxVoiceHistory_Table(url, "/files/voice/a.mp3"));

        assertEquals("/files/voice/a.mp3", GyxxDbHelper.gyxxVoiceHistoryQueryByUrl(op, url).getLocalPath());
        // The overload without an operation has to find the same row.
        assertEquals("/files/voice/a.mp3", GyxxDbHelper.gyxxVoiceHistoryQueryByUrl(url).getLocalPath());
        // an empty address finds nothing and deletes nothing
        assertNull(GyxxDbHelper.gyxxVoiceHistoryQueryByUrl(op, ""));
        GyxxDbHelper.gyxxVoiceHistoryDeleteByUrl("");
        assertEquals("/files/voice/a.mp3", GyxxDbHelper.gyxxVoiceHistoryQueryByUrl(url).getLocalPath());

        // Deleting by the real address removes the row. The lookup below proves it through the
        // operation overload.
        GyxxDbHelper.gyxxVoiceHistoryDeleteByUrl(url);
        assertNull(GyxxDbHelper.gyxxVoiceHistoryQueryByUrl(op, url));
        // without an operation nothing is looked up
        assertNull(GyxxDbHelper.gyxxVoiceHistoryQueryByUrl(null, url));
    }
}

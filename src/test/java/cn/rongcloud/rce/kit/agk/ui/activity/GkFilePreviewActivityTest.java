/*
 * Opens GkFilePreviewActivity through its static runActivity launcher from a bare host activity.
 * It then inspects the preview's title, file-name label and download button. The open helper
 * launches, takes the intent the host recorded and builds the preview from it. The tests cover a
 * name lacking its extension, a file already present in a gkfile folder, and an empty URL for
 * which nothing starts.
 */
package cn.rongcloud.rce.kit.agk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The preview of a file known by its URL, as the file helper's chat rows open it (GkFilePreviewActivity.runActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class)
public class GkFilePreviewActivityTest {

    /**
     * Launches with a fixed size of 2048 and type "file". getNextStartedActivity removes the
     * intent it returns, so each call to open consumes exactly one launch.
     */
    private static GkFilePreviewActivity open(Activity host, String url, String name, String extension) {
        GkFilePreviewActivity.runActivity(host, url, name, 2048L, "file", extension);
        return Robolectric.buildActivity(GkFilePreviewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aNameWithoutExtensionGetsTheGivenOneAndTheFileIsOfferedForDownload() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GkFilePreviewActivity preview = open(host, "https://files.example/case/7", "报告", "pdf");
        // A name with no extension gets "." plus the given one appended: a name and "pdf" become
        // name.pdf in both the title and the label.
        assertEquals("报告.pdf", text(preview, R.id.tv_nav_title));
        assertEquals("报告.pdf", text(preview, R.id.rce_ac_tv_file_name));
        assertEquals(preview.getString(R.string.rc_ac_file_preview_begin_download),
                ((Button) preview.findViewById(R.id.rce_ac_btn_download_button)).getText().toString());
    }

    @Test
    public void aFileAlreadyDownloadedIsOfferedToOpen() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Puts the file in a gkfile folder under the external files dir, or under the internal
        // files dir when that is null; the button text then shows the preview found it there.
        File dir = new File(host.getExternalFilesDir(null) != null ? host.getExternalFilesDir(null) : host.getFilesDir(), "gkfile");
        dir.mkdirs();
        // createNewFile returns false when the file already exists from an earlier run, so an
        // existing file is accepted too.
        assertTrue(new File(dir, "合同.docx").createNewFile() || new File(dir, "合同.docx").exists());
        GkFilePreviewActivity preview = open(host, "https://files.example/case/8", "合同.docx", "docx");
        assertEquals(preview.getString(R.string.rc_ac_file_download_open_file_btn),
                ((Button) preview.findViewById(R.id.rce_ac_btn_download_button)).getText().toString());
    }

    @Test
    public void withoutAnAddressNothingOpens() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty address with size 0: runActivity must start nothing, so no intent is recorded
        // on the host.
        GkFilePreviewActivity.runActivity(host, "", "报告", 0L, "file", "pdf");
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}

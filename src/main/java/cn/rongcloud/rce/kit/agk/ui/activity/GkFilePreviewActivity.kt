/*
 * Previews a remote file by handing a download description to BaseFilePreviewActivity. runActivity
 * packs the URL, name, size and extension into the intent. onCreate reads them back before the
 * base class starts and picks the icon from the final name. getDownloadInfo targets the gkfile
 * folder, and the action bar title shows the name, which onFileNameChanged can replace later.
 */
package cn.rongcloud.rce.kit.agk.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.rongcloud.rce.kit.ui.widget.BaseFilePreviewActivity
import com.dorvarex.lib.sdk.base.app.BaseApplication
import io.rong.imkit.utils.FileTypeUtils
import java.io.File

/**
 * Preview of a file known by its URL (files of the business modules and of the file helper):
 * the file is downloaded into the app's "gkfile" folder, then opened.
 */
class GkFilePreviewActivity : BaseFilePreviewActivity() {

    private var fileName: String = ""
    private var filePath: String = ""
    private var fileSize: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fields are filled before super.onCreate, so anything the base class asks for while
        // starting already sees the file's name and URL.
        readIntent(intent)
        super.onCreate(savedInstanceState)
        fileImage?.setImageResource(FileTypeUtils.fileTypeImageId(BaseApplication.getContext(), fileName))
    }

    private fun readIntent(intent: Intent) {
        filePath = intent.getStringExtra(EXTRA_FILE_PATH) ?: ""
        fileName = intent.getStringExtra(EXTRA_FILE_NAME) ?: ""
        fileSize = intent.getLongExtra(EXTRA_FILE_SIZE, 0L)
        val extension = intent.getStringExtra(EXTRA_EXTENSION)
        // With no name given, the last path segment is used: a path ending in /docs/report gives
        // report, and with extension pdf below it becomes report.pdf.
        if (fileName.isEmpty()) {
            fileName = File(filePath).name
        }
        // A name without its extension gets the one the caller gave, so the right viewer opens it.
        if (!extension.isNullOrEmpty() && !fileName.contains('.')) {
            fileName = "$fileName.$extension"
        }
    }

    override fun getDownloadInfo(): DownloadInfo {
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files folder is the fallback; mkdirs also creates any missing parents.
        val dir = File(getExternalFilesDir(null) ?: filesDir, "gkfile")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // The key is the URL's hashCode as text, so the same URL maps to the same key on every
        // call.
        return DownloadInfo(fileName, fileName, dir.absolutePath, filePath, filePath.hashCode().toString(), fileSize)
    }

    override fun onFileNameChanged(fileName: String) {
        this.fileName = fileName
    }

    override fun onCreateActionBar(actionBar: ActionBar) {
        actionBar.setTitle(fileName)
    }

    companion object {
        const val EXTRA_FILE_PATH = "filePath"
        const val EXTRA_FILE_NAME = "fileName"
        const val EXTRA_FILE_SIZE = "fileSize"
        const val EXTRA_FILE_TYPE = "fileType"
        const val EXTRA_EXTENSION = "extension"

        /**
         * Opens the preview of the file at filePath (a URL).
         */
        @JvmStatic
        fun runActivity(context: Context?, filePath: String?, fileName: String?, fileSize: Long,
                        fileType: String?, extension: String?) {
            if (context == null || filePath.isNullOrEmpty()) {
                return
            }
            val intent = Intent(context, GkFilePreviewActivity::class.java)
            intent.putExtra(EXTRA_FILE_PATH, filePath)
            intent.putExtra(EXTRA_FILE_NAME, fileName)
            intent.putExtra(EXTRA_FILE_SIZE, fileSize)
            intent.putExtra(EXTRA_FILE_TYPE, fileType)
            intent.putExtra(EXTRA_EXTENSION, extension)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}

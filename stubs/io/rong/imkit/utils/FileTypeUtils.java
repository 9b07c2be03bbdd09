// Stand-in for the IM kit (io.rong.imkit.utils.FileTypeUtils), written from the app's calls.
package io.rong.imkit.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Locale;

public class FileTypeUtils {
    /** The app's icon drawable for the file's type (rc_file_icon_<type>), or 0. */
    public static int fileTypeImageId(Context context, String fileName) {
        String ext = extension(fileName);
        String[][] map = {{"pdf", "pdf"}, {"doc", "word"}, {"docx", "word"}, {"xls", "excel"}, {"xlsx", "excel"}, {"ppt", "ppt"},
                {"pptx", "ppt"}, {"txt", "file"}, {"zip", "compressed"}, {"rar", "compressed"}, {"apk", "apk"}, {"jpg", "picture"},
                {"png", "picture"}, {"mp3", "audio"}, {"mp4", "video"}, {"key", "key"}, {"numbers", "numbers"}, {"pages", "pages"}};
        String type = "else";
        for (String[] m : map) if (m[0].equals(ext)) type = m[1];
        int id = context.getResources().getIdentifier("rc_file_icon_" + type, "drawable", context.getPackageName());
        return id != 0 ? id : context.getResources().getIdentifier("rc_file_icon_else", "drawable", context.getPackageName());
    }

    public static String formatFileSize(long size) {
        if (size < 1024) return size + "B";
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024 * 1024) return df.format(size / 1024.0) + "KB";
        if (size < 1024L * 1024 * 1024) return df.format(size / 1024.0 / 1024.0) + "MB";
        return df.format(size / 1024.0 / 1024.0 / 1024.0) + "GB";
    }

    /** An ACTION_VIEW intent for the file with its mime type. */
    public static Intent getOpenFileIntent(Context context, String fileName, String fileSavePath) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(fileName));
        File f = new File(fileSavePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(f), mime == null ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** An ACTION_VIEW intent for a file given by its content or file Uri, with the mime type of its name. */
    public static Intent getOpenFileIntent(Context context, String fileName, Uri fileUri) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(fileName));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri, mime == null ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private static String extension(String name) {
        if (name == null) return "";
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}

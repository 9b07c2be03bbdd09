/*
 * Static helpers for files and directories built on java.io: whole-file text and byte reads and
 * writes, existence checks, permission changes, recursive deletion, rename-based moves and stream
 * copies. Most methods report failure by returning false, null or an empty string rather than
 * throwing. Read, write and rename errors are logged under TAG, and each opened stream is closed
 * in a finally block through IoUtils.closeQuietly. writeString builds on writeBytes, and moveFile
 * builds on renameFile.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import mimo_1011.xor.XorCipher;

public final class FileUtils {
    private static final int BUFFER_SIZE = 1024;
    /**
     * Log tag shared by every error this class logs; it is assigned once in the static block
     * below.
     */
    private static final String TAG;

    static {
        byte[] encoded = new byte[]{};
        String key = "";
        TAG = XorCipher.decrypt(encoded, key);
    }

    private FileUtils() {
    }

    /**
     * Appends one newline and writes the bytes in the platform default charset through writeBytes,
     * so its overwrite and cleanup rules apply. Null content returns false and leaves the file
     * untouched.
     */
    public static boolean writeString(String content, File file) {
        if (content == null) {
            return false;
        } else {
            content = content + "\n";
            return writeBytes(content.getBytes(), file);
        }
    }

    public static boolean isPathExisting(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            return file.exists();
        } else {
            return false;
        }
    }

    public static boolean fileExists(File file) {
        boolean exists;
        if (file != null && file.exists()) {
            exists = true;
        } else {
            exists = false;
        }

        return exists;
    }

    /**
     * Reads the whole file in 1024-byte chunks and turns each chunk into a String on its own. Any
     * failure, including a missing or null file, is logged and returns the text gathered so far,
     * so the result is never null but may be empty.
     */
    public static String readString(File file) {
        StringBuilder builder = new StringBuilder();
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            for (int read = stream.read(buffer); read > 0; read = stream.read(buffer)) {
                builder.append(new String(buffer, 0, read));
            }
        } catch (Exception e) {
            Logger.error(TAG, XorCipher.decrypt(new byte[]{}, ""));
        } finally {
            IoUtils.closeQuietly(stream);
        }
        return builder.toString();
    }

    public static void makeReadable(File file) {
        // Passing ownerOnly as false grants read permission to every user, not only the owner.
        file.setReadable(true, false);
    }

    public static void makeReadableExecutable(File file) {
        file.setReadable(true, false);
        file.setExecutable(true, false);
    }

    /**
     * Opens the file without append, so existing content is replaced. If opening, writing or
     * flushing throws, the failure is logged and the file is deleted so a partial write is not
     * kept. True is returned only after the flush completes.
     */
    public static boolean writeBytes(byte[] data, File file) {
        if (data == null) {
            return false;
        }
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            stream.write(data);
            stream.flush();
            return true;
        } catch (Exception e) {
            Logger.error(TAG, XorCipher.decrypt(new byte[]{}, ""), e);
            if (file.exists()) {
                file.delete();
            }
            return false;
        } finally {
            IoUtils.closeQuietly(stream);
        }
    }

    /**
     * Returns the part after the last separator: in "/a/b.txt" the last separator is at index 2,
     * giving "b.txt". A path ending in the separator gives an empty string; a path with no
     * separator, or an empty path, gives null.
     */
    public static String getFileName(String path) {
        if (!TextUtils.isEmpty(path)) {
            String separator = File.separator;
            int index = path.lastIndexOf(separator);
            if (index >= 0) {
                ++index;
                return path.substring(index);
            }
        }

        return null;
    }

    /**
     * Children are deleted before their directory because File.delete fails on a non-empty
     * directory. Delete results are ignored, so an entry that cannot be removed is left without
     * notice.
     */
    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                int count = children.length;
                int index = 0;

                while (index < count) {
                    File child = children[index];
                    deleteRecursively(child);
                    ++index;
                }
            }
        }

        file.delete();
    }

    public static void deleteRecursively(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        } else {
            File file = new File(path);
            deleteRecursively(file);
        }
    }

    /**
     * Empties the directory depth-first but keeps the directory itself. A null listing, as for a
     * plain file, does nothing.
     */
    public static void clearDirectory(File directory) {
        if (directory == null) {
            return;
        } else {
            File[] children = directory.listFiles();
            if (children != null) {
                int count = children.length;
                int index = 0;

                while (index < count) {
                    File child = children[index];
                    if (child.isDirectory()) {
                        clearDirectory(child);
                    }

                    child.delete();
                    ++index;
                }

            }
        }
    }

    /**
     * Both paths must be non-empty. The move is a File.renameTo, which reports most failures by
     * returning false.
     */
    public static boolean moveFile(String fromPath, String toPath) {
        if (!TextUtils.isEmpty(fromPath) && !TextUtils.isEmpty(toPath)) {
            File from = new File(fromPath);
            File to = new File(toPath);
            return renameFile(from, to);
        } else {
            return false;
        }
    }

    private static boolean renameFile(File from, File to) {
        try {
            return from.renameTo(to);
        } catch (Exception e) {
            String message = XorCipher.decrypt(new byte[]{}, "");
            Logger.error(TAG, message, e);
            return false;
        }
    }

    /**
     * Copies the source into targetDirPath under targetName, creating the directory when needed
     * and replacing any existing target. It returns false when the source is missing or is not a
     * plain file, when the directory cannot be used, or when opening or copying fails; open and
     * copy errors are not logged.
     */
    public static boolean copyFile(String sourcePath, String targetDirPath, String targetName) {
        if (TextUtils.isEmpty(sourcePath)) {
            return false;
        } else {
            File source = new File(sourcePath);
            if (source.exists() && source.isFile()) {
                File targetDir = new File(targetDirPath);
                if (!targetDir.exists()) {
                    targetDir.mkdirs();
                }

                if (targetDir.exists() && targetDir.isDirectory()) {
                    InputStream input = null;

                    try {
                        FileInputStream fileInput = new FileInputStream(sourcePath);
                        input = fileInput;
                    } catch (Exception e) {
                    }

                    if (input == null) {
                        return false;
                    } else {
                        File target = new File(targetDir, targetName);
                        FileOutputStream output = null;

                        try {
                            output = new FileOutputStream(target);
                            byte[] buffer = new byte[2048];

                            while (true) {
                                int read = input.read(buffer);
                                if (read == -1) {
                                    break;
                                }

                                output.write(buffer, 0, read);
                            }
                            output.flush();
                        } catch (Exception e) {
                            return false;
                        } finally {
                            IoUtils.closeQuietly(input);
                            IoUtils.closeQuietly(output);
                        }

                        // Success is judged by the target existing as a plain file once both
                        // streams are closed.
                        return target.exists() && target.isFile();
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }
}

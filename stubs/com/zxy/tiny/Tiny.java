// Stand-in for Tiny (com.zxy.tiny, image compression), written from the app's calls.
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Compresses an image file: decodes it (sub-sampled so its longer side is at most
 * {@link FileCompressOptions#maxSide}) and writes it as a JPEG at {@link FileCompressOptions#quality}
 * into the app's cache directory (or beside the source when there is no application).
 */
public final class Tiny {
    private static final Tiny INSTANCE = new Tiny();

    private Tiny() {
    }

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public FileSource source(String filePath) {
        return new FileSource(filePath);
    }

    /** Options for compressing to a file. */
    public static class FileCompressOptions {
        public int quality = 76;
        /**
         * maxSide belongs only to this stub. Tiny's own options size the output by width and
         * height and otherwise pick the scale themselves.
         */
        public int maxSide = 1920;
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
        public String outfile;
    }

    /** The outcome of one compression. */
    public static class FileResult {
        public boolean success;
        public String outfile;
        public Throwable throwable;

        @Override
        public String toString() {
            return "FileResult{success=" + success + ", outfile='" + outfile + "', throwable=" + throwable + '}';
        }
    }

    public static final class FileSource {
        private final String path;

        FileSource(String path) {
            this.path = path;
        }

        public FileCompressor asFile() {
            return new FileCompressor(path);
        }
    }

    public static final class FileCompressor {
        private final String path;
        private FileCompressOptions options = new FileCompressOptions();

        FileCompressor(String path) {
            this.path = path;
        }

        public FileCompressor withOptions(FileCompressOptions options) {
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        public FileResult compressSync() {
            FileResult result = new FileResult();
            try {
                byte[] data = java.nio.file.Files.readAllBytes(new File(path).toPath());
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
                if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                    throw new IllegalArgumentException("not a decodable image: " + path);
                }
                int sample = 1;
                int longer = Math.max(bounds.outWidth, bounds.outHeight);
                while (longer / (sample * 2) >= options.maxSide) {
                    sample *= 2;
                }
                BitmapFactory.Options decode = new BitmapFactory.Options();
                decode.inSampleSize = sample;
                decode.inPreferredConfig = options.config;
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decode);
                if (bitmap == null) {
                    throw new IllegalArgumentException("not a decodable image: " + path);
                }
                File out = options.outfile != null ? new File(options.outfile) : outputFile();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, options.quality, bytes);
                try (OutputStream stream = new FileOutputStream(out)) {
                    bytes.writeTo(stream);
                }
                bitmap.recycle();
                result.success = true;
                result.outfile = out.getAbsolutePath();
            } catch (Throwable t) {
                result.success = false;
                result.throwable = t;
            }
            return result;
        }

        private File outputFile() {
            File dir = null;
            try {
                dir = new File(Utils.getApp().getCacheDir(), "tiny");
            } catch (Throwable ignored) {
                // no application: write beside the source
            }
            if (dir == null) {
                dir = new File(path).getAbsoluteFile().getParentFile();
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return new File(dir, "tiny-" + System.currentTimeMillis() + ".jpg");
        }
    }
}

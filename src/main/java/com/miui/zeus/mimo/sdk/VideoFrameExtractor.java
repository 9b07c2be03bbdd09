/*
 * Takes one frame from a video as a Bitmap using MediaMetadataRetriever. Callers set a source type
 * and a data source in chained calls, then call extractFrame once. The retriever is released and
 * dropped at the end of that call, so each instance serves a single extraction.
 */
package com.miui.zeus.mimo.sdk;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class VideoFrameExtractor {
    private MediaMetadataRetriever retriever;
    private int sourceType;
    private String dataSource;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DataSourceType {
    }

    public static final int SOURCE_TYPE_PATH = 1;
    public static final int SOURCE_TYPE_URL = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface FrameOption {
    }

    public static final int FRAME_FIRST = 1;
    public static final int FRAME_AT_TIME = 3;

    public static VideoFrameExtractor create() {
        return new VideoFrameExtractor();
    }

    private VideoFrameExtractor() {
        retriever = new MediaMetadataRetriever();
    }

    public VideoFrameExtractor setSourceType(@DataSourceType int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public VideoFrameExtractor setDataSource(String dataSource) {
        this.dataSource = dataSource;
        return this;
    }

    public Bitmap extractFrame(@FrameOption int frameOption) {
        // A source type other than PATH or URL, including the default 0, sets no data source.
        // Exceptions from setDataSource happen before the try block and reach the caller.
        if (sourceType == SOURCE_TYPE_PATH) {
            retriever.setDataSource(dataSource);
        } else if (sourceType == SOURCE_TYPE_URL) {
            retriever.setDataSource(dataSource, new HashMap<String, String>());
        }
        Bitmap bitmap = null;
        try {
            // Any option other than FRAME_FIRST or FRAME_AT_TIME leaves the bitmap null.
            switch (frameOption) {
                case FRAME_FIRST:
                    bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
                    break;
                case FRAME_AT_TIME:
                    String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    long duration = 0;
                    try {
                        duration = Long.parseLong(durationStr);
                    } catch (Exception ignore) {
                        // 还有可能 if durationStr.isEmpty()
                    }

                    // The duration metadata is in milliseconds, and getFrameAtTime takes
                    // microseconds. A duration of 5000 becomes 5000000, the frame closest to the
                    // clip's end. An unparsable duration stays 0 and gives the first frame.
                    bitmap = retriever.getFrameAtTime(duration * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                    break;
            }
        } catch (Exception e) {
            bitmap = null;
        } finally {
            try {
                // Runs whether extraction succeeded or threw. Setting the field to null afterwards
                // keeps a second release from happening.
                if (retriever != null) {
                    retriever.release();
                    retriever = null;
                }
            } catch (Exception e) {
            }
        }
        return bitmap;
    }
}

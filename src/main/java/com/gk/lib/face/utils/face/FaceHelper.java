package com.gk.lib.face.utils.face;

import android.hardware.Camera;
import android.util.Log;

import com.arcsoft.face.ErrorInfo;
import com.arcsoft.face.FaceEngine;
import com.arcsoft.face.FaceFeature;
import com.arcsoft.face.FaceInfo;
import com.arcsoft.face.LivenessInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Works on the camera preview for face recognition: finds the faces of each frame with the
 * tracking engine and gives each face a track id that stays while it remains in view; on
 * request extracts a face's feature (recognition engine) or checks that it is alive (liveness
 * engine) on worker threads and reports the result to the {@link FaceListener}. A request is
 * dropped when its queue is full. The name shown for each track is kept here.
 */
public class FaceHelper {
    private static final String TAG = "FaceHelper";

    private final FaceEngine ftEngine;
    private final FaceEngine frEngine;
    private final FaceEngine flEngine;
    private final Camera.Size previewSize;
    private final FaceListener faceListener;
    private final ExecutorService frExecutor;
    private final ExecutorService flExecutor;

    /** Track ids handed out so far; a new face gets the next one. */
    private int trackedFaceCount;
    /** Engine face id of each face in the last frame, and the track id given to it. */
    private final Map<Integer, Integer> faceIdToTrackId = new ConcurrentHashMap<>();
    /**
     * Name shown for each track id; an entry is dropped when its track leaves the frame.
     */
    private final Map<Integer, String> nameMap = new ConcurrentHashMap<>();
    /**
     * Volatile so the worker threads see release() and stop reporting.
     */
    private volatile boolean released = false;

    private FaceHelper(Builder builder) {
        this.ftEngine = builder.ftEngine;
        this.frEngine = builder.frEngine;
        this.flEngine = builder.flEngine;
        this.previewSize = builder.previewSize;
        this.faceListener = builder.faceListener;
        this.trackedFaceCount = builder.trackedFaceCount;
        // Queue sizes below 1 are raised to 1, because LinkedBlockingQueue rejects a capacity of
        // 0.
        this.frExecutor = newQueueExecutor(Math.max(1, builder.frQueueSize), "fr");
        this.flExecutor = newQueueExecutor(Math.max(1, builder.flQueueSize), "fl");
    }

    private static ExecutorService newQueueExecutor(int queueSize, final String name) {
        // One thread per engine with a bounded queue. DiscardPolicy silently drops a request when
        // the queue is full or after shutdown, and the listener then gets no callback for it.
        return new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(queueSize),
                r -> new Thread(r, "FaceHelper-" + name),
                new ThreadPoolExecutor.DiscardPolicy());
    }

    /**
     * Finds the faces of one NV21 preview frame.
     *
     * @return the faces with their track ids; empty when none is found or the engine is not ready
     */
    public List<FacePreviewInfo> onPreviewFrame(byte[] nv21) {
        // Returns an empty list, never null, including after release.
        if (released || nv21 == null || ftEngine == null || previewSize == null) {
            return Collections.emptyList();
        }
        List<FaceInfo> faceInfoList = new ArrayList<>();
        int code;
        // Engine calls are serialized on the engine object, because the preview thread and the
        // workers may reach the same engine.
        synchronized (ftEngine) {
            code = ftEngine.detectFaces(nv21, previewSize.width, previewSize.height, FaceEngine.CP_PAF_NV21, faceInfoList);
        }
        if (code != ErrorInfo.MOK) {
            if (faceListener != null) {
                faceListener.onFail(new Exception("detectFaces failed, code: " + code));
            }
            // On failure all tracks are forgotten and faces in the next frame get new track ids.
            // Names in nameMap are kept.
            faceIdToTrackId.clear();
            return Collections.emptyList();
        }
        List<FacePreviewInfo> result = new ArrayList<>();
        Map<Integer, Integer> current = new ConcurrentHashMap<>();
        for (FaceInfo faceInfo : faceInfoList) {
            Integer trackId = faceIdToTrackId.get(faceInfo.getFaceId());
            if (trackId == null) {
                // A face id missing from the last frame gets the next track id; track ids only
                // grow and are never reused.
                trackId = ++trackedFaceCount;
            }
            current.put(faceInfo.getFaceId(), trackId);
            result.add(new FacePreviewInfo(faceInfo, trackId));
        }
        // Faces that left the frame lose their track and name.
        for (Integer trackId : faceIdToTrackId.values()) {
            // A track still held by some face in this frame keeps its name.
            if (!current.containsValue(trackId)) {
                nameMap.remove(trackId);
            }
        }
        // The map is replaced, not merged, so only this frame's faces carry over to the next one.
        faceIdToTrackId.clear();
        faceIdToTrackId.putAll(current);
        return result;
    }

    /**
     * Extracts the feature of one face on the recognition thread; the listener gets the feature,
     * or null and the engine's error code.
     */
    public void requestFaceFeature(final byte[] nv21, final FaceInfo faceInfo, final int width, final int height,
                                   final int format, final Integer trackId) {
        if (released || faceListener == null) {
            return;
        }
        if (frEngine == null || nv21 == null || faceInfo == null) {
            // Invalid input is reported at once on the caller's thread with MERR_INVALID_PARAM;
            // other results arrive on the worker thread.
            faceListener.onFaceFeatureInfoGet(null, trackId, ErrorInfo.MERR_INVALID_PARAM);
            return;
        }
        // Copied so the worker reads the frame as it was at this call, even if the caller's array
        // changes later.
        final byte[] frame = nv21.clone();
        frExecutor.execute(() -> {
            FaceFeature feature = new FaceFeature();
            int code;
            synchronized (frEngine) {
                code = frEngine.extractFaceFeature(frame, width, height, format, faceInfo, feature);
            }
            if (!released) {
                // The feature is null unless the engine returned MOK; the code is passed either
                // way.
                faceListener.onFaceFeatureInfoGet(code == ErrorInfo.MOK ? feature : null, trackId, code);
            }
        });
    }

    /**
     * Checks on the liveness thread whether one face is alive; the listener gets the liveness,
     * or null and the engine's error code. Only RGB liveness is run by this engine.
     */
    public void requestFaceLiveness(final byte[] nv21, final FaceInfo faceInfo, final int width, final int height,
                                    final int format, final Integer trackId, final LivenessType livenessType) {
        if (released || faceListener == null) {
            return;
        }
        // Any liveness type other than RGB is answered with MERR_INVALID_PARAM.
        if (flEngine == null || nv21 == null || faceInfo == null || livenessType != LivenessType.RGB) {
            faceListener.onFaceLivenessInfoGet(null, trackId, ErrorInfo.MERR_INVALID_PARAM);
            return;
        }
        final byte[] frame = nv21.clone();
        flExecutor.execute(() -> {
            List<FaceInfo> faces = new ArrayList<>();
            faces.add(faceInfo);
            List<LivenessInfo> livenessInfoList = new ArrayList<>();
            int code;
            synchronized (flEngine) {
                // process and getLiveness run under one lock, so another request can't replace the
                // engine's results between them.
                code = flEngine.process(frame, width, height, format, faces, FaceEngine.ASF_LIVENESS);
                if (code == ErrorInfo.MOK) {
                    code = flEngine.getLiveness(livenessInfoList);
                }
            }
            if (released) {
                return;
            }
            // Only the first liveness is used, matching the single face passed to process.
            if (code == ErrorInfo.MOK && !livenessInfoList.isEmpty()) {
                faceListener.onFaceLivenessInfoGet(livenessInfoList.get(0), trackId, code);
            } else {
                faceListener.onFaceLivenessInfoGet(null, trackId, code);
            }
        });
    }

    public void setName(int trackId, String name) {
        // A null name removes the entry, because ConcurrentHashMap does not accept null values.
        if (name == null) {
            nameMap.remove(trackId);
        } else {
            nameMap.put(trackId, name);
        }
    }

    public String getName(int trackId) {
        return nameMap.get(trackId);
    }

    /** Track ids handed out so far; passed to the next helper so ids keep growing. */
    public int getTrackedFaceCount() {
        return trackedFaceCount;
    }

    /** Stops the worker threads; results still running are not reported. */
    public void release() {
        released = true;
        // shutdownNow interrupts the running task and drops the queued ones. A task that checks
        // the flag after this skips the listener.
        frExecutor.shutdownNow();
        flExecutor.shutdownNow();
        faceIdToTrackId.clear();
        nameMap.clear();
        Log.i(TAG, "released");
    }

    public static final class Builder {
        private FaceEngine ftEngine;
        private FaceEngine frEngine;
        private FaceEngine flEngine;
        private Camera.Size previewSize;
        private FaceListener faceListener;
        /**
         * With the default queue of one, at most one request waits while another runs.
         */
        private int frQueueSize = 1;
        private int flQueueSize = 1;
        /**
         * Starting value for track ids. Pass getTrackedFaceCount() of a previous helper so its ids
         * are not reused.
         */
        private int trackedFaceCount;

        public Builder ftEngine(FaceEngine ftEngine) {
            this.ftEngine = ftEngine;
            return this;
        }

        public Builder frEngine(FaceEngine frEngine) {
            this.frEngine = frEngine;
            return this;
        }

        public Builder flEngine(FaceEngine flEngine) {
            this.flEngine = flEngine;
            return this;
        }

        public Builder previewSize(Camera.Size previewSize) {
            this.previewSize = previewSize;
            return this;
        }

        public Builder faceListener(FaceListener faceListener) {
            this.faceListener = faceListener;
            return this;
        }

        public Builder frQueueSize(int frQueueSize) {
            this.frQueueSize = frQueueSize;
            return this;
        }

        public Builder flQueueSize(int flQueueSize) {
            this.flQueueSize = flQueueSize;
            return this;
        }

        public Builder trackedFaceCount(int trackedFaceCount) {
            this.trackedFaceCount = trackedFaceCount;
            return this;
        }

        public FaceHelper build() {
            return new FaceHelper(this);
        }
    }
}
